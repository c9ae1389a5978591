/*
 * Gives Room the SQL text and the parameter binding to delete or rewrite one row in one of many
 * tables, chosen by the index fixed at construction. Room's EntityDeletionOrUpdateAdapter base
 * takes the statement text from createQuery and calls bind once per entity to fill its
 * placeholders. Because of that, both switches must agree case by case on the table, the column
 * order and the placeholder count. Indices 0–12 and 26–28 delete by id. Indices 13–25 and every
 * other value overwrite all columns with UPDATE OR REPLACE, and the last placeholder selects the
 * row by id.
 */
package hu.selronia.tibowa.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    // Selects the entity type and the statement: deletion by id or full-row update.
    public final int entityIndex;

    /**
     * The index is not range-checked: any value outside 0–28, negatives included, reaches the
     * default branches, which expect a notification group entity.
     */
    public EntityUpdateAdapter(RoomDatabase database, int entityIndex) {
        super(database);
        this.entityIndex = entityIndex;
    }

    /**
     * Placeholders are 1-based and are filled in the same order as the columns named in
     * createQuery's string for this index. The entity must be the class cast in its case,
     * otherwise the cast throws ClassCastException before anything is bound.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (entityIndex) {
            case 0:
                // A delete statement has a single placeholder in `WHERE id = ?`, so the id is the
                // only value bound.
                statement.bindLong(1, ((BatteryEntity) entity).id);
                return;
            case 1:
                statement.bindLong(1, ((PulseEntity) entity).id);
                return;
            case 2:
                statement.bindLong(1, ((BloodOxygenEntity) entity).id);
                return;
            case 3:
                statement.bindLong(1, ((BloodPressureEntity) entity).id);
                return;
            case 4:
                statement.bindLong(1, ((ActivityEntity) entity).id);
                return;
            case 5:
                statement.bindLong(1, ((SleepEntity) entity).id);
                return;
            case 6:
                statement.bindLong(1, ((SleepValueEntity) entity).id);
                return;
            case 7:
                statement.bindLong(1, ((WorkoutEntity) entity).id);
                return;
            case 8:
                statement.bindLong(1, ((WorkoutValueEntity) entity).id);
                return;
            case 9:
                // From index 9 on, entities expose their key through getId() instead of a public
                // field; the bound value plays the same role.
                statement.bindLong(1, ((AlarmEntity) entity).getId());
                return;
            case 10:
                statement.bindLong(1, ((ReminderEntity) entity).getId());
                return;
            case 11:
                statement.bindLong(1, ((DndEntity) entity).getId());
                return;
            case 12:
                statement.bindLong(1, ((ContactEntity) entity).getId());
                return;
            case 13:
                // Five placeholders: four SET columns, then the WHERE id. The id is bound twice,
                // once as the new value of the id column and once to find the row, so the row
                // keeps its key. Example: id 7, state 2, time 1000, level 80 binds 7, 2, 1000, 80,
                // 7.
                BatteryEntity batteryEntity = (BatteryEntity) entity;
                statement.bindLong(1, batteryEntity.id);
                // The stored enum ordinal goes in as a plain integer.
                statement.bindLong(2, batteryEntity.state);
                statement.bindLong(3, batteryEntity.time);
                statement.bindLong(4, batteryEntity.level);
                statement.bindLong(5, batteryEntity.id);
                return;
            case 14:
                // Eleven placeholders: ten SET columns and the WHERE id.
                PulseEntity pulseEntity = (PulseEntity) entity;
                statement.bindLong(1, pulseEntity.id);
                // The entity's timestamp field fills the `time` column, which is second in the SET
                // list.
                statement.bindLong(2, pulseEntity.timestamp);
                statement.bindLong(3, pulseEntity.year);
                statement.bindLong(4, pulseEntity.week);
                statement.bindLong(5, pulseEntity.month);
                statement.bindLong(6, pulseEntity.day);
                statement.bindLong(7, pulseEntity.hour);
                statement.bindLong(8, pulseEntity.minute);
                statement.bindLong(9, pulseEntity.value);
                // SQLite has no boolean type, so the flag is stored as 1 or 0 in the
                // `_synchronized` column.
                statement.bindLong(10, pulseEntity.synchronizedFlag ? 1L : 0L);
                statement.bindLong(11, pulseEntity.id);
                return;
            case 15:
                // Uses the same eleven-placeholder layout as the pulse row, with the blood oxygen
                // value at position 9.
                BloodOxygenEntity bloodOxygenEntity = (BloodOxygenEntity) entity;
                statement.bindLong(1, bloodOxygenEntity.id);
                statement.bindLong(2, bloodOxygenEntity.timestamp);
                statement.bindLong(3, bloodOxygenEntity.year);
                statement.bindLong(4, bloodOxygenEntity.week);
                statement.bindLong(5, bloodOxygenEntity.month);
                statement.bindLong(6, bloodOxygenEntity.day);
                statement.bindLong(7, bloodOxygenEntity.hour);
                statement.bindLong(8, bloodOxygenEntity.minute);
                statement.bindLong(9, bloodOxygenEntity.value);
                statement.bindLong(10, bloodOxygenEntity.synchronizedFlag ? 1L : 0L);
                statement.bindLong(11, bloodOxygenEntity.id);
                return;
            case 16:
                BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) entity;
                statement.bindLong(1, bloodPressureEntity.id);
                statement.bindLong(2, bloodPressureEntity.timestamp);
                statement.bindLong(3, bloodPressureEntity.year);
                statement.bindLong(4, bloodPressureEntity.week);
                statement.bindLong(5, bloodPressureEntity.month);
                statement.bindLong(6, bloodPressureEntity.day);
                statement.bindLong(7, bloodPressureEntity.hour);
                statement.bindLong(8, bloodPressureEntity.minute);
                // Systolic comes before diastolic, matching `value_systolic`, `value_diastolic` in
                // the SET list; swapping these two lines would store each reading in the other's
                // column.
                statement.bindLong(9, bloodPressureEntity.valueSystolic);
                statement.bindLong(10, bloodPressureEntity.valueDiastolic);
                statement.bindLong(11, bloodPressureEntity.synchronizedFlag ? 1L : 0L);
                statement.bindLong(12, bloodPressureEntity.id);
                return;
            case 17:
                // Twelve placeholders: the time parts, then value, distance and calorie, then the
                // WHERE id.
                ActivityEntity activityEntity = (ActivityEntity) entity;
                statement.bindLong(1, activityEntity.id);
                statement.bindLong(2, activityEntity.time);
                statement.bindLong(3, activityEntity.year);
                statement.bindLong(4, activityEntity.week);
                statement.bindLong(5, activityEntity.month);
                statement.bindLong(6, activityEntity.day);
                statement.bindLong(7, activityEntity.hour);
                statement.bindLong(8, activityEntity.minute);
                statement.bindLong(9, activityEntity.value);
                statement.bindLong(10, activityEntity.distance);
                statement.bindLong(11, activityEntity.calorie);
                statement.bindLong(12, activityEntity.id);
                return;
            case 18:
                // Nine placeholders. Unlike the minute-level rows, there are no hour and minute
                // columns; timeStart and timeEnd fill `time_start` and `time_end`.
                SleepEntity sleepEntity = (SleepEntity) entity;
                statement.bindLong(1, sleepEntity.id);
                statement.bindLong(2, sleepEntity.time);
                statement.bindLong(3, sleepEntity.year);
                statement.bindLong(4, sleepEntity.week);
                statement.bindLong(5, sleepEntity.month);
                statement.bindLong(6, sleepEntity.day);
                statement.bindLong(7, sleepEntity.timeStart);
                statement.bindLong(8, sleepEntity.timeEnd);
                statement.bindLong(9, sleepEntity.id);
                return;
            case 19:
                SleepValueEntity sleepValueEntity = (SleepValueEntity) entity;
                statement.bindLong(1, sleepValueEntity.id);
                // sleepId fills the `sleep_id` column, second in the SET list.
                statement.bindLong(2, sleepValueEntity.sleepId);
                statement.bindLong(3, sleepValueEntity.time);
                statement.bindLong(4, sleepValueEntity.year);
                statement.bindLong(5, sleepValueEntity.week);
                statement.bindLong(6, sleepValueEntity.month);
                statement.bindLong(7, sleepValueEntity.day);
                statement.bindLong(8, sleepValueEntity.hour);
                statement.bindLong(9, sleepValueEntity.minute);
                // Android's SQLite binding rejects a null string, so a null value is bound with
                // bindNull and stored as SQL NULL. The same pattern guards every string column
                // below.
                String sleepValueText = sleepValueEntity.value;
                if (sleepValueText == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sleepValueText);
                }
                // With the nullable value at position 10, duration shifts to 11 and the WHERE id
                // to 12.
                statement.bindLong(11, sleepValueEntity.duration);
                statement.bindLong(12, sleepValueEntity.id);
                return;
            case 20:
                // Sixteen placeholders, the most of any workout-related row.
                WorkoutEntity workoutEntity = (WorkoutEntity) entity;
                statement.bindLong(1, workoutEntity.id);
                // timeMillis fills the `time` column.
                statement.bindLong(2, workoutEntity.timeMillis);
                statement.bindLong(3, workoutEntity.year);
                statement.bindLong(4, workoutEntity.week);
                statement.bindLong(5, workoutEntity.month);
                statement.bindLong(6, workoutEntity.day);
                statement.bindLong(7, workoutEntity.timeStart);
                statement.bindLong(8, workoutEntity.timeEnd);
                String workoutType = workoutEntity.type;
                if (workoutType == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, workoutType);
                }
                // Step, distance and calorie come after the nullable type, at positions 10–12.
                statement.bindLong(10, workoutEntity.step);
                statement.bindLong(11, workoutEntity.distance);
                statement.bindLong(12, workoutEntity.calorie);
                // The heart rate figures are bound min, max, avg, the same order as
                // `heart_rate_min`, `heart_rate_max`, `heart_rate_avg`.
                statement.bindLong(13, workoutEntity.heartRateMin);
                statement.bindLong(14, workoutEntity.heartRateMax);
                statement.bindLong(15, workoutEntity.heartRateAvg);
                statement.bindLong(16, workoutEntity.id);
                return;
            case 21:
                WorkoutValueEntity workoutValueEntry = (WorkoutValueEntity) entity;
                statement.bindLong(1, workoutValueEntry.id);
                // workoutId fills the `workout_id` column, second in the SET list.
                statement.bindLong(2, workoutValueEntry.workoutId);
                statement.bindLong(3, workoutValueEntry.time);
                statement.bindLong(4, workoutValueEntry.year);
                statement.bindLong(5, workoutValueEntry.week);
                statement.bindLong(6, workoutValueEntry.month);
                statement.bindLong(7, workoutValueEntry.day);
                statement.bindLong(8, workoutValueEntry.hour);
                statement.bindLong(9, workoutValueEntry.minute);
                String workoutValueType = workoutValueEntry.type;
                if (workoutValueType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, workoutValueType);
                }
                // value and duration follow the nullable type at positions 11 and 12; the WHERE id
                // is 13.
                statement.bindLong(11, workoutValueEntry.value);
                statement.bindLong(12, workoutValueEntry.duration);
                statement.bindLong(13, workoutValueEntry.id);
                return;
            case 22:
                // Fourteen placeholders: thirteen SET columns and the WHERE id.
                AlarmEntity alarmEntity = (AlarmEntity) entity;
                statement.bindLong(1, alarmEntity.getId());
                statement.bindLong(2, alarmEntity.isEnabled() ? 1L : 0L);
                statement.bindLong(3, alarmEntity.getTime());
                statement.bindLong(4, alarmEntity.getDeviceId());
                // getName() is called twice, once for the null check and once to bind, so the
                // value bound is whatever the second call returns.
                if (alarmEntity.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, alarmEntity.getName());
                }
                statement.bindLong(6, alarmEntity.isEnableBluetooth() ? 1L : 0L);
                // The weekday flags run Sunday to Saturday at positions 7–13, the same order as
                // `day_sunday` … `day_saturday` in the query.
                statement.bindLong(7, alarmEntity.isDaySunday() ? 1L : 0L);
                statement.bindLong(8, alarmEntity.isDayMonday() ? 1L : 0L);
                statement.bindLong(9, alarmEntity.isDayTuesday() ? 1L : 0L);
                statement.bindLong(10, alarmEntity.isDayWednesday() ? 1L : 0L);
                statement.bindLong(11, alarmEntity.isDayThursday() ? 1L : 0L);
                statement.bindLong(12, alarmEntity.isDayFriday() ? 1L : 0L);
                statement.bindLong(13, alarmEntity.isDaySaturday() ? 1L : 0L);
                statement.bindLong(14, alarmEntity.getId());
                return;
            case 23:
                // Seventeen placeholders. Three nullable strings (type, deviceIds, name) sit at
                // positions 3, 7 and 8.
                ReminderEntity reminderEntity = (ReminderEntity) entity;
                statement.bindLong(1, reminderEntity.getId());
                statement.bindLong(2, reminderEntity.isEnabled() ? 1L : 0L);
                if (reminderEntity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, reminderEntity.getType());
                }
                statement.bindLong(4, reminderEntity.getTimeStart());
                statement.bindLong(5, reminderEntity.getTimeEnd());
                statement.bindLong(6, reminderEntity.getRepeatInterval());
                // deviceIds is bound as a single string into `device_ids`, unchanged.
                if (reminderEntity.getDeviceIds() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, reminderEntity.getDeviceIds());
                }
                if (reminderEntity.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, reminderEntity.getName());
                }
                // The notification flag at 9 comes before the seven weekday flags at 10–16.
                statement.bindLong(9, reminderEntity.isNotification() ? 1L : 0L);
                statement.bindLong(10, reminderEntity.isDaySunday() ? 1L : 0L);
                statement.bindLong(11, reminderEntity.isDayMonday() ? 1L : 0L);
                statement.bindLong(12, reminderEntity.isDayTuesday() ? 1L : 0L);
                statement.bindLong(13, reminderEntity.isDayWednesday() ? 1L : 0L);
                statement.bindLong(14, reminderEntity.isDayThursday() ? 1L : 0L);
                statement.bindLong(15, reminderEntity.isDayFriday() ? 1L : 0L);
                statement.bindLong(16, reminderEntity.isDaySaturday() ? 1L : 0L);
                statement.bindLong(17, reminderEntity.getId());
                return;
            case 24:
                // Sixteen placeholders. The call, notification and bluetooth flags at 6–8 come
                // before the weekday flags at 9–15.
                DndEntity dndEntity = (DndEntity) entity;
                statement.bindLong(1, dndEntity.getId());
                statement.bindLong(2, dndEntity.isEnabled() ? 1L : 0L);
                statement.bindLong(3, dndEntity.getTimeStart());
                statement.bindLong(4, dndEntity.getTimeEnd());
                if (dndEntity.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, dndEntity.getName());
                }
                statement.bindLong(6, dndEntity.isEnableCall() ? 1L : 0L);
                statement.bindLong(7, dndEntity.isEnableNotification() ? 1L : 0L);
                statement.bindLong(8, dndEntity.isEnableBluetooth() ? 1L : 0L);
                statement.bindLong(9, dndEntity.isDaySunday() ? 1L : 0L);
                statement.bindLong(10, dndEntity.isDayMonday() ? 1L : 0L);
                statement.bindLong(11, dndEntity.isDayTuesday() ? 1L : 0L);
                statement.bindLong(12, dndEntity.isDayWednesday() ? 1L : 0L);
                statement.bindLong(13, dndEntity.isDayThursday() ? 1L : 0L);
                statement.bindLong(14, dndEntity.isDayFriday() ? 1L : 0L);
                statement.bindLong(15, dndEntity.isDaySaturday() ? 1L : 0L);
                statement.bindLong(16, dndEntity.getId());
                return;
            case 25:
                // Six placeholders. Name, phone number and lookup key may each be null
                // independently.
                ContactEntity contactEntity = (ContactEntity) entity;
                statement.bindLong(1, contactEntity.getId());
                if (contactEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contactEntity.getName());
                }
                if (contactEntity.getPhoneNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contactEntity.getPhoneNumber());
                }
                if (contactEntity.getLookupKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, contactEntity.getLookupKey());
                }
                // getOrder() fills the `_order` column.
                statement.bindLong(5, contactEntity.getOrder());
                statement.bindLong(6, contactEntity.getId());
                return;
            // Indices 26–28 are deletions again, placed after the update range; only the id is
            // bound.
            case 26:
                statement.bindLong(1, ((NotificationGroupEntity) entity).getId());
                return;
            case 27:
                statement.bindLong(1, ((NotificationItem) entity).id);
                return;
            case 28:
                // The correction row's key comes from its entryId field and fills the `id`
                // placeholder of its DELETE.
                statement.bindLong(1, ((NotificationCorrectionEntity) entity).entryId);
                return;
            // Every index other than 0–28, for example 29, arrives here and binds all 35
            // placeholders of the full notification-group update, 34 columns plus the WHERE id.
            default:
                NotificationGroupEntity notificationGroupEntity = (NotificationGroupEntity) entity;
                statement.bindLong(1, notificationGroupEntity.getId());
                if (notificationGroupEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, notificationGroupEntity.getName());
                }
                statement.bindLong(3, notificationGroupEntity.isMonitoring() ? 1L : 0L);
                if (notificationGroupEntity.getAlert() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, notificationGroupEntity.getAlert());
                }
                statement.bindLong(5, notificationGroupEntity.isTextAppName() ? 1L : 0L);
                statement.bindLong(6, notificationGroupEntity.isTextName() ? 1L : 0L);
                statement.bindLong(7, notificationGroupEntity.isTextTitle() ? 1L : 0L);
                statement.bindLong(8, notificationGroupEntity.isTextContent() ? 1L : 0L);
                statement.bindLong(9, notificationGroupEntity.isTextBigContent() ? 1L : 0L);
                // Text size, display time and vibration count are integers bound as longs at
                // positions 10–12.
                statement.bindLong(10, notificationGroupEntity.getTextContentSize());
                statement.bindLong(11, notificationGroupEntity.getDisplayTime());
                statement.bindLong(12, notificationGroupEntity.getVibrationTimes());
                statement.bindLong(13, notificationGroupEntity.isImmediate() ? 1L : 0L);
                statement.bindLong(14, notificationGroupEntity.isConnecting() ? 1L : 0L);
                statement.bindLong(15, notificationGroupEntity.isReminder() ? 1L : 0L);
                statement.bindLong(16, notificationGroupEntity.isOngoing() ? 1L : 0L);
                statement.bindLong(17, notificationGroupEntity.isScreenOff() ? 1L : 0L);
                // getRepeat() is an integer column between two boolean flags, at position 18.
                statement.bindLong(18, notificationGroupEntity.getRepeat());
                statement.bindLong(19, notificationGroupEntity.isWakelock() ? 1L : 0L);
                // Group display and group order are nullable strings at 20 and 21.
                if (notificationGroupEntity.getGroupDisplay() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, notificationGroupEntity.getGroupDisplay());
                }
                if (notificationGroupEntity.getGroupOrder() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, notificationGroupEntity.getGroupOrder());
                }
                statement.bindLong(22, notificationGroupEntity.isRemoveDevice() ? 1L : 0L);
                statement.bindLong(23, notificationGroupEntity.isRemoveWatch() ? 1L : 0L);
                statement.bindLong(24, notificationGroupEntity.isFilter() ? 1L : 0L);
                statement.bindLong(25, notificationGroupEntity.isFilterTitle() ? 1L : 0L);
                statement.bindLong(26, notificationGroupEntity.isFilterContent() ? 1L : 0L);
                statement.bindLong(27, notificationGroupEntity.isFilterRegex() ? 1L : 0L);
                // The two filter texts at 28 and 29 are the last nullable strings. The four
                // correction flags follow at 30–33.
                if (notificationGroupEntity.getFilterContainsText() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, notificationGroupEntity.getFilterContainsText());
                }
                if (notificationGroupEntity.getFilterNotContainsText() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, notificationGroupEntity.getFilterNotContainsText());
                }
                statement.bindLong(30, notificationGroupEntity.isCorrection() ? 1L : 0L);
                statement.bindLong(31, notificationGroupEntity.isCorrectionTitle() ? 1L : 0L);
                statement.bindLong(32, notificationGroupEntity.isCorrectionContent() ? 1L : 0L);
                statement.bindLong(33, notificationGroupEntity.isCorrectionRegex() ? 1L : 0L);
                // getOrder() fills `_order`, the last SET column; position 35 is the WHERE id.
                statement.bindLong(34, notificationGroupEntity.getOrder());
                statement.bindLong(35, notificationGroupEntity.getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        // Each string's columns must stay in the order bind uses for the same index. Adding or
        // moving a column here without the matching bind change shifts every value after it into
        // the wrong column.
        switch (entityIndex) {
            case 0:
                // Deletion matches on the key alone; an id with no matching row changes nothing.
                return "DELETE FROM `hh_battery` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `hh_pulse` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `hh_blood_oxygen` WHERE `id` = ?";
            case 3:
                return "DELETE FROM `hh_blood_pressure` WHERE `id` = ?";
            case 4:
                return "DELETE FROM `hh_activity` WHERE `id` = ?";
            case 5:
                return "DELETE FROM `hh_sleep` WHERE `id` = ?";
            case 6:
                return "DELETE FROM `hh_sleep_value` WHERE `id` = ?";
            case 7:
                return "DELETE FROM `hh_workout` WHERE `id` = ?";
            case 8:
                return "DELETE FROM `hh_workout_value` WHERE `id` = ?";
            case 9:
                return "DELETE FROM `hh_alarm` WHERE `id` = ?";
            case 10:
                return "DELETE FROM `hh_reminder` WHERE `id` = ?";
            case 11:
                return "DELETE FROM `hh_dnd` WHERE `id` = ?";
            case 12:
                return "DELETE FROM `hh_contact` WHERE `id` = ?";
            case 13:
                // With UPDATE OR REPLACE, a uniqueness clash caused by the new values makes SQLite
                // delete the clashing row and then apply the update instead of failing. If no row
                // has the WHERE id, nothing is updated or inserted.
                return "UPDATE OR REPLACE `hh_battery` SET `id` = ?,`state` = ?,`time` = ?,`level` = ? WHERE `id` = ?";
            case 14:
                // The synchronization flag column is `_synchronized`, and `time` receives the
                // entity's timestamp field.
                return "UPDATE OR REPLACE `hh_pulse` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`_synchronized` = ? WHERE `id` = ?";
            case 15:
                return "UPDATE OR REPLACE `hh_blood_oxygen` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`_synchronized` = ? WHERE `id` = ?";
            case 16:
                // The two pressure readings are separate columns, `value_systolic` and
                // `value_diastolic`.
                return "UPDATE OR REPLACE `hh_blood_pressure` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value_systolic` = ?,`value_diastolic` = ?,`_synchronized` = ? WHERE `id` = ?";
            case 17:
                return "UPDATE OR REPLACE `hh_activity` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`distance` = ?,`calorie` = ? WHERE `id` = ?";
            case 18:
                return "UPDATE OR REPLACE `hh_sleep` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`time_start` = ?,`time_end` = ? WHERE `id` = ?";
            case 19:
                return "UPDATE OR REPLACE `hh_sleep_value` SET `id` = ?,`sleep_id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`value` = ?,`duration` = ? WHERE `id` = ?";
            case 20:
                // This string has sixteen placeholders, matching positions 1–16 in bind's case 20.
                return "UPDATE OR REPLACE `hh_workout` SET `id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`time_start` = ?,`time_end` = ?,`type` = ?,`step` = ?,`distance` = ?,`calorie` = ?,`heart_rate_min` = ?,`heart_rate_max` = ?,`heart_rate_avg` = ? WHERE `id` = ?";
            case 21:
                return "UPDATE OR REPLACE `hh_workout_value` SET `id` = ?,`workout_id` = ?,`time` = ?,`year` = ?,`week` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`type` = ?,`value` = ?,`duration` = ? WHERE `id` = ?";
            case 22:
                return "UPDATE OR REPLACE `hh_alarm` SET `id` = ?,`enabled` = ?,`time` = ?,`device_id` = ?,`name` = ?,`enable_bluetooth` = ?,`day_sunday` = ?,`day_monday` = ?,`day_tuesday` = ?,`day_wednesday` = ?,`day_thursday` = ?,`day_friday` = ?,`day_saturday` = ? WHERE `id` = ?";
            case 23:
                // This string has seventeen placeholders, matching bind's case 23. `device_ids`
                // holds a single string value.
                return "UPDATE OR REPLACE `hh_reminder` SET `id` = ?,`enabled` = ?,`type` = ?,`time_start` = ?,`time_end` = ?,`repeat_interval` = ?,`device_ids` = ?,`name` = ?,`notification` = ?,`day_sunday` = ?,`day_monday` = ?,`day_tuesday` = ?,`day_wednesday` = ?,`day_thursday` = ?,`day_friday` = ?,`day_saturday` = ? WHERE `id` = ?";
            case 24:
                return "UPDATE OR REPLACE `hh_dnd` SET `id` = ?,`enabled` = ?,`time_start` = ?,`time_end` = ?,`name` = ?,`enable_call` = ?,`enable_notification` = ?,`enable_bluetooth` = ?,`day_sunday` = ?,`day_monday` = ?,`day_tuesday` = ?,`day_wednesday` = ?,`day_thursday` = ?,`day_friday` = ?,`day_saturday` = ? WHERE `id` = ?";
            case 25:
                // The order column is `_order`, the same name the notification-group update uses.
                return "UPDATE OR REPLACE `hh_contact` SET `id` = ?,`name` = ?,`phone_number` = ?,`lookup_key` = ?,`_order` = ? WHERE `id` = ?";
            case 26:
                // Indices 26–28 return to deletions after the update range 13–25.
                return "DELETE FROM `hh_notification_group` WHERE `id` = ?";
            case 27:
                return "DELETE FROM `hh_notification` WHERE `id` = ?";
            case 28:
                return "DELETE FROM `hh_notification_correction` WHERE `id` = ?";
            default:
                // Any index without its own case gets this 34-column notification-group update,
                // with the WHERE id as the 35th placeholder, to match bind's default branch.
                return "UPDATE OR REPLACE `hh_notification_group` SET `id` = ?,`name` = ?,`monitoring` = ?,`alert` = ?,`text_app_name` = ?,`text_name` = ?,`text_title` = ?,`text_content` = ?,`text_big_content` = ?,`text_content_size` = ?,`display_time` = ?,`vibration_times` = ?,`immediate` = ?,`connecting` = ?,`reminder` = ?,`ongoing` = ?,`screen_off` = ?,`repeat` = ?,`wakelock` = ?,`group_display` = ?,`group_order` = ?,`remove_device` = ?,`remove_watch` = ?,`filter` = ?,`filter_title` = ?,`filter_content` = ?,`filter_regex` = ?,`filter_contains_text` = ?,`filter_not_contains_text` = ?,`correction` = ?,`correction_title` = ?,`correction_content` = ?,`correction_regex` = ?,`_order` = ? WHERE `id` = ?";
        }
    }
}
