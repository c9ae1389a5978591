/*
 * Plain holder for one week's sleep chart: min, max and average titles, range and summary titles,
 * entries keyed by integer, the WeeklyPeriodModel, and start and end times. toString leaves out
 * the range and summary titles and both times.
 */
package app.sleep;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import java.util.HashMap;

public final class SleepWeeklyChartData{

  public String minTitle;

  public String maxTitle;

  public String avgTitle;

  public HashMap<Integer, SleepEntityWeekMonthYearModel> entries;

  public String rangeTitle;

  public WeeklyPeriodModel weeklyPeriodModel;

  public long startTime;

  public long endTime;

  public String summaryTitle;

  @Override
  public String toString() {
    return "SleepWeeklyData{" +
            "minTitle='" + minTitle + '\'' +
            ", maxTitle='" + maxTitle + '\'' +
            ", avgTitle='" + avgTitle + '\'' +
            ", entries=" + entries +
            ", weeklyPeriodModel=" + weeklyPeriodModel +
            '}';
  }
}
