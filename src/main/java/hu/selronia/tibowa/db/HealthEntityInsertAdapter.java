/*
 * Stores a smartwatch companion's records (alarms, reminders, do-not-disturb windows, contacts,
 * weather, battery, pulse, blood oxygen, blood pressure, activity, sleep, workouts, notification
 * rules and preferences) through Room's insertion-adapter contract, where one class serves every
 * table. The integer fixed at construction picks a branch in both overridden methods: createQuery
 * returns the INSERT text for that table and conflict rule, and bind copies one entity's fields
 * into the numbered placeholders of that statement. Room calls createQuery to build the statement
 * and then bind for each entity before executing it, so the two switches must stay in step for
 * every adapterType value. Any value outside 0 to 18 falls through to the preference table in both
 * methods.
 */
package hu.selronia.tibowa.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Branch table: 0 and 1 alarm (ignore/replace), 2 reminder, 3 dnd, 4 and 5 contact
 * (replace/abort), 6 weather, 7 battery, 8 pulse, 9 blood oxygen, 10 blood pressure, 11 activity,
 * 12 sleep, 13 sleep value, 14 workout, 15 workout value, 16 notification group, 17 notification
 * item, 18 notification correction, anything else preference. Callers pass the number matching the
 * entity class they will insert; a mismatch only surfaces as a ClassCastException inside bind.
 */
public final class HealthEntityInsertAdapter extends EntityInsertionAdapter {
    // Selects which entity table, and which conflict strategy, this adapter handles.
    public final int adapterType;

    /**
     * Takes the Room database the statements run against plus the branch selector; no check limits
     * adapterType, so an unexpected value silently becomes the preference adapter.
     */
    public HealthEntityInsertAdapter(RoomDatabase roomConnectionHelper, int adapterType) {
        super(roomConnectionHelper);
        // Kept final so the SQL from createQuery and the bindings from bind keep describing the
        // same table for this instance's whole life, even when one compiled statement serves many
        // inserts.
        this.adapterType = adapterType;
    }

