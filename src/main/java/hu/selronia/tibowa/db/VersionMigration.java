/*
 * Applies one Room schema step in which an integer code, not the version pair, picks the SQL to
 * run. Codes 0 to 10 each create one or two tables with their indexes. Code 6 also adds a calorie
 * column to hh_activity and rewrites that table's distance and calorie values from the user's
 * height, weight and gender through an activity calculator. Any other code adds a column to
 * hh_notification_group. The start and end versions go only to the Migration base class.
 */
package hu.selronia.tibowa.db;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.ActivityCalculator;
import alerts.DeviceConnection;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Schema migration step; {@link #migrationType} selects which tables are created or altered.
 */
public final class VersionMigration extends Migration {
    /**
     * Chooses the branch in migrate: 0 through 10 match a case, and every other value, negative
     * ones included, runs the default branch.
     */
    public final int migrationType;

    /**
     * startVersion and endVersion are passed to Migration unchanged and migrate never reads them,
     * so the same migrationType could be reused for a different version pair.
     */
    public VersionMigration(int startVersion, int endVersion, int migrationType) {
        super(startVersion, endVersion);
        this.migrationType = migrationType;
    }

    /**
     * Statements run in the order written, and each index is created after the table it covers,
     * because SQLite cannot build an index on a missing table.
     */
    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // The cast means migrate only accepts a FrameworkSQLiteDatabase; any other database
        // throws ClassCastException before any statement runs.
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) database;
        switch (migrationType) {
            case 0:
                // IF NOT EXISTS makes this and the other CREATE statements leave an existing table
                // untouched instead of failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_pulse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                // The unique index covers time, year, week, month and day but not hour, minute or
                // value, so two rows that share those five values break the constraint.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `pulse_ix_1` ON `hh_pulse` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 1:
                // hh_activity is created without a calorie column, which case 6 adds later.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `distance` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `activity_ix_1` ON `hh_activity` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                // This is a plain, non-unique index on enabled, so many alarms may share the same
                // flag value.
                db.execSQL("CREATE INDEX IF NOT EXISTS `alarm_ix_1` ON `hh_alarm` (`enabled`)");
                break;
            case 3:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_dnd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `name` TEXT NOT NULL, `enable_call` INTEGER NOT NULL, `enable_notification` INTEGER NOT NULL, `enable_bluetooth` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `dnd_ix_1` ON `hh_dnd` (`enabled`)");
                break;
            case 4:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `city_id` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `temperature` REAL NOT NULL, `temperature_min` REAL NOT NULL, `temperature_max` REAL NOT NULL, `humidity` INTEGER NOT NULL, `weather_id` INTEGER NOT NULL, `condition_id` INTEGER NOT NULL, `condition_main` TEXT NOT NULL, `condition_description` TEXT NOT NULL, `clouds_all` INTEGER NOT NULL, `wind_speed` REAL NOT NULL, `wind_deg` REAL NOT NULL, `precip_rain_value` REAL NOT NULL, `precip_rain_unit` TEXT NOT NULL, `precip_rain_probability` INTEGER NOT NULL, `precip_snow_value` REAL NOT NULL, `precip_snow_unit` TEXT NOT NULL, `precip_snow_probability` INTEGER NOT NULL, `sun_rise` INTEGER NOT NULL, `sun_set` INTEGER NOT NULL, `uv_index` INTEGER NOT NULL)");
                // Unlike the pulse and activity tables, hour and type are part of the weather key,
                // so one day can hold one row per hour for each type.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `weather_ix_1` ON `hh_weather` (`time`, `year`, `week`, `month`, `day`, `hour`, `type`)");
                break;
            case 5:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_sleep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sleep_ix_1` ON `hh_sleep` (`time`, `year`, `week`, `month`, `day`, `time_start`)");
                // ON DELETE CASCADE removes hh_sleep_value rows when their hh_sleep row is
                // deleted, but SQLite enforces this only while foreign key support is switched on
                // for the connection.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_sleep_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sleep_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` TEXT NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`sleep_id`) REFERENCES `hh_sleep`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sleep_value_ix_1` ON `hh_sleep_value` (`sleep_id`, `time`, `year`, `week`, `month`, `day`)");
                break;
            case 6:
                // SQLite rejects adding a NOT NULL column without a default, so DEFAULT 0 fills
                // existing rows until the UPDATE below replaces it. Unlike the CREATE statements
                // this has no IF NOT EXISTS form, so running it on a table that already has
                // calorie raises an SQL error.
                db.execSQL("ALTER TABLE `hh_activity` ADD COLUMN `calorie` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_workout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `type` TEXT NOT NULL, `step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `heart_rate_min` INTEGER NOT NULL, `heart_rate_max` INTEGER NOT NULL, `heart_rate_avg` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `workout_ix_1` ON `hh_workout` (`time`, `year`, `week`, `month`, `day`, `type`, `time_start`)");
                // As with sleep values, deleting a hh_workout row cascades to its hh_workout_value
                // rows while foreign keys are enforced.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_workout_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workout_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`workout_id`) REFERENCES `hh_workout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `workout_value_ix_1` ON `hh_workout_value` (`workout_id`, `time`, `year`, `week`, `month`, `day`, `type`)");
                // recalculate distance and calorie of stored activity with the current device's calculator
                final String gender = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getString("pref_user_gender", "MALE");
                final int weight = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getUserWeight();
                final int height = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getUserHeight();
                final DeviceConnection connection = ServiceLocator.getAppComponent().getConnection();
                // When there is no connection, or it is not connected, the NO_WATCH calculator is
                // used, so the recalculation still runs without an attached watch.
                final ActivityCalculator calculator = connection != null && connection.isConnected() ? connection.getActivityCalculator() : DeviceConnection.NO_WATCH.getActivityCalculator();
                // The distance coefficient comes from height and the calorie coefficient from
                // weight. Passing them the other way round would change every stored row.
                final float distanceCoefficient = calculator.calculateDistance(height, gender);
                final float calorieCoefficient = calculator.calculateCalories(weight, gender);
                // The coefficient is bound as a real, so the product stays real and the division
                // by 100 is not integer division. For example, a coefficient of 75 and a value of
                // 1000 give ROUND(75 * 1000 / 100) = 750.
                db.execSQL("UPDATE `hh_activity` SET `distance` = ROUND(? * `value` / 100 )", new Object[]{distanceCoefficient});
                // This must run after the distance update because it reads the new distance. With
                // a coefficient of 0.04 and that distance of 750, it stores ROUND(30.0) = 30.
                db.execSQL("UPDATE `hh_activity` SET `calorie` = ROUND(? * `distance`)", new Object[]{calorieCoefficient});
                break;
            case 7:
                // device_ids is nullable, so a reminder row may have no device list.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `type` TEXT NOT NULL, `time_start` INTEGER NOT NULL, `time_end` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `device_ids` TEXT, `name` TEXT NOT NULL, `notification` INTEGER NOT NULL, `day_sunday` INTEGER NOT NULL, `day_monday` INTEGER NOT NULL, `day_tuesday` INTEGER NOT NULL, `day_wednesday` INTEGER NOT NULL, `day_thursday` INTEGER NOT NULL, `day_friday` INTEGER NOT NULL, `day_saturday` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `reminder_ix_1` ON `hh_reminder` (`enabled`, `type`)");
                break;
            case 8:
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_blood_oxygen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `blood_oxygen_ix_1` ON `hh_blood_oxygen` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 9:
                // Systolic and diastolic readings are kept as two columns of one row, keyed by the
                // same five date fields as pulse.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value_systolic` INTEGER NOT NULL, `value_diastolic` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `blood_pressure_ix_1` ON `hh_blood_pressure` (`time`, `year`, `week`, `month`, `day`)");
                break;
            case 10:
                // lookup_key is the only nullable column in this table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hh_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `lookup_key` TEXT, `_order` INTEGER NOT NULL)");
                // The first unique index forbids two contacts with the same name and phone number.
                // The second forbids two rows with the same _order value, so each position holds
                // at most one contact.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_1` ON `hh_contact` (`name`, `phone_number`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `contact_ix_2` ON `hh_contact` (`_order`)");
                break;
            default:
                // Every migrationType outside 0 to 10 lands here. Existing notification groups get
                // vibration_times 0, and like case 6 this ALTER fails if the column is already
                // there.
                db.execSQL("ALTER TABLE `hh_notification_group` ADD COLUMN `vibration_times` INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }
}
