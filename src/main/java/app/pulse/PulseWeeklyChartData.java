/*
 * Plain mutable holder for one week's pulse chart: the entries, the date, minimum, maximum and
 * average titles, the DatePeriod and the value bounds.
 */
package app.pulse;

import app.watchface.model.DatePeriod;

import java.util.HashMap;

public final class PulseWeeklyChartData {
    public HashMap pulseEntries;
    public String dateTitle;
    public String minTitle;
    public String maxTitle;
    public String avgTitle;
    public DatePeriod weeklyPeriodModel;
    public int minValue;
    public int maxValue;

    @Override
    public final String toString() {
        // The string is labelled PulseWeeklyData and omits dateTitle, minValue and maxValue.
        return "PulseWeeklyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", weeklyPeriodModel=" + weeklyPeriodModel +
                '}';
    }
}
