/*
 * Runs a prepared Room query against the DAO's database and turns each cursor row into a model or
 * entity object chosen by an integer kind. call() dispatches on the kind: kinds 0 to 23 produce
 * calendar period models, 24, 25 and 26 produce AlarmEntity, ReminderEntity and DndEntity lists,
 * and any other value produces ContactEntity rows. Every branch reads columns by position, so the
 * SELECT column order is the contract between the query and its mapping. Each call() opens and
 * closes its own cursor, and finalize() releases the stored query when the object is collected.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import app.watchface.model.DatePeriod;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Can be handed to anything that accepts a Callable. call() returns a raw ArrayList typed as
 * Object, so the element type follows only from the kind passed to the constructor.
 */
public final class RecordListQuery implements Callable<Object> {
   // Selects which result mapping call() performs.
   public final int queryKind;

   /**
    * Only its database field is read, as the target of every DBUtil.query call in this class.
    */
   public final HealthDao dao;

   /**
    * Kept for the object's lifetime and executed again on each call(), so one instance can be
    * queried repeatedly until finalize() releases it.
    */
   public final RoomSQLiteQuery sqlQuery;

   /**
    * Stores the arguments without checking them; an unknown kind is not rejected here but falls
    * through to the contact mapping in call().
    */
   public RecordListQuery(HealthDao dao, RoomSQLiteQuery sqlQuery, int queryKind) {
      this.queryKind = queryKind;
      this.dao = dao;
      this.sqlQuery = sqlQuery;
   }

   /**
    * Used only by kind 26. It maps fifteen columns into DndEntity and returns an empty list
    * when the query yields no rows.
    */
   private final Object queryEntities() {
      // The false argument is passed through to DBUtil.query unchanged, the same as in
      // every branch of call().
      Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

      ArrayList result;
      try {
         // getCount() only sets the initial capacity, so the list does not grow while rows are
         // added.
         result = new ArrayList(query.getCount());

         // The cursor starts before the first row, so the first moveToNext() lands on row 0 and a
         // false result ends the loop after the last row.
         while(query.moveToNext()) {
            long id = query.getLong(0);
            // Any nonzero integer counts as true, so 1 and -1 both yield true; only 0 yields
            // false.
            boolean isEnabled = query.getInt(1) != 0;
            long timeBegin = query.getLong(2);
            long timeEnd = query.getLong(3);
            String label;
            // Checking isNull first turns a SQL NULL label into a Java null explicitly.
            if (query.isNull(4)) {
               label = null;
            } else {
               label = query.getString(4);
            }

            // Columns 5 to 14 go to the constructor in column order.
            boolean dayMonday = query.getInt(5) != 0;
            boolean dayTuesday = query.getInt(6) != 0;
            boolean dayWednesday = query.getInt(7) != 0;
            boolean dayThursday = query.getInt(8) != 0;
            boolean dayFriday = query.getInt(9) != 0;
            boolean daySaturday = query.getInt(10) != 0;
            boolean daySunday = query.getInt(11) != 0;
            boolean isCalls = query.getInt(12) != 0;
            boolean isMessages = query.getInt(13) != 0;
            boolean isAlarms = query.getInt(14) != 0;
            result.add(new DndEntity(id, isEnabled, timeBegin, timeEnd, label, dayMonday, dayTuesday, dayWednesday, dayThursday, dayFriday, daySaturday, daySunday, isCalls, isMessages, isAlarms));
         }

         // Returning inside try still runs the finally block, so the cursor is closed before the
         // caller receives the list.
         return result;
      } finally {
         // Runs on a normal return and also when a getter or the constructor throws; in that case
         // the exception still propagates after the close.
         query.close();
      }
   }

   /**
    * Dispatches on queryKind. Kinds 0 to 23 cycle through four mappings, so kind % 4 picks the
    * model: 0 gives DailyPeriodModel, 1 WeeklyPeriodModel, 2 MonthlyPeriodModel and 3 DatePeriod.
    * For example, kind 13 gives 13 % 4 = 1 and yields WeeklyPeriodModel rows, while kind 27 or -1
    * matches no case and falls to default.
    */
   @Override
   public final Object call() {
      switch (this.queryKind) {
         // Expects year, week, day and a long timestamp in columns 0 to 3; no month column is read
         // in this mapping.
         case 0: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               // An empty result gives a zero-capacity list and skips the loop, so this branch
               // returns an empty list rather than null.
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int week = query.getInt(1);
                  int day = query.getInt(2);
                  long timestamp = query.getLong(3);
                  // The values are passed on as read; nothing here checks ranges such as a valid
                  // day or week number.
                  result.add(new DailyPeriodModel(year, week, day, timestamp));
               }
            } finally {
               // Closes the cursor even if a getter throws, before the exception leaves call().
               query.close();
            }

