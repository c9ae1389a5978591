/*
 * Mutable holder of one chart period's values: spannable labels, per-date step, calorie and
 * activity maps, progress and icon. StepChartAdapter2 sets label and passes the object to the
 * monthly binding and chart.
 */
package step.chart;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class PeriodItemData {
    public HashMap caloriesByDate;
    public SpannableString caloriesLabel;
    public SpannableString distanceLabel;
    public float distance;
    public SpannableString stepsLabel;
    public HashMap stepsByDate;
    public LinkedHashMap activitiesByDate;
    public String label;
    public MonthlyPeriodModel monthlyPeriod;
    public SpannableString dateLabel;
    public int iconRes;
    public float progress;
}
