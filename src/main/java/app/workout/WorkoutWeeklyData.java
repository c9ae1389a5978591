/*
 * Holds one week of workout results as plain data: display titles, total time, pulse entries by
 * key and the week's period model.
 */
package app.workout;

import android.text.SpannableString;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class WorkoutWeeklyData {
    public String pulseTitle;
    public String elapsedTitle;
    public String durationTitle;
    public SpannableString stepTitle;
    public SpannableString calorieTitle;
    public long totalTime;
    public HashMap pulseEntries;
    public WeeklyPeriodModel dailyPeriodModel;
    @Override
    public String toString() {
        // Prints only the elapsed, step and calorie titles, pulseEntries and the period model; the
        // other fields are left out.
        return "WorkoutWeeklyData{" +
                "elapsedTitle='" + elapsedTitle + '\'' +
                ", stepTitle='" + stepTitle + '\'' +
                ", calorieTitle='" + calorieTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", dailyPeriodModel=" + dailyPeriodModel +
                '}';
    }
}
