/*
 * Manages one process-wide partial wake lock, created on the first call and shared by every
 * caller. Both methods synchronize on the class, so creating, acquiring and releasing the lock
 * cannot interleave.
 */
package alerts;

import android.content.Context;
import android.os.PowerManager;

/**
 * The wake lock that keeps the phone awake while the notification listener's alerts go to the
 * band; {@link ConnectionHelper#clearState} lets it go.
 */
public final class SystemHelper {
    public static PowerManager.WakeLock wakeLock;

    private SystemHelper() {
    }

    /** Holds the shared wake lock for the given time from now, also when it is already held. */
    public static synchronized void extendWakeLock(long timeoutMs, Context context, String tag) {
        if (wakeLock == null) {
            // The tag of the first caller names the lock for its whole life; tags passed in later
            // calls are ignored.
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TiBoWa:" + tag);
            // Not reference counted: a new acquire moves the timeout instead of stacking holds.
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(timeoutMs);
    }

    public static synchronized void releaseWakeLock() {
        // Checking isHeld avoids releasing a lock that has already timed out or was never
        // acquired.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
