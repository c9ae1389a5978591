/*
 * Builds every insertion, update and deletion adapter and every shared delete statement once in
 * the constructor, all bound to one RoomDatabase. Each write method wraps a single adapter call in
 * its own transaction, so a list is stored or changed entirely or not at all. Reads bind their
 * arguments through query, then either hand the query to RecordListQuery with a kind number or
 * walk the cursor with a Reader lambda. The per-hour, per-bucket and per-day sums select their
 * columns in table order with zeros for unused ones, so one Reader maps both raw and summed rows.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads and writes the health database: the band's records (activity, pulse, blood oxygen and
 * pressure, sleep, workouts, battery), alarms, reminders, do-not-disturb periods, weather and
 * contacts. Callers that run their own transactions use the adapters and statements directly.
 */
public final class HealthDao {
    /**
     * Every adapter, statement and query below runs against this one database.
     */
    public final RoomDatabase database;

    public final HealthEntityInsertAdapter alarmInsertionAdapter;
    /**
     * Used by insertAlarms for lists read from the band; insertAlarm uses the adapter above it.
     */
    public final HealthEntityInsertAdapter alarmReplaceAdapter;
    public final HealthEntityInsertAdapter reminderInsertionAdapter;
    public final HealthEntityInsertAdapter dndInsertionAdapter;
    public final HealthEntityInsertAdapter weatherInsertionAdapter;
    public final HealthEntityInsertAdapter pulseInsertionAdapter;
    public final HealthEntityInsertAdapter bloodOxygenInsertionAdapter;
    public final HealthEntityInsertAdapter bloodPressureInsertionAdapter;
    public final HealthEntityInsertAdapter activityInsertionAdapter;
    public final HealthEntityInsertAdapter sleepInsertionAdapter;
    public final HealthEntityInsertAdapter sleepValueInsertionAdapter;
    public final HealthEntityInsertAdapter workoutInsertionAdapter;
    public final HealthEntityInsertAdapter workoutValueInsertionAdapter;
    public final HealthEntityInsertAdapter batteryInsertionAdapter;

    /**
     * Deletion and update adapters share one class and differ only in the number given to their
     * constructor.
     */
    public final EntityUpdateAdapter batteryDeletionAdapter;
    public final EntityUpdateAdapter pulseDeletionAdapter;
    public final EntityUpdateAdapter bloodOxygenDeletionAdapter;
    public final EntityUpdateAdapter bloodPressureDeletionAdapter;
    public final EntityUpdateAdapter workoutDeletionAdapter;
    public final EntityUpdateAdapter workoutValueDeletionAdapter;
    public final EntityUpdateAdapter alarmDeletionAdapter;

    public final EntityUpdateAdapter pulseUpdateAdapter;
    public final EntityUpdateAdapter bloodOxygenUpdateAdapter;
    public final EntityUpdateAdapter activityUpdateAdapter;
    public final EntityUpdateAdapter alarmUpdateAdapter;
    public final EntityUpdateAdapter reminderUpdateAdapter;
    public final EntityUpdateAdapter dndUpdateAdapter;

    /** Delete by year, month, day. */
    public final DeleteQuery deleteActivitiesByDateStatement;
    public final DeleteQuery deleteSleepsByDateStatement;
    /** Delete by year, month, day, time_start and type. */
    public final DeleteQuery deleteWorkoutStatement;
    public final DeleteQuery alarmCleanupStatement;
    public final DeleteQuery reminderCleanupStatement;
    public final DeleteQuery dndCleanupStatement;
    /** Delete weather outside [start, end), of another city, and every daily and current row. */
    public final DeleteQuery weatherCleanupStatement;

