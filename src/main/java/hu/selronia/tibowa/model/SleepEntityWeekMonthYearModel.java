/*
 * Carries a time and a duration for sleep grouped by week, month or year, and names the
 * backtick-quoted columns for average, minimum and maximum duration, duration and time.
 */
package hu.selronia.tibowa.model;

public class SleepEntityWeekMonthYearModel {
    public static final String AVG_DURATION = "`avg_duration`";
    public static final String MIN_DURATION = "`min_duration`";
    public static final String MAX_DURATION = "`max_duration`";
    public static final String DURATION = "`duration`";
    public static final String TIME = "`time`";

    public long time;
    public long duration;

    public SleepEntityWeekMonthYearModel(long time, long duration) {
        this.time = time;
        this.duration = duration;
    }
}
