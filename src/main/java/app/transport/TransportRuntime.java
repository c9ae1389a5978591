/*
 * Holds the transport runtime's five collaborators (executor, backend lookup, event scheduler,
 * event storage and sync guard), each set once by the constructor and exposed as a public final
 * field. The shared static logger is named after TransportCore's class name, so its output is
 * grouped under that name.
 */
package app.transport;

import registry.BackendLookup;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.TransportCore;

public final class TransportRuntime implements TransportComponent {
    public static final Logger logger = Logger.getLogger(TransportCore.class.getName());
    public final Executor executor;
    public final BackendLookup backendRegistry;
    public final scheduling.EventScheduler scheduler;
    public final store.EventStorage clock;
    public final guard.SyncGuard eventStore;
    public TransportRuntime(Executor executor, BackendLookup backendRegistry, scheduling.EventScheduler scheduler, store.EventStorage clock, guard.SyncGuard eventStore) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.clock = clock;
        this.eventStore = eventStore;
    }
}
