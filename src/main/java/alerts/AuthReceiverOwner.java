/*
 * The one call the auth receiver makes back into its page, made before any snackbar is shown, so a
 * later broadcast for the same request finds no receiver left.
 */
package alerts;

/**
 * A screen that registers BandResultReceiver's auth receiver (kind AUTH: the auth page of the device settings).
 * The receiver hands one result per request: it has the screen let go of it (unregister and drop it)
 * before it shows the outcome.
 */
public interface AuthReceiverOwner {
    void unregisterAuthReceiver();
}
