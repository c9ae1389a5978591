/*
 * Finds the earliest stored record of each health kind whose export start time is still unset, and
 * publishes that record's time on the view model. It runs on the database disk executor. For each
 * kind whose constructor value is 0 it runs a one-row Room query ordered by time ascending and
 * maps the cursor row to an entity. If a row exists, it posts the entity's time to the matching
 * LiveData. The five kinds run one after another in a fixed order, each independent of the others.
 */
package app.export;

import androidx.room.util.DBUtil;
import util.CalendarUtils;

import alerts.AppComponent;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.HealthDao;

import core.ServiceLocator;


public final class LatestRecordLoader implements Runnable {
    public final ExportViewModel viewModel;
    /**
     * A value of 0 means "load from the database". Any other value makes run skip that kind
     * entirely.
     */
    public final long activityTime;
    public final long sleepTime;
    public final long pulseTime;
    public final long bloodOxygenTime;
    public final long workoutTime;

    public LatestRecordLoader(
            ExportViewModel viewModel, long activityTime, long sleepTime, long pulseTime,
            long bloodOxygenTime, long workoutTime
    ) {
        this.viewModel = viewModel;
        this.activityTime = activityTime;
        this.sleepTime = sleepTime;
        this.pulseTime = pulseTime;
        this.bloodOxygenTime = bloodOxygenTime;
        this.workoutTime = workoutTime;
    }

    @Override
    public final void run() {
        // Activity, then sleep, pulse, blood oxygen and workout. An exception in one block leaves
        // run, so the kinds after it are not loaded.
        if (activityTime == 0L) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // The query takes no bind arguments, hence 0. The acquired query object is handed back
            // with release in the finally block below.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_activity`.`id` AS `id`, `hh_activity`.`time` AS `time`, `hh_activity`.`year` AS `year`, `hh_activity`.`week` AS `week`, `hh_activity`.`month` AS `month`, `hh_activity`.`day` AS `day`, `hh_activity`.`hour` AS `hour`, `hh_activity`.`minute` AS `minute`, `hh_activity`.`value` AS `value`, `hh_activity`.`distance` AS `distance`, `hh_activity`.`calorie` AS `calorie` FROM hh_activity ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            // Room's guard that this thread is not inside a suspending transaction before a
            // blocking query runs.
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, query, false);
            ActivityEntity earliestActivity;
            try {
                // moveToFirst is false for an empty table. The entity then stays null and nothing
                // is posted, so the LiveData keeps having no value.
                if (cursor.moveToFirst()) {
                    // Column indices follow the order of the SELECT list: 0 is id, 1 is time, and
                    // so on up to 10 for calorie.
                    long id = cursor.getLong(0);
                    long time = cursor.getLong(1);
                    int year = cursor.getInt(2);
                    int week = cursor.getInt(3);
                    int month = cursor.getInt(4);
                    int day = cursor.getInt(5);
                    int hour = cursor.getInt(6);
                    int minute = cursor.getInt(7);
                    int value = cursor.getInt(8);
                    int distance = cursor.getInt(9);
                    int calorie = cursor.getInt(10);
                    earliestActivity = new ActivityEntity(id, time, year, week, month, day, hour, minute, value,
                            distance, calorie);
                } else {
                    earliestActivity = null;
                }
            } finally {
                // Runs even if reading a column throws, so the cursor is closed and the query
                // released on every path.
                cursor.close();
                query.release();
            }

