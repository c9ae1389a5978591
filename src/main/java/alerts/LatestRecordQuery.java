/*
 * Fetches the single newest row from one of six health tables, chosen by kind: 0 activity, 1
 * pulse, 2 blood oxygen, 3 blood pressure, 4 sleep, and any other value workout. Each branch
 * prepares a fixed Room query with no bind arguments, ordered descending and limited to one row,
 * and runs it on the DAO's database. It maps the cursor columns by position into the entity's
 * constructor and returns the entity, or null when the table has no rows. The cursor and the
 * pooled query are released in a finally block whether mapping succeeds or throws.
 */
package alerts;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class LatestRecordQuery implements Callable {

    /**
     * Selects the table; values outside 0 to 4 fall to the default branch, so for example 7 or -1
     * returns the newest workout.
     */
    public final int kind;
    public final AppDatabase database;

    /**
     * Only stores the database used to reach the DAO; nothing is queried until call runs.
     */
    public LatestRecordQuery(AppDatabase database, int i) {
        this.kind = i;
        this.database = database;
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery led;
        Cursor query;
        switch (this.kind) {
            case 0:
                HealthDao dao = this.database.getHealthDao();
                // getClass serves only as a null check on the DAO, throwing NullPointerException
                // before any query is acquired.
                dao.getClass();
                // The column aliases fix the positions read back below, so adding or reordering a
                // selected column means changing the constructor indices as well.
                led = RoomSQLiteQuery.acquire( "SELECT `hh_activity`.`id` AS `id`, `hh_activity`.`time` AS `time`, `hh_activity`.`year` AS `year`, `hh_activity`.`week` AS `week`, `hh_activity`.`month` AS `month`, `hh_activity`.`day` AS `day`, `hh_activity`.`hour` AS `hour`, `hh_activity`.`minute` AS `minute`, `hh_activity`.`value` AS `value`, `hh_activity`.`distance` AS `distance`, `hh_activity`.`calorie` AS `calorie` FROM hh_activity ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase = dao.database;
                // A Room guard that this blocking read is not made from inside a suspending
                // transaction.
                roomDatabase.assertNotSuspendingTransaction();
                // The false argument asks for the cursor as the query returns it, with no copy
                // step.
                query = DBUtil.query(roomDatabase, led, false);
                try {
                    // moveToFirst is false on an empty table, which yields null; otherwise id and
                    // time at 0 and 1 are read as long and columns 2 to 10 as int, in select
                    // order.
                    ActivityEntity activityEntity = query.moveToFirst() ? new ActivityEntity(query.getLong(0), query.getLong(1), query.getInt(2), query.getInt(3), query.getInt(4), query.getInt(5), query.getInt(6), query.getInt(7), query.getInt(8), query.getInt(9), query.getInt(10)) : null;
                    return activityEntity;
                } finally {
                    // Closing the cursor and then releasing the query returns the query object to
                    // Room's pool; both run even when mapping throws.
                    query.close();
                    led.release();
                }
            case 1:
                HealthDao dao2 = this.database.getHealthDao();
                dao2.getClass();
                led = RoomSQLiteQuery.acquire( "SELECT `hh_pulse`.`id` AS `id`, `hh_pulse`.`time` AS `time`, `hh_pulse`.`year` AS `year`, `hh_pulse`.`week` AS `week`, `hh_pulse`.`month` AS `month`, `hh_pulse`.`day` AS `day`, `hh_pulse`.`hour` AS `hour`, `hh_pulse`.`minute` AS `minute`, `hh_pulse`.`value` AS `value`, `hh_pulse`.`_synchronized` AS `_synchronized` FROM hh_pulse ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase2 = dao2.database;
                roomDatabase2.assertNotSuspendingTransaction();
                query = DBUtil.query(roomDatabase2, led, false);
                try {
                    // The tenth column, _synchronized, is stored as an integer and becomes true
                    // for any nonzero value: 1 gives true and 0 gives false.
                    PulseEntity pulseEntity = query.moveToFirst() ? new PulseEntity(query.getLong(0), query.getLong(1), query.getInt(2), query.getInt(3), query.getInt(4), query.getInt(5), query.getInt(6), query.getInt(7), query.getInt(8), query.getInt(9) != 0) : null;
                    return pulseEntity;
                } finally {
                    query.close();
                    led.release();
                }
            case 2:
                HealthDao dao3 = this.database.getHealthDao();
                dao3.getClass();
                led = RoomSQLiteQuery.acquire( "SELECT `hh_blood_oxygen`.`id` AS `id`, `hh_blood_oxygen`.`time` AS `time`, `hh_blood_oxygen`.`year` AS `year`, `hh_blood_oxygen`.`week` AS `week`, `hh_blood_oxygen`.`month` AS `month`, `hh_blood_oxygen`.`day` AS `day`, `hh_blood_oxygen`.`hour` AS `hour`, `hh_blood_oxygen`.`minute` AS `minute`, `hh_blood_oxygen`.`value` AS `value`, `hh_blood_oxygen`.`_synchronized` AS `_synchronized` FROM hh_blood_oxygen ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase3 = dao3.database;
                roomDatabase3.assertNotSuspendingTransaction();
                query = DBUtil.query(roomDatabase3, led, false);
                try {
                    // The constructor skips column 8 (value) and takes _synchronized from column
                    // 9; value is set on the built entity just after.
                    BloodOxygenEntity bloodOxygenEntity = query.moveToFirst() ? new BloodOxygenEntity(query.getLong(0), query.getLong(1), query.getInt(2), query.getInt(3), query.getInt(4), query.getInt(5), query.getInt(6), query.getInt(7), query.getInt(9) != 0) : null;
                    if (bloodOxygenEntity != null) {
                        // Runs only when a row exists, while the cursor is still positioned on it.
                        bloodOxygenEntity.value = query.getInt(8);
                    }
                    return bloodOxygenEntity;
                } finally {
                    query.close();
                    led.release();
                }
            case 3:
                HealthDao dao4 = this.database.getHealthDao();
                dao4.getClass();
                led = RoomSQLiteQuery.acquire( "SELECT `hh_blood_pressure`.`id` AS `id`, `hh_blood_pressure`.`time` AS `time`, `hh_blood_pressure`.`year` AS `year`, `hh_blood_pressure`.`week` AS `week`, `hh_blood_pressure`.`month` AS `month`, `hh_blood_pressure`.`day` AS `day`, `hh_blood_pressure`.`hour` AS `hour`, `hh_blood_pressure`.`minute` AS `minute`, `hh_blood_pressure`.`value_systolic` AS `value_systolic`, `hh_blood_pressure`.`value_diastolic` AS `value_diastolic`, `hh_blood_pressure`.`_synchronized` AS `_synchronized` FROM hh_blood_pressure ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase4 = dao4.database;
                roomDatabase4.assertNotSuspendingTransaction();
                query = DBUtil.query(roomDatabase4, led, false);
                try {
                    // Systolic and diastolic come from columns 8 and 9, and _synchronized at 10
                    // becomes a boolean.
                    BloodPressureEntity bloodPressureEntity = query.moveToFirst() ? new BloodPressureEntity(query.getLong(0), query.getLong(1), query.getInt(2), query.getInt(3), query.getInt(4), query.getInt(5), query.getInt(6), query.getInt(7), query.getInt(8), query.getInt(9), query.getInt(10) != 0) : null;
                    return bloodPressureEntity;
                } finally {
                    query.close();
                    led.release();
                }
            case 4:
                HealthDao dao5 = this.database.getHealthDao();
                dao5.getClass();
                led = RoomSQLiteQuery.acquire( "SELECT `hh_sleep`.`id` AS `id`, `hh_sleep`.`time` AS `time`, `hh_sleep`.`year` AS `year`, `hh_sleep`.`week` AS `week`, `hh_sleep`.`month` AS `month`, `hh_sleep`.`day` AS `day`, `hh_sleep`.`time_start` AS `time_start`, `hh_sleep`.`time_end` AS `time_end` FROM hh_sleep ORDER BY `time` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase5 = dao5.database;
                roomDatabase5.assertNotSuspendingTransaction();
                query = DBUtil.query(roomDatabase5, led, false);
                try {
                    // time_start and time_end at 6 and 7 are read as long, unlike the int calendar
                    // fields before them.
                    SleepEntity sleepEntity = query.moveToFirst() ? new SleepEntity(query.getLong(0), query.getLong(1), query.getInt(2), query.getInt(3), query.getInt(4), query.getInt(5), query.getLong(6), query.getLong(7)) : null;
                    return sleepEntity;
                } finally {
                    query.close();
                    led.release();
                }
            default:
                HealthDao dao6 = this.database.getHealthDao();
                dao6.getClass();
                // Unlike the other branches this orders by time_start, so the workout that began
                // most recently wins even if its time column is older.
                led = RoomSQLiteQuery.acquire( "SELECT `hh_workout`.`id` AS `id`, `hh_workout`.`time` AS `time`, `hh_workout`.`year` AS `year`, `hh_workout`.`week` AS `week`, `hh_workout`.`month` AS `month`, `hh_workout`.`day` AS `day`, `hh_workout`.`time_start` AS `time_start`, `hh_workout`.`time_end` AS `time_end`, `hh_workout`.`type` AS `type`, `hh_workout`.`step` AS `step`, `hh_workout`.`distance` AS `distance`, `hh_workout`.`calorie` AS `calorie`, `hh_workout`.`heart_rate_min` AS `heart_rate_min`, `hh_workout`.`heart_rate_max` AS `heart_rate_max`, `hh_workout`.`heart_rate_avg` AS `heart_rate_avg` FROM hh_workout ORDER BY `time_start` DESC LIMIT 1", 0);
                RoomDatabase roomDatabase6 = dao6.database;
                roomDatabase6.assertNotSuspendingTransaction();
                query = DBUtil.query(roomDatabase6, led, false);
                try {
                    // Construction starts at column 1; type at 8 may be SQL NULL, and the isNull
                    // check maps that to a Java null rather than reading it as a string.
                    WorkoutEntity workoutEntity = query.moveToFirst() ? new WorkoutEntity(query.getLong(1), query.getInt(2), query.getInt(3), query.getInt(4), query.getInt(5), query.getLong(6), query.getLong(7), query.isNull(8) ? null : query.getString(8), query.getInt(9), query.getInt(10), query.getInt(11), query.getInt(12), query.getInt(13), query.getInt(14)) : null;
                    if (workoutEntity != null) {
                        // The id from column 0 is set after construction, while the cursor is
                        // still open.
                        workoutEntity.id = query.getLong(0);
                    }
                    return workoutEntity;
                } finally {
                    query.close();
                    led.release();
                }
        }
    }
}
