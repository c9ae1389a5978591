/*
 * Plain mutable holder for one day's pulse chart: the entry list, the day title and index, the
 * minimum, maximum and average titles, the value bounds and the daily period model.
 */
package app.pulse;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;

public final class PulseDailyData {
    public String minTitle;
    public String maxTitle;
    public String avgTitle;
    public ArrayList pulseEntries;
    public DailyPeriodModel dailyPeriodModel;
    public String dayTitle;
    public int minValue;
    public int maxValue;
    public int dayIndex;

    @Override
    public final String toString() {
        // Only the three titles, the entries and the period model are printed; dayTitle, dayIndex,
        // minValue and maxValue do not appear in the string.
        return "PulseDailyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", dailyPeriodModel=" + dailyPeriodModel +
                '}';
    }
}
