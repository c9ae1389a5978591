/*
 * Holds one timed sleep-stage sample: the raw time in milliseconds is stored next to its year,
 * week, month, day, hour and minute parts, and the stage is kept as its enum name string. One
 * constructor is for a new sample linked to its parent SleepEntity object, and the other rebuilds
 * a stored row from its ids.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class SleepValueEntity {

  /**
   * Stays 0 when built with the first constructor until code assigns the row id; sleepId works the
   * same way.
   */
  public long id;

  public long sleepId;

  /**
   * Only the first constructor sets this; a sample rebuilt from a row carries just sleepId and
   * leaves this null.
   */
  public SleepEntity sleepType;

  public final long time;

  public final int year;

  public final int week;

  public final int month;

  public final int day;

  public final int hour;

  public final int minute;

  public final String value;

  public long duration;

  public SleepValueEntity(
      final SleepEntity sleepType,
      final long time,
      final int year,
      final int week,
      final int month,
      final int day,
      final int hour,
      final int minute,
      final SleepStage sleepStage,
      final long duration) {

    this.sleepType = sleepType;
    this.time = time;
    this.year = year;
    this.week = week;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    // Stores the SleepStage constant's name, so value matches the string form that the second
    // constructor takes back from a row.
    this.value = sleepStage.name();
    this.duration = duration;
  }

  public SleepValueEntity(
      final long id,
      final long sleepId,
      final long time,
      final int year,
      final int week,
      final int month,
      final int day,
      final int hour,
      final int minute,
      final String value,
      final long duration) {

    this.id = id;
    this.sleepId = sleepId;
    this.time = time;
    this.year = year;
    this.week = week;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    this.value = value;
    this.duration = duration;
  }

  @Override
  public final String toString() {
    // The time is printed as year.month.day hour:minute:second through a Date in the default time
    // zone; sleepType is not printed.
    return "SleepValueEntity{"
        + "id="
        + id
        + ", sleepId="
        + sleepId
        + ", time="
        + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time))
        + ", year="
        + year
        + ", month="
        + month
        + ", week="
        + week
        + ", day="
        + day
        + ", hour="
        + hour
        + ", minute="
        + minute
        + ", value="
        + value
        + ", duration="
        + duration
        + "}";
  }
}
