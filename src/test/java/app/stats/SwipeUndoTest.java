/*
 * Stores an alarm and deletes it, then calls onClick on a MultiClickListener built with that alarm
 * and kind 0, and checks that the alarm is stored again. After each test, the three database
 * singletons and the preferences singleton are closed where open and cleared, so the next test
 * starts from new instances.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Band alarms: a swiped-away alarm comes back when the notice's undo is pressed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class SwipeUndoTest {
    private final AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
    private final HealthDao dao = database.getHealthDao();

    @After
    public void close() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        if (PreferenceDatabase.instance != null) PreferenceDatabase.instance.close();
        AppDatabase.instance = null;
        NotificationDatabase.instance = null;
        PreferenceDatabase.instance = null;
        alerts.AppPreferences.instance = null;
    }

    @Test
    public void undoStoresTheSwipedAlarmAgain() throws Exception {
        AlarmEntity alarm = new AlarmEntity(true, 25200000L, 1, "Wake", false, false, true, true, true, true, true, false);
        AppDatabase.appExecutors.diskIO.submit(() -> {
            // Storing the generated id on the entity lets deleteAlarm remove that exact row, and
            // lets the listener receive an alarm that carries its id.
            alarm.setId(dao.insertAlarm(alarm));
            dao.deleteAlarm(alarm);
        }).get();
        // Precondition: the table is empty before the click, so any alarm found afterwards can
        // only come from the undo.
        assertTrue(AppDatabase.appExecutors.diskIO.submit(dao::getAllAlarms).get().isEmpty());

        // The view argument is null; the listener acts on the alarm and database it was given.
        new MultiClickListener(null, database, alarm, 0).onClick(null);

        // get(0) is the restored alarm because the table held nothing before; the matching name
        // shows the same alarm came back.
        assertEquals("Wake", AppDatabase.appExecutors.diskIO.submit(dao::getAllAlarms).get().get(0).getName());
    }
}