    public HealthDao(RoomDatabase database) {
        this.database = database;
        alarmInsertionAdapter = new HealthEntityInsertAdapter(database, 0);
        alarmReplaceAdapter = new HealthEntityInsertAdapter(database, 1);
        reminderInsertionAdapter = new HealthEntityInsertAdapter(database, 2);
        dndInsertionAdapter = new HealthEntityInsertAdapter(database, 3);
        weatherInsertionAdapter = new HealthEntityInsertAdapter(database, 6);
        pulseInsertionAdapter = new HealthEntityInsertAdapter(database, 8);
        bloodOxygenInsertionAdapter = new HealthEntityInsertAdapter(database, 9);
        bloodPressureInsertionAdapter = new HealthEntityInsertAdapter(database, 10);
        activityInsertionAdapter = new HealthEntityInsertAdapter(database, 11);
        sleepInsertionAdapter = new HealthEntityInsertAdapter(database, 12);
        sleepValueInsertionAdapter = new HealthEntityInsertAdapter(database, 13);
        workoutInsertionAdapter = new HealthEntityInsertAdapter(database, 14);
        workoutValueInsertionAdapter = new HealthEntityInsertAdapter(database, 15);
        batteryInsertionAdapter = new HealthEntityInsertAdapter(database, 7);
        batteryDeletionAdapter = new EntityUpdateAdapter(database, 0);
        pulseDeletionAdapter = new EntityUpdateAdapter(database, 1);
        bloodOxygenDeletionAdapter = new EntityUpdateAdapter(database, 2);
        bloodPressureDeletionAdapter = new EntityUpdateAdapter(database, 3);
        workoutDeletionAdapter = new EntityUpdateAdapter(database, 7);
        workoutValueDeletionAdapter = new EntityUpdateAdapter(database, 8);
        alarmDeletionAdapter = new EntityUpdateAdapter(database, 9);
        pulseUpdateAdapter = new EntityUpdateAdapter(database, 14);
        bloodOxygenUpdateAdapter = new EntityUpdateAdapter(database, 15);
        activityUpdateAdapter = new EntityUpdateAdapter(database, 17);
        alarmUpdateAdapter = new EntityUpdateAdapter(database, 22);
        reminderUpdateAdapter = new EntityUpdateAdapter(database, 23);
        dndUpdateAdapter = new EntityUpdateAdapter(database, 24);
        deleteActivitiesByDateStatement = new DeleteQuery(database, 3);
        deleteSleepsByDateStatement = new DeleteQuery(database, 4);
        deleteWorkoutStatement = new DeleteQuery(database, 5);
        alarmCleanupStatement = new DeleteQuery(database, 7);
        reminderCleanupStatement = new DeleteQuery(database, 8);
        dndCleanupStatement = new DeleteQuery(database, 9);
        weatherCleanupStatement = new DeleteQuery(database, 12);
    }

    // ---- writes

    public void insertPulses(List<PulseEntity> pulses) {
        insert(pulseInsertionAdapter, pulses);
    }

    public void insertActivities(List<ActivityEntity> activities) {
        insert(activityInsertionAdapter, activities);
    }

    public void insertBloodPressures(List<BloodPressureEntity> bloodPressures) {
        insert(bloodPressureInsertionAdapter, bloodPressures);
    }

    /** Stores blood oxygen readings. */
    public void insert(List<BloodOxygenEntity> bloodOxygens) {
        insert(bloodOxygenInsertionAdapter, bloodOxygens);
    }

    /** Rewrites stored blood oxygen readings. */
    public void update(List<BloodOxygenEntity> bloodOxygens) {
        handle(bloodOxygenUpdateAdapter, bloodOxygens);
    }

    /** Deletes blood oxygen readings. */
    public void delete(List<BloodOxygenEntity> bloodOxygens) {
        handle(bloodOxygenDeletionAdapter, bloodOxygens);
    }

    /** Stores the alarms read from the band, replacing those with the same id. */
    public void insertAlarms(List<AlarmEntity> alarms) {
        insert(alarmReplaceAdapter, alarms);
    }

    public long insertAlarm(AlarmEntity alarm) {
        return insertAndReturnId(alarmInsertionAdapter, alarm);
    }

    public void updateAlarm(AlarmEntity alarm) {
        // Wrapped in a one-item list so the shared handle helper and its transaction also serve
        // single rows.
        handle(alarmUpdateAdapter, Collections.singletonList(alarm));
    }

    public void deleteAlarm(AlarmEntity alarm) {
        handle(alarmDeletionAdapter, Collections.singletonList(alarm));
    }

    public long insertReminder(ReminderEntity reminder) {
        return insertAndReturnId(reminderInsertionAdapter, reminder);
    }

    public long insertDnd(DndEntity dnd) {
        return insertAndReturnId(dndInsertionAdapter, dnd);
    }

    public long insertSleepSession(SleepEntity sleep) {
        return insertAndReturnId(sleepInsertionAdapter, sleep);
    }

