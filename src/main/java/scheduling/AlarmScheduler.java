/*
 * Sets RTC_WAKEUP alarms on a given AlarmManager, either exact or inexact, that may fire while the
 * device idles.
 */
package scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Wake-up alarms that also fire while the device idles (API 23 and later).
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        // The trigger time is wall-clock ms since the epoch, and RTC_WAKEUP wakes the device when
        // that time comes.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    /** Inexact variant, for when exact alarms are not permitted (API 31 and later). */
    public static void setAndAllowWhileIdle(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        // The system may deliver this alarm later than the given time.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}
