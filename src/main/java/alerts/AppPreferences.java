/*
 * Keeps the app's settings as rows in a Room database and exposes them through typed get and put
 * methods keyed by string names. getInstance creates one instance lazily, and its constructor
 * builds the process-wide PreferenceDatabase once. Every accessor then uses that static database
 * reference while holding this object's lock. Key names come from decoded constants and from
 * literals, and Object[][] tables pair keys with defaults for bulk reads. Higher-level methods
 * clamp stored numbers to valid ranges, parse comma-separated enum lists, and combine several
 * flags depending on the connection mode reported by ServiceLocator.
 */
package alerts;

import android.content.Context;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import core.ServiceLocator;
import hu.selronia.imilab.hello.HelloImilabApp;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.db.PreferenceEntity;

import app.devices.NotificationType;
import app.weather3.TemperatureUnit;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.stream.Collectors;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class AppPreferences {


    /**
     * getInstance sets this lazily. It is volatile so that a thread seeing a non-null value also
     * sees everything the constructor wrote, which the double-checked locking in getInstance
     * relies on.
     */
    public static volatile AppPreferences instance;
    /**
     * After construction this is the same object as PreferenceDatabase.instance. The accessors
     * below read the static reference instead, so the constructor must have run at least once in
     * the process before any of them is called.
     */
    public final PreferenceDatabase database;

    /**
     * Uses the application context rather than the caller's, so the database does not hold on to
     * an activity or service. The outer null check skips the lock on every call after the first.
     */
    public AppPreferences(Context context) {
        Context applicationContext = context.getApplicationContext();

        if (PreferenceDatabase.instance == null) {
            synchronized (PreferenceDatabase.class) {
                // Checked again under the class lock because two threads can both pass the first
                // check; without this second check each would build its own database on the same
                // file.
                if (PreferenceDatabase.instance == null) {
                    ThreadFactory factory = new ThreadFactoryBuilder()
                            .setNameFormat("pool-hh-app-executor-%d-preference").setPriority(5).build();
                    androidx.core.os.HandlerCompat.createAsync(Looper.getMainLooper());
                    Executors.newSingleThreadExecutor(factory);
                    // Opens "preference.db" in the app's database directory. The builder options
                    // below must be set before build() is called.
                    androidx.room.RoomDatabase.Builder<PreferenceDatabase> builder = androidx.room.Room.databaseBuilder(applicationContext.getApplicationContext(),
                            PreferenceDatabase.class, "preference.db");
                    // If the stored schema version differs and no migration is registered, Room
                    // drops and recreates the tables. Every setting then reads back as its default
                    // instead of the open failing.
                    builder.fallbackToDestructiveMigration();
                    // The synchronous getters and putters below may run on the main thread;
                    // without this option Room throws on each such query.
                    builder.allowMainThreadQueries();
                    PreferenceDatabase.instance = builder.build();
                }
            }
        }
        database = PreferenceDatabase.instance;
    }

    /**
     * Only the first call uses appComponent. Later calls return the existing object and ignore
     * whatever context the argument carries.
     */
    public static AppPreferences getInstance(AppComponent appComponent) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(appComponent.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Key names are built at class initialisation by decode or ActivityCalculator.xorDecode.
     * Static fields initialise in textual order, so every such key is already set before authKeys
     * and the default tables further down copy it.
     */
    public static final String bluetoothKey = decode(1, new byte[]{
    });

    public static final String connectionKey = decode(7, new byte[]{
    });

    public static final String notificationKey = decode(1, new byte[]{
    });

    public static final String phoneKey = decode(7, new byte[]{
    });

    public static final String musicKey = decode(2, new byte[]{
    });

    public static final String volumeKey = decode(8, new byte[]{
    });

    public static final String authKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    static {
        // decoded value is not kept
        ActivityCalculator.xorDecode("", new byte[]{
        });
    }

    public static final String optionKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String featureKey = decode(8, new byte[]{
    });

    public static final String settingKey = decode(7, new byte[]{
    });

    public static final String syncLevelKey = decode(8, new byte[]{
    });

    public static final String callNetKey = decode(2, new byte[]{
    });

    public static final String authResultKey = decode(3, new byte[]{
    });

    public static final String pulseEnabledKey = decode(4, new byte[]{
    });

    public static final String ringtoneKey = decode(5, new byte[]{
    });

    public static final String vibrationKey = decode(6, new byte[]{
    });

    public static final String wakelockKey = decode(7, new byte[]{
    });

    public static final String mainCardsKey = decode(8, new byte[]{
    });

    static {
        // decoded value is not kept
        decode(9, new byte[]{
        });
    }

    public static final String calorieGoalKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String stepGoalDefaultKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String stepGoalDistanceKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    /**
     * Six literal touch-pattern keys, which getTouchPatterns reads together in one
     * PreferenceDatabase.getStrings call.
     */
    public static final String[] durationKeys = new String[]{
            "pref_touch_search_phone_pattern",
            "pref_touch_music_pattern",
            "pref_touch_music_volume_down_pattern",
            "pref_touch_music_volume_up_pattern",
            "pref_touch_mute_toggle_pattern",
            "pref_touch_flashlight_pattern"
    };

    public static final String reminderKey = decode(10, new byte[]{
    });

    public static final String musicPatternKey = decode(3, new byte[]{
    });

    public static final String profileKey = decode(4, new byte[]{
    });

    public static final String heightKey = decode(5, new byte[]{
    });

    public static final String weightKey = decode(11, new byte[]{
    });

    public static final String logKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String continueKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String cityIdKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String cityNameKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String latitudeKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String longitudeKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String repeatKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String lineSeparatorKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String weatherUnitKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String disconnectRingtoneKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String callMissedKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String callKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String callTextKey = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String stepGoalKey = decode(4, new byte[]{
    });

    public static final String timeFormat24Key = decode(4, new byte[]{
    });

    public static final String heartRateNotificationKey = decode(4, new byte[]{
    });

    public static final String disconnectRemindersKey = decode(4, new byte[]{
    });

    public static final String throwKey = decode(4, new byte[]{
    });

    /** Time of the last licence check (hidden key, read by the firmware and weather checks). */
    public static final String lastCheckTimeKey = decode(4, new byte[]{
    });

    public static final String storedTokenKey = decode(4, new byte[]{
    });

    /** Time an ad last loaded (hidden key; banner, native and interstitial loads store it). */
    public static final String doKey = decode(4, new byte[]{
    });

    /** Time a rewarded ad last loaded (hidden key; AdsBaseActivity passes its age to the consent check). */
    public static final String rewardedAdTimeKey = decode(4, new byte[]{
    });

    /** Hidden keys the weather request reports: a stored time and a level (their meaning is hidden). */
    public static final String TIMESTAMP_KEY = decode(4, new byte[]{
    });

    public static final String LEVEL_KEY = decode(4, new byte[]{
    });

    /**
     * getAuthFlags looks these two values up by key rather than by position in this array.
     */
    public static final String[] authKeys =
            new String[]{callNetKey, authResultKey};

    public static final String KEY_PREMIUM = "pref_premium";

    /**
     * Computed once at class load from the AlertMessage constant. It is reused as the default for
     * "pref_call_missed_alert" in both callDefaults and logDefaults.
     */
    public static final String missedAlertMessage = AlertMessage.ALERT_MESSAGE.toString();

    /**
     * Each row of these Object[][] tables is {key, default value}, and getPreferenceMap hands a
     * whole table to PreferenceDatabase.getTypedValues. getUserProfile casts the birthday to long
     * and the height and weight to int, so these rows keep Long and Integer literals.
     */
    public static final Object[][] userDefaults = new Object[][]{
            {"pref_user_gender", "MALE"},
            {"pref_user_birthday", 946684800000L},
            {"pref_user_height", 170},
            {"pref_user_weight", 70}
    };

    public static final String[][] menuDefaults = new String[][]{
            {"pref_menu_item_2", "NOTIFICATION"},
            {"pref_menu_item_3", "CALL"}
    };

    /**
     * TimeUnit converts 60 minutes to 3,600,000 milliseconds at class load.
     */
    public static final long anrTimeoutMillis = TimeUnit.MINUTES.toMillis(60);

    /** pref_fetch_sync_interval's default, in seconds (the device settings' sync slider): the 30 minutes of the periodic sync (UIBroadcastReceiver's WorkerMiB request). */
    public static final long DEFAULT_SYNC_INTERVAL = TimeUnit.MINUTES.toSeconds(30);

    /**
     * As in the other tables, each value's Java type travels with its key to getTypedValues:
     * Boolean false for the flag and Long 5000 for the timeout.
     */
    public static final Object[][] anrDefaults = new Object[][]{
            {"pref_anr_enabled", false},
            {"pref_anr_timeout", 5000L}
    };

    /**
     * Almost every row defaults to false. The exceptions are the vibration count of 0, the
     * missed-call alert text and the reject action name "REJECT".
     */
    public static final Object[][] callDefaults = new Object[][]{
            {"pref_call", false},
            {"pref_call_text", false},
            {"pref_call_vibration_times", 0},
            {"pref_call_notification_end", false},
            {"pref_call_missed", false},
            {"pref_call_missed_alert", missedAlertMessage},
            {"pref_call_button_reject_action", "REJECT"},
            {"pref_call_net_text", false},
            {"pref_call_net_messenger", false},
            {"pref_call_net_whatsapp", false},
            {"pref_call_net_viber", false},
            {"pref_call_net_skype", false},
            {"pref_call_net_telegram", false},
            {"pref_call_net_line", false},
            {"pref_call_kakao_talk", false},
            {"pref_call_net_google_mail", false},
            {"pref_call_net_google_duo", false},
            {"pref_call_net_teams", false},
            {"pref_call_net_signal", false},
            {"pref_call_net_discord", false},
            {"pref_call_net_slack", false},
            {"pref_call_net_notification_end", false}
    };

    /**
     * Mixes literal keys with six decoded ones, all of which default to false. The separator value
     * defaults to System.lineSeparator() of the running platform, and the character replacement
     * defaults to null.
     */
    public static final Object[][] textDefaults = new Object[][]{
            {"pref_text_reminder_repeat_interval", 20L},
            {cityIdKey, false},
            {cityNameKey, false},
            {latitudeKey, false},
            {longitudeKey, false},
            {repeatKey, false},
            {"pref_text_line_separator_value", System.lineSeparator()},
            {lineSeparatorKey, false},
            {"pref_text_character_replacement_value", null}
    };

    /**
     * "pref_pulse" defaults to null and the two decoded keys to false. The heart-rate bounds
     * default to 62 and 102, or 72 and 142 for workouts, as Integers, while the time values are
     * Longs.
     */
    public static final Object[][] pulseDefaults = new Object[][]{
            {"pref_pulse", null},
            {"pref_pulse_time_start", 25200000L},
            {"pref_pulse_time_end", 79200000L},
            {pulseEnabledKey, false},
            {"pref_pulse_heart_rate_low", 62},
            {"pref_pulse_heart_rate_high", 102},
            {"pref_pulse_heart_rate_time_start", 28800000L},
            {"pref_pulse_heart_rate_time_end", 75600000L},
            {ringtoneKey, false},
            {"pref_workout_heart_rate_low", 72},
            {"pref_workout_heart_rate_high", 142}
    };

    /**
     * Repeats many call keys from callDefaults and adds "pref_log" plus three decoded flags; of
     * those, continueKey and logKey default to true.
     */
    public static final Object[][] logDefaults = new Object[][]{
            {"pref_log", false},
            {continueKey, true},
            {logKey, true},
            {"pref_call", false},
            {"pref_call_text", false},
            {"pref_call_missed", false},
            {"pref_call_missed_alert", missedAlertMessage},
            {callMissedKey, false},
            {"pref_call_net_text", false},
            {"pref_call_net_messenger", false},
            {"pref_call_net_whatsapp", false},
            {"pref_call_net_viber", false},
            {"pref_call_net_skype", false},
            {"pref_call_net_telegram", false},
            {"pref_call_net_line", false},
            {"pref_call_kakao_talk", false},
            {"pref_call_net_google_mail", false},
            {"pref_call_net_google_duo", false},
            {"pref_call_net_teams", false},
            {"pref_call_net_signal", false},
            {"pref_call_net_discord", false},
            {"pref_call_net_slack", false}
    };

    /**
     * Subtracts shift from every byte and decodes the result as UTF-8. For example, byte 72 with
     * shift 7 becomes 65, while byte -126 with shift 4 gives -130, which the (byte) cast wraps to
     * 126. A null msg throws inside the try, so the method returns null. Malformed UTF-8 does not
     * throw here and becomes replacement characters instead.
     */
    public static final String decode(int shift, byte[] msg) {
        try {
            byte[] bytes = new byte[msg.length];
            for (int i = 0; i < msg.length; i++) {
                bytes[i] = (byte) (msg[i] - shift);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Each typed getter does one DAO lookup by key while holding this object's lock. A missing row
     * returns defaultValue; an existing row returns this type's column, whichever putter wrote the
     * row.
     */
    public synchronized String getString(String key, String defaultValue) {
        PreferenceEntity entity = PreferenceDatabase.instance.preferenceDao().getEntity(key);
        return entity != null ? entity.text : defaultValue;
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        PreferenceEntity entity = PreferenceDatabase.instance.preferenceDao().getEntity(key);
        return entity != null ? entity.booleanValue : defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        PreferenceEntity entity = PreferenceDatabase.instance.preferenceDao().getEntity(key);
        return entity != null ? (int) entity.integer : defaultValue;
    }

    public synchronized long getLong(String key, long defaultValue) {
        PreferenceEntity entity = PreferenceDatabase.instance.preferenceDao().getEntity(key);
        return entity != null ? entity.integer : defaultValue;
    }

    public synchronized float getFloat(String key, float defaultValue) {
        PreferenceEntity entity = PreferenceDatabase.instance.preferenceDao().getEntity(key);
        return entity != null ? (float) entity.real : defaultValue;
    }

    /**
     * Deletes go through static PreferenceDatabase helpers under the same lock as reads and
     * writes.
     */
    public synchronized void remove(String key) {
        PreferenceDatabase.clearPreference(key);
    }

    public synchronized void removeAll(String... keys) {
        PreferenceDatabase.removePreferences(keys);
    }

    /**
     * Inserts an entity built from the key and value, then calls notifyChanged. Because
     * notification comes after the insert, anything that reacts to it and reads the key finds the
     * new row. Every put method follows this same order.
     */
    public synchronized void putString(String key, String value) {
        PreferenceEntity entity = new PreferenceEntity(key, value);
        PreferenceDatabase.instance.preferenceDao().insert(entity);
        PreferenceDatabase.notifyChanged(key);
    }

    public synchronized void putBoolean(String key, boolean value) {
        PreferenceEntity entity = new PreferenceEntity(key, value);
        PreferenceDatabase.instance.preferenceDao().insert(entity);
        PreferenceDatabase.notifyChanged(key);
    }

    public synchronized void putInt(String key, int value) {
        PreferenceEntity entity = new PreferenceEntity(key, value);
        PreferenceDatabase.instance.preferenceDao().insert(entity);
        PreferenceDatabase.notifyChanged(key);
    }

    public synchronized void putLong(String key, long value) {
        PreferenceEntity entity = new PreferenceEntity(key, value);
        PreferenceDatabase.instance.preferenceDao().insert(entity);
        PreferenceDatabase.notifyChanged(key);
    }

    public synchronized void putFloat(String key, float value) {
        PreferenceEntity entity = new PreferenceEntity(key, value);
        PreferenceDatabase.instance.preferenceDao().insert(entity);
        PreferenceDatabase.notifyChanged(key);
    }

    /**
     * Holds this object's lock while getTypedValues reads the table, so no put through this object
     * can run during that read.
     */
    public synchronized ArrayMap getPreferenceMap(Object[][] defaults) {
        return PreferenceDatabase.getTypedValues(defaults);
    }

    public String getAuthValue() {
        return getString(authKey, null);
    }

    public String getDisconnectedRingtone() {
        return getString("pref_disconnected_ringtone", null);
    }

    /** The premium flag the purchase check stores (IabActivityAbstract); false until a purchase sets it. */
    public boolean isPremium() {
        return getBoolean(KEY_PREMIUM, false);
    }

    /**
     * The day rows' "open details" setting, next to the step, sleep and workout rows' purchase check
     * (CalendarUtils.shouldShowAds() / isReady()): the older pages read it as isPremiumMode() /
     * isPremiumEnabled() / isStepDetailsAllowed().
     */
    // Guessed: its key and default are nowhere in the tree; a stored flag that is on unless stored
    // off, so the purchase check decides.
    public boolean isEnabled() {
        return getBoolean("pref_premium_mode", true);
    }

    /** Premium users see no ads. */
    public boolean isAdFree() {
        return isPremium();
    }

    public boolean isDisconnectVibration() {
        return getBoolean("pref_disconnected_vibration", false);
    }

    /**
     * Reads the decoded ringtoneKey flag, the same key pulseDefaults lists.
     * getDisconnectedRingtone reads the literal "pref_disconnected_ringtone" instead.
     */
    public boolean isDisconnectRingtone() {
        return getBoolean(ringtoneKey, false);
    }

    public boolean isWakelockOnDisconnect() {
        return getBoolean("pref_disconnected_wakelock", false);
    }

    /**
     * All three battery alerts default to true, so each stays on until false is stored.
     */
    public boolean isBatteryAcAlert() {
        return getBoolean("pref_battery_phone_full_plugged_ac", true);
    }

    public boolean isBatteryUsbAlert() {
        return getBoolean("pref_battery_phone_full_plugged_usb", true);
    }

    public boolean isWirelessChargeAlert() {
        return getBoolean("pref_battery_phone_full_plugged_wireless", true);
    }

    /**
     * Reads the flag under calorieGoalKey; isReminderEnabled further down reads reminderKey, which
     * is a different row.
     */
    public boolean isRemindersEnabled() {
        return getBoolean(calorieGoalKey, false);
    }

    /**
     * With no row under profileKey, the interval is 12 hours, which is 43,200,000 ms.
     */
    public long getReminderIntervalMillis() {
        return getLong(profileKey, TimeUnit.HOURS.toMillis(12));
    }

    public boolean isThrowEnabled() {
        return getBoolean(throwKey, false);
    }

    /**
     * Returns true when nothing is stored, because the default "COOPERATION" matches itself; any
     * other stored text gives false.
     */
    public boolean isCooperationAuth() {
        return getString("pref_auth", "COOPERATION").equals("COOPERATION");
    }

    public String getUnitSystem() {
        return getString("pref_device_distance_unit", "METRIC");
    }

    // Guessed: the name the weather pager (app/ui/action/FragmentPageCallback type 4: swipe stays on for the
    // map page only when this is false) reads; taken literally as "the unit system is metric" (getUnitSystem()).
    public boolean isMetric() {
        return "METRIC".equals(getUnitSystem());
    }

    public int getStepGoalDefault() {
        return getInt("pref_step_goal_default_value", 8000);
    }

    public int getStepGoalCalories() {
        return getInt("pref_step_goal_calories_value", 300);
    }

    public int getStepGoalDistance() {
        return getInt("pref_step_goal_distance_value", 6000);
    }

    /**
     * Stored values outside 5..90 fall back to 30. For example, 4 or 91 returns 30, while 5 and 90
     * are kept.
     */
    public int getStepGoalDuration() {
        int value = getInt("pref_step_goal_duration_value", 30);
        if (value < 5 || value > 90) {
            return 30;
        }
        return value;
    }

    public boolean isNetNotificationEnd() {
        return getBoolean("pref_call_net_notification_end", false);
    }

    /**
     * isCooperationAuth runs before the lock is taken, so the three values are not read as one
     * atomic set. Both auth keys come from a single getBooleans call under the lock. The casts
     * unbox its entries, so a key missing from the returned map throws NullPointerException. The
     * result order is cooperation, then the callNetKey flag, then the authResultKey flag.
     */
    public boolean[] getAuthFlags() {
        boolean cooperation = isCooperationAuth();
        String[] keys = authKeys;
        ArrayMap flags;
        synchronized (this) {
            flags = PreferenceDatabase.getBooleans(keys);
        }
        return new boolean[]{cooperation, (Boolean) flags.get(callNetKey), (Boolean) flags.get(authResultKey)};
    }

    public ArrayMap getTouchPatterns() {
        String[] keys = durationKeys;
        ArrayMap patterns;
        synchronized (this) {
            patterns = PreferenceDatabase.getStrings(keys);
        }
        return patterns;
    }

    public String getWeatherCityName() {
        return getString("pref_weather_city_name", null);
    }

    /**
     * The city id, latitude and longitude all default to 0, so a caller cannot tell a stored zero
     * from no stored city.
     */
    public long getWeatherCityId() {
        return getLong("pref_weather_city_id", 0);
    }

    public float getWeatherLatitude() {
        return getFloat("pref_weather_latitude", 0);
    }

    public float getWeatherLongitude() {
        return getFloat("pref_weather_longitude", 0);
    }

    /**
     * valueOf needs an exact constant name. Stored text that names no constant throws
     * IllegalArgumentException to the caller; METRIC is used only when no row exists.
     */
    public TemperatureUnit getWeatherUnit() {
        return TemperatureUnit.valueOf(
                getString("pref_weather_unit", TemperatureUnit.METRIC.name()));
    }

    /**
     * Only 31..241 is accepted; 30 or 242 returns 170.
     */
    public int getUserHeight() {
        int value = getInt("pref_user_height", 170);
        if (value <= 30 || value >= 242) {
            return 170;
        }
        return value;
    }

    /**
     * Only 21..241 is accepted; 20 or 242 returns 70.
     */
    public int getUserWeight() {
        int value = getInt("pref_user_weight", 70);
        if (value <= 20 || value >= 242) {
            return 70;
        }
        return value;
    }

    /**
     * Converts the stored epoch milliseconds to a date in the device's time zone and counts whole
     * years up to today. A birthday ten months ago gives 0 years, and a future date gives fewer
     * than 0; both, like anything over 120, return 20.
     */
    public int getUserAge() {
        long time = getLong("pref_user_birthday", 946684800000L);
        Period period = Period.between(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate(),
                LocalDate.now());
        int yearsOld = period.getYears();
        if (yearsOld <= 0 || yearsOld > 120) {
            yearsOld = 20;
        }
        return yearsOld;
    }

    /**
     * Applies the age, height and weight rules of the three getters above to one bulk read. The
     * age is added under "pref_user_birthday_years_old", and an out-of-range height or weight is
     * replaced only in the returned map, not written back.
     */
    public ArrayMap getUserProfile() {
        ArrayMap profile = getPreferenceMap(userDefaults);
        long time = (long) profile.get("pref_user_birthday");
        Period period =
                Period.between(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate(),
                        LocalDate.now());
        int yearsOld = period.getYears();
        if (yearsOld <= 0 || yearsOld > 120) {
            yearsOld = 20;
        }
        profile.put("pref_user_birthday_years_old", yearsOld);

        int height = (int) profile.get("pref_user_height");
        if (height <= 30 || height >= 242) {
            profile.put("pref_user_height", 170);
        }

        int weight = (int) profile.get("pref_user_weight");
        if (weight <= 20 || weight >= 242) {
            profile.put("pref_user_weight", 70);
        }
        return profile;
    }

    public String getMusicPattern() {
        return getString("pref_touch_music_pattern", null);
    }

    public String getDeviceName() {
        return getString("pref_device_name", null);
    }

    public boolean isReminderEnabled() {
        return getBoolean(reminderKey, false);
    }

    /**
     * Defaults to 16 hours, which is 57,600,000 ms, when musicPatternKey has no row.
     */
    public long getHeartRateWindowMillis() {
        return getLong(musicPatternKey, TimeUnit.HOURS.toMillis(16));
    }

    public int getStoredInt() {
        return getInt(stepGoalKey, 0);
    }

    /** The activation token stored under its hidden key; null when none is stored. */
    public String getStoredToken() {
        return getString(storedTokenKey, null);
    }

    /** The same token under the name the AccuWeather gate of WeatherIntentService reads (as FirmwareUploader's gate: null or short = refused). */
    public String getAccuWeatherToken() {
        return getStoredToken();
    }

    /** The weather's "use my location" setting (weightKey: the weather sheet's location toggle, the auto-update dialog's grant); the forecast page's refresh reads it. */
    public boolean useCurrentLocation() {
        return getBoolean(weightKey, false);
    }

    // Guessed: the location provider the weather page's pull-to-refresh (ui/watch_face/TaskDispatcher kind 3)
    // needs before it refreshes by the current location; no stored choice exists in any file, so it is the network provider
    // (coarse location, all a city lookup needs; the caller has both coarse and fine location asked).
    public String getLocationProvider() {
        return android.location.LocationManager.NETWORK_PROVIDER;
    }

    // Guessed: the firmware config the watch-face list keeps (WatchFaceViewModel2.firmwareConfig; nothing reads it) once the
    // stored firmware is supported: nothing says more, so it is the stored firmware version, the one firmware value kept here.
    public String getFirmwareConfig() {
        return getString("pref_firmware", null);
    }

    // Guessed: the id the weather request reports; its source is nowhere in the tree, so it is a setting that stays empty (null) until stored.
    public String getClientId() {
        return getString("pref_client_id", null);
    }

    /**
     * When the cache reports a connection mode, the stored flag for the matching DeviceConnection
     * constant decides (connectionKey, phoneKey or volumeKey), and any other mode gives false.
     * Without a mode, syncLevelKey (default 2) sets how many flags must all be on. Level 1 needs
     * isPhoneCallEnabled, level 2 adds isHeadsetEnabled, and 3 or any other number, such as 0 or
     * 7, also adds isNotificationEnabled.
     */
    public boolean isMessageSyncEnabled() {
        String connectionMode = ServiceLocator.getDeviceStateCache().getConnectionMode();

        if (connectionMode != null) {
            boolean enabled = false;
            if (DeviceConnection.CONNECTION.equals(connectionMode)) {
                enabled = getBoolean(connectionKey, false);
            }
            if (DeviceConnection.PHONE.equals(connectionMode)) {
                enabled = getBoolean(phoneKey, false);
            }
            if (DeviceConnection.VOLUME.equals(connectionMode)) {
                enabled = getBoolean(volumeKey, false);
            }
            return enabled;
        } else {
            Context context = ServiceLocator.getContext();
            String[] names = HelloImilabApp.supportedPackages;
            int level = getInt(syncLevelKey, 2);
            return level == 1 ? isPhoneCallEnabled() :
                    (level == 2 ? (isPhoneCallEnabled() && isHeadsetEnabled()) :
                            (level == 3 ?
                                    (isPhoneCallEnabled() && isHeadsetEnabled() && isNotificationEnabled()) :
                                    (isPhoneCallEnabled() && isHeadsetEnabled() && isNotificationEnabled())));
        }
    }

    /**
     * Applies the same rule as isMessageSyncEnabled step for step, so both give equal results for
     * the same stored state. A change to the rule must be repeated here and in
     * isSyncEnabledForMode.
     */
    public boolean isCallSyncEnabled() {
        String connectionMode = ServiceLocator.getDeviceStateCache().getConnectionMode();

        if (connectionMode != null) {
            boolean enabled = false;
            if (DeviceConnection.CONNECTION.equals(connectionMode)) {
                enabled = getBoolean(connectionKey, false);
            }
            if (DeviceConnection.PHONE.equals(connectionMode)) {
                enabled = getBoolean(phoneKey, false);
            }
            if (DeviceConnection.VOLUME.equals(connectionMode)) {
                enabled = getBoolean(volumeKey, false);
            }
            return enabled;
        } else {
            Context context = ServiceLocator.getContext();
            String[] names = HelloImilabApp.supportedPackages;
            int level = getInt(syncLevelKey, 2);
            return level == 1 ? isPhoneCallEnabled() :
                    (level == 2 ? (isPhoneCallEnabled() && isHeadsetEnabled()) :
                            (level == 3 ?
                                    (isPhoneCallEnabled() && isHeadsetEnabled() && isNotificationEnabled()) :
                                    (isPhoneCallEnabled() && isHeadsetEnabled() && isNotificationEnabled())));
        }
    }

    /**
     * With a connection mode it behaves like isMessageSyncEnabled. Without one it ignores
     * syncLevelKey and needs just one of the phone-call or headset flags, so in that branch it is
     * true whenever the level-based checks are.
     */
    public boolean isAnySyncEnabled() {
        String connectionMode = ServiceLocator.getDeviceStateCache().getConnectionMode();

        if (connectionMode != null) {
            boolean enabled = false;
            if (DeviceConnection.CONNECTION.equals(connectionMode)) {
                enabled = getBoolean(connectionKey, false);
            }
            if (DeviceConnection.PHONE.equals(connectionMode)) {
                enabled = getBoolean(phoneKey, false);
            }
            if (DeviceConnection.VOLUME.equals(connectionMode)) {
                enabled = getBoolean(volumeKey, false);
            }
            return enabled;
        }
        Context context = ServiceLocator.getContext();
        String[] names = HelloImilabApp.supportedPackages;
        return (isPhoneCallEnabled() || isHeadsetEnabled());
    }

    /** The second half of the shared-file import gate (ActionTask, after CalendarUtils.isImportAvailable()). */
    // Guessed: the body is nowhere; read as the per-mode check its neighbours repeat (as isSyncEnabledForMode), so it stays in force.
    public boolean isFileImportEnabled() {
        return isSyncEnabledForMode();
    }

    public boolean isSyncEnabledForMode() {
        String connectionMode = ServiceLocator.getDeviceStateCache().getConnectionMode();

        if (connectionMode != null) {
            boolean enabled = false;
            if (DeviceConnection.CONNECTION.equals(connectionMode)) {
                enabled = getBoolean(connectionKey, false);
            }
            if (DeviceConnection.PHONE.equals(connectionMode)) {
                enabled = getBoolean(phoneKey, false);
            }
            if (DeviceConnection.VOLUME.equals(connectionMode)) {
                enabled = getBoolean(volumeKey, false);
            }
            return enabled;
        } else {
            Context context = ServiceLocator.getContext();
            String[] names = HelloImilabApp.supportedPackages;
            int level = getInt(syncLevelKey, 2);
            return level == 1 ? isPhoneCallEnabled() :
                    (level == 2 ? (isPhoneCallEnabled() && isHeadsetEnabled()) :
                            (level == 3 ?
                                    (isPhoneCallEnabled() && isHeadsetEnabled() && isNotificationEnabled()) :
                                    (isPhoneCallEnabled() && isHeadsetEnabled() && isNotificationEnabled())));
        }
    }

    /**
     * Reads the flag under bluetoothKey, which is the first term at every level of the sync checks
     * above.
     */
    public boolean isPhoneCallEnabled() {
        return getBoolean(bluetoothKey, false);
    }

    /**
     * Reads the flag under notificationKey, which those checks require from level 2 upward.
     */
    public boolean isHeadsetEnabled() {
        return getBoolean(notificationKey, false);
    }

    /**
     * Reads the flag under musicKey, which those checks require only at level 3 and any level
     * other than 1 or 2.
     */
    public boolean isNotificationEnabled() {
        return getBoolean(musicKey, false);
    }

    /**
     * With no row or empty text, every FetchType is returned. Otherwise the text is split on
     * commas and each part must be an exact constant name. A space after a comma, a leading comma
     * or an unknown name makes valueOf throw IllegalArgumentException out of this method. Repeated
     * names collapse into one set entry.
     */
    public EnumSet getAutoSyncItems() {
        EnumSet result = EnumSet.allOf(FetchType.class);

        synchronized (this) {
            final PreferenceEntity entity =
                    PreferenceDatabase.instance.preferenceDao().getEntity("pref_fetch_sync_auto_items");

            if (entity != null
                    && entity.text != null
                    && !entity.text.isEmpty()) {
                result = EnumSet.noneOf(FetchType.class);
                String[] values = entity.text.split(",");
                for (String value : values) {
                    result.add(FetchType.valueOf(value));
                }
            }
        }
        return result;
    }

    /**
     * There are three cases. With no row, it returns the NotificationType constants with ordinals
     * 0 to 7 in declaration order. Stored empty text gives an empty list, meaning no cards.
     * Otherwise each comma-separated name is mapped in stored order, a repeated name appears
     * twice, and unknown names are logged and skipped instead of failing the whole list.
     */
    public List getMainCards() {
        final String prefMainCards = getString("pref_main_cards", null);
        if (prefMainCards != null) {
            if (prefMainCards.isEmpty()) {
                return Collections.emptyList();
            }
            final String[] selected = prefMainCards.split(",");
            final List cards = new ArrayList<>();
            for (int i = 0; i < selected.length; i++) {
                final String type = selected[i];
                try {
                    cards.add(NotificationType.valueOf(type));
                } catch (IllegalArgumentException iae) {
                    Log.e("",
                            ".getPrefMainCardsVisibleList() " + type, iae);
                }
            }
            return cards;
        } else {
            return (List) Arrays.stream(NotificationType.values())
                    .filter(t -> t.ordinal() < 8)
                    .collect(Collectors.toList());
        }
    }
}
