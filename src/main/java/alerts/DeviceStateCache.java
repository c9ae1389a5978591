package alerts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.ArrayMap;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import core.App;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationQueryCallable;

import io.reactivex.rxjava3.internal.operators.flowable.lpT2;

import pool.ObjectPool;

import rx.RxQueries;

/**
 * Container for application preferences.
 */
public final class DeviceStateCache
{
    public volatile ObjectPool bufferPool;
    public volatile int workoutHeartRateLow;
    public final DeviceStateCache self = this;
    public volatile boolean pulseEnabled;
    public volatile boolean workoutEnabled;
    public volatile String macAddress;
    public volatile long connectedLastTime;
    public volatile int pulseHeartRateHigh;
    public volatile boolean noDeviceSet;
    public volatile lpT2 notificationGroups;
    public volatile ArrayMap preferences;
    public volatile int workoutHeartRateHigh;
    public volatile int pulseHeartRateLow;
    public volatile long pulseTimeStart;
    public volatile boolean logEnabled;
    public volatile ArrayMap cacheMap;
    public volatile ObjectPool writeBufferPool;
    public volatile lpT2 notifications;
    public volatile lpT2 corrections;
    public volatile long disconnectedLastTime;
    public volatile DeviceConnection device;
    public volatile long pulseTimeEnd;

    public DeviceStateCache()
    {
        bufferPool = new ObjectPool(8);
        cacheMap = new ArrayMap(16);
        writeBufferPool = new ObjectPool(8);
        preferences = new ArrayMap(32);
        loadSettings(null);
    }

    /**
     * Broadcasts state info (connection and disconnection times).
     */
    public static void broadcastConnectionTimes(Context context)
    {
        Intent intent = new Intent("com.example.watchlink.action.ACTION_UPDATE_APP_DATA_CONNECTED_DISCONNECTION_TIMES");
        intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);

