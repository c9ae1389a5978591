/*
 * Carries one aggregated workout record for a week or month view. The string constants are column
 * identifiers quoted with backticks, the SQL identifier-quoting style, and each names the value
 * held by the matching public field. The constructor fills the fields in the order time, duration,
 * step, distance, calorie, then minimum, maximum and average heart rate.
 */
package hu.selronia.tibowa.model;

public class WorkoutEntityWeekMonthModel {

    /**
     * The WORKOUT_DATA_ constants map to fields without that prefix, so WORKOUT_DATA_STEP matches
     * step.
     */
    public final static String TIME = "`time`";

    public final static String DURATION = "`duration`";

    public final static String WORKOUT_DATA_STEP = "`step`";

    public final static String WORKOUT_DATA_DISTANCE = "`distance`";

    public final static String WORKOUT_DATA_CALORIE = "`calorie`";

    public final static String HEART_RATE_MIN = "`heart_rate_min`";

    public final static String HEART_RATE_MAX = "`heart_rate_max`";

    public final static String HEART_RATE_AVG = "`heart_rate_avg`";

    public long time;

    public long duration;

    public int step;

    public int distance;

    public int calorie;

    public int heartRateMin;

    public int heartRateMax;

    public int heartRateAvg;

    public WorkoutEntityWeekMonthModel(
            long time,
            long duration,
            int step,
            int distance,
            int calorie,
            int heartRateMin,
            int heartRateMax,
            int heartRateAvg
    ) {
        this.time = time;
        this.duration = duration;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRateMin = heartRateMin;
        this.heartRateMax = heartRateMax;
        this.heartRateAvg = heartRateAvg;
    }
}
