/*
 * Holds the app's often-read settings and connection state in volatile fields of one object: pulse
 * and workout heart-rate limits, the log switch, the chosen band and its address, and the last
 * connect and disconnect times. The constructor calls loadSettings(null), which reads everything
 * from AppPreferences, moves legacy SharedPreferences keys into it, and builds three Room-backed
 * Flowables whose results go to ListConsumer subscribers. Setters write the field and persist to
 * AppPreferences at once. broadcastUpdatedKeys reloads the log preferences and then tells a
 * receiver which keys changed.
 */
package alerts;

import androidx.room.RoomSQLiteQuery;
import core.ServiceLocator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.ArrayMap;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;


import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.TiBoWaApplication;
import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.QueryCallable;

import io.reactivex.rxjava3.core.Flowable;

import androidx.collection.LongSparseArray;

import rx.RxQueries;

/**
 * Container for application preferences.
 */
public final class DeviceStateCache
{
    public volatile LongSparseArray bufferPool;
    public volatile int workoutHeartRateLow;
    /**
     * Refers to this same object, so writes through self and plain field reads reach the same
     * fields. Field initializers run before the constructor body, so self is already set when
     * loadSettings runs.
     */
    public final DeviceStateCache self = this;
    public volatile boolean pulseEnabled;
    public volatile boolean workoutEnabled;
    public volatile String macAddress;
    /**
     * 0 means no connect time is stored. isConnected compares this value with
     * disconnectedLastTime.
     */
    public volatile long connectedLastTime;
    public volatile int pulseHeartRateHigh;
    public volatile boolean standaloneAuth;
    /**
     * Null until the first loadSettings call builds the three queries. That null check keeps them
     * from being built twice, and invalidate does nothing while it is null.
     */
    public volatile Flowable notificationGroups;
    public volatile ArrayMap preferences;
    public volatile int workoutHeartRateHigh;
    public volatile int pulseHeartRateLow;
    public volatile long pulseTimeStart;
    public volatile boolean logEnabled;
    public volatile ArrayMap cacheMap;
    public volatile LongSparseArray writeBufferPool;
    public volatile Flowable notifications;
    public volatile Flowable corrections;
    public volatile long disconnectedLastTime;
    /**
     * Band model resolved from the stored device name. It may be null, which is why the code below
     * checks it before use.
     */
    public volatile DeviceConnection device;
    public volatile long pulseTimeEnd;

    public DeviceStateCache()
    {
        // preferences must exist before loadSettings runs, because loadSettings calls putAll on
        // it. The pools and cacheMap start empty, and this class only hands them out through
        // getters.
        bufferPool = new LongSparseArray(8);
        cacheMap = new ArrayMap(16);
        writeBufferPool = new LongSparseArray(8);
        preferences = new ArrayMap(32);
        // A null bundle selects the full load: device, connection times, alert limits, log
        // preferences and the notification queries.
        loadSettings(null);
    }

    /**
     * Broadcasts state info (connection and disconnection times).
     */
    public static void broadcastConnectionTimes(Context context)
    {
        Intent intent = new Intent("hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA_CONNECTED_DISCONNECTION_TIMES");
        // FLAG_RECEIVER_REPLACE_PENDING lets a newer copy of this broadcast replace one still
        // waiting for delivery, so rapid updates collapse into one.
        intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);

