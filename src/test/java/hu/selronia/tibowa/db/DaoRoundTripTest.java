/*
 * Writes rows through HealthDao, NotificationDao and PreferenceDatabase and reads them back,
 * checking stored fields, grouped queries and deletes. Every DAO call goes through onDisk from
 * DatabaseSchemaTest, which runs it on the app's disk executor and blocks until it returns. The
 * database classes keep their open instance in static fields that outlive a test. close()
 * therefore shuts and clears them after each test, so the next getInstance opens afresh.
 */
package hu.selronia.tibowa.db;

import static hu.selronia.tibowa.db.DatabaseSchemaTest.onDisk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.ArrayMap;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One round trip through each family of DAO methods.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        // Each database is closed before its field is cleared, so no connection stays open when
        // the next test opens the same file.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        if (PreferenceDatabase.instance != null) PreferenceDatabase.instance.close();
        AppDatabase.instance = null;
        NotificationDatabase.instance = null;
        PreferenceDatabase.instance = null;
        // AppPreferences also caches a static instance, and clearing it makes the next test build
        // a new one.
        alerts.AppPreferences.instance = null;
    }

    @Test
    public void healthRecordsByPeriod() throws Exception {
        HealthDao dao = AppDatabase.getInstance(context).getHealthDao();
        onDisk(() -> {
            // Three readings fall on year 2024, month 3, day 5 (at 8:00, 8:40 and 9:00) and one
            // falls on day 6, which the date queries must leave out.
            dao.insertPulses(Arrays.asList(
                    new PulseEntity(1000L, 2024, 10, 3, 5, 8, 0, 60, false),
                    new PulseEntity(2000L, 2024, 10, 3, 5, 8, 40, 80, false),
                    new PulseEntity(3000L, 2024, 10, 3, 5, 9, 0, 100, false),
                    new PulseEntity(4000L, 2024, 10, 3, 6, 9, 0, 50, false)));
            return null;
        });
        assertEquals(3, (int) onDisk(() -> dao.getPulsesOnDate(2024, 3, 5).size()));
        // By hour, the 8 o'clock readings average to (60 + 80) / 2 = 70 and the single 9 o'clock
        // reading stays 100, so two rows come back in hour order.
        List<PulseEntity> hours = onDisk(() -> dao.getPulsesByHour(2024, 3, 5));
        assertEquals(2, hours.size());
        assertEquals(70, hours.get(0).value);
        assertEquals(100, hours.get(1).value);
        // Buckets of 30 minutes split the 8 o'clock readings.
        assertEquals(3, (int) onDisk(() -> dao.getPulsesByMinute(2024, 3, 5, 30).size()));

        // A workout's values go with it.
        WorkoutEntity workout = new WorkoutEntity(0L, 2024, 10, 3, 5, 5000L, 9000L, ActivityType.WALKING);
        // The id returned by insertWorkout is written into the entity. The value row, the queries
        // and deleteWorkouts all refer to the stored row through it.
        workout.id = onDisk(() -> dao.insertWorkout(workout));
        onDisk(() -> {
            // The measurement type is stored as the text HEART_RATE, which getWorkoutValues
            // matches against MeasurementType.HEART_RATE.
            dao.insertWorkoutValues(Arrays.asList(new WorkoutValueEntity(0L, workout.id, 6000L, 2024, 10, 3, 5, 1, 40, "HEART_RATE", 90, 60L)));
            return null;
        });
        assertEquals(1, (int) onDisk(() -> dao.getWorkoutValues(workout.id, MeasurementType.HEART_RATE).size()));
        assertEquals(ActivityType.WALKING, onDisk(() -> dao.getWorkoutsOnDate(2024, 3, 5).get(0).getTypeEnum2()));
        onDisk(() -> {
            dao.deleteWorkouts(workout);
            return null;
        });
        assertTrue(onDisk(() -> dao.getWorkoutValuesByWorkout(workout.id).isEmpty()));
    }

    @Test
    public void alarmsRemindersAndDnd() throws Exception {
        HealthDao dao = AppDatabase.getInstance(context).getHealthDao();
        AlarmEntity alarm = new AlarmEntity(true, 25200000L, 1, "Wake", false, false, true, true, true, true, true, false);
        // The id from the insert is set on the entity before updateAlarm, so the update works on
        // the row just stored.
        alarm.setId(onDisk(() -> dao.insertAlarm(alarm)));
        alarm.setEnabled(false);
        onDisk(() -> {
            dao.updateAlarm(alarm);
            return null;
        });
        // Reading the row back shows that the update changed only the enabled flag; the day flags
        // given to the constructor survive it.
        AlarmEntity stored = onDisk(() -> dao.getAlarmById(alarm.getId()));
        assertFalse(stored.isEnabled());
        assertTrue(stored.isDayMonday());
        assertFalse(stored.isDaySunday());

        ReminderEntity reminder = new ReminderEntity(0L, true, "DRINK", 1L, 2L, 3L, null, "Water", true, false, true, false, false, false, false, true);
        long reminderId = onDisk(() -> dao.insertReminder(reminder));
        ReminderEntity storedReminder = onDisk(() -> dao.getReminderById(reminderId));
        assertEquals("Water", storedReminder.getName());
        assertTrue(storedReminder.isDaySaturday());
        assertEquals(1, (int) onDisk(() -> dao.getEnabledReminders().size()));

        DndEntity dnd = new DndEntity(true, 1L, 2L, "Night", true, false, true, true, false, false, false, false, false, true);
        long dndId = onDisk(() -> dao.insertDnd(dnd));
        DndEntity storedDnd = onDisk(() -> dao.getDndById(dndId));
        assertEquals("Night", storedDnd.getName());
        assertTrue(storedDnd.isEnableCall());
        assertTrue(storedDnd.isDaySaturday());
        // An id one past the stored DND has no row, and getDndById returns null for it.
        assertNull(onDisk(() -> dao.getDndById(dndId + 1)));
    }

    @Test
    public void notificationGroupsWithFilters() throws Exception {
        NotificationDao dao = NotificationDatabase.getInstance(context).getNotificationDao();
        NotificationGroupEntity group = new NotificationGroupEntity("Chat", true, "CHAT", true, true, true, true, false, 100, 5, 2,
                false, false, false, false, true, 0, false, LoadMode.ALL, NotificationMatchMode.REVERSE, false, false,
                true, true, false, true, "urgent", "ad", false, false, false, false, 3);
        // The group id from insertGroup is kept on the entity, and the package row and the
        // correction below point to it through that id.
        group.setId(onDisk(() -> dao.insertGroup(group)));
        onDisk(() -> {
            dao.insertNotification(new NotificationItem(group.getId(), "com.whatsapp"));
            dao.correctionInsertionAdapter.insert(new NotificationCorrectionEntity(":)", "smile", 0L, group.getId()));
            return null;
        });
        NotificationGroupEntity stored = onDisk(() -> dao.getGroupById(group.getId()));
        assertTrue(stored.isFilterRegex());
        assertEquals("urgent", stored.getFilterContainsText());
        assertEquals("ad", stored.getFilterNotContainsText());
        // The match mode passed as NotificationMatchMode.REVERSE reads back from getGroupOrder as
        // the text REVERSE.
        assertEquals("REVERSE", stored.getGroupOrder());
        assertEquals("com.whatsapp", onDisk(() -> dao.getNotificationsByGroup(group.getId()).get(0).packageName));
        assertEquals("smile", onDisk(() -> dao.getCorrectionsByGroupId(group.getId()).get(0).replaceText));

        // Deleting the group deletes its packages and corrections.
        onDisk(() -> {
            dao.deleteGroup(group.getId());
            return null;
        });
        assertTrue(onDisk(() -> dao.getNotificationsByGroup(group.getId()).isEmpty()));
        assertTrue(onDisk(() -> dao.getCorrectionsByGroupId(group.getId()).isEmpty()));
    }

    @Test
    public void preferencesKeepTheirType() throws Exception {
        // PreferenceDatabase is built here and put into the static field by hand. The static
        // helpers below then use this instance, and close() shuts it after the test.
        PreferenceDatabase.instance = Room.databaseBuilder(context, PreferenceDatabase.class, "preference.db").build();
        onDisk(() -> {
            PreferenceDatabase.instance.putValues(new Object[][]{{"count", 3}, {"ratio", 0.5f}, {"name", "Ann"}, {"flag", false}});
            return null;
        });
        // Each key's default both fills in a missing key and sets the type read back. count comes
        // back as the Integer 3 and ratio as a Float, while missing, absent from the store, comes
        // back as its default 7L.
        ArrayMap values = onDisk(() -> PreferenceDatabase.getTypedValues(new Object[][]{{"count", 0}, {"ratio", 0f}, {"name", ""}, {"missing", 7L}}));
        assertEquals(3, values.get("count"));
        assertEquals(0.5f, values.get("ratio"));
        assertEquals("Ann", values.get("name"));
        assertEquals(7L, values.get("missing"));
        assertEquals(false, onDisk(() -> PreferenceDatabase.getBooleans(new String[]{"flag"})).get("flag"));

        // A null value removes the key.
        onDisk(() -> {
            PreferenceDatabase.instance.putValues(new Object[][]{{"name", null}});
            return null;
        });
        // After the removal, getStrings has no value for name and gives null instead of the old
        // text.
        assertNull(onDisk(() -> PreferenceDatabase.getStrings(new String[]{"name"})).get("name"));
    }
}
