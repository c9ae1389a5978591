/*
 * Holds one activity row as a plain value: every field but the id and the three counts is final,
 * and HealthDao's summed queries reuse the same type for whole days and months, with 0 in the
 * fields they do not fill.
 */
package hu.selronia.tibowa.db;

/**
 * One activity sample of hh_activity: steps (value), distance and calorie at a moment, with the
 * calendar parts stored beside the timestamp.
 */
public final class ActivityEntity {
    /**
     * Stays 0 for a new sample; the daily and monthly sums HealthDao builds also carry 0 here.
     */
    public long id;
    public final long time;
    public final int year;
    public final int week;
    /**
     * 1 to 12: HealthDao subtracts 1 before giving it to Calendar.
     */
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    /** Steps. */
    public int value;
    public int distance;
    public int calorie;

    /**
     * Builds a sample with no id yet, so id stays 0.
     */
    public ActivityEntity(long time, int year, int week, int month, int day, int hour, int minute, int value, int distance, int calorie) {
        this(0L, time, year, week, month, day, hour, minute, value, distance, calorie);
    }

    public ActivityEntity(long id, long time, int year, int week, int month, int day, int hour, int minute, int value, int distance, int calorie) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.distance = distance;
        this.calorie = calorie;
    }
}