        // The explicit class sends the broadcast to one receiver of the app.
        // config.androidBroadcast picks which one, and both branches send the same action with no
        // extras.
        if (TiBoWaApplication.config.androidBroadcast)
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
        // Unlike the other broadcasts, this one always targets AndroidBroadcastReceiver, whatever
        // config.androidBroadcast says.
        Intent intent = new Intent(context, AndroidBroadcastReceiver.class);
        intent.setAction("hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA");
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
        // Sends at most one broadcast per call. The first key found as column 0 of some
        // AppPreferences.logDefaults row triggers the reload and the broadcast, and then the
        // method returns. The intent carries every key passed in, matching or not. For example,
        // with keys ("a", "b") where only "b" is in logDefaults, one broadcast lists both. If no
        // key matches, nothing is reloaded or sent.
        for (String updatedPreference : updatedPreferences)
        {
            for (Object[] defaultValue : AppPreferences.logDefaults)
            {
                if (defaultValue[0].equals(updatedPreference))
                {
                    Context context = ServiceLocator.getContext();
                    Bundle resendData = new Bundle();
                    resendData.putStringArray("hu.selronia.tibowa.extra.APP_DATA", updatedPreferences);

                    Intent intent = new Intent("hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA");
                    intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
                    intent.putExtra("hu.selronia.tibowa.extra.APP_DATA", updatedPreferences);

                    // Both branches reload the log preferences into the cache on the calling
                    // thread before the broadcast goes out. A non-null bundle makes loadSettings
                    // skip the device and alert-limit reload.
                    if (TiBoWaApplication.config.androidBroadcast)
                    {
                        intent.setClass(context, AndroidBroadcastReceiver.class);
                        ServiceLocator.getDeviceStateCache().loadSettings(intent.getExtras());
                    }
                    else
                    {
                        intent.setClass(context, UIBroadcastReceiver.class);
                        ServiceLocator.getDeviceStateCache().loadSettings(intent.getExtras());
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
        // synchronized, so two reloads on this object never interleave their writes to the fields
        // and the preferences map.
        AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();

        // A null bundle means a full load. Any non-null bundle only refreshes the log preferences,
        // and its contents are never read here.
        if (updatedPreferences == null)
        {
            SharedPreferences sharedPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(ServiceLocator.getContext());
            // Both helpers also move values found only under legacy SharedPreferences keys into
            // AppPreferences and delete the old keys.
            loadDevice(preferences, sharedPreferences);
            loadConnectionTimes(preferences, sharedPreferences);

            // standaloneAuth is the inverse of isCooperationAuth. connectIfNeeded skips connecting
            // when it is true.
            standaloneAuth = !preferences.isCooperationAuth();

            // Each cast below unboxes, so the map must hold a value of the matching boxed type for
            // every key read. A missing key throws NullPointerException, and another type throws
            // ClassCastException.
            ArrayMap preferenceMap = preferences.getPreferenceMap(AppPreferences.pulseDefaults);
            pulseEnabled = (boolean) preferenceMap.get(AppPreferences.pulseEnabledKey);
            pulseHeartRateLow = (int) preferenceMap.get("pref_pulse_heart_rate_low");
            pulseHeartRateHigh = (int) preferenceMap.get("pref_pulse_heart_rate_high");
            pulseTimeStart = (long) preferenceMap.get("pref_pulse_heart_rate_time_start");
            pulseTimeEnd = (long) preferenceMap.get("pref_pulse_heart_rate_time_end");
            // workoutEnabled is taken from the entry under AppPreferences.ringtoneKey in the same
            // pulse map.
            workoutEnabled = (boolean) preferenceMap.get(AppPreferences.ringtoneKey);
            workoutHeartRateLow = (int) preferenceMap.get("pref_workout_heart_rate_low");
            workoutHeartRateHigh = (int) preferenceMap.get("pref_workout_heart_rate_high");
            // putAll overwrites matching keys and never removes other keys, so entries persist
            // across reloads.
            this.preferences.putAll(preferences.getPreferenceMap(AppPreferences.logDefaults));
            logEnabled = (boolean) this.preferences.get("pref_log");
        }
        else
        {
            this.preferences.putAll(preferences.getPreferenceMap(AppPreferences.logDefaults));
            logEnabled = (boolean) this.preferences.get("pref_log");
        }

        // The three queries and their subscriptions are built once per object. Later calls,
        // including every reload from broadcastUpdatedKeys, skip this block.
        if (notificationGroups == null)
        {
            NotificationDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();

            NotificationDao groupDao = db.getNotificationDao();
            // The query has 0 bind arguments because the SQL has no parameters. Groups come back
            // sorted by _order.
            androidx.room.RoomSQLiteQuery groupQuery = RoomSQLiteQuery.acquire(
                    "SELECT `hh_notification_group`.`id` AS `id`, `hh_notification_group`.`name` AS `name`, `hh_notification_group`.`monitoring` AS `monitoring`, `hh_notification_group`.`alert` AS `alert`, `hh_notification_group`.`text_app_name` AS `text_app_name`, `hh_notification_group`.`text_name` AS `text_name`, `hh_notification_group`.`text_title` AS `text_title`, `hh_notification_group`.`text_content` AS `text_content`, `hh_notification_group`.`text_big_content` AS `text_big_content`, `hh_notification_group`.`text_content_size` AS `text_content_size`, `hh_notification_group`.`display_time` AS `display_time`, `hh_notification_group`.`vibration_times` AS `vibration_times`, `hh_notification_group`.`immediate` AS `immediate`, `hh_notification_group`.`connecting` AS `connecting`, `hh_notification_group`.`reminder` AS `reminder`, `hh_notification_group`.`ongoing` AS `ongoing`, `hh_notification_group`.`screen_off` AS `screen_off`, `hh_notification_group`.`repeat` AS `repeat`, `hh_notification_group`.`wakelock` AS `wakelock`, `hh_notification_group`.`group_display` AS `group_display`, `hh_notification_group`.`group_order` AS `group_order`, `hh_notification_group`.`remove_device` AS `remove_device`, `hh_notification_group`.`remove_watch` AS `remove_watch`, `hh_notification_group`.`filter` AS `filter`, `hh_notification_group`.`filter_title` AS `filter_title`, `hh_notification_group`.`filter_content` AS `filter_content`, `hh_notification_group`.`filter_regex` AS `filter_regex`, `hh_notification_group`.`filter_contains_text` AS `filter_contains_text`, `hh_notification_group`.`filter_not_contains_text` AS `filter_not_contains_text`, `hh_notification_group`.`correction` AS `correction`, `hh_notification_group`.`correction_title` AS `correction_title`, `hh_notification_group`.`correction_content` AS `correction_content`, `hh_notification_group`.`correction_regex` AS `correction_regex`, `hh_notification_group`.`_order` AS `_order` FROM hh_notification_group ORDER BY `_order` ASC", 0);
            String[] groupTables = {"hh_notification_group"};
            QueryCallable groupCallable = new QueryCallable(groupDao, groupQuery, 1);
            // The table list names the tables whose changes make the Flowable run the query again.
            // invalidate announces these same three table names.
            notificationGroups = RxQueries.createFlowable((androidx.room.RoomDatabase) groupDao.database, groupTables, groupCallable);

            NotificationDao notificationDao = db.getNotificationDao();
            // Notification rows are sorted by package_name, not by _order.
            androidx.room.RoomSQLiteQuery notificationQuery = RoomSQLiteQuery.acquire(
                    "SELECT `hh_notification`.`id` AS `id`, `hh_notification`.`group_id` AS `group_id`, `hh_notification`.`package_name` AS `package_name`, `hh_notification`.`_order` AS `_order` FROM hh_notification ORDER BY `package_name` ASC ", 0);
            String[] notificationTables = {"hh_notification"};
            QueryCallable notificationCallable = new QueryCallable(notificationDao, notificationQuery, 2);
            notifications = RxQueries.createFlowable((androidx.room.RoomDatabase) notificationDao.database, notificationTables, notificationCallable);

            NotificationDao correctionDao = db.getNotificationDao();
            // There is no ORDER BY, so correction rows arrive in whatever order SQLite returns
            // them.
            androidx.room.RoomSQLiteQuery correctionQuery = RoomSQLiteQuery.acquire(
                    "SELECT `hh_notification_correction`.`id` AS `id`, `hh_notification_correction`.`group_id` AS `group_id`, `hh_notification_correction`.`find` AS `find`, `hh_notification_correction`.`replace` AS `replace` FROM hh_notification_correction", 0);
            String[] correctionTables = {"hh_notification_correction"};
            QueryCallable correctionCallable = new QueryCallable(correctionDao, correctionQuery, 3);
            corrections = RxQueries.createFlowable((androidx.room.RoomDatabase) correctionDao.database, correctionTables, correctionCallable);

            // Subscriptions start only after all three Flowables exist. Each ListConsumer gets
            // this object and a distinct index, 0, 1 or 2, one per Flowable.
            notificationGroups.subscribe(new ListConsumer(this, 0));
            notifications.subscribe(new ListConsumer(this, 1));
            corrections.subscribe(new ListConsumer(this, 2));
        }
    }

    /**
     * Marks the listener's notification caches (groups, apps, corrections) stale: their three tables are announced as
     * changed, so the queries read them again and the caches refill (DeferredTask kind 2, before it rewrites the groups).
     */
    public void invalidate()
    {
        // Does nothing until loadSettings has built the queries, since before that nothing here
        // subscribes to these tables.
        if (notificationGroups != null)
        {
            ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getInvalidationTracker()
                    .notifyObserversByTableNames("hh_notification_group", "hh_notification", "hh_notification_correction");
        }
    }

    public int getPulseHeartRateHigh()
    {
        return pulseHeartRateHigh;
    }

    public void setConnectedLastTime(long connectedLastTime)
    {
        // 0 removes the stored key instead of storing 0. A later loadConnectionTimes then reads
        // the default 0 and checks the legacy SharedPreferences key again.
        self.connectedLastTime = connectedLastTime;
        if (connectedLastTime == 0)
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove("pref_state_connected_last_time");
        else
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putLong("pref_state_connected_last_time", connectedLastTime);
    }

    public int getWorkoutHeartRateLow()
    {
        return workoutHeartRateLow;
    }

    /**
     * Reads from the map that loadSettings fills from the log defaults. It returns null for a name
     * no reload has put there.
     */
    public Object getPreference(String name)
    {
        return preferences.get(name);
    }

    public void setDisconnectedLastTime(long disconnectedLastTime)
    {
        // Same rule as setConnectedLastTime, applied to the disconnect time.
        self.disconnectedLastTime = disconnectedLastTime;
        if (disconnectedLastTime == 0)
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove("pref_state_disconnected_last_time");
        else
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putLong("pref_state_disconnected_last_time", disconnectedLastTime);
    }

    public long getPulseTimeEnd()
    {
        return pulseTimeEnd;
    }

    public DeviceConnection getDevice()
    {
        // Reloads the band from storage only while the field is null. If the stored name still
        // resolves to nothing, null is returned and the reload repeats on the next call.
        if (self.device == null)
            loadDevice(((AppComponent) ServiceLocator.getAppComponent()).getPreferences(), ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(ServiceLocator.getContext()));
        return self.device;
    }

    public int getPulseHeartRateLow()
    {
        return pulseHeartRateLow;
    }

    public LongSparseArray getWriteBufferPool()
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

    public LongSparseArray getBufferPool()
    {
        return bufferPool;
    }

    public boolean isPulseEnabled()
    {
        return pulseEnabled;
    }

    public void saveDevice(String deviceName, String deviceAddress)
    {
        // The cached fields change before anything is persisted. A null name or address removes
        // that stored key rather than storing null.
        self.macAddress = deviceAddress;
        self.device = WatchResolver.resolve(deviceName);

        if (deviceName == null)
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove("pref_device_name");
        else
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putString("pref_device_name", deviceName);

        if (deviceAddress == null)
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove("pref_mac_address");
        else
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putString("pref_mac_address", deviceAddress);

        if (self.device != null)
        {
            // Only a private device has its model name sent to analytics and crash reporting.
            // Either service may be absent, hence the null checks.
            if (self.device.isPrivateDevice())
            {
                FirebaseAnalytics analytics = ((AppComponent) ServiceLocator.getAppComponent()).getAnalytics();
                if (analytics != null) analytics.setUserProperty("device_name", self.device.name());
                FirebaseCrashlytics crashlytics = ((AppComponent) ServiceLocator.getAppComponent()).getCrashlytics();
                if (crashlytics != null) crashlytics.setCustomKey("device_name", self.device.name());
            }
        }

        // When the name does not resolve, connectionFlags keeps whatever value it had before.
        if (self.device != null)
            ServiceLocator.getAppComponent().connectionFlags = self.device.features;
    }

    public boolean connectIfNeeded()
    {
        // Returns true on every path. A connection attempt is made only when standaloneAuth is
        // false, by calling connect on whatever getDevice returns.
        if (!self.standaloneAuth)
        {
            DeviceConnection deviceConnection = getDevice();

            deviceConnection.connect();
        }

        return true;
    }

    /**
     * Name of the stored band model, or null without a known band.
     */
    public String getConnectionMode()
    {
        DeviceConnection deviceConnection = getDevice();
        return deviceConnection == null || deviceConnection.isUnknown() ? null : deviceConnection.name();
    }

    public boolean isConnected()
    {
        // Counts as connected when a connect time is stored and it is not older than the last
        // disconnect. For example, connected 5000 with disconnected 3000 gives true, and
        // disconnected 6000 gives false. Equal times give true, and connected 0 always gives
        // false.
        return connectedLastTime != 0
                && connectedLastTime >= disconnectedLastTime;
    }

    public void loadConnectionTimes(AppPreferences preferences, SharedPreferences sharedPreferences)
    {
        // Each time comes from AppPreferences first. Only when that reads 0 and SharedPreferences
        // is given does it read the legacy key. A non-zero legacy value is copied across and the
        // legacy entry is deleted, so the move happens once.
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

        // Uses the same move pattern as loadConnectionTimes for the name and the MAC address. A
        // value found only under the SharedPreferences key is copied into AppPreferences, and the
        // legacy key is removed so later loads no longer fall back.
        if (deviceName == null && sharedPreferences != null)
        {
            deviceName = sharedPreferences.getString("pref_device_name", null);
            if (deviceName != null)
            {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putString("pref_device_name", deviceName);
                sharedPreferences.edit().remove("pref_device_name").apply();
            }
        }
        if (deviceMacAddress == null && sharedPreferences != null)
        {
            deviceMacAddress = sharedPreferences.getString("pref_mac_address", null);
            if (deviceMacAddress != null)
            {
                sharedPreferences.edit().remove("pref_mac_address").apply();
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putString("pref_mac_address", deviceMacAddress);
            }
        }

        // macAddress and device are overwritten on every call, so a load with nothing stored
        // replaces earlier values. connectionFlags changes only when the name resolves.
        self.macAddress = deviceMacAddress;
        self.device = WatchResolver.resolve(deviceName);

        if (self.device != null)
            ServiceLocator.getAppComponent().connectionFlags = self.device.features;
    }
}
