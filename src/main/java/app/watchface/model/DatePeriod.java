/*
 * Holds a year and month counter that identify a period, plus start and end timestamps in epoch
 * milliseconds. The constructor leaves both timestamps at 0 for callers to set, and toString
 * renders each bound as year.month.day hour:minute.
 */
package app.watchface.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

/**
 * Date range.
 */
public final class DatePeriod implements Serializable {

    public int year;
    public int monthCounter;
    public long timeStart;
    public long timeEnd;

    public DatePeriod(final int year,
                      final int monthCounter) {
        this.year = year;
        this.monthCounter = monthCounter;
    }

    @NonNull
    @Override
    public final String toString() {
        return "WeekPeriodModel{" +
                "year=" + year +
                ", monthCounter=" + monthCounter +
                ", timeStart=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM)", new Date(timeStart)) +
                ", timeEnd=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM)", new Date(timeEnd)) +
                '}';
    }
}
