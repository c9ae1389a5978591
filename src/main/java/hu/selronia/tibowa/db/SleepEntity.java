/*
 * Holds one sleep record: a recording time, its year, month, week and day, and a start and end
 * time whose difference is the sleep duration. The id and the start and end times can be changed
 * after construction, while the recording time and calendar fields are fixed. toString prints all
 * three times through java.util.Date, treating them as epoch milliseconds.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class SleepEntity {
   /**
    * Left at 0 by the constructor that takes no id.
    */
   public long id;
   public final long time;
   public final int year;

   public final int month;

   public final int week;

   public final int day;

   public long timeStart;

   public long timeEnd;

   /**
    * Takes week before month, which differs from the order the fields are declared in.
    */
   public SleepEntity(long time, int year, int week, int month, int day, long timeStart, long timeEnd) {
      this.time = time;
      this.year = year;
      this.week = week;
      this.month = month;
      this.day = day;
      this.timeStart = timeStart;
      this.timeEnd = timeEnd;
   }

   /**
    * Subtracts start from end, so a start of 1000 and an end of 4600 give 3600; an end earlier
    * than the start gives a negative result.
    */
   public final long duration() {
      return this.timeEnd - this.timeStart;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("SleepEntity{id=");
      builder.append(this.id);
      builder.append(", time=");
      builder.append(String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(this.time)));
      builder.append(", year=");
      builder.append(this.year);
      builder.append(", month=");
      builder.append(this.month);
      builder.append(", week=");
      builder.append(this.week);
      builder.append(", day=");
      builder.append(this.day);
      builder.append(", timeStart=");
      builder.append(String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(this.timeStart)));
      builder.append(", timeEnd=");
      builder.append(String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(this.timeEnd)));
      builder.append('}');
      return builder.toString();
   }

   /**
    * Same parameter order as the other constructor, with id placed first.
    */
   public SleepEntity(long id, long time, int year, int week, int month, int day, long timeStart, long timeEnd) {
      this.id = id;
      this.time = time;
      this.year = year;
      this.week = week;
      this.month = month;
      this.day = day;
      this.timeStart = timeStart;
      this.timeEnd = timeEnd;
   }
}
