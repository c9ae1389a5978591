/*
 * Gives Room one open-helper delegate that serves three database classes, with the branch picked
 * by databaseType, which each constructor fixes once. For the selected class it creates tables and
 * indices with raw SQL and writes a schema identity row. It checks the on-disk schema against
 * hard-coded TableInfo expectations, drops tables for destructive migration, and relays create,
 * open and destructive-migration events to that class's registered callbacks. Room decides the
 * call order: createAllTables comes before onCreate for a new file, migrations sit between
 * onPreMigrate and onPostMigrate, and onOpen comes once the file is ready. The CREATE statements,
 * the expected TableInfo blocks and the drop lists for a type must change together.
 */
package hu.selronia.tibowa.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.room.util.DBUtil;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Each hook switches on databaseType instead of being split into subclasses. A case added to one
 * hook has to be mirrored in every other hook, because the default branch catches any value other
 * than 0 and 1 and treats it as the preference database.
 */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * 0 selects the app database, 1 the notification database, and any other value the preference
     * database. The constructors only ever set 0, 1 or 2. Being final, it ties one delegate to one
     * database for its whole life.
     */
    public final int databaseType;
    /**
     * Held under the base type and cast back to AppDatabase_Impl, NotificationDatabase_Impl or
     * PreferenceDatabase_Impl inside each branch. Each constructor sets this together with the
     * matching databaseType, so a branch's cast agrees with the instance it finds here.
     */
    public final RoomDatabase database;

    /**
     * Preference database constructor: passes schema version 1 to the Room base delegate and
     * selects type 2, which every switch reaches through its default branch.
     */
    public DatabaseOpenDelegate(PreferenceDatabase_Impl instance) {
        super(1);
        this.databaseType = 2;
        this.database = instance;
    }

    private final void migrateFromV1(SupportSQLiteDatabase db) {
    }

    private final void migrateFromV2(SupportSQLiteDatabase db) {
    }

    private final void migrateFromV3(SupportSQLiteDatabase db) {
    }

    /**
     * Validates the app database (type 0) one table at a time. It builds the TableInfo the code
     * expects, reads the live one with TableInfo.read, and returns a failed ValidationResult at
     * the first mismatch, so later tables are never examined. A valid result comes only after all
     * fourteen tables match. A failure message names the table and entity, then prints both
     * descriptions, as in "hh_pulse(hu.selronia.tibowa.db.PulseEntity).\n Expected:\n...\n
     * Found:\n...".
     */
    private final RoomOpenHelper.ValidationResult validateAppSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Capacity 4 matches the four columns added below; it only sizes the map and does not cap
        // it. Keys must equal the SQL column names, because the expected and live column maps are
        // compared entry by entry.
        HashMap hashMap = new HashMap(4);
        // Column arguments in order: name, declared type, not-null flag, position in the primary
        // key (1 for id, 0 for columns outside the key), default value as SQL text or null, and a
        // created-from marker that is 1 throughout this file. Each value must agree with the
        // hh_battery CREATE TABLE in createAllTables.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        // Adds the last column and returns the foreign key set
        hashMap.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
        // hh_battery declares no foreign keys, and this set must stay empty to equal what
        // TableInfo.read finds.
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(1);
        // Unique ascending index on (state, time), matching batter_ix_1 in createAllTables. Two
        // battery rows that both carry state 1 and time 1000 would collide on insert. The index
        // name is part of the comparison, so it keeps exactly this spelling in both places.
        indices.add(new TableInfo.Index("batter_ix_1", true, Arrays.asList("state", "time"), Arrays.asList("ASC", "ASC")));
        TableInfo tableInfo = new TableInfo("hh_battery", hashMap, foreignKeys, indices);
        // Reads the live definition of hh_battery from the open database, so it can be compared
        // with the expectation built above.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "hh_battery");
        // Any difference in columns, foreign keys or indices fails here, which stops the method
        // before hh_pulse is looked at.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_battery(hu.selronia.tibowa.db.BatteryEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read));
        }
        // Ten columns. The key _synchronized keeps its leading underscore because it must match
        // the SQL column name exactly; like the others it is a NOT NULL integer with no default.
        HashMap hashMap2 = new HashMap(10);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap2.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap2.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap2.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap2.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap2.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap2.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        hashMap2.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        hashMap2.put("_synchronized", new TableInfo.Column("_synchronized", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys2 = new HashSet(0);
        HashSet indices2 = new HashSet(1);
        // The index is unique over (time, year, week, month, day) only, so hour, minute and value
        // fall outside it. Two pulse rows that agree on those five fields but differ in minute
        // therefore conflict.
        indices2.add(new TableInfo.Index("pulse_ix_1", true, Arrays.asList("time", "year", "week", "month", "day"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo2 = new TableInfo("hh_pulse", hashMap2, foreignKeys2, indices2);
        TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "hh_pulse");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_pulse(hu.selronia.tibowa.db.PulseEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2));
        }
        // Eleven columns. Apart from the added distance and calorie they follow the same time and
        // date layout as hh_pulse, without _synchronized.
        HashMap hashMap3 = new HashMap(11);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap3.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap3.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap3.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap3.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap3.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap3.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap3.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        hashMap3.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        hashMap3.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        // calorie is the only column in this table with a default. The expected default is the SQL
        // text "0", which mirrors DEFAULT 0 in the CREATE TABLE; removing it on either side alone
        // makes the comparison fail.
        hashMap3.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, "0", 1));
        HashSet foreignKeys3 = new HashSet(0);
        HashSet indices3 = new HashSet(1);
        // Same five-column unique index shape as pulse_ix_1, so at most one activity row exists
        // per (time, year, week, month, day).
        indices3.add(new TableInfo.Index("activity_ix_1", true, Arrays.asList("time", "year", "week", "month", "day"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo3 = new TableInfo("hh_activity", hashMap3, foreignKeys3, indices3);
        TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "hh_activity");
        if (!tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_activity(hu.selronia.tibowa.db.ActivityEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3));
        }
        // Thirteen columns, with name as the only TEXT column and seven per-weekday INTEGER flags;
        // none is nullable or carries a default.
        HashMap hashMap4 = new HashMap(13);
        hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap4.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        hashMap4.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap4.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
        hashMap4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap4.put("enable_bluetooth", new TableInfo.Column("enable_bluetooth", "INTEGER", true, 0, null, 1));
        hashMap4.put("day_sunday", new TableInfo.Column("day_sunday", "INTEGER", true, 0, null, 1));
        hashMap4.put("day_monday", new TableInfo.Column("day_monday", "INTEGER", true, 0, null, 1));
        hashMap4.put("day_tuesday", new TableInfo.Column("day_tuesday", "INTEGER", true, 0, null, 1));
        hashMap4.put("day_wednesday", new TableInfo.Column("day_wednesday", "INTEGER", true, 0, null, 1));
        hashMap4.put("day_thursday", new TableInfo.Column("day_thursday", "INTEGER", true, 0, null, 1));
        hashMap4.put("day_friday", new TableInfo.Column("day_friday", "INTEGER", true, 0, null, 1));
        hashMap4.put("day_saturday", new TableInfo.Column("day_saturday", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys4 = new HashSet(0);
        HashSet indices4 = new HashSet(1);
        // The second argument false makes this a non-unique index on enabled alone, matching the
        // plain CREATE INDEX alarm_ix_1, so any number of alarms may share the same enabled value.
        indices4.add(new TableInfo.Index("alarm_ix_1", false, Arrays.asList("enabled"), Arrays.asList("ASC")));
        TableInfo tableInfo4 = new TableInfo("hh_alarm", hashMap4, foreignKeys4, indices4);
        TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "hh_alarm");
        if (!tableInfo4.equals(read4)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_alarm(hu.selronia.tibowa.db.AlarmEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4));
        }
        // Sixteen columns for hh_reminder. type and name are TEXT, and the same seven weekday
        // flags appear as in hh_alarm.
        HashMap hashMap5 = new HashMap(16);
        hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap5.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        hashMap5.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap5.put("time_start", new TableInfo.Column("time_start", "INTEGER", true, 0, null, 1));
        hashMap5.put("time_end", new TableInfo.Column("time_end", "INTEGER", true, 0, null, 1));
        hashMap5.put("repeat_interval", new TableInfo.Column("repeat_interval", "INTEGER", true, 0, null, 1));
        // device_ids is the only nullable column in hh_reminder (not-null false), matching the
        // bare TEXT with no NOT NULL in its DDL.
        hashMap5.put("device_ids", new TableInfo.Column("device_ids", "TEXT", false, 0, null, 1));
        hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap5.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0, null, 1));
        hashMap5.put("day_sunday", new TableInfo.Column("day_sunday", "INTEGER", true, 0, null, 1));
        hashMap5.put("day_monday", new TableInfo.Column("day_monday", "INTEGER", true, 0, null, 1));
        hashMap5.put("day_tuesday", new TableInfo.Column("day_tuesday", "INTEGER", true, 0, null, 1));
        hashMap5.put("day_wednesday", new TableInfo.Column("day_wednesday", "INTEGER", true, 0, null, 1));
        hashMap5.put("day_thursday", new TableInfo.Column("day_thursday", "INTEGER", true, 0, null, 1));
        hashMap5.put("day_friday", new TableInfo.Column("day_friday", "INTEGER", true, 0, null, 1));
        hashMap5.put("day_saturday", new TableInfo.Column("day_saturday", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys5 = new HashSet(0);
        HashSet indices5 = new HashSet(1);
        // Non-unique composite index over (enabled, type), matching reminder_ix_1 in
        // createAllTables.
        indices5.add(new TableInfo.Index("reminder_ix_1", false, Arrays.asList("enabled", "type"), Arrays.asList("ASC", "ASC")));
        TableInfo tableInfo5 = new TableInfo("hh_reminder", hashMap5, foreignKeys5, indices5);
        TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "hh_reminder");
        if (!tableInfo5.equals(read5)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_reminder(hu.selronia.tibowa.db.ReminderEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5));
        }
        // Fifteen columns, including the time_start and time_end pair, three enable flags and the
        // weekday flags, all not null.
        HashMap hashMap6 = new HashMap(15);
        hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap6.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        hashMap6.put("time_start", new TableInfo.Column("time_start", "INTEGER", true, 0, null, 1));
        hashMap6.put("time_end", new TableInfo.Column("time_end", "INTEGER", true, 0, null, 1));
        hashMap6.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap6.put("enable_call", new TableInfo.Column("enable_call", "INTEGER", true, 0, null, 1));
        hashMap6.put("enable_notification", new TableInfo.Column("enable_notification", "INTEGER", true, 0, null, 1));
        hashMap6.put("enable_bluetooth", new TableInfo.Column("enable_bluetooth", "INTEGER", true, 0, null, 1));
        hashMap6.put("day_sunday", new TableInfo.Column("day_sunday", "INTEGER", true, 0, null, 1));
        hashMap6.put("day_monday", new TableInfo.Column("day_monday", "INTEGER", true, 0, null, 1));
        hashMap6.put("day_tuesday", new TableInfo.Column("day_tuesday", "INTEGER", true, 0, null, 1));
        hashMap6.put("day_wednesday", new TableInfo.Column("day_wednesday", "INTEGER", true, 0, null, 1));
        hashMap6.put("day_thursday", new TableInfo.Column("day_thursday", "INTEGER", true, 0, null, 1));
        hashMap6.put("day_friday", new TableInfo.Column("day_friday", "INTEGER", true, 0, null, 1));
        hashMap6.put("day_saturday", new TableInfo.Column("day_saturday", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys6 = new HashSet(0);
        HashSet indices6 = new HashSet(1);
        // Non-unique index on enabled, mirroring alarm_ix_1 but for hh_dnd.
        indices6.add(new TableInfo.Index("dnd_ix_1", false, Arrays.asList("enabled"), Arrays.asList("ASC")));
        TableInfo tableInfo6 = new TableInfo("hh_dnd", hashMap6, foreignKeys6, indices6);
        TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "hh_dnd");
        if (!tableInfo6.equals(read6)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_dnd(hu.selronia.tibowa.db.DndEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6));
        }
        // Thirty-three columns, the widest table in this schema, mixing INTEGER, TEXT and REAL
        // types. A single changed type, nullability or name among them fails validation for the
        // whole app database.
        HashMap hashMap7 = new HashMap(33);
        hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap7.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap7.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap7.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap7.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap7.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap7.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap7.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        hashMap7.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap7.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, 1));
        hashMap7.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0, null, 1));
        // Coordinates and the other measured weather values are REAL both here and in the DDL, so
        // the declared type has to stay REAL on both sides.
        hashMap7.put("location_latitude", new TableInfo.Column("location_latitude", "REAL", true, 0, null, 1));
        hashMap7.put("location_longitude", new TableInfo.Column("location_longitude", "REAL", true, 0, null, 1));
        hashMap7.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, 1));
        hashMap7.put("temperature_min", new TableInfo.Column("temperature_min", "REAL", true, 0, null, 1));
        hashMap7.put("temperature_max", new TableInfo.Column("temperature_max", "REAL", true, 0, null, 1));
        hashMap7.put("humidity", new TableInfo.Column("humidity", "INTEGER", true, 0, null, 1));
        hashMap7.put("weather_id", new TableInfo.Column("weather_id", "INTEGER", true, 0, null, 1));
        hashMap7.put("condition_id", new TableInfo.Column("condition_id", "INTEGER", true, 0, null, 1));
        hashMap7.put("condition_main", new TableInfo.Column("condition_main", "TEXT", true, 0, null, 1));
        hashMap7.put("condition_description", new TableInfo.Column("condition_description", "TEXT", true, 0, null, 1));
        hashMap7.put("clouds_all", new TableInfo.Column("clouds_all", "INTEGER", true, 0, null, 1));
        hashMap7.put("wind_speed", new TableInfo.Column("wind_speed", "REAL", true, 0, null, 1));
        hashMap7.put("wind_deg", new TableInfo.Column("wind_deg", "REAL", true, 0, null, 1));
        hashMap7.put("precip_rain_value", new TableInfo.Column("precip_rain_value", "REAL", true, 0, null, 1));
        hashMap7.put("precip_rain_unit", new TableInfo.Column("precip_rain_unit", "TEXT", true, 0, null, 1));
        hashMap7.put("precip_rain_probability", new TableInfo.Column("precip_rain_probability", "INTEGER", true, 0, null, 1));
        hashMap7.put("precip_snow_value", new TableInfo.Column("precip_snow_value", "REAL", true, 0, null, 1));
        hashMap7.put("precip_snow_unit", new TableInfo.Column("precip_snow_unit", "TEXT", true, 0, null, 1));
        hashMap7.put("precip_snow_probability", new TableInfo.Column("precip_snow_probability", "INTEGER", true, 0, null, 1));
        hashMap7.put("sun_rise", new TableInfo.Column("sun_rise", "INTEGER", true, 0, null, 1));
        hashMap7.put("sun_set", new TableInfo.Column("sun_set", "INTEGER", true, 0, null, 1));
        hashMap7.put("uv_index", new TableInfo.Column("uv_index", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys7 = new HashSet(0);
        HashSet indices7 = new HashSet(1);
        // Unique over seven columns ending in hour and type. A second row with identical time,
        // date parts, hour and type but a different minute conflicts, while a row that differs
        // only in type does not.
        indices7.add(new TableInfo.Index("weather_ix_1", true, Arrays.asList("time", "year", "week", "month", "day", "hour", "type"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo7 = new TableInfo("hh_weather", hashMap7, foreignKeys7, indices7);
        TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "hh_weather");
        if (!tableInfo7.equals(read7)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_weather(hu.selronia.tibowa.db.WeatherEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7));
        }
        // Eight columns: the time and date layout plus a time_start and time_end pair, with no
        // hour or minute.
        HashMap hashMap8 = new HashMap(8);
        hashMap8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap8.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap8.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap8.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap8.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap8.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap8.put("time_start", new TableInfo.Column("time_start", "INTEGER", true, 0, null, 1));
        hashMap8.put("time_end", new TableInfo.Column("time_end", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys8 = new HashSet(0);
        HashSet indices8 = new HashSet(1);
        // time_start is the last index column, so several sleep rows may share one (time, year,
        // week, month, day) as long as their time_start values differ.
        indices8.add(new TableInfo.Index("sleep_ix_1", true, Arrays.asList("time", "year", "week", "month", "day", "time_start"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo8 = new TableInfo("hh_sleep", hashMap8, foreignKeys8, indices8);
        TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "hh_sleep");
        if (!tableInfo8.equals(read8)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_sleep(hu.selronia.tibowa.db.SleepEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8));
        }
        // Eleven columns, with sleep_id linking each value row to an hh_sleep row.
        HashMap hashMap9 = new HashMap(11);
        hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap9.put("sleep_id", new TableInfo.Column("sleep_id", "INTEGER", true, 0, null, 1));
        hashMap9.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap9.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap9.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap9.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap9.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap9.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap9.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        // value is TEXT in this table, unlike the INTEGER value columns of the other tables.
        // Changing it on one side only makes validation fail.
        hashMap9.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        hashMap9.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys9 = new HashSet(1);
        // ForeignKey arguments in order: referenced table, ON DELETE action, ON UPDATE action,
        // local columns, referenced columns. With enforcement switched on in onOpen, deleting an
        // hh_sleep row also deletes its hh_sleep_value rows.
        foreignKeys9.add(new TableInfo.ForeignKey("hh_sleep", "CASCADE", "NO ACTION", Arrays.asList("sleep_id"), Arrays.asList("id")));
        HashSet indices9 = new HashSet(1);
        // Unique over sleep_id and the date parts, so one sleep session holds at most one value
        // row per (time, year, week, month, day).
        indices9.add(new TableInfo.Index("sleep_value_ix_1", true, Arrays.asList("sleep_id", "time", "year", "week", "month", "day"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo9 = new TableInfo("hh_sleep_value", hashMap9, foreignKeys9, indices9);
        TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "hh_sleep_value");
        if (!tableInfo9.equals(read9)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_sleep_value(hu.selronia.tibowa.db.SleepValueEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9));
        }
        // Fifteen columns, including step, distance, calorie and the three heart-rate aggregates,
        // all NOT NULL with no defaults.
        HashMap hashMap10 = new HashMap(15);
        hashMap10.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap10.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap10.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap10.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap10.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap10.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap10.put("time_start", new TableInfo.Column("time_start", "INTEGER", true, 0, null, 1));
        hashMap10.put("time_end", new TableInfo.Column("time_end", "INTEGER", true, 0, null, 1));
        hashMap10.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap10.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
        hashMap10.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        hashMap10.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, 1));
        hashMap10.put("heart_rate_min", new TableInfo.Column("heart_rate_min", "INTEGER", true, 0, null, 1));
        hashMap10.put("heart_rate_max", new TableInfo.Column("heart_rate_max", "INTEGER", true, 0, null, 1));
        hashMap10.put("heart_rate_avg", new TableInfo.Column("heart_rate_avg", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys10 = new HashSet(0);
        HashSet indices10 = new HashSet(1);
        // Unique over the date parts plus type and time_start, so two workouts of different type
        // may start at the same moment without conflict.
        indices10.add(new TableInfo.Index("workout_ix_1", true, Arrays.asList("time", "year", "week", "month", "day", "type", "time_start"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo10 = new TableInfo("hh_workout", hashMap10, foreignKeys10, indices10);
        TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "hh_workout");
        if (!tableInfo10.equals(read10)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_workout(hu.selronia.tibowa.db.WorkoutEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10));
        }
        // Twelve columns, with workout_id linking each row to hh_workout.
        HashMap hashMap11 = new HashMap(12);
        hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap11.put("workout_id", new TableInfo.Column("workout_id", "INTEGER", true, 0, null, 1));
        hashMap11.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap11.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap11.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap11.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap11.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap11.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap11.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        hashMap11.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap11.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        hashMap11.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys11 = new HashSet(1);
        // Same cascade shape as the sleep values: removing an hh_workout row removes its
        // hh_workout_value rows once foreign keys are enforced.
        foreignKeys11.add(new TableInfo.ForeignKey("hh_workout", "CASCADE", "NO ACTION", Arrays.asList("workout_id"), Arrays.asList("id")));
        HashSet indices11 = new HashSet(1);
        // Seven-column unique index that includes type, so one workout can hold several value rows
        // for the same date if their type differs.
        indices11.add(new TableInfo.Index("workout_value_ix_1", true, Arrays.asList("workout_id", "time", "year", "week", "month", "day", "type"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo11 = new TableInfo("hh_workout_value", hashMap11, foreignKeys11, indices11);
        TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "hh_workout_value");
        if (!tableInfo11.equals(read11)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_workout_value(hu.selronia.tibowa.db.WorkoutValueEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11));
        }
        // Same ten-column layout as hh_pulse, including _synchronized, with the same five-column
        // unique index.
        HashMap hashMap12 = new HashMap(10);
        hashMap12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap12.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap12.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap12.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap12.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap12.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap12.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap12.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        hashMap12.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        hashMap12.put("_synchronized", new TableInfo.Column("_synchronized", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys12 = new HashSet(0);
        HashSet indices12 = new HashSet(1);
        indices12.add(new TableInfo.Index("blood_oxygen_ix_1", true, Arrays.asList("time", "year", "week", "month", "day"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo12 = new TableInfo("hh_blood_oxygen", hashMap12, foreignKeys12, indices12);
        TableInfo read12 = TableInfo.read(supportSQLiteDatabase, "hh_blood_oxygen");
        if (!tableInfo12.equals(read12)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_blood_oxygen(hu.selronia.tibowa.db.BloodOxygenEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12));
        }
        // Eleven columns. The single value column is replaced by value_systolic and
        // value_diastolic; the rest follows the blood-oxygen layout.
        HashMap hashMap13 = new HashMap(11);
        hashMap13.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap13.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap13.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        hashMap13.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        hashMap13.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        hashMap13.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        hashMap13.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap13.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        hashMap13.put("value_systolic", new TableInfo.Column("value_systolic", "INTEGER", true, 0, null, 1));
        hashMap13.put("value_diastolic", new TableInfo.Column("value_diastolic", "INTEGER", true, 0, null, 1));
        hashMap13.put("_synchronized", new TableInfo.Column("_synchronized", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys13 = new HashSet(0);
        HashSet indices13 = new HashSet(1);
        indices13.add(new TableInfo.Index("blood_pressure_ix_1", true, Arrays.asList("time", "year", "week", "month", "day"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo13 = new TableInfo("hh_blood_pressure", hashMap13, foreignKeys13, indices13);
        TableInfo read13 = TableInfo.read(supportSQLiteDatabase, "hh_blood_pressure");
        if (!tableInfo13.equals(read13)) {
            return new RoomOpenHelper.ValidationResult(false, ("hh_blood_pressure(hu.selronia.tibowa.db.BloodPressureEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13));
        }
        // Five columns. There are no time or date parts in this table; _order carries the
        // position.
        HashMap hashMap14 = new HashMap(5);
        hashMap14.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap14.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap14.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
        // lookup_key is the only nullable column here and is declared as a bare TEXT in the DDL.
        hashMap14.put("lookup_key", new TableInfo.Column("lookup_key", "TEXT", false, 0, null, 1));
        hashMap14.put("_order", new TableInfo.Column("_order", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys14 = new HashSet(0);
        // Two indices, both unique. (name, phone_number) blocks duplicate contacts, and _order
        // alone means no two contacts hold the same position. For example, swapping the _order
        // values 1 and 2 of two contacts through two separate updates fails at the first update.
        HashSet indices14 = new HashSet(2);
        indices14.add(new TableInfo.Index("contact_ix_1", true, Arrays.asList("name", "phone_number"), Arrays.asList("ASC", "ASC")));
        indices14.add(new TableInfo.Index("contact_ix_2", true, Arrays.asList("_order"), Arrays.asList("ASC")));
        TableInfo tableInfo14 = new TableInfo("hh_contact", hashMap14, foreignKeys14, indices14);
        TableInfo read14 = TableInfo.read(supportSQLiteDatabase, "hh_contact");
        // hh_contact is the last table checked, so a match here is the only path in this method
        // that returns a valid result.
        if (tableInfo14.equals(read14)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, ("hh_contact(hu.selronia.tibowa.db.ContactEntity).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14));
    }

    /**
     * Runs for a newly created file and only relays the event. It fetches the selected class's
     * callback list and calls onCreate on each callback with the same database. A null list means
     * nothing is registered, and the method returns without doing anything.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        switch (this.databaseType) {
            case 0:
                // The callback list comes from a static accessor on the Impl class that takes the
                // instance. Which accessor serves which hook differs by class: getCallbacks3 here,
                // but getCallbacks2 in the preference branch. The names therefore cannot be
                // matched across branches by pattern.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.getCallbacks3((AppDatabase_Impl) this.database);
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onCreate(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
            case 1:
                List<? extends RoomDatabase.Callback> list2 = NotificationDatabase_Impl.getCallbacks3((NotificationDatabase_Impl) this.database);
                if (list2 != null) {
                    Iterator<? extends RoomDatabase.Callback> it2 = list2.iterator();
                    while (it2.hasNext()) {
                        it2.next().onCreate(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
            // Reached by every databaseType other than 0 and 1, which is why the database is cast
            // to PreferenceDatabase_Impl here without a check.
            default:
                List<? extends RoomDatabase.Callback> list3 = PreferenceDatabase_Impl.getCallbacks2((PreferenceDatabase_Impl) this.database);
                if (list3 != null) {
                    Iterator<? extends RoomDatabase.Callback> it3 = list3.iterator();
                    while (it3.hasNext()) {
                        it3.next().onCreate(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Wires the opened database into the selected Impl before anyone else uses it. It stores the
     * database, switches on foreign-key enforcement where the schema declares foreign keys, starts
     * Room's invalidation tracking, and only then relays onOpen to callbacks. That order means
     * callbacks see a database that is already tracked and enforcing its constraints.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        switch (this.databaseType) {
            case 0:
                // The cast requires the framework-backed implementation; any other
                // SupportSQLiteDatabase would throw ClassCastException here, before anything is
                // stored.
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // Stored first, so the Impl holds the open database before the tracker and the
                // callbacks run.
                AppDatabase_Impl.setDatabase((AppDatabase_Impl) this.database, frameworkSQLiteDatabase);
                frameworkSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                ((AppDatabase_Impl) this.database).internalInitInvalidationTracker(supportSQLiteDatabase);
                // The app class's getCallbacks list serves onOpen. Each callback receives the same
                // database object that was handed to setDatabase above.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.getCallbacks((AppDatabase_Impl) this.database);
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onOpen(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
            case 1:
                FrameworkSQLiteDatabase frameworkSQLiteDatabase2 = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // Same sequence as the app branch, applied to the notification Impl.
                NotificationDatabase_Impl.setDatabase((NotificationDatabase_Impl) this.database, frameworkSQLiteDatabase2);
                // Needed for the cascades from hh_notification_group to hh_notification and
                // hh_notification_correction.
                frameworkSQLiteDatabase2.execSQL("PRAGMA foreign_keys = ON");
                ((NotificationDatabase_Impl) this.database).internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list2 = NotificationDatabase_Impl.getCallbacks((NotificationDatabase_Impl) this.database);
                if (list2 != null) {
                    Iterator<? extends RoomDatabase.Callback> it2 = list2.iterator();
                    while (it2.hasNext()) {
                        it2.next().onOpen(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
            default:
                PreferenceDatabase_Impl.setDatabase((PreferenceDatabase_Impl) this.database, (FrameworkSQLiteDatabase) supportSQLiteDatabase);
                ((PreferenceDatabase_Impl) this.database).internalInitInvalidationTracker(supportSQLiteDatabase);
                // For the preference class, getCallbacks3 serves onOpen, whereas the same name
                // serves onCreate for the other two classes.
                List<? extends RoomDatabase.Callback> list3 = PreferenceDatabase_Impl.getCallbacks3((PreferenceDatabase_Impl) this.database);
                if (list3 != null) {
                    Iterator<? extends RoomDatabase.Callback> it3 = list3.iterator();
                    while (it3.hasNext()) {
                        it3.next().onOpen(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Nothing runs after migrations for any database type, because the switch has only a default
     * branch, which returns.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        switch (this.databaseType) {
            default:
                return;
        }
    }

    /**
     * Used for destructive migration. It drops every table of the selected schema with IF EXISTS,
     * so an absent table raises no error, then relays onDestructiveMigration to that class's
     * callbacks. room_master_table is not dropped here; INSERT OR REPLACE in createAllTables
     * overwrites its row.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        switch (this.databaseType) {
            case 0:
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // The drops follow the order of createAllTables, so hh_sleep_value and
                // hh_workout_value go after their parent tables hh_sleep and hh_workout.
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_battery`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_pulse`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_activity`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_alarm`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_reminder`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_dnd`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_weather`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_sleep`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_sleep_value`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_workout`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_workout_value`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_blood_oxygen`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_blood_pressure`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `hh_contact`");
                // The app class has a dedicated accessor for destructive-migration callbacks. Each
                // callback gets the database after all fourteen drops have run.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.getCallbacksForDestructiveMigration((AppDatabase_Impl) this.database);
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onDestructiveMigration(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
            case 1:
                FrameworkSQLiteDatabase frameworkSQLiteDatabase2 = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // The parent hh_notification_group is dropped before its two child tables, as in
                // the creation order.
                frameworkSQLiteDatabase2.execSQL("DROP TABLE IF EXISTS `hh_notification_group`");
                frameworkSQLiteDatabase2.execSQL("DROP TABLE IF EXISTS `hh_notification`");
                frameworkSQLiteDatabase2.execSQL("DROP TABLE IF EXISTS `hh_notification_correction`");
                List<? extends RoomDatabase.Callback> list2 = NotificationDatabase_Impl.getCallbacksForDestructiveMigration((NotificationDatabase_Impl) this.database);
                if (list2 != null) {
                    Iterator<? extends RoomDatabase.Callback> it2 = list2.iterator();
                    while (it2.hasNext()) {
                        it2.next().onDestructiveMigration(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
            default:
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).execSQL("DROP TABLE IF EXISTS `hh_preference`");
                // For the preference class, getCallbacks serves destructive migration, whereas for
                // the app and notification classes the same name serves onOpen.
                List<? extends RoomDatabase.Callback> list3 = PreferenceDatabase_Impl.getCallbacks((PreferenceDatabase_Impl) this.database);
                if (list3 != null) {
                    Iterator<? extends RoomDatabase.Callback> it3 = list3.iterator();
                    while (it3.hasNext()) {
                        it3.next().onDestructiveMigration(supportSQLiteDatabase);
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Creates every table, each followed by its indices, using IF NOT EXISTS so objects already
     * present are left as they are. It then writes the schema identity row. Every column, type,
     * NOT NULL, default, index and foreign key here must match the TableInfo that onValidateSchema
     * expects for the same type.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        switch (this.databaseType) {
            case 0:
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // AUTOINCREMENT together with NOT NULL on id matches the expected Column, which
                // marks id as primary-key position 1 and not null.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_battery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `time` INTEGER NOT NULL, `level` INTEGER NOT NULL)");
                // The name batter_ix_1 reappears verbatim in validateAppSchema, which compares
                // index names, so both places must change together.
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `batter_ix_1` ON `hh_battery` (`state`, `time`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_pulse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `pulse_ix_1` ON `hh_pulse` (`time`, `year`, `week`, `month`, `day`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL DEFAULT 0)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `activity_ix_1` ON `hh_activity` (`time`, `year`, `week`, `month`, `day`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `alarm_ix_1` ON `hh_alarm` (`enabled`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `type` TEXT NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `device_ids` TEXT, `name` TEXT NOT NULL, `notification` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `reminder_ix_1` ON `hh_reminder` (`enabled`, `type`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_dnd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `name` TEXT NOT NULL, `enable_call` INTEGER NOT NULL, `enable_notification` INTEGER NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `dnd_ix_1` ON `hh_dnd` (`enabled`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `city_id` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `temperature` REAL NOT NULL, `temperature_min` REAL NOT NULL, `temperature_max` REAL NOT NULL, `humidity` INTEGER NOT NULL, `weather_id` INTEGER NOT NULL, `condition_id` INTEGER NOT NULL, `condition_main` TEXT NOT NULL, `condition_description` TEXT NOT NULL, `clouds_all` INTEGER NOT NULL, `wind_speed` REAL NOT NULL, `wind_deg` REAL NOT NULL, `precip_rain_value` REAL NOT NULL, `precip_rain_unit` TEXT NOT NULL, `precip_rain_probability` INTEGER NOT NULL, `precip_snow_value` REAL NOT NULL, `precip_snow_unit` TEXT NOT NULL, `precip_snow_probability` INTEGER NOT NULL, `sun_rise` INTEGER NOT NULL, `sun_set` INTEGER NOT NULL, `uv_index` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `weather_ix_1` ON `hh_weather` (`time`, `year`, `week`, `month`, `day`, `hour`, `type`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_sleep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sleep_ix_1` ON `hh_sleep` (`time`, `year`, `week`, `month`, `day`, `time_start`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_sleep_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sleep_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` TEXT NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`sleep_id`) REFERENCES `hh_sleep`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sleep_value_ix_1` ON `hh_sleep_value` (`sleep_id`, `time`, `year`, `week`, `month`, `day`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_workout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `type` TEXT NOT NULL, `step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `heart_rate_min` INTEGER NOT NULL, `heart_rate_max` INTEGER NOT NULL, `heart_rate_avg` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `workout_ix_1` ON `hh_workout` (`time`, `year`, `week`, `month`, `day`, `type`, `time_start`)");
                // Mirrors the sleep-value table: the workout_id foreign key cascades deletes from
                // hh_workout.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_workout_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workout_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`workout_id`) REFERENCES `hh_workout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `workout_value_ix_1` ON `hh_workout_value` (`workout_id`, `time`, `year`, `week`, `month`, `day`, `type`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_blood_oxygen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `blood_oxygen_ix_1` ON `hh_blood_oxygen` (`time`, `year`, `week`, `month`, `day`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value_systolic` INTEGER NOT NULL, `value_diastolic` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `blood_pressure_ix_1` ON `hh_blood_pressure` (`time`, `year`, `week`, `month`, `day`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `hh_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `lookup_key` TEXT, `_order` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_1` ON `hh_contact` (`name`, `phone_number`)");
                // Second unique index on the same table, this one over _order alone.
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_2` ON `hh_contact` (`_order`)");
                // room_master_table holds one row with id 42. INSERT OR REPLACE keeps it at a
                // single row however often this runs, and Room reads the stored identity string on
                // later opens to check the schema.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '328afc1441f68a64373aa6879b55adce')");
                return;
            case 1:
                FrameworkSQLiteDatabase frameworkSQLiteDatabase2 = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // Three columns carry defaults: vibration_times 0 and the quoted strings 'AUTO'
                // and 'NORMAL'. The notification validation expects these same defaults, written
                // as SQL text with the quotes included.
                frameworkSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `hh_notification_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `monitoring` INTEGER NOT NULL, `alert` TEXT NOT NULL, `text_app_name` INTEGER NOT NULL, `text_name` INTEGER NOT NULL, `text_title` INTEGER NOT NULL, `text_content` INTEGER NOT NULL, `text_big_content` INTEGER NOT NULL, `text_content_size` INTEGER NOT NULL, `display_time` INTEGER NOT NULL, `vibration_times` INTEGER NOT NULL DEFAULT 0, `immediate` INTEGER NOT NULL, `connecting` INTEGER NOT NULL, `reminder` INTEGER NOT NULL, `ongoing` INTEGER NOT NULL, `screen_off` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `wakelock` INTEGER NOT NULL, `group_display` TEXT NOT NULL DEFAULT 'AUTO', `group_order` TEXT NOT NULL DEFAULT 'NORMAL', `remove_device` INTEGER NOT NULL, `remove_watch` INTEGER NOT NULL, `filter` INTEGER NOT NULL, `filter_title` INTEGER NOT NULL, `filter_content` INTEGER NOT NULL, `filter_regex` INTEGER NOT NULL, `filter_contains_text` TEXT, `filter_not_contains_text` TEXT, `correction` INTEGER NOT NULL, `correction_title` INTEGER NOT NULL, `correction_content` INTEGER NOT NULL, `correction_regex` INTEGER NOT NULL, `_order` INTEGER NOT NULL)");
                frameworkSQLiteDatabase2.execSQL("CREATE INDEX IF NOT EXISTS `notification_group_ix_1` ON `hh_notification_group` (`monitoring`, `_order`)");
                // Rows here cascade-delete with their notification group. notification_ix_1 over
                // (group_id, package_name) is non-unique, so a package can appear twice in one
                // group.
                frameworkSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `hh_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `_order` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                frameworkSQLiteDatabase2.execSQL("CREATE INDEX IF NOT EXISTS `notification_ix_1` ON `hh_notification` (`group_id`, `package_name`)");
                // find and replace are nullable TEXT. The backticks let replace serve as a column
                // name even though REPLACE is an SQLite keyword.
                frameworkSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS `hh_notification_correction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `find` TEXT, `replace` TEXT, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                frameworkSQLiteDatabase2.execSQL("CREATE INDEX IF NOT EXISTS `notification_correction_ix_1` ON `hh_notification_correction` (`group_id`)");
                frameworkSQLiteDatabase2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkSQLiteDatabase2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a8301a84883bab378e1296f4936104c')");
                return;
            default:
                FrameworkSQLiteDatabase frameworkSQLiteDatabase3 = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // The primary key is the TEXT column key, declared in a table-level PRIMARY KEY
                // clause without AUTOINCREMENT. A second row with the same key violates it.
                frameworkSQLiteDatabase3.execSQL("CREATE TABLE IF NOT EXISTS `hh_preference` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value_text` TEXT, `value_integer` INTEGER NOT NULL, `value_real` REAL NOT NULL, `value_boolean` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                frameworkSQLiteDatabase3.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same id 42 row as the other two branches, but with this schema's own
                // identity string.
                frameworkSQLiteDatabase3.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e5359bec7dcd9aeeb68f6b0ee1ca48f')");
                return;
        }
    }

    /**
     * Type 0 goes to validateAppSchema, type 1 checks the three notification tables inline, and
     * any other type checks hh_preference. Each path returns at the first table whose live
     * TableInfo differs, with a message naming that table. Room rejects opening the database when
     * the result is not valid.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        switch (this.databaseType) {
            case 0:
                return validateAppSchema(supportSQLiteDatabase);
            case 1:
                // Thirty-four columns, with capacity matching that count. Exactly two of them,
                // filter_contains_text and filter_not_contains_text, are nullable.
                HashMap hashMap15 = new HashMap(34);
                hashMap15.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap15.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap15.put("monitoring", new TableInfo.Column("monitoring", "INTEGER", true, 0, null, 1));
                hashMap15.put("alert", new TableInfo.Column("alert", "TEXT", true, 0, null, 1));
                hashMap15.put("text_app_name", new TableInfo.Column("text_app_name", "INTEGER", true, 0, null, 1));
                hashMap15.put("text_name", new TableInfo.Column("text_name", "INTEGER", true, 0, null, 1));
                hashMap15.put("text_title", new TableInfo.Column("text_title", "INTEGER", true, 0, null, 1));
                hashMap15.put("text_content", new TableInfo.Column("text_content", "INTEGER", true, 0, null, 1));
                hashMap15.put("text_big_content", new TableInfo.Column("text_big_content", "INTEGER", true, 0, null, 1));
                hashMap15.put("text_content_size", new TableInfo.Column("text_content_size", "INTEGER", true, 0, null, 1));
                hashMap15.put("display_time", new TableInfo.Column("display_time", "INTEGER", true, 0, null, 1));
                // The expected default "0" matches DEFAULT 0 on vibration_times in
                // createAllTables.
                hashMap15.put("vibration_times", new TableInfo.Column("vibration_times", "INTEGER", true, 0, "0", 1));
                hashMap15.put("immediate", new TableInfo.Column("immediate", "INTEGER", true, 0, null, 1));
                hashMap15.put("connecting", new TableInfo.Column("connecting", "INTEGER", true, 0, null, 1));
                hashMap15.put("reminder", new TableInfo.Column("reminder", "INTEGER", true, 0, null, 1));
                hashMap15.put("ongoing", new TableInfo.Column("ongoing", "INTEGER", true, 0, null, 1));
                hashMap15.put("screen_off", new TableInfo.Column("screen_off", "INTEGER", true, 0, null, 1));
                hashMap15.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, 1));
                hashMap15.put("wakelock", new TableInfo.Column("wakelock", "INTEGER", true, 0, null, 1));
                // The expected default keeps its single quotes because SQLite reports a column
                // default as the literal written in the DDL, 'AUTO', not as the bare word.
                hashMap15.put("group_display", new TableInfo.Column("group_display", "TEXT", true, 0, "'AUTO'", 1));
                hashMap15.put("group_order", new TableInfo.Column("group_order", "TEXT", true, 0, "'NORMAL'", 1));
                hashMap15.put("remove_device", new TableInfo.Column("remove_device", "INTEGER", true, 0, null, 1));
                hashMap15.put("remove_watch", new TableInfo.Column("remove_watch", "INTEGER", true, 0, null, 1));
                hashMap15.put("filter", new TableInfo.Column("filter", "INTEGER", true, 0, null, 1));
                hashMap15.put("filter_title", new TableInfo.Column("filter_title", "INTEGER", true, 0, null, 1));
                hashMap15.put("filter_content", new TableInfo.Column("filter_content", "INTEGER", true, 0, null, 1));
                hashMap15.put("filter_regex", new TableInfo.Column("filter_regex", "INTEGER", true, 0, null, 1));
                hashMap15.put("filter_contains_text", new TableInfo.Column("filter_contains_text", "TEXT", false, 0, null, 1));
                hashMap15.put("filter_not_contains_text", new TableInfo.Column("filter_not_contains_text", "TEXT", false, 0, null, 1));
                hashMap15.put("correction", new TableInfo.Column("correction", "INTEGER", true, 0, null, 1));
                hashMap15.put("correction_title", new TableInfo.Column("correction_title", "INTEGER", true, 0, null, 1));
                hashMap15.put("correction_content", new TableInfo.Column("correction_content", "INTEGER", true, 0, null, 1));
                hashMap15.put("correction_regex", new TableInfo.Column("correction_regex", "INTEGER", true, 0, null, 1));
                hashMap15.put("_order", new TableInfo.Column("_order", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys15 = new HashSet(0);
                HashSet indices15 = new HashSet(1);
                // Non-unique index over (monitoring, _order), matching notification_group_ix_1.
                indices15.add(new TableInfo.Index("notification_group_ix_1", false, Arrays.asList("monitoring", "_order"), Arrays.asList("ASC", "ASC")));
                TableInfo tableInfo15 = new TableInfo("hh_notification_group", hashMap15, foreignKeys15, indices15);
                TableInfo read15 = TableInfo.read(supportSQLiteDatabase, "hh_notification_group");
                if (!tableInfo15.equals(read15)) {
                    return new RoomOpenHelper.ValidationResult(false, ("hh_notification_group(hu.selronia.tibowa.db.NotificationGroupEntity).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15));
                }
                HashMap hashMap16 = new HashMap(4);
                hashMap16.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap16.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
                hashMap16.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                hashMap16.put("_order", new TableInfo.Column("_order", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys16 = new HashSet(1);
                // Deleting a notification group cascades to its hh_notification rows once
                // enforcement is on.
                foreignKeys16.add(new TableInfo.ForeignKey("hh_notification_group", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("id")));
                HashSet indices16 = new HashSet(1);
                indices16.add(new TableInfo.Index("notification_ix_1", false, Arrays.asList("group_id", "package_name"), Arrays.asList("ASC", "ASC")));
                TableInfo tableInfo16 = new TableInfo("hh_notification", hashMap16, foreignKeys16, indices16);
                TableInfo read16 = TableInfo.read(supportSQLiteDatabase, "hh_notification");
                if (!tableInfo16.equals(read16)) {
                    return new RoomOpenHelper.ValidationResult(false, ("hh_notification(hu.selronia.tibowa.db.NotificationEntity).\n Expected:\n" + tableInfo16 + "\n Found:\n" + read16));
                }
                HashMap hashMap17 = new HashMap(4);
                hashMap17.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap17.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
                // find and replace are both expected nullable, matching their bare TEXT
                // declarations.
                hashMap17.put("find", new TableInfo.Column("find", "TEXT", false, 0, null, 1));
                hashMap17.put("replace", new TableInfo.Column("replace", "TEXT", false, 0, null, 1));
                HashSet foreignKeys17 = new HashSet(1);
                // Same cascade from hh_notification_group as for hh_notification.
                foreignKeys17.add(new TableInfo.ForeignKey("hh_notification_group", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("id")));
                HashSet indices17 = new HashSet(1);
                indices17.add(new TableInfo.Index("notification_correction_ix_1", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
                TableInfo tableInfo17 = new TableInfo("hh_notification_correction", hashMap17, foreignKeys17, indices17);
                TableInfo read17 = TableInfo.read(supportSQLiteDatabase, "hh_notification_correction");
                // The last notification table; a match here is the only valid result this branch
                // can return.
                if (tableInfo17.equals(read17)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, ("hh_notification_correction(hu.selronia.tibowa.db.NotificationCorrectionEntity).\n Expected:\n" + tableInfo17 + "\n Found:\n" + read17));
            default:
                // Six columns for the preference store, with a separate value column for each kind
                // of value.
                HashMap hashMap18 = new HashMap(6);
                // key is the sole primary-key column at position 1; unlike every other table in
                // this file, there is no integer id.
                hashMap18.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap18.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap18.put("value_text", new TableInfo.Column("value_text", "TEXT", false, 0, null, 1));
                hashMap18.put("value_integer", new TableInfo.Column("value_integer", "INTEGER", true, 0, null, 1));
                hashMap18.put("value_real", new TableInfo.Column("value_real", "REAL", true, 0, null, 1));
                hashMap18.put("value_boolean", new TableInfo.Column("value_boolean", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys18 = new HashSet(0);
                // An empty index set matches because createAllTables creates no named index on
                // hh_preference; adding one there requires an entry here as well.
                HashSet indices18 = new HashSet(0);
                TableInfo tableInfo18 = new TableInfo("hh_preference", hashMap18, foreignKeys18, indices18);
                TableInfo read18 = TableInfo.read(supportSQLiteDatabase, "hh_preference");
                if (!tableInfo18.equals(read18)) {
                    return new RoomOpenHelper.ValidationResult(false, ("hh_preference(hu.selronia.tibowa.db.PreferenceEntity).\n Expected:\n" + tableInfo18 + "\n Found:\n" + read18));
                }
                // hh_preference is the only table of this schema, so one match is enough for a
                // valid result.
                return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    /**
     * Before migrations run, every database type removes Room's FTS sync triggers with
     * DBUtil.dropFtsSyncTriggers. The three branches are identical, so the outcome does not depend
     * on databaseType.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        switch (this.databaseType) {
            case 0:
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
                return;
            case 1:
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
                return;
        }
    }

    /**
     * App database constructor: passes schema version 12 to the Room base delegate and selects
     * type 0.
     */
    public DatabaseOpenDelegate(AppDatabase_Impl instance) {
        super(12);
        this.databaseType = 0;
        this.database = instance;
    }

    /**
     * Notification database constructor: passes schema version 2 to the Room base delegate and
     * selects type 1.
     */
    public DatabaseOpenDelegate(NotificationDatabase_Impl instance) {
        super(2);
        this.databaseType = 1;
        this.database = instance;
    }
}
