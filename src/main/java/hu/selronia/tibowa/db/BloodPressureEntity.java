/*
 * Holds one blood pressure reading: a millisecond timestamp, its calendar breakdown into year,
 * week, month, day, hour and minute, the systolic and diastolic values, and a synchronization
 * flag. The id, timestamp and both pressure values can be reassigned after construction. The
 * calendar fields and the flag are fixed. Nothing here checks that the calendar fields agree with
 * the timestamp.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class BloodPressureEntity {
   /**
    * Stays 0 when the constructor without an id is used; the other constructor sets it explicitly.
    */
   public long id;

   public long timestamp;

   public final int year;

   public final int week;

   public final int month;

   public final int day;

   public final int hour;

   public final int minute;

   public int valueSystolic;

   public int valueDiastolic;

   public final boolean synchronizedFlag;

   /**
    * Formats the timestamp through java.util.Date as year.month.day hour:minute:second with
    * zero-padded two-digit fields in the default time zone, then appends the raw calendar and
    * pressure fields.
    */
   @Override
   public final String toString() {
      long id = this.id;
      long time = this.timestamp;
      Date date = new Date(time);
      StringBuilder builder = new StringBuilder("BloodPressureEntityid=");
      builder.append(id);
      builder.append(", time=");
      builder.append(String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", date));
      builder.append(", year=");
      builder.append(this.year);
      builder.append(", month=");
      builder.append(this.month);
      builder.append(", week=");
      builder.append(this.week);
      builder.append(", day=");
      builder.append(this.day);
      builder.append(", hour=");
      builder.append(this.hour);
      builder.append(", minute=");
      builder.append(this.minute);
      builder.append(", valueSystolic=");
      builder.append(this.valueSystolic);
      builder.append(", valueDiastolic=");
      builder.append(this.valueDiastolic);
      builder.append(", _synchronized=");
      builder.append(this.synchronizedFlag);
      builder.append('}');
      return builder.toString();
   }

   /**
    * Takes week before month, which differs from the order the fields are declared in, so callers
    * must follow this parameter order; id is left at its default 0.
    */
   public BloodPressureEntity(long timestamp, int year, int week, int month, int day, int hour, int minute, int valueSystolic, int valueDiastolic, boolean synchronizedFlag) {
      this.timestamp = timestamp;
      this.year = year;
      this.week = week;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.valueSystolic = valueSystolic;
      this.valueDiastolic = valueDiastolic;
      this.synchronizedFlag = synchronizedFlag;
   }

   /**
    * Uses the same parameter order as the other constructor, with the id placed first.
    */
   public BloodPressureEntity(long id, long timestamp, int year, int week, int month, int day, int hour, int minute, int valueSystolic, int valueDiastolic, boolean synchronizedFlag) {
      this.id = id;
      this.timestamp = timestamp;
      this.year = year;
      this.week = week;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.valueSystolic = valueSystolic;
      this.valueDiastolic = valueDiastolic;
      this.synchronizedFlag = synchronizedFlag;
   }
}