    public void insertSleepValues(List<SleepValueEntity> values) {
        insert(sleepValueInsertionAdapter, values);
    }

    /** Stores a battery reading of the band (BatteryReadTask). */
    public long insertBattery(BatteryEntity battery) {
        return insertAndReturnId(batteryInsertionAdapter, battery);
    }

    public long insertWorkout(WorkoutEntity workout) {
        return insertAndReturnId(workoutInsertionAdapter, workout);
    }

    public void insertWorkouts(List<WorkoutEntity> workouts) {
        insert(workoutInsertionAdapter, workouts);
    }

    public void insertWorkoutValues(List<WorkoutValueEntity> values) {
        insert(workoutValueInsertionAdapter, values);
    }

    /** Deletes a workout; its values go with it. */
    public void deleteWorkouts(WorkoutEntity workout) {
        handle(workoutDeletionAdapter, Collections.singletonList(workout));
    }

    /**
     * Deletes the weather of other cities, every daily and current row, and forecasts from
     * before today. The caller holds the transaction.
     */
    public static void deleteOlderThanToday(HealthDao dao, long cityId) {
        // Midnight at the start of today in the default time zone, made by zeroing the time fields
        // one by one.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Throws when called inside a suspending Room transaction, where this blocking statement
        // may not run.
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.weatherCleanupStatement.acquire();
        statement.bindLong(1, today.getTimeInMillis());
        // Example: called at 15:30, start is today's 00:00 and end has no real upper bound, so of
        // this city's forecasts only those timed before that midnight fall outside the range.
        statement.bindLong(2, Long.MAX_VALUE);
        statement.bindLong(3, cityId);
        try {
            statement.executeUpdateDelete();
        } finally {
            // Released in finally, so the shared statement can be acquired again even after a
            // failed delete.
            dao.weatherCleanupStatement.release(statement);
        }
    }

    // ---- reads

    public AlarmEntity getAlarmById(long id) {
        // first turns an empty result into null, so a missing id returns null instead of throwing.
        return (AlarmEntity) first(records("SELECT * FROM hh_alarm WHERE `id` = ?", 24, id));
    }

    public List<AlarmEntity> getAllAlarms() {
        return records("SELECT * FROM hh_alarm ORDER BY `time` ASC", 24);
    }

    public ReminderEntity getReminderById(long id) {
        return (ReminderEntity) first(records("SELECT * FROM hh_reminder WHERE `id` = ?", 25, id));
    }

    public List<ReminderEntity> getEnabledReminders() {
        // Only rows whose enabled column is 1, earliest start first.
        return records("SELECT * FROM hh_reminder WHERE `enabled` = 1 ORDER BY `time_start` ASC", 25);
    }

    public DndEntity getDndById(long id) {
        return (DndEntity) first(records("SELECT * FROM hh_dnd WHERE `id` = ?", 26, id));
    }

    public ArrayList<ContactEntity> getAllContacts() {
        return records("SELECT * FROM hh_contact ORDER BY `_order` ASC", 27);
    }

    /** The battery history, newest first. */
    public ArrayList<BatteryEntity> getHistory() {
        return read("SELECT * FROM hh_battery ORDER BY `time` DESC", Reader.BATTERY);
    }

    /** The battery rows written when charging started, newest first. */
    public static ArrayList<BatteryEntity> getChargingSessions(HealthDao dao) {
        // The state column is matched against enum ordinals, so reordering BatteryState's
        // constants would change which rows match.
        return dao.read("SELECT * FROM hh_battery WHERE `state` = ? ORDER BY `time` DESC", Reader.BATTERY, BatteryState.CHARGING.ordinal());
    }

    public ArrayList<PulseEntity> getPulsesOnDate(int year, int month, int day) {
        return read("SELECT * FROM hh_pulse WHERE `year` = ? AND `month` = ? AND `day` = ? ORDER BY `time` ASC", Reader.PULSE, year, month, day);
    }

    /** Hourly averages of a day. */
    public ArrayList<PulseEntity> getPulsesByHour(int year, int month, int day) {
        // AVG yields a real number that the Reader reads with getInt, which drops the fraction:
        // readings 71 and 72 average to 71.5 and come back as 71.
        return read(byHour("AVG(`value`)", "hh_pulse"), Reader.PULSE, year, month, day);
    }

