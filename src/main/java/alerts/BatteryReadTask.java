/*
 * Handles one battery level from the band as a Runnable. The level is first stored in preferences.
 * A history row is added only when the level differs from the newest stored row. The level is
 * delivered once to any waiting PendingIntent. Last, the low-battery notification is posted or
 * cancelled. The tag and id constants link the posted notification to the active-notification
 * lookup in alertIfLow, so both must stay paired.
 */
package alerts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import core.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.BatteryState;
import hu.selronia.tibowa.db.HealthDao;

import java.util.List;

/**
 * A battery level the band reported (the answer to READ_BATTERY_AND_TRACKER; MiBandBluetoothGattCallback hands it over
 * on the disk thread, as the other BLE manager version, MiBandSupport, does): the level is stored under
 * pref_battery_level_in_percent (the listener's band-low alert text reads it), a changed level goes into the battery
 * history (hh_battery, the battery details page), the reader's result PendingIntent (StringDecoder.pendingIntent) is
 * sent, and a low level is shown as the app's BATTERY_ALARM notification, which the listener forwards to the band.
 * Written from its callers and readers.
 */
public final class BatteryReadTask implements Runnable {
    /** The tag and id the listener (AndroidNotificationListenerService) recognises the band-low alert by. */
    public static final String TAG_BATTERY_ALARM = "hu.selronia.tibowa.action.BATTERY_ALARM";
    /**
     * Used with the tag for notify, cancel and the active-notification match, so a change here
     * must keep all three in step.
     */
    public static final int ID_BATTERY_ALARM = 9000;

    public final AppDatabase database;
    public final int level;
    public final AppPreferences preferences;

    public BatteryReadTask(AppDatabase database, int level, AppPreferences preferences) {
        this.database = database;
        this.level = level;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        preferences.putInt("pref_battery_level_in_percent", level);

        // Guessed: a row only when the level changed; a rise since the last row starts a charging period (the history's
        // CHARGING rows), anything else is discharging.
        HealthDao dao = database.getHealthDao();
        List<BatteryEntity> history = dao.getHistory();
        // history.get(0) is taken as the newest row, so this assumes getHistory lists rows newest
        // first. An empty history gives null and forces a first row.
        BatteryEntity last = history.isEmpty() ? null : history.get(0);
        // Equal levels add no row, so repeated reports of the same value do not grow the history.
        if (last == null || last.level != level) {
            // Example: last row 40 and new level 45 gives CHARGING. Last row 45 and new level 44
            // gives DISCHARGING. With no last row the state is always DISCHARGING.
            BatteryState state = last != null && level > last.level ? BatteryState.CHARGING : BatteryState.DISCHARGING;
            dao.insertBattery(new BatteryEntity(state, System.currentTimeMillis(), level));
        }

        Context context = ServiceLocator.getContext();
        // The shared intent is cleared before sending, so a reader gets at most one result even if
        // send throws. A cancelled intent is only logged, and the alert check below still runs.
        PendingIntent result = StringDecoder.pendingIntent;
        if (result != null) {
            StringDecoder.pendingIntent = null;
            try {
                // Guessed: the extra's name follows READ_FIRMWARE_RESULT's (no reader of the level in the sources)
                result.send(context, 0, new Intent().putExtra("hu.selronia.tibowa.extra.READ_BATTERY_AND_TRACKER_RESULT", level));
            } catch (PendingIntent.CanceledException e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("BatteryReadTask", e);
            }
        }
        alertIfLow(context);
    }

    /**
     * Guessed (the poster is nowhere in the sources; its form is what the listener checks): at or below
     * pref_battery_notification_level_in_percent the alert is posted, again once the shown one is older than
     * pref_battery_notification_repeat_interval; above it the alert goes.
     */
    private void alertIfLow(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The threshold defaults to 15. A level of 15 or below goes on to alert. At 16 or above
        // any shown alert is cancelled, so a recovering battery removes it.
        if (level > preferences.getInt("pref_battery_notification_level_in_percent", 15)) {
            manager.cancel(TAG_BATTERY_ALARM, ID_BATTERY_ALARM);
            return;
        }
        // The default interval is 3600000 ms, one hour.
        long repeat = preferences.getLong("pref_battery_notification_repeat_interval", 3600000L);
        // A matching alert posted less than the interval ago suppresses a new one. Example with
        // the default: posted 20 minutes ago, nothing happens. Posted 70 minutes ago, it is posted
        // again.
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == ID_BATTERY_ALARM && TAG_BATTERY_ALARM.equals(shown.getTag())
                    && System.currentTimeMillis() - shown.getPostTime() < repeat) {
                return;
            }
        }
        // The channel must exist before notify, because from Android 8 a notification on an
        // unknown channel is not shown.
        AppConstants.createNotificationChannel(context, "CHANNEL_ID_NOTIFICATION", NotificationManager.IMPORTANCE_DEFAULT, R.string.app_name);
        String text = context.getString(R.string.notification_battery_low, level);
        // The same tag and id as the lookup above, so a repost replaces the earlier alert rather
        // than adding a second one.
        manager.notify(TAG_BATTERY_ALARM, ID_BATTERY_ALARM, new NotificationCompat.Builder(context, "CHANNEL_ID_NOTIFICATION")
                .setSmallIcon(R.drawable.ic_android_black_24dp)
                .setContentTitle(text)
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }
}
