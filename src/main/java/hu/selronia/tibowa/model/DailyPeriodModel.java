/*
 * Holds one day's period, identified by year, month and day, with an id, an ad flag and start and
 * end times that callers assign after construction; instances that share a date are equal in
 * hash-based collections whatever their id or times.
 */
package hu.selronia.tibowa.model;

import util.CalendarUtils;

import java.io.Serializable;

public class DailyPeriodModel implements Serializable {

    public int year;
    public int month;
    public int day;
    public long timeStart, timeEnd;
    public long id;
    public boolean ad;

    /**
     * timeStart, timeEnd and ad keep their defaults of 0 and false until assigned.
     */
    public DailyPeriodModel(int year, int month, int day, long id) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.id = id;
    }


    /**
     * Equality and hashCode use only year, month and day; id, ad and the start and end times are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        DailyPeriodModel that = (DailyPeriodModel) obj;
        if (year != that.year)
            return false;
        if (month != that.month)
            return false;
        return day == that.day;
    }

    @Override
    public int hashCode() {
        // Example: year 1, month 2, day 3 gives (1*31+2)*31+3 = 1026.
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