    /**
     * Room invokes this once per entity after compiling createQuery's SQL; placeholder indexes
     * start at 1 and follow the column order in that SQL, so the index used here picks the column
     * a value lands in.
     */
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatementWrapper, Object obj) {
        // The unchecked cast in each branch assumes obj has the entity type for this adapterType;
        // passing another type throws ClassCastException before anything is bound.
        switch (this.adapterType) {
            case 0:
                // Alarm rows use 13 placeholders; the id bound first goes through nullif(?, 0) in
                // the SQL, so an id of 0 becomes NULL and, for an integer primary key, the
                // database assigns a new id.
                AlarmEntity alarmEntity = (AlarmEntity) obj;
                sqliteStatementWrapper.bindLong(1, alarmEntity.getId());
                // Booleans are stored as integers, true as 1 and false as 0; every flag column in
                // this method uses the same encoding, so readers must treat any non-zero value as
                // true.
                sqliteStatementWrapper.bindLong(2, alarmEntity.isEnabled() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(3, alarmEntity.getTime());
                sqliteStatementWrapper.bindLong(4, alarmEntity.getDeviceId());
                // A null name is bound as SQL NULL instead of calling bindString with null. The same
                // null check guards every text column below.
                if (alarmEntity.getName() == null) {
                    sqliteStatementWrapper.bindNull(5);
                } else {
                    sqliteStatementWrapper.bindString(5, alarmEntity.getName());
                }
                sqliteStatementWrapper.bindLong(6, alarmEntity.isEnableBluetooth() ? 1L : 0L);
                // The seven weekday flags run Sunday to Saturday at indexes 7 to 13, matching
                // day_sunday through day_saturday in the column list.
                sqliteStatementWrapper.bindLong(7, alarmEntity.isDaySunday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(8, alarmEntity.isDayMonday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(9, alarmEntity.isDayTuesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(10, alarmEntity.isDayWednesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(11, alarmEntity.isDayThursday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(12, alarmEntity.isDayFriday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(13, alarmEntity.isDaySaturday() ? 1L : 0L);
                break;
            // Binds exactly what case 0 binds; only the conflict clause in createQuery differs, so
            // any column change to the alarm table has to be made in both branches.
            case 1:
                AlarmEntity alarmEntity2 = (AlarmEntity) obj;
                sqliteStatementWrapper.bindLong(1, alarmEntity2.getId());
                sqliteStatementWrapper.bindLong(2, alarmEntity2.isEnabled() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(3, alarmEntity2.getTime());
                sqliteStatementWrapper.bindLong(4, alarmEntity2.getDeviceId());
                if (alarmEntity2.getName() == null) {
                    sqliteStatementWrapper.bindNull(5);
                } else {
                    sqliteStatementWrapper.bindString(5, alarmEntity2.getName());
                }
                sqliteStatementWrapper.bindLong(6, alarmEntity2.isEnableBluetooth() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(7, alarmEntity2.isDaySunday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(8, alarmEntity2.isDayMonday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(9, alarmEntity2.isDayTuesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(10, alarmEntity2.isDayWednesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(11, alarmEntity2.isDayThursday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(12, alarmEntity2.isDayFriday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(13, alarmEntity2.isDaySaturday() ? 1L : 0L);
                break;
            case 2:
                // Reminders take 16 placeholders; the type text goes to index 3 between the
                // enabled flag and the time range.
                ReminderEntity reminderEntity = (ReminderEntity) obj;
                sqliteStatementWrapper.bindLong(1, reminderEntity.getId());
                sqliteStatementWrapper.bindLong(2, reminderEntity.isEnabled() ? 1L : 0L);
                if (reminderEntity.getType() == null) {
                    sqliteStatementWrapper.bindNull(3);
                } else {
                    sqliteStatementWrapper.bindString(3, reminderEntity.getType());
                }
                sqliteStatementWrapper.bindLong(4, reminderEntity.getTimeStart());
                sqliteStatementWrapper.bindLong(5, reminderEntity.getTimeEnd());
                sqliteStatementWrapper.bindLong(6, reminderEntity.getRepeatInterval());
                // Device ids go in as one text value rather than a separate table, so whatever
                // list format the entity uses is stored and read back as a single string.
                if (reminderEntity.getDeviceIds() == null) {
                    sqliteStatementWrapper.bindNull(7);
                } else {
                    sqliteStatementWrapper.bindString(7, reminderEntity.getDeviceIds());
                }
                if (reminderEntity.getName() == null) {
                    sqliteStatementWrapper.bindNull(8);
                } else {
                    sqliteStatementWrapper.bindString(8, reminderEntity.getName());
                }
                // The notification flag sits at index 9 and pushes the weekday flags to 10 through
                // 16, three places later than in the alarm branches.
                sqliteStatementWrapper.bindLong(9, reminderEntity.isNotification() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(10, reminderEntity.isDaySunday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(11, reminderEntity.isDayMonday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(12, reminderEntity.isDayTuesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(13, reminderEntity.isDayWednesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(14, reminderEntity.isDayThursday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(15, reminderEntity.isDayFriday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(16, reminderEntity.isDaySaturday() ? 1L : 0L);
                break;
            case 3:
                // Do-not-disturb rows use 15 placeholders: id, enabled, start, end, name, then
                // three enable flags at 6 to 8 and the weekdays at 9 to 15.
                DndEntity dndEntity = (DndEntity) obj;
                sqliteStatementWrapper.bindLong(1, dndEntity.getId());
                sqliteStatementWrapper.bindLong(2, dndEntity.isEnabled() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(3, dndEntity.getTimeStart());
                sqliteStatementWrapper.bindLong(4, dndEntity.getTimeEnd());
                if (dndEntity.getName() == null) {
                    sqliteStatementWrapper.bindNull(5);
                } else {
                    sqliteStatementWrapper.bindString(5, dndEntity.getName());
                }
                sqliteStatementWrapper.bindLong(6, dndEntity.isEnableCall() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(7, dndEntity.isEnableNotification() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(8, dndEntity.isEnableBluetooth() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(9, dndEntity.isDaySunday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(10, dndEntity.isDayMonday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(11, dndEntity.isDayTuesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(12, dndEntity.isDayWednesday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(13, dndEntity.isDayThursday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(14, dndEntity.isDayFriday() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(15, dndEntity.isDaySaturday() ? 1L : 0L);
                break;
            case 4:
                // Contact rows use five placeholders; the getOrder value goes to the `_order`
                // column, whose leading underscore keeps it apart from the SQL ORDER keyword.
                ContactEntity contactEntity = (ContactEntity) obj;
                sqliteStatementWrapper.bindLong(1, contactEntity.getId());
                if (contactEntity.getName() == null) {
                    sqliteStatementWrapper.bindNull(2);
                } else {
                    sqliteStatementWrapper.bindString(2, contactEntity.getName());
                }
                if (contactEntity.getPhoneNumber() == null) {
                    sqliteStatementWrapper.bindNull(3);
                } else {
                    sqliteStatementWrapper.bindString(3, contactEntity.getPhoneNumber());
                }
                if (contactEntity.getLookupKey() == null) {
                    sqliteStatementWrapper.bindNull(4);
                } else {
                    sqliteStatementWrapper.bindString(4, contactEntity.getLookupKey());
                }
                sqliteStatementWrapper.bindLong(5, contactEntity.getOrder());
                break;
            // Same bindings as case 4; the two differ only in conflict handling, replace for case
            // 4 and abort for case 5, where a conflicting insert fails with a constraint error
            // instead of changing the table.
            case 5:
                ContactEntity contactEntity2 = (ContactEntity) obj;
                sqliteStatementWrapper.bindLong(1, contactEntity2.getId());
                if (contactEntity2.getName() == null) {
                    sqliteStatementWrapper.bindNull(2);
                } else {
                    sqliteStatementWrapper.bindString(2, contactEntity2.getName());
                }
                if (contactEntity2.getPhoneNumber() == null) {
                    sqliteStatementWrapper.bindNull(3);
                } else {
                    sqliteStatementWrapper.bindString(3, contactEntity2.getPhoneNumber());
                }
                if (contactEntity2.getLookupKey() == null) {
                    sqliteStatementWrapper.bindNull(4);
                } else {
                    sqliteStatementWrapper.bindString(4, contactEntity2.getLookupKey());
                }
                sqliteStatementWrapper.bindLong(5, contactEntity2.getOrder());
                break;
            case 6:
                // Weather rows use 33 placeholders, the widest after the notification group;
                // several field names differ from their columns, so index order, not name, decides
                // placement.
                WeatherEntry weatherEntry = (WeatherEntry) obj;
                sqliteStatementWrapper.bindLong(1, weatherEntry.id);
                sqliteStatementWrapper.bindLong(2, weatherEntry.time);
                sqliteStatementWrapper.bindLong(3, weatherEntry.year);
                sqliteStatementWrapper.bindLong(4, weatherEntry.week);
                sqliteStatementWrapper.bindLong(5, weatherEntry.month);
                sqliteStatementWrapper.bindLong(6, weatherEntry.day);
                sqliteStatementWrapper.bindLong(7, weatherEntry.hour);
                sqliteStatementWrapper.bindLong(8, weatherEntry.minute);
                if (weatherEntry.type == null) {
                    sqliteStatementWrapper.bindNull(9);
                } else {
                    sqliteStatementWrapper.bindString(9, weatherEntry.type);
                }
                // City id is bound as an integer while the city name at index 11 may be NULL, so a
                // row can carry an id with no readable name.
                sqliteStatementWrapper.bindLong(10, weatherEntry.cityId);
                if (weatherEntry.cityName == null) {
                    sqliteStatementWrapper.bindNull(11);
                } else {
                    sqliteStatementWrapper.bindString(11, weatherEntry.cityName);
                }
                // Coordinates, temperatures, wind, rain and snow amounts are bound with bindDouble
                // and keep their fractions; the other numeric fields go through bindLong.
                sqliteStatementWrapper.bindDouble(12, weatherEntry.locationLatitude);
                sqliteStatementWrapper.bindDouble(13, weatherEntry.locationLongitude);
                // temperatureCurrent fills the column named `temperature`, not one named after the
                // field.
                sqliteStatementWrapper.bindDouble(14, weatherEntry.temperatureCurrent);
                sqliteStatementWrapper.bindDouble(15, weatherEntry.temperatureMin);
                sqliteStatementWrapper.bindDouble(16, weatherEntry.temperatureMax);
                sqliteStatementWrapper.bindLong(17, weatherEntry.humidity);
                sqliteStatementWrapper.bindLong(18, weatherEntry.weatherId);
                sqliteStatementWrapper.bindLong(19, weatherEntry.conditionId);
                if (weatherEntry.conditionMain == null) {
                    sqliteStatementWrapper.bindNull(20);
                } else {
                    sqliteStatementWrapper.bindString(20, weatherEntry.conditionMain);
                }
                if (weatherEntry.conditionDescription == null) {
                    sqliteStatementWrapper.bindNull(21);
                } else {
                    sqliteStatementWrapper.bindString(21, weatherEntry.conditionDescription);
                }
                sqliteStatementWrapper.bindLong(22, weatherEntry.cloudsAll);
                sqliteStatementWrapper.bindDouble(23, weatherEntry.windSpeed);
                sqliteStatementWrapper.bindDouble(24, weatherEntry.windDeg);
                // Rain value, unit and probability fill precip_rain_value, precip_rain_unit and
                // precip_rain_probability at 25 to 27; snow follows the same pattern at 28 to 30.
                sqliteStatementWrapper.bindDouble(25, weatherEntry.rainValue);
                if (weatherEntry.rainUnit == null) {
                    sqliteStatementWrapper.bindNull(26);
                } else {
                    sqliteStatementWrapper.bindString(26, weatherEntry.rainUnit);
                }
                sqliteStatementWrapper.bindLong(27, weatherEntry.rainProbability);
                sqliteStatementWrapper.bindDouble(28, weatherEntry.snowValue);
                if (weatherEntry.snowUnit == null) {
                    sqliteStatementWrapper.bindNull(29);
                } else {
                    sqliteStatementWrapper.bindString(29, weatherEntry.snowUnit);
                }
                sqliteStatementWrapper.bindLong(30, weatherEntry.snowProbability);
                // Sunrise, sunset and UV index close the list at 31 to 33, the last three columns
                // of the weather INSERT.
                sqliteStatementWrapper.bindLong(31, weatherEntry.sunRise);
                sqliteStatementWrapper.bindLong(32, weatherEntry.sunSet);
                sqliteStatementWrapper.bindLong(33, weatherEntry.uvIndex);
                break;
            case 7:
                // Battery rows have four integer placeholders and no text, so the branch has no
                // null checks.
                BatteryEntity batteryEntity = (BatteryEntity) obj;
                sqliteStatementWrapper.bindLong(1, batteryEntity.id);
                sqliteStatementWrapper.bindLong(2, batteryEntity.state);
                sqliteStatementWrapper.bindLong(3, batteryEntity.time);
                sqliteStatementWrapper.bindLong(4, batteryEntity.level);
                break;
            case 8:
                // Pulse rows take ten placeholders: id, the timestamp split into parts, the
                // reading, then the sync flag.
                PulseEntity pulseEntity = (PulseEntity) obj;
                sqliteStatementWrapper.bindLong(1, pulseEntity.id);
                // The field named timestamp is written to the column named `time`, and the year,
                // week, month, day, hour and minute fields follow at 3 to 8.
                sqliteStatementWrapper.bindLong(2, pulseEntity.timestamp);
                sqliteStatementWrapper.bindLong(3, pulseEntity.year);
                sqliteStatementWrapper.bindLong(4, pulseEntity.week);
                sqliteStatementWrapper.bindLong(5, pulseEntity.month);
                sqliteStatementWrapper.bindLong(6, pulseEntity.day);
                sqliteStatementWrapper.bindLong(7, pulseEntity.hour);
                sqliteStatementWrapper.bindLong(8, pulseEntity.minute);
                sqliteStatementWrapper.bindLong(9, pulseEntity.value);
                // synchronizedFlag goes to `_synchronized` as 1 or 0.
                sqliteStatementWrapper.bindLong(10, pulseEntity.synchronizedFlag ? 1L : 0L);
                break;
            case 9:
                // Same layout as the pulse branch, ten placeholders with the sync flag last, but
                // aimed at the blood oxygen table.
                BloodOxygenEntity bloodOxygenEntity = (BloodOxygenEntity) obj;
                sqliteStatementWrapper.bindLong(1, bloodOxygenEntity.id);
                sqliteStatementWrapper.bindLong(2, bloodOxygenEntity.timestamp);
                sqliteStatementWrapper.bindLong(3, bloodOxygenEntity.year);
                sqliteStatementWrapper.bindLong(4, bloodOxygenEntity.week);
                sqliteStatementWrapper.bindLong(5, bloodOxygenEntity.month);
                sqliteStatementWrapper.bindLong(6, bloodOxygenEntity.day);
                sqliteStatementWrapper.bindLong(7, bloodOxygenEntity.hour);
                sqliteStatementWrapper.bindLong(8, bloodOxygenEntity.minute);
                sqliteStatementWrapper.bindLong(9, bloodOxygenEntity.value);
                sqliteStatementWrapper.bindLong(10, bloodOxygenEntity.synchronizedFlag ? 1L : 0L);
                break;
            case 10:
                // Blood pressure needs two readings, so systolic at 9 and diastolic at 10 push the
                // sync flag to 11.
                BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) obj;
                sqliteStatementWrapper.bindLong(1, bloodPressureEntity.id);
                sqliteStatementWrapper.bindLong(2, bloodPressureEntity.timestamp);
                sqliteStatementWrapper.bindLong(3, bloodPressureEntity.year);
                sqliteStatementWrapper.bindLong(4, bloodPressureEntity.week);
                sqliteStatementWrapper.bindLong(5, bloodPressureEntity.month);
                sqliteStatementWrapper.bindLong(6, bloodPressureEntity.day);
                sqliteStatementWrapper.bindLong(7, bloodPressureEntity.hour);
                sqliteStatementWrapper.bindLong(8, bloodPressureEntity.minute);
                sqliteStatementWrapper.bindLong(9, bloodPressureEntity.valueSystolic);
                sqliteStatementWrapper.bindLong(10, bloodPressureEntity.valueDiastolic);
                sqliteStatementWrapper.bindLong(11, bloodPressureEntity.synchronizedFlag ? 1L : 0L);
                break;
            case 11:
                // Activity rows share the id plus time-parts prefix of the pulse layout, then
                // value, distance and calorie at 9 to 11, with no sync flag.
                ActivityEntity activityEntity = (ActivityEntity) obj;
                sqliteStatementWrapper.bindLong(1, activityEntity.id);
                sqliteStatementWrapper.bindLong(2, activityEntity.time);
                sqliteStatementWrapper.bindLong(3, activityEntity.year);
                sqliteStatementWrapper.bindLong(4, activityEntity.week);
                sqliteStatementWrapper.bindLong(5, activityEntity.month);
                sqliteStatementWrapper.bindLong(6, activityEntity.day);
                sqliteStatementWrapper.bindLong(7, activityEntity.hour);
                sqliteStatementWrapper.bindLong(8, activityEntity.minute);
                sqliteStatementWrapper.bindLong(9, activityEntity.value);
                sqliteStatementWrapper.bindLong(10, activityEntity.distance);
                sqliteStatementWrapper.bindLong(11, activityEntity.calorie);
                break;
            case 12:
                // Sleep rows keep only the date parts (no hour or minute) and then the session
                // start and end times at 7 and 8.
                SleepEntity sleepEntity = (SleepEntity) obj;
                sqliteStatementWrapper.bindLong(1, sleepEntity.id);
                sqliteStatementWrapper.bindLong(2, sleepEntity.time);
                sqliteStatementWrapper.bindLong(3, sleepEntity.year);
                sqliteStatementWrapper.bindLong(4, sleepEntity.week);
                sqliteStatementWrapper.bindLong(5, sleepEntity.month);
                sqliteStatementWrapper.bindLong(6, sleepEntity.day);
                sqliteStatementWrapper.bindLong(7, sleepEntity.timeStart);
                sqliteStatementWrapper.bindLong(8, sleepEntity.timeEnd);
                break;
            case 13:
                // A sleep value row points back to its sleep session through sleepId at index 2,
                // which shifts all its time parts one place later than in the sleep branch.
                SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
                sqliteStatementWrapper.bindLong(1, sleepValueEntity.id);
                sqliteStatementWrapper.bindLong(2, sleepValueEntity.sleepId);
                sqliteStatementWrapper.bindLong(3, sleepValueEntity.time);
                sqliteStatementWrapper.bindLong(4, sleepValueEntity.year);
                sqliteStatementWrapper.bindLong(5, sleepValueEntity.week);
                sqliteStatementWrapper.bindLong(6, sleepValueEntity.month);
                sqliteStatementWrapper.bindLong(7, sleepValueEntity.day);
                sqliteStatementWrapper.bindLong(8, sleepValueEntity.hour);
                sqliteStatementWrapper.bindLong(9, sleepValueEntity.minute);
                // Value is text in this table, unlike the integer value columns of pulse or
                // activity, so it alone gets a null check here.
                if (sleepValueEntity.value == null) {
                    sqliteStatementWrapper.bindNull(10);
                } else {
                    sqliteStatementWrapper.bindString(10, sleepValueEntity.value);
                }
                sqliteStatementWrapper.bindLong(11, sleepValueEntity.duration);
                break;
            case 14:
                // Workout rows take 15 placeholders; timeMillis is written to the `time` column.
                WorkoutEntity workoutEntity = (WorkoutEntity) obj;
                sqliteStatementWrapper.bindLong(1, workoutEntity.id);
                sqliteStatementWrapper.bindLong(2, workoutEntity.timeMillis);
                sqliteStatementWrapper.bindLong(3, workoutEntity.year);
                sqliteStatementWrapper.bindLong(4, workoutEntity.week);
                sqliteStatementWrapper.bindLong(5, workoutEntity.month);
                sqliteStatementWrapper.bindLong(6, workoutEntity.day);
                sqliteStatementWrapper.bindLong(7, workoutEntity.timeStart);
                sqliteStatementWrapper.bindLong(8, workoutEntity.timeEnd);
                if (workoutEntity.type == null) {
                    sqliteStatementWrapper.bindNull(9);
                } else {
                    sqliteStatementWrapper.bindString(9, workoutEntity.type);
                }
                // Step, distance and calorie at 10 to 12 and minimum, maximum and average heart
                // rate at 13 to 15 are all bound as integers.
                sqliteStatementWrapper.bindLong(10, workoutEntity.step);
                sqliteStatementWrapper.bindLong(11, workoutEntity.distance);
                sqliteStatementWrapper.bindLong(12, workoutEntity.calorie);
                sqliteStatementWrapper.bindLong(13, workoutEntity.heartRateMin);
                sqliteStatementWrapper.bindLong(14, workoutEntity.heartRateMax);
                sqliteStatementWrapper.bindLong(15, workoutEntity.heartRateAvg);
                break;
            case 15:
                // Workout value rows link to their workout through workoutId at index 2, mirroring
                // how sleep values link to their sleep session.
                WorkoutValueEntity workoutValueEntry = (WorkoutValueEntity) obj;
                sqliteStatementWrapper.bindLong(1, workoutValueEntry.id);
                sqliteStatementWrapper.bindLong(2, workoutValueEntry.workoutId);
                sqliteStatementWrapper.bindLong(3, workoutValueEntry.time);
                sqliteStatementWrapper.bindLong(4, workoutValueEntry.year);
                sqliteStatementWrapper.bindLong(5, workoutValueEntry.week);
                sqliteStatementWrapper.bindLong(6, workoutValueEntry.month);
                sqliteStatementWrapper.bindLong(7, workoutValueEntry.day);
                sqliteStatementWrapper.bindLong(8, workoutValueEntry.hour);
                sqliteStatementWrapper.bindLong(9, workoutValueEntry.minute);
                if (workoutValueEntry.type == null) {
                    sqliteStatementWrapper.bindNull(10);
                } else {
                    sqliteStatementWrapper.bindString(10, workoutValueEntry.type);
                }
                sqliteStatementWrapper.bindLong(11, workoutValueEntry.value);
                // Duration is the last of the 12 placeholders, after the integer value at 11.
                sqliteStatementWrapper.bindLong(12, workoutValueEntry.duration);
                break;
            case 16:
                // Notification group rows take 34 placeholders, the most of any branch; text
                // settings, filters and corrections alternate with flags, so adding a column means
                // renumbering every index after it.
                NotificationGroupEntity notificationGroupEntity = (NotificationGroupEntity) obj;
                sqliteStatementWrapper.bindLong(1, notificationGroupEntity.getId());
                if (notificationGroupEntity.getName() == null) {
                    sqliteStatementWrapper.bindNull(2);
                } else {
                    sqliteStatementWrapper.bindString(2, notificationGroupEntity.getName());
                }
                sqliteStatementWrapper.bindLong(3, notificationGroupEntity.isMonitoring() ? 1L : 0L);
                if (notificationGroupEntity.getAlert() == null) {
                    sqliteStatementWrapper.bindNull(4);
                } else {
                    sqliteStatementWrapper.bindString(4, notificationGroupEntity.getAlert());
                }
                sqliteStatementWrapper.bindLong(5, notificationGroupEntity.isTextAppName() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(6, notificationGroupEntity.isTextName() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(7, notificationGroupEntity.isTextTitle() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(8, notificationGroupEntity.isTextContent() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(9, notificationGroupEntity.isTextBigContent() ? 1L : 0L);
                // Content size, display time and vibration count are integers, not flags, even
                // though they sit among the flag columns.
                sqliteStatementWrapper.bindLong(10, notificationGroupEntity.getTextContentSize());
                sqliteStatementWrapper.bindLong(11, notificationGroupEntity.getDisplayTime());
                sqliteStatementWrapper.bindLong(12, notificationGroupEntity.getVibrationTimes());
                sqliteStatementWrapper.bindLong(13, notificationGroupEntity.isImmediate() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(14, notificationGroupEntity.isConnecting() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(15, notificationGroupEntity.isReminder() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(16, notificationGroupEntity.isOngoing() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(17, notificationGroupEntity.isScreenOff() ? 1L : 0L);
                // Repeat is a count bound as an integer at index 18, between the screen-off and
                // wakelock flags.
                sqliteStatementWrapper.bindLong(18, notificationGroupEntity.getRepeat());
                sqliteStatementWrapper.bindLong(19, notificationGroupEntity.isWakelock() ? 1L : 0L);
                if (notificationGroupEntity.getGroupDisplay() == null) {
                    sqliteStatementWrapper.bindNull(20);
                } else {
                    sqliteStatementWrapper.bindString(20, notificationGroupEntity.getGroupDisplay());
                }
                if (notificationGroupEntity.getGroupOrder() == null) {
                    sqliteStatementWrapper.bindNull(21);
                } else {
                    sqliteStatementWrapper.bindString(21, notificationGroupEntity.getGroupOrder());
                }
                sqliteStatementWrapper.bindLong(22, notificationGroupEntity.isRemoveDevice() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(23, notificationGroupEntity.isRemoveWatch() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(24, notificationGroupEntity.isFilter() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(25, notificationGroupEntity.isFilterTitle() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(26, notificationGroupEntity.isFilterContent() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(27, notificationGroupEntity.isFilterRegex() ? 1L : 0L);
                // The two filter texts at 28 and 29 follow the four filter flags at 24 to 27.
                if (notificationGroupEntity.getFilterContainsText() == null) {
                    sqliteStatementWrapper.bindNull(28);
                } else {
                    sqliteStatementWrapper.bindString(28, notificationGroupEntity.getFilterContainsText());
                }
                if (notificationGroupEntity.getFilterNotContainsText() == null) {
                    sqliteStatementWrapper.bindNull(29);
                } else {
                    sqliteStatementWrapper.bindString(29, notificationGroupEntity.getFilterNotContainsText());
                }
                sqliteStatementWrapper.bindLong(30, notificationGroupEntity.isCorrection() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(31, notificationGroupEntity.isCorrectionTitle() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(32, notificationGroupEntity.isCorrectionContent() ? 1L : 0L);
                sqliteStatementWrapper.bindLong(33, notificationGroupEntity.isCorrectionRegex() ? 1L : 0L);
                // The group's sort position fills `_order`, the final column of this INSERT.
                sqliteStatementWrapper.bindLong(34, notificationGroupEntity.getOrder());
                break;
            case 17:
                // Notification items tie an app's package name to a group through groupId, with
                // their own sort position at index 4.
                NotificationItem notificationItem = (NotificationItem) obj;
                sqliteStatementWrapper.bindLong(1, notificationItem.id);
                sqliteStatementWrapper.bindLong(2, notificationItem.groupId);
                if (notificationItem.packageName == null) {
                    sqliteStatementWrapper.bindNull(3);
                } else {
                    sqliteStatementWrapper.bindString(3, notificationItem.packageName);
                }
                sqliteStatementWrapper.bindLong(4, notificationItem.order);
                break;
            case 18:
                NotificationCorrectionEntity notificationCorrectionEntity = (NotificationCorrectionEntity) obj;
                // entryId is the row's `id`, and findText and replaceText fill the columns `find`
                // and `replace`; the backticks in the SQL keep the keyword REPLACE usable as a
                // column name.
                sqliteStatementWrapper.bindLong(1, notificationCorrectionEntity.entryId);
                sqliteStatementWrapper.bindLong(2, notificationCorrectionEntity.groupId);
                if (notificationCorrectionEntity.findText == null) {
                    sqliteStatementWrapper.bindNull(3);
                } else {
                    sqliteStatementWrapper.bindString(3, notificationCorrectionEntity.findText);
                }
                if (notificationCorrectionEntity.replaceText == null) {
                    sqliteStatementWrapper.bindNull(4);
                } else {
                    sqliteStatementWrapper.bindString(4, notificationCorrectionEntity.replaceText);
                }
                break;
            default:
                // Reached by every adapterType other than 0 to 18, including negative numbers;
                // preferences have no numeric id, so the string key binds at index 1 and no nullif
                // is involved.
                PreferenceEntity preferenceEntity = (PreferenceEntity) obj;
                if (preferenceEntity.key == null) {
                    sqliteStatementWrapper.bindNull(1);
                } else {
                    sqliteStatementWrapper.bindString(1, preferenceEntity.key);
                }
                if (preferenceEntity.valueType == null) {
                    sqliteStatementWrapper.bindNull(2);
                } else {
                    sqliteStatementWrapper.bindString(2, preferenceEntity.valueType);
                }
                // Each preference row carries slots for text, integer, real and boolean at once;
                // the valueType text at index 2 is stored next to them, and all four value slots
                // are written whatever it holds.
                if (preferenceEntity.text == null) {
                    sqliteStatementWrapper.bindNull(3);
                } else {
                    sqliteStatementWrapper.bindString(3, preferenceEntity.text);
                }
                // Integer and real are always bound, so an unused slot is stored as the field's
                // current value, 0 for an untouched primitive, not as NULL.
                sqliteStatementWrapper.bindLong(4, preferenceEntity.integer);
                sqliteStatementWrapper.bindDouble(5, preferenceEntity.real);
                sqliteStatementWrapper.bindLong(6, preferenceEntity.booleanValue ? 1L : 0L);
                break;
        }
    }

    /**
     * Returns the SQL that bind fills; placeholder count and column order here must match the
     * indexes bind uses for the same adapterType.
     */
    @Override
    public final String createQuery() {
        // Every numeric-id table wraps its first placeholder in nullif(?, 0); for example an alarm
        // bound with id 0 inserts NULL into `id`, while id 7 inserts 7 and then follows the
        // conflict clause if a row 7 exists.
        switch (this.adapterType) {
            case 0:
                // OR IGNORE skips a row that breaks a constraint without raising an error, so
                // inserting an alarm whose id already exists leaves the stored alarm untouched.
                return "INSERT OR IGNORE INTO `hh_alarm` (`id`,`enabled`,`time`,`device_id`,`name`,`enable_bluetooth`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // OR REPLACE deletes whatever row conflicts and inserts the new one, so an alarm
                // with an existing id overwrites it; this is how case 1 differs from case 0.
                return "INSERT OR REPLACE INTO `hh_alarm` (`id`,`enabled`,`time`,`device_id`,`name`,`enable_bluetooth`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // Reminders and dnd entries use OR IGNORE, so a conflicting insert leaves the
                // existing row as it was.
                return "INSERT OR IGNORE INTO `hh_reminder` (`id`,`enabled`,`type`,`time_start`,`time_end`,`repeat_interval`,`device_ids`,`name`,`notification`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR IGNORE INTO `hh_dnd` (`id`,`enabled`,`time_start`,`time_end`,`name`,`enable_call`,`enable_notification`,`enable_bluetooth`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // Contacts under adapterType 4 replace a conflicting row.
                return "INSERT OR REPLACE INTO `hh_contact` (`id`,`name`,`phone_number`,`lookup_key`,`_order`) VALUES (nullif(?, 0),?,?,?,?)";
            case 5:
                // OR ABORT stops the statement with a constraint error and undoes its changes, so
                // callers of adapterType 5 must expect an exception on duplicates.
                return "INSERT OR ABORT INTO `hh_contact` (`id`,`name`,`phone_number`,`lookup_key`,`_order`) VALUES (nullif(?, 0),?,?,?,?)";
            case 6:
                // All the measurement tables from weather through workout values use OR REPLACE,
                // so inserting a record with an existing id overwrites the stored record.
                return "INSERT OR REPLACE INTO `hh_weather` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`type`,`city_id`,`city_name`,`location_latitude`,`location_longitude`,`temperature`,`temperature_min`,`temperature_max`,`humidity`,`weather_id`,`condition_id`,`condition_main`,`condition_description`,`clouds_all`,`wind_speed`,`wind_deg`,`precip_rain_value`,`precip_rain_unit`,`precip_rain_probability`,`precip_snow_value`,`precip_snow_unit`,`precip_snow_probability`,`sun_rise`,`sun_set`,`uv_index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `hh_battery` (`id`,`state`,`time`,`level`) VALUES (nullif(?, 0),?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `hh_pulse` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`_synchronized`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `hh_blood_oxygen` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`_synchronized`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `hh_blood_pressure` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value_systolic`,`value_diastolic`,`_synchronized`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 11:
                return "INSERT OR REPLACE INTO `hh_activity` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`distance`,`calorie`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 12:
                return "INSERT OR REPLACE INTO `hh_sleep` (`id`,`time`,`year`,`week`,`month`,`day`,`time_start`,`time_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 13:
                return "INSERT OR REPLACE INTO `hh_sleep_value` (`id`,`sleep_id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 14:
                return "INSERT OR REPLACE INTO `hh_workout` (`id`,`time`,`year`,`week`,`month`,`day`,`time_start`,`time_end`,`type`,`step`,`distance`,`calorie`,`heart_rate_min`,`heart_rate_max`,`heart_rate_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 15:
                return "INSERT OR REPLACE INTO `hh_workout_value` (`id`,`workout_id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`type`,`value`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 16:
                // Notification groups, their items and corrections use OR IGNORE, keeping the
                // existing row when ids collide.
                return "INSERT OR IGNORE INTO `hh_notification_group` (`id`,`name`,`monitoring`,`alert`,`text_app_name`,`text_name`,`text_title`,`text_content`,`text_big_content`,`text_content_size`,`display_time`,`vibration_times`,`immediate`,`connecting`,`reminder`,`ongoing`,`screen_off`,`repeat`,`wakelock`,`group_display`,`group_order`,`remove_device`,`remove_watch`,`filter`,`filter_title`,`filter_content`,`filter_regex`,`filter_contains_text`,`filter_not_contains_text`,`correction`,`correction_title`,`correction_content`,`correction_regex`,`_order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 17:
                return "INSERT OR IGNORE INTO `hh_notification` (`id`,`group_id`,`package_name`,`_order`) VALUES (nullif(?, 0),?,?,?)";
            case 18:
                return "INSERT OR IGNORE INTO `hh_notification_correction` (`id`,`group_id`,`find`,`replace`) VALUES (nullif(?, 0),?,?,?)";
            default:
                // The only INSERT without nullif: the key text is bound directly, and OR REPLACE
                // overwrites an earlier row wherever the key causes a constraint conflict.
                return "INSERT OR REPLACE INTO `hh_preference` (`key`,`type`,`value_text`,`value_integer`,`value_real`,`value_boolean`) VALUES (?,?,?,?,?,?)";
        }
    }

    /**
     * The boolean argument is never read; this does the same as the two-argument constructor.
     */
    public HealthEntityInsertAdapter(RoomDatabase roomConnectionHelper, int adapterType, boolean useSingleArgSuper) {
        // Sets up the instance exactly as the two-argument constructor does.
        super(roomConnectionHelper);
        this.adapterType = adapterType;
    }
}
