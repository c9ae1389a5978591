/*
 * Holds one day of blood-oxygen results: the entry list, the period model, a date-range text,
 * styled min, max and average titles, and integer extremes. All fields are public and have no
 * setters, so they are assigned from outside.
 */
package app.bloodoxygen;

import android.text.SpannableString;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;

public final class BloodOxygenDailyData {
    public ArrayList bloodOxygenEntries;
    public DailyPeriodModel dailyPeriodModel;
    public String dateRangeText;
    public SpannableString minTitle, maxTitle, avgTitle;
    public int maxValue;
    public int minValue;

    public BloodOxygenDailyData() {
    }

    @Override
    public final String toString() {
        // The text shows the titles, the entries and the period model, but not dateRangeText,
        // maxValue or minValue.
        return "BloodOxygenDailyData{" +
                "minTitle='" + minTitle +
                "', maxTitle='" + maxTitle +
                "', avgTitle='" + avgTitle +
                "', bloodOxygenEntries=" + bloodOxygenEntries +
                ", dailyPeriodModel=" + dailyPeriodModel +
                '}';
    }
}
