package step.chart;

import android.text.SpannableString;

import app.watchface.model.DatePeriod;

import java.util.HashMap;

/**
 * Chart state holding the same fields as StepWeeklyData, but with a DatePeriod in place of the
 * weekly period model.
 */
public final class StepChartState {
    public DatePeriod chartData;
    public HashMap entries;
    public int entryCount;
    public float minValue;
    public float avgValue;
    public String unit;
    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString sumTitle;
    public SpannableString avgTitle;
}
