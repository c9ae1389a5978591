package app.bloodpressure.chart;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

/**
 * Holds the titles, entry maps and selection state behind a monthly blood pressure chart row.
 */
public final class BloodPressureChartData {
    public SpannableString avgTitle;
    /** Week index -> the week's averaged reading (the chart's weekly lines; weeklyEntries: the week's lowest). */
    public HashMap dailyEntries;
    public SpannableString endTitle;
    public String label;
    public MonthlyPeriodModel monthlyPeriodModel;
    public SpannableString maxTitle;
    public SpannableString minTitle;
    public SpannableString noteTitle;
    public HashMap pulseEntries;
    public int selectedIndex;
    public int selectedPosition;
    public SpannableString startTitle;
    public HashMap weeklyEntries;
    /** The month's diastolic texts; the systolic ones are minTitle/maxTitle/avgTitle. */
    public SpannableString minDiastolicTitle;
    public SpannableString maxDiastolicTitle;
    public SpannableString avgDiastolicTitle;
    /** Lowest and highest reading of the month (the chart's value range). */
    public int minValue;
    public int maxValue;
}