            // Only the time column is used. postValue hands it to the main thread, because
            // setValue may not be called from this executor thread.
            if (earliestActivity != null)
                viewModel.activityTime.postValue(earliestActivity.time);
        }
        // Same steps as the activity block, against hh_sleep.
        if (sleepTime == 0L) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_sleep`.`id` AS `id`, `hh_sleep`.`time` AS `time`, `hh_sleep`.`year` AS `year`, `hh_sleep`.`week` AS `week`, `hh_sleep`.`month` AS `month`, `hh_sleep`.`day` AS `day`, `hh_sleep`.`time_start` AS `time_start`, `hh_sleep`.`time_end` AS `time_end` FROM hh_sleep ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, query, false);
            SleepEntity earliestSleep;
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    long time = cursor.getLong(1);
                    int year = cursor.getInt(2);
                    int week = cursor.getInt(3);
                    int month = cursor.getInt(4);
                    int day = cursor.getInt(5);
                    // The sleep start and end times are read as long values, unlike the int
                    // calendar fields before them.
                    long timeStart = cursor.getLong(6);
                    long timeEnd = cursor.getLong(7);
                    earliestSleep = new SleepEntity(id, time, year, week, month, day, timeStart, timeEnd);
                } else {
                    earliestSleep = null;
                }
            } finally {
                cursor.close();
                query.release();
            }

            // Posts the time column, not time_start.
            if (earliestSleep != null)
                viewModel.sleepTime.postValue(earliestSleep.time);
        }
        // Same pattern for hh_pulse, with ten columns.
        if (pulseTime == 0L) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_pulse`.`id` AS `id`, `hh_pulse`.`time` AS `time`, `hh_pulse`.`year` AS `year`, `hh_pulse`.`week` AS `week`, `hh_pulse`.`month` AS `month`, `hh_pulse`.`day` AS `day`, `hh_pulse`.`hour` AS `hour`, `hh_pulse`.`minute` AS `minute`, `hh_pulse`.`value` AS `value`, `hh_pulse`.`_synchronized` AS `_synchronized` FROM hh_pulse ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, query, false);
            PulseEntity earliestPulse;
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    long time = cursor.getLong(1);
                    int year = cursor.getInt(2);
                    int week = cursor.getInt(3);
                    int month = cursor.getInt(4);
                    int day = cursor.getInt(5);
                    int hour = cursor.getInt(6);
                    int minute = cursor.getInt(7);
                    int value = cursor.getInt(8);
                    // SQLite has no boolean type: a stored 1 becomes true and 0 becomes false.
                    boolean synchronizedFlag = cursor.getInt(9) != 0;
                    earliestPulse = new PulseEntity(id, time, year, week, month, day, hour, minute, value,
                            synchronizedFlag);
                } else {
                    earliestPulse = null;
                }
            } finally {
                cursor.close();
                query.release();
            }

            // Posts the entity's timestamp, which is built from the time column passed to the
            // constructor.
            if (earliestPulse != null)
                viewModel.pulseTime.postValue(earliestPulse.timestamp);
        }
        // Same pattern for hh_blood_oxygen. Here the value column is assigned after construction
        // instead of being a constructor argument.
        if (bloodOxygenTime == 0L) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_blood_oxygen`.`id` AS `id`, `hh_blood_oxygen`.`time` AS `time`, `hh_blood_oxygen`.`year` AS `year`, `hh_blood_oxygen`.`week` AS `week`, `hh_blood_oxygen`.`month` AS `month`, `hh_blood_oxygen`.`day` AS `day`, `hh_blood_oxygen`.`hour` AS `hour`, `hh_blood_oxygen`.`minute` AS `minute`, `hh_blood_oxygen`.`value` AS `value`, `hh_blood_oxygen`.`_synchronized` AS `_synchronized` FROM hh_blood_oxygen ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, query, false);
            BloodOxygenEntity earliestBloodOxygen;
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    long time = cursor.getLong(1);
                    int year = cursor.getInt(2);
                    int week = cursor.getInt(3);
                    int month = cursor.getInt(4);
                    int day = cursor.getInt(5);
                    int hour = cursor.getInt(6);
                    int minute = cursor.getInt(7);
                    // Column 9 is read before column 8 because the constructor takes the
                    // synchronized flag but not the value.
                    boolean synchronizedFlag = cursor.getInt(9) != 0;
                    earliestBloodOxygen = new BloodOxygenEntity(id, time, year, week, month, day, hour, minute,
                            synchronizedFlag);
                    // Value is set after construction from column 8, since the constructor call
                    // above leaves it out.
                    earliestBloodOxygen.value = cursor.getInt(8);
                } else {
                    earliestBloodOxygen = null;
                }
            } finally {
                cursor.close();
                query.release();
            }

            // Posts timestamp, as in the pulse block.
            if (earliestBloodOxygen != null)
                viewModel.bloodOxygenTime.postValue(earliestBloodOxygen.timestamp);
        }
        // Same pattern for hh_workout, with fifteen columns. Its constructor takes neither id nor
        // the time ordering key first.
        if (workoutTime == 0L) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_workout`.`id` AS `id`, `hh_workout`.`time` AS `time`, `hh_workout`.`year` AS `year`, `hh_workout`.`week` AS `week`, `hh_workout`.`month` AS `month`, `hh_workout`.`day` AS `day`, `hh_workout`.`time_start` AS `time_start`, `hh_workout`.`time_end` AS `time_end`, `hh_workout`.`type` AS `type`, `hh_workout`.`step` AS `step`, `hh_workout`.`distance` AS `distance`, `hh_workout`.`calorie` AS `calorie`, `hh_workout`.`heart_rate_min` AS `heart_rate_min`, `hh_workout`.`heart_rate_max` AS `heart_rate_max`, `hh_workout`.`heart_rate_avg` AS `heart_rate_avg` FROM hh_workout ORDER BY `time` ASC LIMIT 1", 0);
            RoomDatabase database = healthDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, query, false);
            WorkoutEntity earliestWorkout;
            try {
                if (cursor.moveToFirst()) {
                    // Column 0, the id, is skipped here and assigned after construction.
                    long time = cursor.getLong(1);
                    int year = cursor.getInt(2);
                    int week = cursor.getInt(3);
                    int month = cursor.getInt(4);
                    int day = cursor.getInt(5);
                    long timeStart = cursor.getLong(6);
                    long timeEnd = cursor.getLong(7);
                    // Type is the only nullable text column. isNull is checked so that a NULL
                    // becomes a Java null rather than whatever getString returns.
                    String type = cursor.isNull(8) ? null : cursor.getString(8);
                    int step = cursor.getInt(9);
                    int distance = cursor.getInt(10);
                    int calorie = cursor.getInt(11);
                    int heartRateMin = cursor.getInt(12);
                    int heartRateMax = cursor.getInt(13);
                    int heartRateAvg = cursor.getInt(14);
                    earliestWorkout = new WorkoutEntity(time, year, week, month, day, timeStart, timeEnd, type,
                            step, distance, calorie, heartRateMin, heartRateMax, heartRateAvg);
                    // The id comes from column 0 and is set afterwards, because the constructor
                    // has no id parameter.
                    earliestWorkout.id = cursor.getLong(0);
                } else {
                    earliestWorkout = null;
                }
            } finally {
                cursor.close();
                query.release();
            }

            // Posts timeMillis, the entity field that holds the time column for workouts.
            if (earliestWorkout != null)
                viewModel.workoutTime.postValue(earliestWorkout.timeMillis);
        }
    }
}
