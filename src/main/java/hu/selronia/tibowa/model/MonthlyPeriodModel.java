/*
 * Serializable holder for a month period with a week counter and start and end times in epoch
 * milliseconds, which callers set after construction and toString renders down to the minute.
 */
package hu.selronia.tibowa.model;

import java.io.Serializable;
import java.util.Date;

public class MonthlyPeriodModel implements Serializable {
    public int year;
    public int month;
    public int weekCounter;
    public long timeStart, timeEnd;

    public MonthlyPeriodModel(int year, int month, int weekCount) {
        this.year = year;
        this.month = month;
        this.weekCounter = weekCount;
    }

    @Override
    public String toString() {
        // Each %1$t conversion reads the same Date argument, formatted in the default time zone.
        return "WeekPeriodModel{"
                + "year=" + year
                + ", month=" + month
                + ", weekCounter=" + weekCounter
                + ", timeStart=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM)", new Date(timeStart))
                + ", timeEnd=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM)", new Date(timeEnd))
                + '}';
    }
}
