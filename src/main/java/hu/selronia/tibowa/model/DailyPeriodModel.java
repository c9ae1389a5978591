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

    public DailyPeriodModel(int year, int month, int day, long id) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.id = id;
    }


    /**
     * Equality uses only year, month and day; id, ad and the start and end times are ignored, and
     * hashCode is not overridden to match.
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
    public String toString() {
        // Produces text such as "DailyPeriodModel{year=2020, month=3, day=5}".
        return CalendarUtils.appendAndClose(new StringBuilder("DailyPeriodModel{year=").append(year).append(", month=").append(month).append(", day="), day, '}');
    }
}
