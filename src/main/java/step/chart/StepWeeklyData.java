package step.chart;

import android.text.SpannableString;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

/**
 * Weekly chart values with their formatted titles. toString leaves out iconRes, maxValue,
 * minValue, unit and sumTitle.
 */
public final class StepWeeklyData {
    public WeeklyPeriodModel weeklyPeriodModel;
    /**
     * Chart entries keyed by position within the week. iconRes is stored separately from this
     * map.
     */
    public HashMap entries;
    public int iconRes;
    public float maxValue;
    public float minValue;
    public String unit;
    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString sumTitle;
    public SpannableString avgTitle;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StepWeeklyData{minTitle='");
        sb.append(this.minTitle).append("'");
        sb.append(", maxTitle='").append(this.maxTitle).append("'");
        sb.append(", avgTitle='").append(this.avgTitle).append("'");
        sb.append(", entries=").append(this.entries);
        sb.append(", weeklyPeriodModel=").append(this.weeklyPeriodModel);
        sb.append("}");
        return sb.toString();
    }
}
