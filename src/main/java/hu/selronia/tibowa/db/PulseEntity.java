/*
 * Holds one heart-rate reading. It stores the raw timestamp next to calendar fields that were
 * already split out, plus a value and a sync flag. toString prints the timestamp as a local date
 * and time, followed by the fields.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class PulseEntity {
    /**
     * Set only by the second constructor. Otherwise it is 0.
     */
    public long id;

    public long timestamp;

    public final int year;

    public final int week;

    public final int month;

    public final int day;

    public final int hour;

    /**
     * Minute of the hour, from the caller. Nothing here checks that it agrees with timestamp.
     */
    public final int minute;

    public int value;

    /**
     * Final, so changing the sync state means building a new instance.
     */
    public final boolean synchronizedFlag;

    /**
     * Builds a reading before it has a row id.
     */
    public PulseEntity( final long timestamp, final int year, final int week, final int month,
                                final int day, final int hour, final int minute, final int value,
                                final boolean synchronizedFlag ) {
        this.timestamp = timestamp;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.synchronizedFlag = synchronizedFlag;
    }

    public PulseEntity( final long id, final long timestamp, final int year, final int week, final int month,
                                final int day, final int hour, final int minute, final int value,
                                final boolean synchronizedFlag ) {
        this.id = id;
        this.timestamp = timestamp;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.synchronizedFlag = synchronizedFlag;
    }

    @Override
    public final String toString() {
        // %1$t reuses the single Date argument for every part: four-digit year, two-digit month,
        // day, hour, minute and second, in the JVM's default time zone.
        return "PulseEntity" + "id=" + id + ", time=" + String.format( "%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS",
                                                                       new Date( timestamp ) ) + ", year=" + year +
                ", month=" + month + ", week=" + week + ", day=" + day + ", hour=" + hour +
                ", minute=" + minute + ", value=" + value + ", _synchronized=" + synchronizedFlag + '}';
    }
}