    /** Averages of a day over buckets of the given number of minutes. */
    public ArrayList<PulseEntity> getPulsesByMinute(int year, int month, int day, int minutes) {
        // Example: minutes 15 splits each hour into four buckets, minutes 0 to 14, 15 to 29 and so
        // on, each averaged on its own; byMinutes shows what 0 does.
        return read(byMinutes("AVG(`value`)", "hh_pulse"), Reader.PULSE, year, month, day, minutes);
    }

    public ArrayList<BloodOxygenEntity> getBloodOxygenOnDate(int year, int month, int day) {
        return read("SELECT * FROM hh_blood_oxygen WHERE `year` = ? AND `month` = ? AND `day` = ? ORDER BY `time` ASC", Reader.BLOOD_OXYGEN, year, month, day);
    }

    public ArrayList<BloodOxygenEntity> getBloodOxygenByHour(int year, int month, int day) {
        return read(byHour("AVG(`value`)", "hh_blood_oxygen"), Reader.BLOOD_OXYGEN, year, month, day);
    }

    public ArrayList<BloodOxygenEntity> getBloodOxygenByMinute(int year, int month, int day, int minutes) {
        return read(byMinutes("AVG(`value`)", "hh_blood_oxygen"), Reader.BLOOD_OXYGEN, year, month, day, minutes);
    }

    public ArrayList<BloodPressureEntity> getBloodPressuresOnDate(int year, int month, int day) {
        return read("SELECT * FROM hh_blood_pressure WHERE `year` = ? AND `month` = ? AND `day` = ? ORDER BY `time` ASC", Reader.BLOOD_PRESSURE, year, month, day);
    }

    public ArrayList<BloodPressureEntity> getBloodPressuresByHour(int year, int month, int day) {
        return read(byHour("AVG(`value_systolic`), AVG(`value_diastolic`)", "hh_blood_pressure"), Reader.BLOOD_PRESSURE, year, month, day);
    }

    public ArrayList<BloodPressureEntity> getBloodPressuresByMinute(int year, int month, int day, int minutes) {
        return read(byMinutes("AVG(`value_systolic`), AVG(`value_diastolic`)", "hh_blood_pressure"), Reader.BLOOD_PRESSURE, year, month, day, minutes);
    }

    public ArrayList<ActivityEntity> getActivitiesOnDate(int year, int month, int day) {
        return read("SELECT * FROM hh_activity WHERE `year` = ? AND `month` = ? AND `day` = ? ORDER BY `time` ASC", Reader.ACTIVITY, year, month, day);
    }

    /**
     * The activity totals of each day between start and end (inclusive), in time order, keyed by
     * the start of the day in the calendar's time zone.
     */
    public static LinkedHashMap<Long, ActivityEntity> queryDailyActivity(HealthDao dao, long start, long end, Calendar calendar) {
        // A LinkedHashMap keeps the query's oldest-first order for iteration.
        LinkedHashMap<Long, ActivityEntity> map = new LinkedHashMap<>();
        for (ActivityEntity day : dao.dailyActivity(start, end)) {
            // clear zeroes the time fields, so each key is that day's midnight; the stored month
            // is 1 to 12 and Calendar's is 0 to 11. The caller's calendar is left set to the last
            // day read.
            calendar.clear();
            calendar.set(day.year, day.month - 1, day.day);
            map.put(calendar.getTimeInMillis(), day);
        }
        return map;
    }

    /**
     * The activity totals of each day between start and end (inclusive), keyed by the calendar's
     * day of week (Calendar.SUNDAY to SATURDAY).
     */
    public static HashMap<Integer, ActivityEntity> activityByDayOfWeek(HealthDao dao, long start, long end, Calendar calendar) {
        HashMap<Integer, ActivityEntity> map = new HashMap<>(7);
        for (ActivityEntity day : dao.dailyActivity(start, end)) {
            calendar.clear();
            calendar.set(day.year, day.month - 1, day.day);
            // Seven keys at most: over a range longer than a week, a later day replaces the
            // earlier one with the same weekday, as rows come oldest first.
            map.put(calendar.get(Calendar.DAY_OF_WEEK), day);
        }
        return map;
    }

