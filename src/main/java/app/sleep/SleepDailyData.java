/*
 * Plain holder for one daily sleep row: the sum, deep, light and awake titles, the raw entries,
 * the day's DailyPeriodModel and a date label that the adapter sets at bind time. toString leaves
 * out dateLabel.
 */
package app.sleep;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.List;

public final class SleepDailyData {

  public String sumTitle;

  public String deepTitle;

  public String lightTitle;

  public String awakeTitle;

  public List entities;

  public DailyPeriodModel dailyPeriodModel;

  public String dateLabel;

  @Override
  public String toString() {
    return "SleepDailyData{" +
            ", sumTitle='" + sumTitle + '\'' +
            ", deepTitle='" + deepTitle + '\'' +
            ", lightTitle='" + lightTitle + '\'' +
            ", awakeTitle='" + awakeTitle + '\'' +
            ", entities=" + entities +
            ", dailyPeriodModel=" + dailyPeriodModel +
            '}';
  }

}