        if (MainApplication.config.androidBroadcast)
        {
            intent.setClass(context, AndroidBroadcastReceiver.class);
            context.sendBroadcast(intent);
        }
        else
        {
            intent.setClass(context, UIBroadcastReceiver.class);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts app data changed info.
     */
    public static void broadcastAppData(Context context)
    {
        Intent intent = new Intent(context, AndroidBroadcastReceiver.class);
        intent.setAction("com.example.watchlink.action.ACTION_UPDATE_APP_DATA");
        intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts application data update. The list of updated keys are sent.
     *
     * @param updatedPreferences Updated application preferences.
     */
    public static void broadcastUpdatedKeys(String... updatedPreferences)
    {
        for (String updatedPreference : updatedPreferences)
        {
            for (Object[] defaultValue : AppPreferences.logDefaults)
            {
                if (defaultValue[0].equals(updatedPreference))
                {
                    Context context = App.getContext();
                    Bundle resendData = new Bundle();
                    resendData.putStringArray("com.example.watchlink.extra.APP_DATA", updatedPreferences);

                    Intent intent = new Intent("com.example.watchlink.action.ACTION_UPDATE_APP_DATA");
                    intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
                    intent.putExtra("com.example.watchlink.extra.APP_DATA", updatedPreferences);

                    if (MainApplication.config.androidBroadcast)
                    {
                        intent.setClass(context, AndroidBroadcastReceiver.class);
                        App.getDeviceStateCache().loadSettings(intent.getExtras());
                    }
                    else
                    {
                        intent.setClass(context, UIBroadcastReceiver.class);
                        App.getDeviceStateCache().loadSettings(intent.getExtras());
                    }

                    context.sendBroadcast(intent);
                    return;
                }
            }
        }
    }

    public int getWorkoutHeartRateHigh()
    {
        return workoutHeartRateHigh;
    }

    /**
     * Loads the application settings.
     */
    public synchronized void loadSettings(Bundle updatedPreferences)
    {
        AppPreferences preferences = ((MainApplication) App.getErrorLogger()).getPreferences();

        if (updatedPreferences == null)
        {
            SharedPreferences sharedPreferences = ((MainApplication) App.getErrorLogger()).getSharedPreferences(App.getContext());
            loadDevice(preferences, sharedPreferences);
            loadConnectionTimes(preferences, sharedPreferences);

            noDeviceSet = !preferences.isCooperationAuth();

            ArrayMap preferenceMap = preferences.getPreferenceMap(AppPreferences.pulseDefaults);
            pulseEnabled = (boolean) preferenceMap.get(AppPreferences.pulseEnabledKey);
            pulseHeartRateLow = (int) preferenceMap.get("pref_pulse_heart_rate_low");
            pulseHeartRateHigh = (int) preferenceMap.get("pref_pulse_heart_rate_high");
            pulseTimeStart = (long) preferenceMap.get("pref_pulse_heart_rate_time_start");
            pulseTimeEnd = (long) preferenceMap.get("pref_pulse_heart_rate_time_end");
            workoutEnabled = (boolean) preferenceMap.get(AppPreferences.workoutEnabledKey);
            workoutHeartRateLow = (int) preferenceMap.get("pref_workout_heart_rate_low");
            workoutHeartRateHigh = (int) preferenceMap.get("pref_workout_heart_rate_high");
            this.preferences.putAll(preferences.getPreferenceMap(AppPreferences.logDefaults));
            logEnabled = (boolean) this.preferences.get("pref_log");
        }
        else
        {
            this.preferences.putAll(preferences.getPreferenceMap(AppPreferences.logDefaults));
            logEnabled = (boolean) this.preferences.get("pref_log");
        }

        if (notificationGroups == null)
        {
            NotificationDatabase db = ((MainApplication) App.getErrorLogger()).getDatabase();

            NotificationDao groupDao = db.getNotificationDao();
            androidx.room.LPt5 groupQuery = androidx.room.LPt5.class_(0,
                    "SELECT `hh_notification_group`.`id` AS `id`, `hh_notification_group`.`name` AS `name`, `hh_notification_group`.`monitoring` AS `monitoring`, `hh_notification_group`.`alert` AS `alert`, `hh_notification_group`.`text_app_name` AS `text_app_name`, `hh_notification_group`.`text_name` AS `text_name`, `hh_notification_group`.`text_title` AS `text_title`, `hh_notification_group`.`text_content` AS `text_content`, `hh_notification_group`.`text_big_content` AS `text_big_content`, `hh_notification_group`.`text_content_size` AS `text_content_size`, `hh_notification_group`.`display_time` AS `display_time`, `hh_notification_group`.`vibration_times` AS `vibration_times`, `hh_notification_group`.`immediate` AS `immediate`, `hh_notification_group`.`connecting` AS `connecting`, `hh_notification_group`.`reminder` AS `reminder`, `hh_notification_group`.`ongoing` AS `ongoing`, `hh_notification_group`.`screen_off` AS `screen_off`, `hh_notification_group`.`repeat` AS `repeat`, `hh_notification_group`.`wakelock` AS `wakelock`, `hh_notification_group`.`group_display` AS `group_display`, `hh_notification_group`.`group_order` AS `group_order`, `hh_notification_group`.`remove_device` AS `remove_device`, `hh_notification_group`.`remove_watch` AS `remove_watch`, `hh_notification_group`.`filter` AS `filter`, `hh_notification_group`.`filter_title` AS `filter_title`, `hh_notification_group`.`filter_content` AS `filter_content`, `hh_notification_group`.`filter_regex` AS `filter_regex`, `hh_notification_group`.`filter_contains_text` AS `filter_contains_text`, `hh_notification_group`.`filter_not_contains_text` AS `filter_not_contains_text`, `hh_notification_group`.`correction` AS `correction`, `hh_notification_group`.`correction_title` AS `correction_title`, `hh_notification_group`.`correction_content` AS `correction_content`, `hh_notification_group`.`correction_regex` AS `correction_regex`, `hh_notification_group`.`_order` AS `_order` FROM hh_notification_group ORDER BY `_order` ASC");
            String[] groupTables = {"hh_notification_group"};
            NotificationQueryCallable groupCallable = new NotificationQueryCallable(groupDao, groupQuery, 1);
            notificationGroups = RxQueries.createFlowable((androidx.room.LPT4) groupDao.database, groupTables, groupCallable);

            NotificationDao notificationDao = db.getNotificationDao();
            androidx.room.LPt5 notificationQuery = androidx.room.LPt5.class_(0,
                    "SELECT `hh_notification`.`id` AS `id`, `hh_notification`.`group_id` AS `group_id`, `hh_notification`.`package_name` AS `package_name`, `hh_notification`.`_order` AS `_order` FROM hh_notification ORDER BY `package_name` ASC ");
            String[] notificationTables = {"hh_notification"};
            NotificationQueryCallable notificationCallable = new NotificationQueryCallable(notificationDao, notificationQuery, 2);
            notifications = RxQueries.createFlowable((androidx.room.LPT4) notificationDao.database, notificationTables, notificationCallable);

            NotificationDao correctionDao = db.getNotificationDao();
            androidx.room.LPt5 correctionQuery = androidx.room.LPt5.class_(0,
                    "SELECT `hh_notification_correction`.`id` AS `id`, `hh_notification_correction`.`group_id` AS `group_id`, `hh_notification_correction`.`find` AS `find`, `hh_notification_correction`.`replace` AS `replace` FROM hh_notification_correction");
            String[] correctionTables = {"hh_notification_correction"};
            NotificationQueryCallable correctionCallable = new NotificationQueryCallable(correctionDao, correctionQuery, 3);
            corrections = RxQueries.createFlowable((androidx.room.LPT4) correctionDao.database, correctionTables, correctionCallable);

            notificationGroups.class_(new ListConsumer(this, 0));
            notifications.class_(new ListConsumer(this, 1));
            corrections.class_(new ListConsumer(this, 2));
        }
    }

    public int getPulseHeartRateHigh()
    {
        return pulseHeartRateHigh;
    }

    public void setConnectedLastTime(long connectedLastTime)
    {
        self.connectedLastTime = connectedLastTime;
        if (connectedLastTime == 0)
            ((MainApplication) App.getErrorLogger()).getPreferences().remove("pref_state_connected_last_time");
        else
            ((MainApplication) App.getErrorLogger()).getPreferences().putLong("pref_state_connected_last_time", connectedLastTime);
    }

    public int getWorkoutHeartRateLow()
    {
        return workoutHeartRateLow;
    }

    public Object getPreference(String name)
    {
        return preferences.get(name);
    }

    public void setDisconnectedLastTime(long disconnectedLastTime)
    {
        self.disconnectedLastTime = disconnectedLastTime;
        if (disconnectedLastTime == 0)
            ((MainApplication) App.getErrorLogger()).getPreferences().remove("pref_state_disconnected_last_time");
        else
            ((MainApplication) App.getErrorLogger()).getPreferences().putLong("pref_state_disconnected_last_time", disconnectedLastTime);
    }

    public long getPulseTimeEnd()
    {
        return pulseTimeEnd;
    }

    public DeviceConnection getDevice()
    {
        if (self.device == null)
            loadDevice(((MainApplication) App.getErrorLogger()).getPreferences(), ((MainApplication) App.getErrorLogger()).getSharedPreferences(App.getContext()));
        return self.device;
    }

    public int getPulseHeartRateLow()
    {
        return pulseHeartRateLow;
    }

    public ObjectPool getWriteBufferPool()
    {
        return writeBufferPool;
    }

    public long getPulseTimeStart()
    {
        return pulseTimeStart;
    }

    public ArrayMap getCacheMap()
    {
        return cacheMap;
    }

    public ObjectPool getBufferPool()
    {
        return bufferPool;
    }

    public boolean isPulseEnabled()
    {
        return pulseEnabled;
    }

    public void saveDevice(String deviceName, String deviceAddress)
    {
        self.macAddress = deviceAddress;
        self.device = WatchResolver.resolve(deviceName);

        if (deviceName == null)
            ((MainApplication) App.getErrorLogger()).getPreferences().remove("pref_device_name");
        else
            ((MainApplication) App.getErrorLogger()).getPreferences().putString("pref_device_name", deviceName);

        if (deviceAddress == null)
            ((MainApplication) App.getErrorLogger()).getPreferences().remove("pref_mac_address");
        else
            ((MainApplication) App.getErrorLogger()).getPreferences().putString("pref_mac_address", deviceAddress);

        if (self.device != null)
        {
            if (self.device.isPrivateDevice())
            {
                FirebaseAnalytics analytics = ((MainApplication) App.getErrorLogger()).getAnalytics();
                if (analytics != null) analytics.setUserProperty("device_name", self.device.name());
                FirebaseCrashlytics crashlytics = ((MainApplication) App.getErrorLogger()).getCrashlytics();
                if (crashlytics != null) crashlytics.setCustomKey("device_name", self.device.name());
            }
        }

        if (self.device != null)
            App.getContext().connectionFlags = self.device.getProtocol().getFlags();
    }

    public boolean connectIfNeeded()
    {
        if (!self.noDeviceSet)
        {
            DeviceConnection deviceConnection = getDevice();

            deviceConnection.connect();
        }

        return true;
    }

    public boolean isConnected()
    {
        return connectedLastTime != 0
                && connectedLastTime >= disconnectedLastTime;
    }

    public void loadConnectionTimes(AppPreferences preferences, SharedPreferences sharedPreferences)
    {
        connectedLastTime = preferences.getLong("pref_state_connected_last_time", 0);
        if (connectedLastTime == 0 && sharedPreferences != null)
        {
            connectedLastTime = sharedPreferences.getLong("pref_mi_band_state_connected_last_time", 0);
            if (connectedLastTime != 0)
            {
                preferences.putLong("pref_state_connected_last_time", connectedLastTime);
                sharedPreferences.edit().remove("pref_mi_band_state_connected_last_time").apply();
            }
        }
        disconnectedLastTime = preferences.getLong("pref_state_disconnected_last_time", 0);
        if (disconnectedLastTime == 0 && sharedPreferences != null)
        {
            disconnectedLastTime = sharedPreferences.getLong("pref_mi_band_state_disconnected_last_time", 0);
            if (disconnectedLastTime != 0)
            {
                preferences.putLong("pref_state_disconnected_last_time", disconnectedLastTime);
                sharedPreferences.edit().remove("pref_mi_band_state_disconnected_last_time").apply();
            }
        }
    }

    public boolean isLogEnabled()
    {
        return self.logEnabled;
    }

    public boolean isWorkoutEnabled()
    {
        return workoutEnabled;
    }

    /**
     * Loads the application's connected device data.
     */
    public void loadDevice(AppPreferences preferences, SharedPreferences sharedPreferences)
    {
        String deviceName = preferences.getDeviceName();
        String deviceMacAddress = preferences.getString("pref_mac_address", null);

        if (deviceName == null && sharedPreferences != null)
        {
            deviceName = sharedPreferences.getString("pref_device_name", null);
            if (deviceName != null)
            {
                ((MainApplication) App.getErrorLogger()).getPreferences().putString("pref_device_name", deviceName);
                sharedPreferences.edit().remove("pref_device_name").apply();
            }
        }
        if (deviceMacAddress == null && sharedPreferences != null)
        {
            deviceMacAddress = sharedPreferences.getString("pref_mac_address", null);
            if (deviceMacAddress != null)
            {
                sharedPreferences.edit().remove("pref_mac_address").apply();
                ((MainApplication) App.getErrorLogger()).getPreferences().putString("pref_mac_address", deviceMacAddress);
            }
        }

        self.macAddress = deviceMacAddress;
        self.device = WatchResolver.resolve(deviceName);

        if (self.device != null)
            App.getContext().connectionFlags = self.device.getProtocol().getFlags();
    }
}
