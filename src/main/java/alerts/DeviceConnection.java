/*
 * An enum of band models. Each carries a screen size, a shape, text limits, a contact count and a
 * bit mask of features. Most getters return a field or test a bit, and several give the same value
 * under different names. NO_WATCH has no screen size, no features and no alarms, so every feature
 * test is false for it. Most "band set" checks just compare against NO_WATCH. Each constant lazily
 * makes one protocol object, shared by all later callers, and connect passes the real work to the
 * intent service.
 */
package alerts;

import android.content.Intent;
import android.util.Size;

import app.watchface.model.WatchFaceShape;

import core.ServiceLocator;

import hu.selronia.tibowa.MiBandIntentService;

/**
 * A band model: its screen, text limits, features and the protocol that talks to it. NO_WATCH stands
 * for no or an unknown band; it keeps the common text limits, so the text settings open before a band is paired.
 */
public enum DeviceConnection {
    /**
     * No feature argument is given, so features is 0 and every has() test is false. screenSize is
     * null, so the three size getters return null for this constant.
     */
    NO_WATCH(null, WatchFaceShape.square, 156, 32, 24, 0),
    /**
     * BLOOD_PRESSURE, FIXED_MUSIC, EXTENDED_LANGUAGES, ALARM_READ, ONE_TIME_ALARM and
     * TIMED_HEART_RATE are left out of the mask. So alarms are pushed on every connect, and alarms
     * without weekdays are sent for every day.
     */
    MI_BAND(new Size(192, 490), WatchFaceShape.rectangle, 156, 32, 24, 10,
            DeviceConnection.LE_2M_PHY | DeviceConnection.HEART_RATE | DeviceConnection.BLOOD_OXYGEN
                    | DeviceConnection.WORKOUT | DeviceConnection.LANGUAGE | DeviceConnection.MUSIC
                    | DeviceConnection.RINGTONE | DeviceConnection.VIBRATION | DeviceConnection.AUTH
                    | DeviceConnection.VOLUME_STATE | DeviceConnection.DISPLAY | DeviceConnection.DND
                    | DeviceConnection.TOUCH | DeviceConnection.WATCH_FACE | DeviceConnection.WEATHER);

    // Band models whose sync features AppPreferences gates with a flag of their own.
    public static final String CONNECTION = "CONNECTION";
    public static final String PHONE = "PHONE";
    public static final String VOLUME = "VOLUME";

    /**
     * Each flag is a distinct power of two, so flags can be ORed into one int and tested with
     * has(). A new flag takes the next free bit, 2097152, and must stay below bit 31.
     */
    static final int LE_2M_PHY = 1, HEART_RATE = 2, BLOOD_OXYGEN = 4, BLOOD_PRESSURE = 8, WORKOUT = 16,
            LANGUAGE = 32, MUSIC = 64, RINGTONE = 128, VIBRATION = 256, FIXED_MUSIC = 512, AUTH = 1024,
            VOLUME_STATE = 2048, DISPLAY = 4096, EXTENDED_LANGUAGES = 8192, DND = 16384, ALARM_READ = 32768,
            ONE_TIME_ALARM = 65536, TOUCH = 131072, WATCH_FACE = 262144, WEATHER = 524288, TIMED_HEART_RATE = 1048576;

    /**
     * The same for every model: five alarm slots (NO_WATCH gets 0 through getAlarmCount) and an
     * MTU of 247.
     */
    private static final int ALARM_COUNT = 5, MTU = 247;

    /**
     * One shared array is returned as it is by getScreenOnDurations, so callers must not write
     * into it.
     */
    private static final int[] SCREEN_ON_DURATIONS = {5, 10, 15, 20};

    public final Size screenSize;
    public final WatchFaceShape shape;
    public final int maxTextLength;
    public final int titleMaxLength;
    public final int nameMaxLength;
    public final int maxContacts;
    public final int features;

    /**
     * Volatile, so the double-checked creation in getProtocol gives other threads a fully built
     * object.
     */
    private volatile MiBandProtocol protocol;

    /**
     * Only features[0] is read. Any further values are ignored, and no argument means 0.
     */
    DeviceConnection(Size screenSize, WatchFaceShape shape, int maxTextLength, int titleMaxLength, int nameMaxLength, int maxContacts, int... features) {
        this.screenSize = screenSize;
        this.shape = shape;
        this.maxTextLength = maxTextLength;
        this.titleMaxLength = titleMaxLength;
        this.nameMaxLength = nameMaxLength;
        this.maxContacts = maxContacts;
        this.features = features.length > 0 ? features[0] : 0;
    }

    public boolean isUnknown() {
        return this == NO_WATCH;
    }

    /**
     * The same test as isSupported and isPrivateDevice. It says nothing about the Bluetooth link
     * state.
     */
    public boolean isConnected() {
        return this != NO_WATCH;
    }

    /** A model the app talks to (the scan list's and the pairing check's test). */
    public boolean isSupported() {
        return this != NO_WATCH;
    }

