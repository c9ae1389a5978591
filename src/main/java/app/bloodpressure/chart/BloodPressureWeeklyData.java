/*
 * Plain holder for one week's blood pressure display: its formatted titles, the week's DatePeriod
 * and week label, the pulse entries, and a minimum and maximum value, all public fields set by
 * callers.
 */
package app.bloodpressure.chart;

import android.text.SpannableString;

import app.watchface.model.DatePeriod;

import java.util.HashMap;

public final class BloodPressureWeeklyData {
    public SpannableString avgTitle;
    public SpannableString dateTitle;
    public SpannableString footerTitle;
    public SpannableString maxTitle;
    public SpannableString minTitle;
    public SpannableString rangeTitle;
    public DatePeriod weeklyPeriodModel;
    public String weekTitle;
    public HashMap pulseEntries;
    public int minValue;
    public int maxValue;

    @Override
    public final String toString() {
        // Only titles, pulse entries and the period are printed; the range fields are left out.
        return "BloodPressureWeeklyData{minTitle='" + this.minTitle + "', maxTitle='" + this.maxTitle + "', avgTitle='" + this.avgTitle + "', pulseEntries=" + this.pulseEntries + ", weeklyPeriodModel=" + this.weeklyPeriodModel + "}";
    }
}
