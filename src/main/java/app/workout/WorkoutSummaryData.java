/*
 * Holds a workout summary as plain data: display titles, the longest and shortest duration, pulse
 * entries by key and the period covered.
 */
package app.workout;

import android.text.SpannableString;

import app.watchface.model.DatePeriod;

import java.util.HashMap;

public final class WorkoutSummaryData {
    public String pulseTitle;
    public String elapsedTitle;
    public String durationTitle;
    public SpannableString stepTitle;
    public SpannableString calorieTitle;
    public long maxDuration;
    public long minDuration;
    public HashMap pulseEntries;
    public DatePeriod periodModel;
}
