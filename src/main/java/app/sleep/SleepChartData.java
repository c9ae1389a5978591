/*
 * Holds the values for one sleep chart in public fields that callers fill and read directly: the
 * sorted entries keyed by long, the minimum and maximum values, three integer-keyed maps of longs,
 * several title strings and the monthly period.
 */
package app.sleep;

import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public final class SleepChartData {

  public LinkedHashMap<Long, SleepEntityWeekMonthYearModel> sortedEntries;

  public long minValue;

  public long maxValue;

  public String labelTitle;

  public HashMap<Integer, Long> weeklyMap;

  public HashMap<Integer, Long> dailyMap;

  public HashMap<Integer, Long> valueMap;

  public String summaryTitle;

  public String unitTitle;

  public String footerTitle;

  public String title;

  public MonthlyPeriodModel monthlyPeriodModel;
}