    /**
     * The activity totals of each month between start and end (inclusive), keyed by the month's
     * Calendar.MONTH (0 = January): the step yearly page (PeriodPageLoader type 23) draws one point per
     * month name, as the sleep yearly page does.
     */
    public static HashMap<Integer, ActivityEntity> activityByMonth(HealthDao dao, long start, long end) {
        HashMap<Integer, ActivityEntity> map = new HashMap<>(12);
        for (ActivityEntity month : dao.<ActivityEntity>read("SELECT 0, MIN(`time`), `year`, MIN(`week`), `month`, MIN(`day`), 0, 0, SUM(`value`), SUM(`distance`), SUM(`calorie`) FROM hh_activity WHERE `time` >= ? AND `time` <= ? GROUP BY `year`, `month` ORDER BY MIN(`time`) ASC", Reader.ACTIVITY, start, end)) {
            // Keyed by month alone, so over a range spanning years a later year's month replaces
            // the earlier one; the MIN in the query gives each month its first week and day.
            map.put(month.month - 1, month);
        }
        return map;
    }

    private ArrayList<ActivityEntity> dailyActivity(long start, long end) {
        // Columns follow the table order with 0 for id, hour and minute, so Reader.ACTIVITY maps
        // the sums; time is the day's first sample and value, distance and calorie are that day's
        // totals.
        return read("SELECT 0, MIN(`time`), `year`, `week`, `month`, `day`, 0, 0, SUM(`value`), SUM(`distance`), SUM(`calorie`) FROM hh_activity WHERE `time` >= ? AND `time` <= ? GROUP BY `year`, `month`, `day` ORDER BY MIN(`time`) ASC", Reader.ACTIVITY, start, end);
    }

    /** Daily averages between start and end (inclusive). */
    public ArrayList<PulseEntity> getDailyPulses(long start, long end) {
        return read(daily("AVG(`value`)", "hh_pulse"), Reader.PULSE, start, end);
    }

    public ArrayList<BloodOxygenEntity> getDailyBloodOxygen(long start, long end) {
        return read(daily("AVG(`value`)", "hh_blood_oxygen"), Reader.BLOOD_OXYGEN, start, end);
    }

    public ArrayList<BloodPressureEntity> getBloodPressures(long start, long end) {
        return read(daily("AVG(`value_systolic`), AVG(`value_diastolic`)", "hh_blood_pressure"), Reader.BLOOD_PRESSURE, start, end);
    }

    /** The sleep time of each day between start and end (inclusive), stamped with its first sleep. */
    public ArrayList<SleepEntityWeekMonthYearModel> getDailySleepDurations(long start, long end) {
        // Sessions are grouped by their stored day; a day's duration is the sum of each session's
        // end minus start, in whatever unit those columns hold.
        return read("SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration FROM hh_sleep WHERE `time` >= ? AND `time` <= ? GROUP BY `year`, `month`, `day` ORDER BY MIN(`time`) ASC",
                c -> new SleepEntityWeekMonthYearModel(c.getLong(0), c.getLong(1)), start, end);
    }

    public ArrayList<SleepValueEntity> getSleepValuesBySleepId(long sleepId) {
        return read("SELECT * FROM hh_sleep_value WHERE `sleep_id` = ? ORDER BY `time` ASC", Reader.SLEEP_VALUE, sleepId);
    }

    public WorkoutEntity getWorkoutById(long id) {
        return (WorkoutEntity) first(read("SELECT * FROM hh_workout WHERE `id` = ?", Reader.WORKOUT, id));
    }

    /**
     * The workouts that started between start and end (inclusive), summed per day, oldest first: the workout week and
     * month pages (PeriodPageLoader) key them by their day.
     */
    // Guessed: the query is nowhere; the year page's sums (PeriodPageLoader) taken per day instead of per month.
    public ArrayList<WorkoutEntityWeekMonthYearModel> getWorkouts(long start, long end) {
        // Heart rate becomes the lowest minimum, the highest maximum and a plain average of each
        // workout's average, not weighted by duration.
        return read("SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration, SUM(`calorie`) calorie, SUM(`step`) step, SUM(`distance`) distance, MIN(`heart_rate_min`) heart_rate_min, MAX(`heart_rate_max`) heart_rate_max, AVG(`heart_rate_avg`) heart_rate_avg FROM hh_workout WHERE `time_start` >= ? AND `time_start` <= ? GROUP BY `year`, `month`, `day` ORDER BY `time` ASC", Reader.WORKOUT_DAY, start, end);
    }

