package app.sleep;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Monthly chart payload holding ordered entries, value bounds and titles.
 */
public final class SleepChartData {

  public LinkedHashMap<String, Long> sortedEntries;

  public long minValue;

  public long maxValue;

  public String labelTitle;

  public HashMap<String, Long> weeklyMap;

  public HashMap<String, Long> dailyMap;

  public HashMap<String, Set<Long>> valueMap;

  public String summaryTitle;

  public String unitTitle;

  public String footerTitle;

  public String title;

  public MonthlyPeriodModel monthlyPeriodModel;
}
