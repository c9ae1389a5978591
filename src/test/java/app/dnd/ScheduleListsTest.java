/*
 * Checks the ordering and liveness of DndListViewModel.items and ReminderViewModel.items against
 * rows inserted through HealthDao. Inserts run on the disk executor and are awaited; then the
 * model is created and loaded, and rows() observes its LiveData until the expected number of rows
 * appears. The DND test then inserts another row without reloading the model, so its list must
 * follow the table live. Both lists must show enabled rows first by start time, then disabled
 * ones.
 */
package app.dnd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.db.ReminderEntity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import reminders.ReminderViewModel;

/**
 * The do-not-disturb and reminder lists show the stored rows, enabled ones first and then by start
 * time, and follow a saved row without being reloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class ScheduleListsTest {
    /**
     * One hour in milliseconds; start times are multiples of it, for example 22 * H = 79200000.
     */
    private static final long H = 3600000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();

    @After
    public void close() {
        // The three database singletons and the preferences instance are static, so each is closed
        // where it can be and then nulled, so the next test cannot reach them.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        if (PreferenceDatabase.instance != null) PreferenceDatabase.instance.close();
        AppDatabase.instance = null;
        NotificationDatabase.instance = null;
        PreferenceDatabase.instance = null;
        alerts.AppPreferences.instance = null;
    }

    private static DndEntity dnd(boolean enabled, long start, String name) {
        // Every window lasts exactly one hour (end = start + H), and the flags are fixed so only
        // enabled, start and name vary between rows.
        return new DndEntity(enabled, start, start + H, name, true, true, false, true, true, true, true, true, true, true);
    }

    private static ReminderEntity reminder(boolean enabled, long start, String name) {
        return new ReminderEntity(0L, enabled, "DEFAULT", start, start, 0L, null, name, true, true, true, true, true, true, true, true);
    }

    /**
     * Waits for an exact size rather than any value, because the list may first arrive with fewer
     * rows before a later insert is reflected.
     */
    private static List<?> rows(LiveData<?> items, int size) throws InterruptedException {
        items.observeForever(value -> { });
        // Polls up to 200 rounds of 20 ms, about 4 s; each round idles the main looper so the
        // LiveData delivers its latest result.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (items.getValue() != null && ((List<?>) items.getValue()).size() == size) return (List<?>) items.getValue();
            Thread.sleep(20);
        }
        // The failure message carries the last value seen, showing whether the list never arrived
        // or had the wrong size.
        throw new AssertionError("list has " + items.getValue());
    }

    @Test
    public void theDndListShowsEnabledWindowsFirstAndASavedWindowAppears() throws Exception {
        AppDatabase.appExecutors.diskIO.submit(() -> {
            dao.insertDnd(dnd(false, 6 * H, "off"));
            dao.insertDnd(dnd(true, 22 * H, "night"));
            // Returning the last insert makes the lambda a Callable, and get() on it waits for all
            // three inserts.
            return dao.insertDnd(dnd(true, 12 * H, "noon"));
        }).get();
        DndListViewModel viewModel = new DndListViewModel(app);
        viewModel.loadArgs(null);

        List<?> list = rows(viewModel.items, 3);
        // Traced through: the enabled rows noon (12 H) and night (22 H) come first by start time,
        // and the disabled off row comes last despite its earlier 6 H start.
        assertEquals("noon", ((DndEntity) list.get(0)).getName());
        assertEquals("night", ((DndEntity) list.get(1)).getName());
        assertEquals("off", ((DndEntity) list.get(2)).getName());

        // Inserted after the list has loaded, with no reload. The 7 H window can only appear by
        // the list following the table, and being enabled and earliest it must head the list.
        AppDatabase.appExecutors.diskIO.submit(() -> dao.insertDnd(dnd(true, 7 * H, "morning"))).get();
        assertEquals("morning", ((DndEntity) rows(viewModel.items, 4).get(0)).getName());
    }

    @Test
    public void theReminderListShowsEnabledRemindersFirstByTime() throws Exception {
        AppDatabase.appExecutors.diskIO.submit(() -> {
            dao.insertReminder(reminder(false, 8 * H, "off"));
            dao.insertReminder(reminder(true, 20 * H, "evening"));
            return dao.insertReminder(reminder(true, 9 * H, "pills"));
        }).get();
        ReminderViewModel viewModel = new ReminderViewModel(app);
        viewModel.load();

        List<?> list = rows(viewModel.items, 3);
        // pills (9 H) comes before evening (20 H), and the disabled row at 8 H is last.
        assertEquals("pills", ((ReminderEntity) list.get(0)).getName());
        assertEquals("evening", ((ReminderEntity) list.get(1)).getName());
        assertEquals("off", ((ReminderEntity) list.get(2)).getName());
    }
}
