/*
 * Static-only helper. clearState releases the wake lock through SystemHelper and does not use its
 * context argument.
 */
package alerts;

import android.content.Context;

/**
 * Clears what a band connection leaves behind when the connection or the notification listener
 * ends.
 */
public final class ConnectionHelper {
    private ConnectionHelper() {
    }

    public static void clearState(Context context) {
        SystemHelper.releaseWakeLock();
    }
}
