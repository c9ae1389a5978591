/*
 * Mutable pair of a count, starting at 0, and the time of the last notification.
 */
package alerts;

import java.util.Date;

public final class NotificationCounter {
    public int counter;

    /**
     * Milliseconds since the epoch, as toString turns it into a Date.
     */
    public long lastNotificationTime;

    public NotificationCounter(long lastNotificationTime) {
        this.lastNotificationTime = lastNotificationTime;
        this.counter = 0;
    }

    @Override
    public final String toString() {
        return "NotificationCounterAndLastTime{" +
                "counter=" + counter +
                ", lastNotificationTime=" + new Date(lastNotificationTime) +
                '}';
    }
}
