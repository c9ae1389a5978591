/*
 * Wraps a query in a Flowable that is driven by the database's invalidation tracker.
 */
package rx;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A query as a stream: its result is emitted on subscription and again whenever one of the tables
 * changes; the query runs on the I/O scheduler.
 */
public final class RxQueries {
    private RxQueries() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, String[] tableNames, Callable<T> callable) {
        // Emits one signal per change. LATEST keeps only the newest unconsumed signal, so a burst
        // of writes during a slow query reruns it once more, not once per write.
        final Flowable<Object> changes = Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            // Disposing the subscription unregisters the observer, so the tracker keeps no
            // reference to the emitter.
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            // This first signal makes the query run once at subscription, before any change
            // happens.
            emitter.onNext(tableNames);
        }, BackpressureStrategy.LATEST);
        return changes.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(change -> callable.call());
    }
}
