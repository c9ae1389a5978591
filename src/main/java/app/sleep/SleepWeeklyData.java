/*
 * Same fields as the weekly chart data except that the period is a DatePeriod; all values are
 * public and set by callers. toString leaves out the range and summary titles and the start and
 * end times.
 */
package app.sleep;

import app.watchface.model.DatePeriod;

import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import java.util.HashMap;

public final class SleepWeeklyData {

  public String minTitle;

  public String maxTitle;

  public String avgTitle;

  public HashMap<Integer, SleepEntityWeekMonthYearModel> entries;

  public String rangeTitle;

  public DatePeriod weeklyPeriodModel;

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
