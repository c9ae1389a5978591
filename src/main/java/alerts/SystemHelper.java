package alerts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * The wake lock that keeps the phone awake while alerts go to the band, and the notification
 * channel of the listener's own notification.
 */
public final class SystemHelper {
    public static PowerManager.WakeLock wakeLock;

    private SystemHelper() {
    }

    /** A new wake lock held for the given time; the caller may release it earlier. */
    public static PowerManager.WakeLock acquireWakeLock(long timeoutMs, Context context, String tag) {
        PowerManager.WakeLock lock = newWakeLock(context, tag);
        lock.acquire(timeoutMs);
        return lock;
    }

    /** Holds the shared wake lock for the given time from now, also when it is already held. */
    public static synchronized void extendWakeLock(long timeoutMs, Context context, String tag) {
        if (wakeLock == null) {
            wakeLock = newWakeLock(context, tag);
            // Not reference counted: a new acquire moves the timeout instead of stacking holds.
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(timeoutMs);
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private static PowerManager.WakeLock newWakeLock(Context context, String tag) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TiBoWa:" + tag);
    }

    public static void createNotificationChannel(Context context, String channelId, int importance, int nameResId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(channelId, context.getString(nameResId), importance));
    }
}
