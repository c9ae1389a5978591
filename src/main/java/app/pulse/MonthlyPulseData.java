/*
 * Plain mutable holder for one month's pulse chart: the entries, the date, minimum, maximum and
 * average titles, the period model, the value bounds and two further keyed maps.
 */
package app.pulse;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

public final class MonthlyPulseData {
    public HashMap pulseEntries;
    public String dateTitle;
    public String minTitle;
    public String maxTitle;
    public String avgTitle;
    public MonthlyPeriodModel monthlyPeriodModel;
    public int minValue;
    public int maxValue;
    public HashMap dataByMonth;
    public HashMap dataByKey;
}
