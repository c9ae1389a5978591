/*
 * Mutable holder for one week's blood-oxygen summary: the min and max values, the display titles,
 * the pulse entries map and the week's period model.
 */
package app.bloodoxygen;

import android.text.SpannableString;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class BloodOxygenWeeklyData {
    public int maxValue;
    public int minValue;
    public String title;
    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;
    public HashMap pulseEntries;
    public WeeklyPeriodModel weeklyPeriodModel;

    @Override
    public final String toString() {
        return "BloodOxygenWeeklyData{minTitle='" + minTitle + "', maxTitle='" + maxTitle + "', avgTitle='" + avgTitle + "', pulseEntries=" + pulseEntries + ", weeklyPeriodModel=" + weeklyPeriodModel + '}';
    }
}
