/*
 * Builds transport scheduling objects on demand from injected providers, with the product chosen
 * by a kind that is fixed by whichever constructor ran. Kind 0 makes an EventScheduler from a
 * context, event storage and scheduler config. Kind 1 makes a SchedulerSetup from an executor,
 * event storage, an EventScheduler and a sync guard. Each get() asks every provider again and
 * builds a fresh object.
 */
package app.transport;

import store.DefaultProvider;
import store.SchedulerConfigProvider;

import android.content.Context;

import java.util.concurrent.Executor;

import scheduling.SchedulerSetup;

public final class RuntimeFactory implements factory.InstanceFactory {
    public final int kind;
    public final inject.ValueProvider first;
    public final inject.ValueProvider second;
    public final inject.ValueProvider third;
    public final inject.ValueProvider fourth;

    /**
     * Sets kind 1. The third argument must be a kind-0 factory: get() casts its result to
     * EventScheduler, and a kind-1 factory would return a SchedulerSetup instead.
     */
    public RuntimeFactory(inject.ValueProvider first, inject.ValueProvider second, RuntimeFactory third, inject.ValueProvider fourth) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context context = (Context) first.get();
                store.EventStorage clock = (store.EventStorage) second.get();
                scheduling.SchedulerConfig scheduler = (scheduling.SchedulerConfig) third.get();
                timing.TimeSource eventStore = (timing.TimeSource) fourth.get();
                return new scheduling.EventScheduler(context, clock, scheduler);
            default:
                Executor executor = (Executor) first.get();
                store.EventStorage clock2 = (store.EventStorage) second.get();
                scheduling.EventScheduler scheduler2 = (scheduling.EventScheduler) third.get();
                guard.SyncGuard eventStore2 = (guard.SyncGuard) fourth.get();
                return new SchedulerSetup(executor, clock2, scheduler2, eventStore2);
        }
    }
    /**
     * Sets kind 0 and fills the fourth slot with the shared default time source provider.
     */
    public RuntimeFactory(inject.ValueProvider first, inject.ValueProvider second, SchedulerConfigProvider third) {
        kind = 0;
        DefaultProvider provider = timing.TimeSources.defaultProvider;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = provider;
    }
}
