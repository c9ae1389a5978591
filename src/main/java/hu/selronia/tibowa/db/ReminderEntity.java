/*
 * Holds one reminder's settings as a serializable value: an enabled flag, a type kept as a string,
 * start and end timestamps, a repeat interval, a string of device ids, a name, a notification flag
 * and one flag per weekday. The first constructor leaves id at 0 and stores the given NetworkState
 * constant by its name, while the second takes an id and the type string as already held. Equality
 * through equals and hashCode rests on id alone, and equalsDeep compares every field, so a caller
 * that needs to see an edit must use equalsDeep.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Entity class for reminders.
 */
@SuppressWarnings("unused")
public final class ReminderEntity implements Serializable {

    /**
     * Id of the entity
     */
    @NonNull
    @SuppressWarnings({"unused"})
    private long id;

    /**
     * Enabled flag
     */
    @NonNull
    private boolean enabled;

    /**
     * Type
     */
    @NonNull
    private String type;

    /**
     * Timestamp of reminder's starting time
     */
    @NonNull
    private long timeStart;

    /**
     * Timestamp of reminder's ending time
     */
    @NonNull
    private long timeEnd;

    /**
     * Reminder's repeat interval
     */
    @NonNull
    private long repeatInterval;

    /**
     * Reminder's targeted device ids
     */
    private String deviceIds;

    /**
     * Name of the reminder
     */
    @NonNull
    private String name;

    /**
     * Reminder's notification flag
     */
    @NonNull
    private boolean notification;

    /**
     * Flag that indicates whether the reminder is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean daySunday;

    /**
     * Flag that indicates whether the reminder is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayMonday;

    /**
     * Flag that indicates whether the reminder is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayTuesday;

    /**
     * Flag that indicates whether the reminder is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayWednesday;

    /**
     * Flag that indicates whether the reminder is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayThursday;

    /**
     * Flag that indicates whether the reminder is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean dayFriday;

    /**
     * Flag that indicates whether the reminder is active for that day.
     *
     * @var boolean
     */
    @NonNull
    private boolean daySaturday;

    /**
     * Id keeps its default 0 here, so any two reminders built with this constructor compare equal
     * under equals and share a hash code, whatever their other fields hold.
     */
    public ReminderEntity(boolean enabled, @NonNull NetworkState type, long timeStart, long timeEnd,
            long repeatInterval, String deviceIds, @NonNull String name, boolean notification,
            boolean daySunday, boolean dayMonday, boolean dayTuesday, boolean dayWednesday,
            boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        this.enabled = enabled;
        // Only the constant's name string is kept, so getType returns that string and the second
        // constructor can take the same string back.
        this.type = type.name();
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.repeatInterval = repeatInterval;
        this.deviceIds = deviceIds;
        this.name = name;
        this.notification = notification;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    /**
     * Takes the type as a ready string with no check that it names a NetworkState constant, and
     * keeps the given id, which then drives equals and hashCode.
     */
    public ReminderEntity(long id, boolean enabled, @NonNull String type, long timeStart, long timeEnd,
            long repeatInterval, String deviceIds, @NonNull String name, boolean notification, boolean daySunday,
            boolean dayMonday, boolean dayTuesday, boolean dayWednesday, boolean dayThursday, boolean dayFriday,
            boolean daySaturday) {
        this.id = id;
        this.enabled = enabled;
        this.type = type;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.deviceIds = deviceIds;
        this.name = name;
        this.repeatInterval = repeatInterval;
        this.notification = notification;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    public long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDaySunday() {
        return daySunday;
    }

    public boolean isDayMonday() {
        return dayMonday;
    }

    public boolean isDayTuesday() {
        return dayTuesday;
    }

    public boolean isDayWednesday() {
        return dayWednesday;
    }

    public boolean isDayThursday() {
        return dayThursday;
    }

    public boolean isDayFriday() {
        return dayFriday;
    }

    public boolean isDaySaturday() {
        return daySaturday;
    }

    public String getType() {
        return type;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long endTime) {
        timeEnd = endTime;
    }

    public void setTimeStart(long alarmTime) {
        timeStart = alarmTime;
    }

    public long getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(long repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    /**
     * Any nonzero value counts as a repeat, negatives included: 0 gives false, while 60000 or -1
     * give true.
     */
    public boolean hasRepeatInterval() {
        return repeatInterval != 0;
    }

    /**
     * May be null, since neither constructor requires a value; the ids are kept as one string and
     * are not split or parsed here.
     */
    public String getDeviceIds() {
        return deviceIds;
    }

    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setDaySunday(boolean daySunday) {
        this.daySunday = daySunday;
    }

    public void setDayMonday(boolean dayMonday) {
        this.dayMonday = dayMonday;
    }

    public void setDayTuesday(boolean dayTuesday) {
        this.dayTuesday = dayTuesday;
    }

    public void setDayWednesday(boolean dayWednesday) {
        this.dayWednesday = dayWednesday;
    }

    public void setDayThursday(boolean dayThursday) {
        this.dayThursday = dayThursday;
    }

    public void setDayFriday(boolean dayFriday) {
        this.dayFriday = dayFriday;
    }

    public void setDaySaturday(boolean daySaturday) {
        this.daySaturday = daySaturday;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only id decides equality, matching hashCode, so a reminder changed through its setters still
     * equals an older copy that has the same id.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ReminderEntity.class != o.getClass()) {
            return false;
        }

        final ReminderEntity that = (ReminderEntity) o;

        return id == that.id;
    }

    /**
     * Compares field by field and returns false at the first difference; name and type are called
     * with equals on this object, so both must be non-null here.
     */
    public boolean equalsDeep(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ReminderEntity.class != o.getClass()) {
            return false;
        }

        final ReminderEntity that = (ReminderEntity) o;

        if (id != that.id)
            return false;
        if (enabled != that.enabled)
            return false;
        if (timeStart != that.timeStart)
            return false;
        if (timeEnd != that.timeEnd)
            return false;
        if (repeatInterval != that.repeatInterval)
            return false;
        if (!name.equals(that.name))
            return false;
        if (notification != that.notification)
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
        // Null-safe comparison: two null device id strings match, while null against any string,
        // even an empty one, does not.
        if (deviceIds != null ? !deviceIds.equals(that.deviceIds) : that.deviceIds != null)
            return false;

        // Type is compared last by string content, so a reminder built from a NetworkState
        // constant matches one built from that constant's name when all other fields agree.
        return type.equals(that.type);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves: id 5 has a zero high
        // half and gives 5, while id 4294967297 has 1 in both halves and gives 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field; a null deviceIds shows as the word null inside quotes, and the
        // notification boolean is also printed inside quotes.
        return "ReminderEntity{" + "id=" + id + ", enabled=" + enabled + ", type='" + type + '\'' +
                ", timeStart=" + timeStart + ", timeEnd=" + timeEnd +
                ", repeatInterval=" + repeatInterval + ", deviceIds='" + deviceIds + '\'' +
                ", name='" + name + '\'' + ", notification='" + notification + '\'' +
                ", daySunday=" + daySunday + ", dayMonday=" + dayMonday + ", dayTuesday=" +
                dayTuesday + ", dayWednesday=" + dayWednesday + ", dayThursday=" + dayThursday +
                ", dayFriday=" + dayFriday + ", daySaturday=" + daySaturday +
                '}';
    }
}
