/*
 * Carries one workout aggregate for a week, month or year: its time and duration plus step,
 * distance and calorie counts and the minimum, maximum and average heart rate, all filled by the
 * constructor. The constants name the backtick-quoted columns that hold those same values.
 */
package hu.selronia.tibowa.model;

public class WorkoutEntityWeekMonthYearModel {
    public static final String DURATION = "`duration`";
    public static final String HEART_RATE_AVG = "`heart_rate_avg`";
    public static final String HEART_RATE_MIN = "`heart_rate_min`";
    public static final String HEART_RATE_MAX = "`heart_rate_max`";
    public static final String WORKOUT_DATA_CALORIE = "`calorie`";
    public static final String WORKOUT_DATA_DISTANCE = "`distance`";
    public static final String WORKOUT_DATA_STEP = "`step`";
    public static final String TIME = "`time`";

    public long time;
    public long duration;
    public int step;
    public int distance;
    public int calorie;
    public int heartRateMin;
    public int heartRateMax;
    public int heartRateAvg;

    /**
     * The heart-rate arguments come as min, max, then avg, unlike the avg, min, max order of the
     * constants.
     */
    public WorkoutEntityWeekMonthYearModel(long time, long duration, int step, int distance, int calorie, int heartRateMin, int heartRateMax, int heartRateAvg) {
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
