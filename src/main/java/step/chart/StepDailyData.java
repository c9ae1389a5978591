/*
 * Carries one day's step chart item: its activity entities, the day's period, a text field
 * StepChartAdapter3 fills with the formatted date, and goal values with their titles. toString
 * prints only the two titles, goal, the entities and the period, with every field preceded by a
 * comma, including the first.
 */
package step.chart;

import android.text.SpannableString;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.List;

public final class StepDailyData {
    public List<ActivityEntity> activityEntities;
    public DailyPeriodModel dailyPeriodModel;
    /**
     * StepChartAdapter3 writes the day's formatted weekday and date here on each bind.
     */
    public String unit;
    public int goal;
    /**
     * goalPercent is separate from goal, which is the step target.
     */
    public float goalPercent;
    public float sumValue;
    public int iconRes;
    public SpannableString sumTitle;
    public SpannableString goalTitle;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StepDailyData{");
        sb.append(", sumTitle='").append(this.sumTitle).append("'");
        sb.append(", goalTitle='").append(this.goalTitle).append("'");
        sb.append(", goal='").append(this.goal).append("'");
        sb.append(", activityEntities=").append(this.activityEntities);
        sb.append(", dailyPeriodModel=").append(this.dailyPeriodModel);
        sb.append("}");
        return sb.toString();
    }
}