            // Reached only after the finally block has closed the cursor, so the list never
            // depends on the open cursor.
            return result;
         }
         // Expects year, month, week and a long timestamp. Column 1 is month and column 2 is week,
         // the reverse of the Daily mapping, where column 1 is week.
         case 1: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int week = query.getInt(2);
                  long timestamp = query.getLong(3);
                  // The constructor receives month before week, matching the column order.
                  result.add(new WeeklyPeriodModel(year, month, week, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Expects three int columns year, month and day, with no timestamp; any further selected
         // columns are ignored.
         case 2: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int day = query.getInt(2);
                  result.add(new MonthlyPeriodModel(year, month, day));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Reads only year and month from columns 0 and 1; any further columns are ignored.
         case 3: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  result.add(new DatePeriod(year, month));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 0 (4 % 4 = 0); these kinds differ only in the query they are
         // paired with.
         case 4: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int week = query.getInt(1);
                  int day = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new DailyPeriodModel(year, week, day, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 1 (5 % 4 = 1).
         case 5: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int week = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new WeeklyPeriodModel(year, month, week, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 2 (6 % 4 = 2): three int columns and no timestamp.
         case 6: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int day = query.getInt(2);
                  result.add(new MonthlyPeriodModel(year, month, day));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 3 (7 % 4 = 3): year and month only.
         case 7: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  result.add(new DatePeriod(year, month));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 0 (8 % 4 = 0).
         case 8: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int week = query.getInt(1);
                  int day = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new DailyPeriodModel(year, week, day, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 1 (9 % 4 = 1).
         case 9: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int week = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new WeeklyPeriodModel(year, month, week, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 2 (10 % 4 = 2).
         case 10: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int day = query.getInt(2);
                  result.add(new MonthlyPeriodModel(year, month, day));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 3 (11 % 4 = 3).
         case 11: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  result.add(new DatePeriod(year, month));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 0 (12 % 4 = 0).
         case 12: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int week = query.getInt(1);
                  int day = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new DailyPeriodModel(year, week, day, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 1 (13 % 4 = 1).
         case 13: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int week = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new WeeklyPeriodModel(year, month, week, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 2 (14 % 4 = 2).
         case 14: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int day = query.getInt(2);
                  result.add(new MonthlyPeriodModel(year, month, day));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 3 (15 % 4 = 3).
         case 15: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  result.add(new DatePeriod(year, month));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 0 (16 % 4 = 0).
         case 16: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int week = query.getInt(1);
                  int day = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new DailyPeriodModel(year, week, day, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 1 (17 % 4 = 1).
         case 17: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int week = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new WeeklyPeriodModel(year, month, week, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 2 (18 % 4 = 2).
         case 18: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int day = query.getInt(2);
                  result.add(new MonthlyPeriodModel(year, month, day));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 3 (19 % 4 = 3).
         case 19: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  result.add(new DatePeriod(year, month));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 0 (20 % 4 = 0).
         case 20: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int week = query.getInt(1);
                  int day = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new DailyPeriodModel(year, week, day, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 1 (21 % 4 = 1).
         case 21: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int week = query.getInt(2);
                  long timestamp = query.getLong(3);
                  result.add(new WeeklyPeriodModel(year, month, week, timestamp));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Same mapping as kind 2 (22 % 4 = 2).
         case 22: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  int day = query.getInt(2);
                  result.add(new MonthlyPeriodModel(year, month, day));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Last of the period kinds (23 % 4 = 3, year and month only); from 24 upward each kind
         // has its own entity mapping.
         case 23: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  int year = query.getInt(0);
                  int month = query.getInt(1);
                  result.add(new DatePeriod(year, month));
               }
            } finally {
               query.close();
            }

            return result;
         }
         case 24: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               // Kind 24 maps thirteen columns into AlarmEntity. Column 3 is read as an int,
               // unlike the long end time in the schedule mapping.
               while(query.moveToNext()) {
                  // Ids are read with getLong so the full 64-bit column value is kept.
                  long id2 = query.getLong(0);
                  boolean isEnabled2 = query.getInt(1) != 0;
                  long timeBegin2 = query.getLong(2);
                  int hour2 = query.getInt(3);
                  String text2;
                  // Column 4 is the only column in this mapping checked for NULL; the others are
                  // read with primitive getters.
                  if (query.isNull(4)) {
                     text2 = null;
                  } else {
                     text2 = query.getString(4);
                  }

                  boolean isMonday2 = query.getInt(5) != 0;
                  boolean isTuesday2 = query.getInt(6) != 0;
                  boolean isWednesday2 = query.getInt(7) != 0;
                  boolean isThursday2 = query.getInt(8) != 0;
                  boolean isFriday2 = query.getInt(9) != 0;
                  boolean isSaturday2 = query.getInt(10) != 0;
                  boolean isSunday2 = query.getInt(11) != 0;
                  boolean isVibrate2 = query.getInt(12) != 0;
                  // The constructor receives the values in column order 0 to 12.
                  result.add(new AlarmEntity(id2, isEnabled2, timeBegin2, hour2, text2, isMonday2, isTuesday2, isWednesday2, isThursday2, isFriday2, isSaturday2, isSunday2, isVibrate2));
               }
            } finally {
               query.close();
            }

            return result;
         }
         case 25: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               // Kind 25 maps sixteen columns into ReminderEntity. Three string columns
               // may be null, and the day flags start at column 8.
               while(query.moveToNext()) {
                  // Here column 2 is a nullable name, so the time columns come later than in the
                  // alarm and DndEntity mappings.
                  long id3 = query.getLong(0);
                  boolean isEnabled3 = query.getInt(1) != 0;
                  String name3;
                  if (query.isNull(2)) {
                     name3 = null;
                  } else {
                     name3 = query.getString(2);
                  }

                  // Columns 3, 4 and 5 are all read as long, in the order they are passed to the
                  // constructor.
                  long timeCreated3 = query.getLong(3);
                  long timeBegin3 = query.getLong(4);
                  long timeEnd3 = query.getLong(5);
                  String text3;
                  if (query.isNull(6)) {
                     text3 = null;
                  } else {
                     text3 = query.getString(6);
                  }

                  String subText3;
                  if (query.isNull(7)) {
                     subText3 = null;
                  } else {
                     subText3 = query.getString(7);
                  }

                  boolean isMonday3 = query.getInt(8) != 0;
                  boolean isTuesday3 = query.getInt(9) != 0;
                  boolean isWednesday3 = query.getInt(10) != 0;
                  boolean isThursday3 = query.getInt(11) != 0;
                  boolean isFriday3 = query.getInt(12) != 0;
                  boolean isSaturday3 = query.getInt(13) != 0;
                  boolean isSunday3 = query.getInt(14) != 0;
                  // Column 15 is a separate flag after the seven day flags and is passed as the
                  // last constructor argument.
                  boolean isActive3 = query.getInt(15) != 0;
                  result.add(new ReminderEntity(id3, isEnabled3, name3, timeCreated3, timeBegin3, timeEnd3, text3, subText3, isMonday3, isTuesday3, isWednesday3, isThursday3, isFriday3, isSaturday3, isSunday3, isActive3));
               }
            } finally {
               query.close();
            }

            return result;
         }
         // Kind 26 returns the helper's list directly, with the same cursor handling as the inline
         // branches.
         case 26:
            return this.queryEntities();
         // Every kind not listed above, including negative values and values above 26, maps rows
         // into ContactEntity from five columns: a long id, three nullable strings and an int.
         default: {
            Cursor query = DBUtil.query(this.dao.database, this.sqlQuery, false);

            ArrayList result;
            try {
               result = new ArrayList(query.getCount());

               while(query.moveToNext()) {
                  long id = query.getLong(0);
                  String firstName;
                  if (query.isNull(1)) {
                     firstName = null;
                  } else {
                     firstName = query.getString(1);
                  }

                  String lastName;
                  if (query.isNull(2)) {
                     lastName = null;
                  } else {
                     lastName = query.getString(2);
                  }

                  String number;
                  if (query.isNull(3)) {
                     number = null;
                  } else {
                     number = query.getString(3);
                  }

                  // Column 4 has no NULL check, unlike columns 1 to 3, and its int is passed
                  // straight to the constructor.
                  result.add(new ContactEntity(id, firstName, lastName, number, query.getInt(4)));
               }
            } finally {
               query.close();
            }

            return result;
         }
      }
   }

   // Releases the shared query once this callable is collected.
   @Override
   public final void finalize() {
      // All 28 branches, including default, make the same release() call, so the kind has no
      // effect on cleanup and the query is released once per finalization.
      switch (this.queryKind) {
         case 0:
            this.sqlQuery.release();
            return;
         case 1:
            this.sqlQuery.release();
            return;
         case 2:
            this.sqlQuery.release();
            return;
         case 3:
            this.sqlQuery.release();
            return;
         case 4:
            this.sqlQuery.release();
            return;
         case 5:
            this.sqlQuery.release();
            return;
         case 6:
            this.sqlQuery.release();
            return;
         case 7:
            this.sqlQuery.release();
            return;
         case 8:
            this.sqlQuery.release();
            return;
         case 9:
            this.sqlQuery.release();
            return;
         case 10:
            this.sqlQuery.release();
            return;
         case 11:
            this.sqlQuery.release();
            return;
         case 12:
            this.sqlQuery.release();
            return;
         case 13:
            this.sqlQuery.release();
            return;
         case 14:
            this.sqlQuery.release();
            return;
         case 15:
            this.sqlQuery.release();
            return;
         case 16:
            this.sqlQuery.release();
            return;
         case 17:
            this.sqlQuery.release();
            return;
         case 18:
            this.sqlQuery.release();
            return;
         case 19:
            this.sqlQuery.release();
            return;
         case 20:
            this.sqlQuery.release();
            return;
         case 21:
            this.sqlQuery.release();
            return;
         case 22:
            this.sqlQuery.release();
            return;
         case 23:
            this.sqlQuery.release();
            return;
         case 24:
            this.sqlQuery.release();
            return;
         case 25:
            this.sqlQuery.release();
            return;
         case 26:
            this.sqlQuery.release();
            return;
         default:
            // As the last statement, default needs no return, and it behaves exactly like the
            // cases above.
            this.sqlQuery.release();
      }
   }
}