    public ArrayList<WorkoutEntity> getWorkoutsOnDate(int year, int month, int day) {
        return read("SELECT * FROM hh_workout WHERE `year` = ? AND `month` = ? AND `day` = ? ORDER BY `time_start` ASC", Reader.WORKOUT, year, month, day);
    }

    public ArrayList<WorkoutValueEntity> getWorkoutValuesByWorkout(long workoutId) {
        return read("SELECT * FROM hh_workout_value WHERE `workout_id` = ? ORDER BY `time` ASC", Reader.WORKOUT_VALUE, workoutId);
    }

    public ArrayList<WorkoutValueEntity> getWorkoutValues(long workoutId, MeasurementType type) {
        // The type column is matched against enum names, so renaming a MeasurementType constant
        // would stop its rows matching.
        return read("SELECT * FROM hh_workout_value WHERE `workout_id` = ? AND `type` = ? ORDER BY `time` ASC", Reader.WORKOUT_VALUE, workoutId, type.name());
    }

    /** The latest current-weather row, or null. */
    public WeatherEntry getCurrentWeather() {
        // Newest first with LIMIT 1 gives the latest current row; first returns null when there is
        // none.
        return (WeatherEntry) first(read("SELECT * FROM hh_weather WHERE `type` = ? ORDER BY `time` DESC LIMIT 1", Reader.WEATHER, WeatherDisplayType.CURRENT.name()));
    }

    public WeatherEntry getCurrentWeatherInTransaction() {
        // The read runs inside a transaction that is always ended in finally and marked successful
        // only once the row was read.
        database.beginTransaction();
        try {
            WeatherEntry weather = getCurrentWeather();
            database.setTransactionSuccessful();
            return weather;
        } finally {
            database.endTransaction();
        }
    }

    /** The hourly forecasts in time order. */
    public ArrayList<WeatherEntry> getWeatherForecasts() {
        return read("SELECT * FROM hh_weather WHERE `type` = ? ORDER BY `time` ASC", Reader.WEATHER, WeatherDisplayType.FORECAST.name());
    }

    /** The daily forecasts in time order. */
    public ArrayList<WeatherEntry> getDailyWeatherForecasts() {
        return read("SELECT * FROM hh_weather WHERE `type` = ? ORDER BY `time` ASC", Reader.WEATHER, WeatherDisplayType.DAILY.name());
    }

    // ---- helpers

    private static String byHour(String averaged, String table) {
        // Columns mirror the table's order, since Readers go by position: 0 for id, the hour's
        // first time, its calendar parts, its first minute, the average or averages, then 0 for
        // the last column; for blood pressure the two averages push that 0 to column 10.
        return "SELECT 0, MIN(`time`), `year`, `week`, `month`, `day`, `hour`, MIN(`minute`), " + averaged + ", 0 FROM " + table
                + " WHERE `year` = ? AND `month` = ? AND `day` = ? GROUP BY `hour` ORDER BY `hour` ASC";
    }

    private static String byMinutes(String averaged, String table) {
        // Buckets are the hour plus the minute divided by the bound size with integer division; a
        // size of 0 makes SQLite yield NULL there, so each hour becomes one bucket.
        return "SELECT 0, MIN(`time`), `year`, `week`, `month`, `day`, `hour`, MIN(`minute`), " + averaged + ", 0 FROM " + table
                + " WHERE `year` = ? AND `month` = ? AND `day` = ? GROUP BY `hour`, `minute` / ? ORDER BY MIN(`time`) ASC";
    }

    private static String daily(String averaged, String table) {
        // Hour and minute come back as 0 and each day gets one row, timed at its earliest reading.
        return "SELECT 0, MIN(`time`), `year`, `week`, `month`, `day`, 0, 0, " + averaged + ", 0 FROM " + table
                + " WHERE `time` >= ? AND `time` <= ? GROUP BY `year`, `month`, `day` ORDER BY MIN(`time`) ASC";
    }

