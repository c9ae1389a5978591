/*
 * Plain mutable holder for one week's pulse data: the entries, the date, minimum, maximum and
 * average titles, the weekly period model and the value bounds.
 */
package app.pulse;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class PulseWeeklyData {
    public String minTitle;
    public String maxTitle;
    public String avgTitle;
    public HashMap pulseEntries;
    public WeeklyPeriodModel weeklyPeriodModel;
    public String dateTitle;
    public int minValue;
    public int maxValue;

    @Override
    public final String toString() {
        // Only the titles, the entries and the period model are printed; dateTitle and the value
        // bounds are left out.
        return "PulseWeeklyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", weeklyPeriodModel=" + weeklyPeriodModel +
                '}';
    }
}
