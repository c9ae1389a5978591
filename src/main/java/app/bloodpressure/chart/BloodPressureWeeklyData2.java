/*
 * Holds the display values for one week of blood pressure data: the label, formatted titles and
 * pulse texts, numeric min and max pulse, a map of pulse entries, and the week's period model. Its
 * toString names the type without the trailing digit and leaves out the label, numeric values and
 * pulse texts.
 */
package app.bloodpressure.chart;

import android.text.SpannableString;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class BloodPressureWeeklyData2 {
    public String label;

    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;

    public int minPulse;
    public int maxPulse;
    public SpannableString minPulseText;
    public SpannableString maxPulseText;
    public SpannableString avgPulseText;

    /**
     * Raw map with untyped keys and values; nothing here fixes what a key stands for.
     */
    public HashMap pulseEntries;

    public WeeklyPeriodModel weeklyPeriodModel;

    @Override
    public String toString() {
        return "BloodPressureWeeklyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", weeklyPeriodModel=" + weeklyPeriodModel +
                '}';
    }
}
