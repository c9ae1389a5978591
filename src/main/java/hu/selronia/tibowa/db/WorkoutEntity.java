/*
 * Holds one hh_workout row in memory. The day fields (timeMillis, year, week, month, day) are
 * final and set once by a constructor, while the start and end times, the type and the totals can
 * change afterwards. The type is kept as a String, and the enum accessors convert it both ways.
 */
package hu.selronia.tibowa.db;

/**
 * One workout of hh_workout. The type is stored as the ActivityType constant name.
 */
public final class WorkoutEntity {
    /**
     * Neither constructor sets id, so it stays 0 until it is assigned.
     */
    public long id;
    /** The `time` column: the day the workout belongs to. */
    public final long timeMillis;
    public final int year;
    public final int week;
    public final int month;
    public final int day;
    public long timeStart;
    public long timeEnd;
    public String type;
    public int step;
    public int distance;
    public int calorie;
    public int heartRateMin;
    public int heartRateMax;
    public int heartRateAvg;

    /**
     * A workout that has just started: no id, no totals yet.
     */
    public WorkoutEntity(long timeMillis, int year, int week, int month, int day, long timeStart, long timeEnd, ActivityType type) {
        // Stores the enum's constant name and zeros for all six totals.
        this(timeMillis, year, week, month, day, timeStart, timeEnd, type.name(), 0, 0, 0, 0, 0, 0);
    }

    public WorkoutEntity(long timeMillis, int year, int week, int month, int day, long timeStart, long timeEnd, String type,
                         int step, int distance, int calorie, int heartRateMin, int heartRateMax, int heartRateAvg) {
        this.timeMillis = timeMillis;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.type = type;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRateMin = heartRateMin;
        this.heartRateMax = heartRateMax;
        this.heartRateAvg = heartRateAvg;
    }

    /**
     * The stored type as ActivityType.
     */
    public final ActivityType getTypeEnum2() {
        // Enum.valueOf throws IllegalArgumentException when the stored name matches no constant
        // and NullPointerException when type is null.
        return ActivityType.valueOf(type);
    }

    public final void setTypeEnum(ActivityType type) {
        this.type = type.name();
    }

    /** Length in milliseconds (time_end - time_start, as the period queries sum it). */
    public final long getDuration() {
        // For example, a start of 1,000 and an end of 61,000 give 60,000 ms.
        return timeEnd - timeStart;
    }
}
