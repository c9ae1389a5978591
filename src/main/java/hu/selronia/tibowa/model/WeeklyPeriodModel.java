/*
 * Holds one week's period, identified by the year, month and day it is stored under, plus an id,
 * an ad flag and start and end times assigned after construction.
 */
package hu.selronia.tibowa.model;

import util.CalendarUtils;

import java.io.Serializable;

public class WeeklyPeriodModel implements Serializable {

    public int year;
    public int month;
    public int day;
    public long timeStart, timeEnd;
    public long id;
    public boolean ad;

    /**
     * The constructor leaves timeStart, timeEnd and ad at 0 and false.
     */
    public WeeklyPeriodModel(int year, int month, int day, long id) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.id = id;
    }


    /**
     * As with the daily model, only year, month and day take part in equality and in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        WeeklyPeriodModel that = (WeeklyPeriodModel) obj;
        if (year != that.year)
            return false;
        if (month != that.month)
            return false;
        return day == that.day;
    }

    @Override
    public int hashCode() {
        // Example: year 2, month 0, day 7 gives (2*31+0)*31+7 = 1929, so periods with the same
        // date always collide.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }


    @Override
    public String toString() {
        return CalendarUtils.appendAndClose(new StringBuilder("DailyPeriodModel{year=").append(year).append(", month=").append(month).append(", day="), day, '}');
    }
}
