package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;

import java.io.Serializable;

import timeutil.DurationFormatter;

/**
 * Entity class for 'hh_alarm' table.
 */
@SuppressWarnings("unused")
public final class AlarmEntity implements Serializable {

    /**
     * Table name.
     */
    static final String TABLE_NAME = "hh_alarm";
    // Columns' names:
    static final String ENABLED = "`enabled`";
    /**
     * Column names carry backticks so they can be pasted straight into SQL even if a name collides
     * with a keyword.
     */
    static final String TIME = "`time`";
    static final String DEVICE_ID = "`device_id`";
    static final String NAME = "`name`";
    static final String DAY_SUNDAY = "`day_sunday`";
    static final String DAY_MONDAY = "`day_monday`";
    static final String DAY_TUESDAY = "`day_tuesday`";
    static final String DAY_WEDNESDAY = "`day_wednesday`";
    static final String DAY_THURSDAY = "`day_thursday`";
    static final String DAY_FRIDAY = "`day_friday`";
    static final String DAY_SATURDAY = "`day_saturday`";
    static final String ENABLE_BLUETOOTH = "`enable_bluetooth`";
    // Other constants:
    public final static int DEVICE_ID_FIRST_VALUE = 1;
    /**
     * Id of the entity.
     */
    @NonNull
    @SuppressWarnings({"unused"})
    private long id;

    /**
     * Enabled flag.
     */
    @NonNull
    private boolean enabled;

    /**
     * Timestamp of alarm's time.
     */
    @NonNull
    private long time;

    /**
     * Alarm's targeted device's id.
     */
    @NonNull
    private int deviceId;

    /**
     * Name of the alarm.
     */
    @NonNull
    private String name;

    /**
     * Alarm's bluetooth.
     */
    @NonNull
    private boolean enableBluetooth;

