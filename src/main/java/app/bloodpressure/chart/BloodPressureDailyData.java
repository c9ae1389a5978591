/*
 * Holds the display values for one day row: the date label, formatted titles and pulse texts, the
 * numeric min and max handed to the row chart, the entries it draws, and the day's period model.
 * toString leaves out the label, the numeric values and the pulse texts.
 */
package app.bloodpressure.chart;

import android.text.SpannableString;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;

public final class BloodPressureDailyData {
    public String label;

    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;

    /**
     * minValue and maxValue are the last two arguments passed to the row chart's setData; both
     * stay 0 on an empty placeholder.
     */
    public int minValue;
    public int maxValue;
    public SpannableString minPulseText;
    public SpannableString maxPulseText;
    public SpannableString avgPulseText;

    /**
     * Raw list handed to the chart; it is null on a placeholder created during binding.
     */
    public ArrayList bloodPressureEntries;

    public DailyPeriodModel dailyPeriodModel;

    @Override
    public String toString() {
        return "BloodPressureDailyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", bloodPressureEntries=" + bloodPressureEntries +
                ", dailyPeriodModel=" + dailyPeriodModel +
                '}';
    }
}
