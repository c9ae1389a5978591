/*
 * Holds the mutable, display-ready values of one workout. Loaders and adapters fill it in place,
 * and row and details layouts read it. It has no logic of its own. Raw entity fields sit next to
 * their formatted texts, and some data appears under two names (workoutEntity and workout,
 * workouts and points) because different readers use different names.
 */
package app.workout;

import android.text.SpannableString;

import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One workout as shown in a daily row (built by PeriodPageLoader, type 24) and on the details
 * screen (filled by DeferredTask kind 28 and the details loads).
 */
public final class ChartState {
    public DailyPeriodModel periodModel;
    public WorkoutEntity workoutEntity;
    public WorkoutEntity workout;
    /** Heart rate values of the workout. */
    public ArrayList workouts;
    /** Heart-rate values of the details screen's workout (its list and charts). */
    public List<WorkoutValueEntity> points;
    /**
     * These are the lowest and highest heart rate, which ChartListAdapter passes to the chart view
     * as its value range.
     */
    public int minHeartRate;
    public int maxHeartRate;
    public String minHeartRateText;
    public String maxHeartRateText;
    public String avgHeartRateText;
    public SpannableString calorieText;
    public SpannableString caloriesText;
    public SpannableString stepsText;
    public SpannableString distanceText;
    public String typeLabel;
    public String typeText;
    public String durationText;
    public String label;
    public int iconRes;
    public String title;
    public SpannableString speed;
    public SpannableString time;
    public SpannableString distanceUnit;
    public String distance;
    public String totalDistance;
    public String burntCalories;
    public String pace;
    public String zoneTime;
}
