/*
 * A stateless singleton: the private constructor leaves INSTANCE as the only object.
 */
package alerts;

/**
 * The periodic-work registry object that UIBroadcastReceiver reads before (un)scheduling WorkerMiB.
 */
public final class WorkRegistry {
    public static final WorkRegistry INSTANCE = new WorkRegistry();

    private WorkRegistry() {
    }
}
