package app.bloodoxygen;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

/**
 * One month of blood oxygen readings for a monthly chart row (built by PeriodPageLoader, type 2):
 * one reading per day, weekly averages and minimums, and the month's titles.
 */
public final class ChartData {
    public MonthlyPeriodModel monthlyPeriodModel;
    public HashMap dailyEntries;
    public HashMap weeklyAverages;
    public HashMap weeklyMinimums;
    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;
    public String label;
    public int minValue;
    public int maxValue;
}