    public String getId() {
        return name();
    }

    /** Name that is only logged as an analytics property for a known band. */
    public boolean isPrivateDevice() {
        return this != NO_WATCH;
    }

    public String getDeviceTag() {
        return name();
    }

    /** The model's name as the texts show it (welcome, info, the home screen's band button); NO_WATCH: any band. */
    @Override
    public String toString() {
        return this == NO_WATCH ? "band" : "Mi Band";
    }

    public Size getScreenSize() {
        return screenSize;
    }

    public Size getDisplaySize() {
        return screenSize;
    }

    /** The same screen size under the name the watch-face editor's handlers call. */
    public Size getSize() {
        return screenSize;
    }

    public WatchFaceShape getShape() {
        return shape;
    }

    public WatchFaceShape getScreenShape() {
        return shape;
    }

    public String getLineSeparator() {
        return "\n";
    }

    public String getLineSeparatorRegex() {
        return "\\n";
    }

    public boolean keepsLineBreaks() {
        return true;
    }

    public boolean isSingleLine() {
        return false;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    public int getContentMaxLength() {
        return maxTextLength;
    }

    /**
     * The body gets the total less the title. For both models that is 156 - 32 = 124 characters.
     */
    public int getMaxBodyLength() {
        return maxTextLength - titleMaxLength;
    }

    // UTF-8 takes up to three bytes a character.
    public int getTextBufferSize() {
        // For both models, 156 * 3 = 468 bytes.
        return maxTextLength * 3;
    }

    public int getTitleMaxLength() {
        return titleMaxLength;
    }

    public int getMaxTitleLength() {
        return titleMaxLength;
    }

    public int getMaxSubtitleLength() {
        // Integer division: 32 / 2 = 16 characters.
        return titleMaxLength / 2;
    }

    public int getTitleBufferSize() {
        // 32 * 3 = 96 bytes, sized for three-byte UTF-8 like the text buffer.
        return titleMaxLength * 3;
    }

    public int getNameMaxLength() {
        return nameMaxLength;
    }

    public int getDisplayLineLength() {
        return nameMaxLength;
    }

    public int getMaxContacts() {
        return maxContacts;
    }

    public int getAlarmCount() {
        // NO_WATCH gets 0 alarm slots, and every other model gets 5.
        return this == NO_WATCH ? 0 : ALARM_COUNT;
    }

    public int getMtu() {
        return MTU;
    }

    public int[] getScreenOnDurations() {
        return SCREEN_ON_DURATIONS;
    }

    /**
     * Tests one flag. A combined mask returns true if any of its bits is set.
     */
    private boolean has(int feature) {
        return (features & feature) != 0;
    }

    public boolean supportsLe2MPhy() {
        return has(LE_2M_PHY);
    }

    public boolean isHighThroughputEnabled() {
        return has(LE_2M_PHY);
    }

    public boolean requiresAuthentication() {
        return has(AUTH);
    }

    public boolean supportsVolume() {
        return has(VOLUME_STATE);
    }

    public boolean hasDisplayFeature() {
        return has(DISPLAY);
    }

    public boolean hasExtendedLanguages() {
        return has(EXTENDED_LANGUAGES);
    }

    public boolean supportsDnd() {
        return has(DND);
    }

    /** An alarm without weekdays rings once on such a band; otherwise it is sent for every day. */
    public boolean supportsOneTimeAlarms() {
        return has(ONE_TIME_ALARM);
    }

    /** A band that can't report its alarms gets them pushed on every connect. */
    public boolean isAlarmReadSupported() {
        return has(ALARM_READ);
    }

    public boolean hasHeartRateNotification() {
        return has(HEART_RATE);
    }

    /** A band that keeps the TIMED window itself; for the others (the protocol's heart-rate command is on or off) the app's alarm does. */
    public boolean supportsTimedHeartRate() {
        return has(TIMED_HEART_RATE);
    }

    public boolean supportsBloodOxygen() {
        return has(BLOOD_OXYGEN);
    }

    public boolean hasBloodOxygen() {
        return has(BLOOD_OXYGEN);
    }

    public boolean supportsBloodPressure() {
        return has(BLOOD_PRESSURE);
    }

    public boolean supportsWorkout() {
        return has(WORKOUT);
    }

    /** The band reports taps (MiBandProtocol's tap events -> StringDecoder.sendTouchEvent): the touch section applies. */
    public boolean isTouchSupported() {
        return has(TOUCH);
    }

    /** The band takes watch faces (MiBandProtocol.buildWatchFace). */
    public boolean hasWatchFace() {
        return has(WATCH_FACE);
    }

    /** The band shows the weather (MiBandProtocol.buildWeatherPackets). */
    public boolean hasWeather() {
        return has(WEATHER);
    }

    public boolean supportsLanguage() {
        return has(LANGUAGE);
    }

    // Names the bindings and sheets call (from their readers):
    /** WorkoutFormBinding (DeviceConfigFragment's form): the language row shows, as the screen guards it with supportsLanguage(). */
    public boolean hasTopSection() {
        return supportsLanguage();
    }

    /** WorkoutFormBinding: the screen-on slider shows, as the screen guards it with hasStepValues(). */
    public boolean hasProgressSection() {
        return hasStepValues();
    }

    /** AccountDetailBinding (the auth page): the key input, its flow and buttons show for a band that needs a key (inferred). */
    public boolean isAvailable() {
        return requiresAuthentication();
    }

    /** AccountDetailBinding: the unpair button shows while a band is set. Guessed: any model but NO_WATCH. */
    public boolean isActive() {
        return isConnected();
    }

    /** SleepSummaryBinding (item_main_reminder): the card shows only when a band is added (any model but NO_WATCH). */
    public boolean isDeviceAdded() {
        return isConnected();
    }

    /** BottomSheetStepSettingDialogFragment: the goals show when the band reports steps. Guessed: every band model does. */
    public boolean isStepEnabled() {
        return isConnected();
    }

    /** ItemCardBinding (item_main_connection): the card, its start text and button show while enabled. Guessed: a band is set (as isActive()). */
    public boolean isEnabled() {
        return isConnected();
    }

    /** ReminderSettingsBinding (fragment_notification_edit_setting): a layout shows only while on. Guessed: a band is set (as isActive()). */
    public boolean isSwitchOn() {
        return isConnected();
    }

    /** Suffix of the band's language arrays (pref_language_watch_<key>, pref_language_watch_values_<key>): the model's id. */
    public String getLanguageSetKey() {
        return getId();
    }

    public boolean supportsMusicControl() {
        return has(MUSIC);
    }

    public boolean supportsRingtone() {
        return has(RINGTONE);
    }

    public boolean hasVibration() {
        return has(VIBRATION);
    }

    // A band with fixed music tap patterns: its volume patterns can't be set, so their cards are hidden.
    public boolean hasFixedMusicPatterns() {
        return has(FIXED_MUSIC);
    }

    /**
     * The same bit as hasFixedMusicPatterns and hidesVolumeCards. Neither model sets FIXED_MUSIC,
     * so all three return false.
     */
    public boolean isTouchMusicFixed() {
        return has(FIXED_MUSIC);
    }

    public boolean hidesVolumeCards() {
        return has(FIXED_MUSIC);
    }

    /** The protocol that talks to this band, made on first use. */
    public MiBandProtocol getProtocol() {
        // Double-checked locking on the enum constant. The unlocked read skips the lock once the
        // protocol is set. The second read inside the lock stops two threads from both creating
        // one. NO_WATCH gets a protocol here too; only getSettingsSupport withholds it.
        if (protocol == null) {
            synchronized (this) {
                if (protocol == null) {
                    protocol = new PrimaryMiBandProtocol(this);
                }
            }
        }
        return protocol;
    }

    /** Reads the preview picture of this band's watch-face .bin files. */
    public BinParser getBinParser() {
        return BinParser.INSTANCE;
    }

    /**
     * The protocol also serves as the activity calculator, so this call creates it too if needed.
     */
    public ActivityCalculator getActivityCalculator() {
        return getProtocol();
    }

    /** The shortcut cards the band offers; null: the band has no shortcuts (none is known for these models). */
    public CardModel[] getShortcuts() {
        return null;
    }

    /** The band's optional page of the device settings (the shortcuts page): present only with shortcuts (getShortcuts()). */
    public CardModel[] getOptionalFeature() {
        return getShortcuts();
    }

    /** What sends the device settings to the band: its protocol; null without a band (no device settings). */
    public MiBandProtocol getSettingsSupport() {
        return isUnknown() ? null : getProtocol();
    }

    /** Makes the band's lazily made part (its protocol and its tables) before a screen or a model change reads the band. */
    public void ensureInitialized() {
        getProtocol();
    }

    /** Brings the band's lazily made part up before a screen reads it (DeviceSettingsFragment, before getIcon()); see ensureInitialized(). */
    public void updateState() {
        ensureInitialized();
    }

    /** The band's icon (settings navigation, the home screen's device button); the models' pictures are not in the project:
     * every model shows the generic watch icon (the home binding loads it with AppCompatResources, which refuses 0). */
    public int getIcon() {
        return hu.selronia.tibowa.R.drawable.ic_baseline_watch_24;
    }

        /** Whether the band sets its activity level from a fixed list of step values (none is known for these models). */
    public boolean hasStepValues() {
        // Because this is false, hasProgressSection is false and getStepValues returns null.
        return false;
    }

    /** The band's step values, ascending and evenly spaced; null when it has none (see hasStepValues()). */
    public int[] getStepValues() {
        return null;
    }

    /** Starts the connection to the stored band. */
    public void connect() {
        // Nothing about this constant goes into the intent, so the service works from the stored
        // band whichever model this is.
        final Intent intent = new Intent(ServiceLocator.getContext(), MiBandIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.INIT_DEVICE_ALWAYS");
        MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), intent);
    }
}