    /**
     * Flag that indicates whether the alarm is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean daySunday;

    /**
     * Flag that indicates whether the alarm is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayMonday;

    /**
     * Flag that indicates whether the alarm is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayTuesday;

    /**
     * Flag that indicates whether the alarm is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayWednesday;

    /**
     * Flag that indicates whether the alarm is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayThursday;

    /**
     * Flag that indicates whether the alarm is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayFriday;

    /**
     * Flag that indicates whether the alarm is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean daySaturday;

    /**
     * Constructor for an alarm not yet saved; id stays 0 until setId is called or the id
     * constructor is used.
     */
    public AlarmEntity(boolean enabled, long time, int deviceId, @NonNull String name,
            boolean enableBluetooth, boolean daySunday, boolean dayMonday, boolean dayTuesday,
            boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        this.enabled = enabled;
        this.time = time;
        this.deviceId = deviceId;
        this.name = name;
        this.enableBluetooth = enableBluetooth;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    /**
     * Constructor for an alarm read back with its stored id.
     */
    public AlarmEntity(long id, boolean enabled, long time, int deviceId, @NonNull String name,
            boolean enableBluetooth, boolean daySunday, boolean dayMonday, boolean dayTuesday,
            boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        this.id = id;
        this.enabled = enabled;
        this.time = time;
        this.deviceId = deviceId;
        this.name = name;
        this.enableBluetooth = enableBluetooth;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    /**
     * Getter of id.
     *
     * @return long
     */
    public long getId() {
        return id;
    }

    /**
     * Setter of id.
     *
     * @param id id value to set.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Check enabled status.
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Set enabled status.
     *
     * @param enabled enabled value to set.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Getter of time.
     *
     * @return long
     */
    public long getTime() {
        return time;
    }

    /**
     * Setter of time.
     *
     * @param time time value to set.
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     *
     * Getter of device id.
     *
     * @return int
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     *
     * Setter of device id.
     *
     * @param deviceId deviceId value to set.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Getter of name.
     *
     * @return String
     */
    @NonNull
    public String getName() {
        return name;
    }

    /**
     * Setter of name.
     *
     * @param name name value to set.
     */
    public void setName(@NonNull String name) {
        this.name = name;
    }

    /**
     * Getter of enable bluetooth.
     *
     * @return boolean
     */
    public boolean isEnableBluetooth() {
        return enableBluetooth;
    }

    /**
     * Setter of enable bluetooth.
     *
     * @param enableBluetooth enableBluetooth value to set.
     */
    public void setEnableBluetooth(boolean enableBluetooth) {
        this.enableBluetooth = enableBluetooth;
    }

    /**
     * Getter of day sunday.
     *
     * @return boolean
     */
    public boolean isDaySunday() {
        return daySunday;
    }

    /**
     * Setter of day sunday.
     *
     * @param daySunday daySunday value to set.
     */
    public void setDaySunday(boolean daySunday) {
        this.daySunday = daySunday;
    }

    /**
     * Getter of day monday.
     *
     * @return boolean
     */
    public boolean isDayMonday() {
        return dayMonday;
    }

    /**
     * Setter of day monday.
     *
     * @param dayMonday dayMonday value to set.
     */
    public void setDayMonday(boolean dayMonday) {
        this.dayMonday = dayMonday;
    }

    /**
     * Getter of day tuesday.
     *
     * @return boolean
     */
    public boolean isDayTuesday() {
        return dayTuesday;
    }

    /**
     * Setter of day tuesday.
     *
     * @param dayTuesday dayTuesday value to set.
     */
    public void setDayTuesday(boolean dayTuesday) {
        this.dayTuesday = dayTuesday;
    }

    /**
     * Getter of day wednesday.
     *
     * @return boolean
     */
    public boolean isDayWednesday() {
        return dayWednesday;
    }

    /**
     * Setter of day wednesday.
     *
     * @param dayWednesday dayWednesday value to set.
     */
    public void setDayWednesday(boolean dayWednesday) {
        this.dayWednesday = dayWednesday;
    }

    /**
     * Getter of day thursday.
     *
     * @return boolean
     */
    public boolean isDayThursday() {
        return dayThursday;
    }

    /**
     * Setter of day thursday.
     *
     * @param dayThursday dayThursday value to set.
     */
    public void setDayThursday(boolean dayThursday) {
        this.dayThursday = dayThursday;
    }

    /**
     * Getter of day friday.
     *
     * @return boolean
     */
    public boolean isDayFriday() {
        return dayFriday;
    }

    /**
     * Setter of day friday.
     *
     * @param dayFriday dayFriday value to set.
     */
    public void setDayFriday(boolean dayFriday) {
        this.dayFriday = dayFriday;
    }

    /**
     * Getter of day saturday.
     *
     * @return boolean
     */
    public boolean isDaySaturday() {
        return daySaturday;
    }

    /**
     * Setter of day saturday.
     *
     * @param daySaturday daySaturday value to set.
     */
    public void setDaySaturday(boolean daySaturday) {
        this.daySaturday = daySaturday;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AlarmEntity.class != o.getClass()) {
            return false;
        }

        final AlarmEntity that = (AlarmEntity) o;

        // Equality uses only the id, so all unsaved alarms (id 0) are equal to each other; compare
        // with equalsDeep when the contents matter.
        return id == that.id;
    }

    /**
     * Full field comparison. It dereferences name last, so a null name here throws
     * NullPointerException only after all the primitive fields have matched.
     */
    public boolean equalsDeep(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AlarmEntity.class != o.getClass()) {
            return false;
        }

        final AlarmEntity that = (AlarmEntity) o;

        if (id != that.id)
            return false;
        if (enabled != that.enabled)
            return false;
        if (time != that.time)
            return false;
        if (deviceId != that.deviceId)
            return false;
        if (enableBluetooth != that.enableBluetooth)
            return false;
        if (daySunday != that.daySunday)
            return false;
        if (dayMonday != that.dayMonday)
            return false;
        if (dayTuesday != that.dayTuesday)
            return false;
        if (dayWednesday != that.dayWednesday)
            return false;
        if (dayThursday != that.dayThursday)
            return false;
        if (dayFriday != that.dayFriday)
            return false;
        if (daySaturday != that.daySaturday)
            return false;

        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Folds the upper and lower halves of the long id into an int, keeping it consistent with
        // id-only equals. Example: id 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    @NonNull
    public String toString() {
        // [0] = hour, [1] = minute
        byte[] timeParts = DurationFormatter.formatTimeBytes(time);

        // The time is shown both raw and as hour:minute from DurationFormatter, which returns hour at
        // index 0 and minute at index 1.
        return "AlarmEntity{" + "id=" + id + ", enabled=" + enabled + ", time=" + time +
                ", hour:minute: " + timeParts[0] + ":" + timeParts[1] + ", name='" + name + '\'' +
                ", device_id='" + deviceId + '\'' + ", enableBluetooth=" + enableBluetooth +
                ", daySunday=" + daySunday + ", dayMonday=" + dayMonday + ", dayTuesday=" +
                dayTuesday + ", dayWednesday=" + dayWednesday + ", dayThursday=" + dayThursday +
                ", dayFriday=" + dayFriday + ", daySaturday=" + daySaturday + '}';
    }
}
