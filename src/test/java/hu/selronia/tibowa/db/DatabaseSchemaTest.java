/*
 * Opens the app, notification and preference databases, either fresh or from files built at an old
 * version, and checks their schema and surviving rows. onDisk is the shared helper the other
 * database tests import. It submits a Callable to AppDatabase's disk executor and waits for the
 * result. The migration tests write an old schema by hand with plain SQLiteDatabase calls, run the
 * early VersionMigration steps directly, set the file's version and close it. getInstance then
 * leaves the rest of the upgrade to Room.
 */
package hu.selronia.tibowa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import alerts.AppPreferences;
import core.ServiceLocator;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The three databases open with the schema that DatabaseOpenDelegate checks, fresh and after the
 * version migrations.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSchemaTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        AppDatabase.instance = null;
        NotificationDatabase.instance = null;
    }

    static <T> T onDisk(Callable<T> work) throws Exception {
        // get() blocks the test thread until the work finishes, so the asserts see its result. An
        // exception thrown inside the work comes out of get() wrapped in an ExecutionException.
        return AppDatabase.appExecutors.diskIO.submit(work).get();
    }

    private static boolean valid(RoomDatabase database, DatabaseOpenDelegate delegate) {
        // Opening the writable database first creates or upgrades the file. onValidateSchema then
        // compares its tables with what the delegate expects and reports the outcome in isValid.
        return delegate.onValidateSchema(database.getOpenHelper().getWritableDatabase()).isValid;
    }

    @Test
    public void freshDatabasesMatchTheirSchema() throws Exception {
        AppDatabase app = AppDatabase.getInstance(context);
        NotificationDatabase notification = NotificationDatabase.getInstance(context);
        // The preference database is built directly instead of through a static instance, so the
        // finally block below is the only place it is closed.
        PreferenceDatabase preference = Room.databaseBuilder(context, PreferenceDatabase.class, "preference.db").build();
        try {
            assertTrue(onDisk(() -> valid(app, new DatabaseOpenDelegate((AppDatabase_Impl) app))));
            assertTrue(onDisk(() -> valid(notification, new DatabaseOpenDelegate((NotificationDatabase_Impl) notification))));
            assertTrue(onDisk(() -> valid(preference, new DatabaseOpenDelegate((PreferenceDatabase_Impl) preference))));
        } finally {
            preference.close();
        }
    }

    @Test
    public void version1MigratesTo12AndKeepsRows() throws Exception {
        // The file is given the name app.db, the file this test then expects getInstance to open
        // and upgrade instead of starting empty.
        SQLiteDatabase old = context.openOrCreateDatabase("app.db", 0, null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `hh_battery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `time` INTEGER NOT NULL, `level` INTEGER NOT NULL)");
        old.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `batter_ix_1` ON `hh_battery` (`state`, `time`)");
        ContentValues battery = new ContentValues();
        battery.put("state", 0);
        battery.put("time", 1000L);
        battery.put("level", 80);
        old.insert("hh_battery", null, battery);
        // Six steps in by hand, so that the step to 8 finds activity rows to recalculate.
        SupportSQLiteDatabase framework = new FrameworkSQLiteDatabase(old);
        for (int type = 0; type <= 5; type++) {
            // With type running from 0 to 5, this runs VersionMigration(1, 2, 0) up to
            // VersionMigration(6, 7, 5), bringing the file to the version 7 schema.
            new VersionMigration(type + 1, type + 2, type).migrate(framework);
        }
        old.execSQL("INSERT INTO hh_activity (time, year, week, month, day, hour, minute, value, distance) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{1, 2024, 1, 1, 1, 0, 0, 1000, 0});
        // Room reads this version when the file is opened and runs only the migrations from 7
        // onward.
        old.setVersion(7);
        old.close();

        AppDatabase app = AppDatabase.getInstance(context);
        HealthDao dao = app.getHealthDao();
        // Room checks the migrated schema against DatabaseOpenDelegate and throws if it differs.
        assertEquals(1, (int) onDisk(() -> dao.getHistory().size()));
        // The activity row was inserted at version 7 with distance 0, so a distance above 0 shows
        // that the step to 8 ran on it.
        ActivityEntity activity = onDisk(() -> dao.getActivitiesOnDate(2024, 1, 1).get(0));
        // The step to 8 added calorie and recalculated distance and calorie from the steps.
        assertTrue(activity.distance > 0);
    }

    @Test
    public void theMigrationTo8TakesDistanceFromHeightAndCalorieFromWeight() {
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        // Height and weight are stored first because the step to 8 reads them to recalculate
        // distance and calorie; gender is set as well.
        preferences.putInt("pref_user_height", 180);
        preferences.putInt("pref_user_weight", 60);
        preferences.putString("pref_user_gender", "MALE");
        // SQLiteDatabase.create(null) gives an in-memory database, so no file is left behind. No
        // version has to be set either, since every migration is run by hand.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        SupportSQLiteDatabase framework = new FrameworkSQLiteDatabase(old);
        for (int type = 0; type <= 5; type++) {
            new VersionMigration(type + 1, type + 2, type).migrate(framework);
        }
        old.execSQL("INSERT INTO hh_activity (time, year, week, month, day, hour, minute, value, distance) VALUES (1, 2024, 1, 1, 1, 0, 0, 1000, 0)");
        // The step from 7 to 8 takes 6 as its third argument, continuing the numbering of the loop
        // above.
        new VersionMigration(7, 8, 6).migrate(framework);

        // As a fetch counts them: distance 0.412 * 180 cm * 1000 / 100 = 742, calorie 0.587 * 60 kg * 742
        try (Cursor row = old.rawQuery("SELECT distance, calorie FROM hh_activity", null)) {
            row.moveToFirst();
            // 0.412 × 180 × 1000 / 100 gives 741.6, which is stored rounded as 742. Calorie then
            // uses that rounded distance: 0.587 × 60 × 742 = 26133.24, which rounds to 26133.
            assertEquals(742, row.getInt(0));
            assertEquals(Math.round(0.587f * 60 * 742), row.getInt(1));
        }
        old.close();
    }

    @Test
    public void notificationVersion1GetsVibrationTimes() throws Exception {
        SQLiteDatabase old = context.openOrCreateDatabase("notification.db", 0, null);
        // The tables are written as they stood at version 1, with no column for vibration times.
        old.execSQL("CREATE TABLE IF NOT EXISTS `hh_notification_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `monitoring` INTEGER NOT NULL, `alert` TEXT NOT NULL, `text_app_name` INTEGER NOT NULL, `text_name` INTEGER NOT NULL, `text_title` INTEGER NOT NULL, `text_content` INTEGER NOT NULL, `text_big_content` INTEGER NOT NULL, `text_content_size` INTEGER NOT NULL, `display_time` INTEGER NOT NULL, `immediate` INTEGER NOT NULL, `connecting` INTEGER NOT NULL, `reminder` INTEGER NOT NULL, `ongoing` INTEGER NOT NULL, `screen_off` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `wakelock` INTEGER NOT NULL, `group_display` TEXT NOT NULL DEFAULT 'AUTO', `group_order` TEXT NOT NULL DEFAULT 'NORMAL', `remove_device` INTEGER NOT NULL, `remove_watch` INTEGER NOT NULL, `filter` INTEGER NOT NULL, `filter_title` INTEGER NOT NULL, `filter_content` INTEGER NOT NULL, `filter_regex` INTEGER NOT NULL, `filter_contains_text` TEXT, `filter_not_contains_text` TEXT, `correction` INTEGER NOT NULL, `correction_title` INTEGER NOT NULL, `correction_content` INTEGER NOT NULL, `correction_regex` INTEGER NOT NULL, `_order` INTEGER NOT NULL)");
        old.execSQL("CREATE INDEX IF NOT EXISTS `notification_group_ix_1` ON `hh_notification_group` (`monitoring`, `_order`)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `hh_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `_order` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX IF NOT EXISTS `notification_ix_1` ON `hh_notification` (`group_id`, `package_name`)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `hh_notification_correction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `find` TEXT, `replace` TEXT, FOREIGN KEY(`group_id`) REFERENCES `hh_notification_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX IF NOT EXISTS `notification_correction_ix_1` ON `hh_notification_correction` (`group_id`)");
        // Group 5 is inserted with an explicit id so that it can be read back by that id after the
        // upgrade.
        old.execSQL("INSERT INTO hh_notification_group VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{5, "Messages", 1, "SMS", 1, 1, 1, 1, 0, 100, 5, 0, 0, 0, 0, 0, 1, 0, "AUTO", "NORMAL", 0, 0, 0, 0, 0, 0, null, null, 0, 0, 0, 0, 0});
        // Marking the file as version 1 makes getInstance run the notification migrations on it
        // when the file is opened.
        old.setVersion(1);
        old.close();

        NotificationDao dao = NotificationDatabase.getInstance(context).getNotificationDao();
        NotificationGroupEntity group = onDisk(() -> dao.getGroupById(5L));
        assertEquals("Messages", group.getName());
        assertEquals(0, group.getVibrationTimes());
    }
}