    private static Object first(List<?> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * whole list back.
     */
    private void insert(EntityInsertionAdapter adapter, List<?> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private long insertAndReturnId(EntityInsertionAdapter adapter, Object entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = adapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    private void handle(EntityDeletionOrUpdateAdapter adapter, List<?> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private static RoomSQLiteQuery query(String sql, Object... args) {
        // Arguments bind to 1-based indices in order: Strings as text, anything else as a Number's
        // longValue, so a null argument cannot be bound and a fraction would be cut off.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                query.bindString(i + 1, (String) args[i]);
            } else {
                query.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        return query;
    }

    /** Rows mapped by RecordListQuery's kind. */
    private ArrayList records(String sql, int kind, Object... args) {
        RoomSQLiteQuery query = query(sql, args);
        database.assertNotSuspendingTransaction();
        return (ArrayList) new RecordListQuery(this, query, kind).call();
    }

    private <T> ArrayList<T> read(String sql, Reader<T> reader, Object... args) {
        RoomSQLiteQuery query = query(sql, args);
        database.assertNotSuspendingTransaction();
        // false means DBUtil never copies the cursor; rows are read from it directly.
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            ArrayList<T> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(reader.read(cursor));
            }
            return rows;
        } finally {
            // Both are released in finally, so the pooled RoomSQLiteQuery goes back even when a
            // Reader throws.
            cursor.close();
            query.release();
        }
    }

    /** Maps a row whose columns come in table order. */
    private interface Reader<T> {
        T read(Cursor c);

        Reader<BatteryEntity> BATTERY = c -> new BatteryEntity(c.getInt(1), c.getInt(3), c.getLong(0), c.getLong(2));
        /**
         * The last column becomes a boolean, true when not 0; the summed queries select 0 there,
         * so their rows read false.
         */
        Reader<PulseEntity> PULSE = c -> new PulseEntity(c.getLong(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9) != 0);
        Reader<BloodOxygenEntity> BLOOD_OXYGEN = c -> {
            // The constructor takes no value, so column 8 is set afterwards.
            BloodOxygenEntity entity = new BloodOxygenEntity(c.getLong(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(9) != 0);
            entity.value = c.getInt(8);
            return entity;
        };
        Reader<BloodPressureEntity> BLOOD_PRESSURE = c -> new BloodPressureEntity(c.getLong(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9), c.getInt(10) != 0);
        Reader<ActivityEntity> ACTIVITY = c -> new ActivityEntity(c.getLong(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9), c.getInt(10));
        Reader<SleepValueEntity> SLEEP_VALUE = c -> new SleepValueEntity(c.getLong(0), c.getLong(1), c.getLong(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getString(9), c.getLong(10));
        Reader<WorkoutEntity> WORKOUT = c -> {
            // The constructor starts at column 1, so the id from column 0 is set afterwards.
            WorkoutEntity entity = new WorkoutEntity(c.getLong(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getLong(6), c.getLong(7), c.getString(8), c.getInt(9), c.getInt(10), c.getInt(11), c.getInt(12), c.getInt(13), c.getInt(14));
            entity.id = c.getLong(0);
            return entity;
        };
        Reader<WeatherEntry> WEATHER = c -> new WeatherEntry(c.getLong(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7),
                c.getString(8), c.getLong(9), c.getString(10), c.getDouble(11), c.getDouble(12), c.getFloat(13), c.getFloat(14), c.getFloat(15), c.getInt(16),
                (byte) c.getInt(17), c.getInt(18), c.getString(19), c.getString(20), c.getInt(21), c.getFloat(22), c.getFloat(23), c.getFloat(24), c.getString(25),
                c.getInt(26), c.getFloat(27), c.getString(28), c.getInt(29), c.getLong(30), c.getLong(31), c.getInt(32));
        /**
         * Reads getWorkouts' columns: time, duration, then step (3), distance (4) and calorie (2)
         * in the constructor's order, and the three heart-rate figures, the average cut to an int.
         */
        Reader<WorkoutEntityWeekMonthYearModel> WORKOUT_DAY = c -> new WorkoutEntityWeekMonthYearModel(c.getLong(0), c.getLong(1), c.getInt(3), c.getInt(4), c.getInt(2), c.getInt(5), c.getInt(6), c.getInt(7));
        Reader<WorkoutValueEntity> WORKOUT_VALUE = c -> new WorkoutValueEntity(c.getLong(0), c.getLong(1), c.getLong(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getString(9), c.getInt(10), c.getLong(11));
    }
}
