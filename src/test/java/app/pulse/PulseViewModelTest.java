/*
 * Inserts three pulse readings spread over two days, builds PulseViewModel and waits for its day
 * list. It then deletes the older day through TaskRunner kind 25 on the disk executor and waits
 * for the list to shrink to one day. After each test, the shared database singleton is closed and
 * cleared, so the next test opens a new one.
 */
package app.pulse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.stats.TaskRunner;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stored-health screens, pulse: the day pages list each day of hh_pulse once, newest first; a day row's "delete" (MenuItemClickListener
 * kind 2 -> TaskRunner kind 25) removes that day's readings only, and the list follows the table.
 */
@RunWith(RobolectricTestRunner.class)
public class PulseViewModelTest {

    @After
    public void close() {
        // Closing and nulling the singleton makes the next test open a new database rather than
        // reuse this closed one.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void aDeletedDayLeavesThePagesWithItsReadings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase database = ServiceLocator.getAppComponent().getDatabase();
        HealthDao dao = database.getHealthDao();
        // The rows are inserted on diskIO and awaited with get(), so they exist before the view
        // model queries. Two readings fall on day 5 and one on day 6 (the fifth constructor
        // argument), so the day list must hold 2 entries, not 3.
        AppDatabase.appExecutors.diskIO.submit(() -> dao.insertPulses(Arrays.asList(
                new PulseEntity(1000L, 2024, 10, 3, 5, 8, 0, 60, false),
                new PulseEntity(2000L, 2024, 10, 3, 5, 9, 0, 80, false),
                new PulseEntity(3000L, 2024, 10, 3, 6, 8, 0, 70, false)))).get();

        PulseViewModel model = new PulseViewModel(app);
        model.onCreate(null);
        // Waits until two periods are present, one for each distinct day.
        List<DailyPeriodModel> days = valueOf(model.dayPulseData, 2);
        // Newest first: day 6 comes before day 5.
        assertEquals(6, days.get(0).day);
        assertEquals(5, days.get(1).day);

        // days.get(1) is day 5; the task is awaited so the delete finishes before the list is read
        // again.
        AppDatabase.appExecutors.diskIO.submit(new TaskRunner(null, database, days.get(1), 25)).get();

        // The list follows the table and drops to one day without the view model being asked
        // again.
        days = valueOf(model.dayPulseData, 1);
        assertEquals(6, days.get(0).day);
        // Day 6 still has its single reading, so only day 5's readings were removed.
        assertEquals(1, (int) AppDatabase.appExecutors.diskIO.submit(() -> dao.getPulsesOnDate(2024, 3, 6).size()).get());
    }

    /** The live list once it holds the given number of periods (the database answers on its own thread). */
    private static <T> List<T> valueOf(LiveData live, int size) throws InterruptedException {
        // The empty observer keeps the LiveData active so it loads at all.
        live.observeForever(value -> { });
        // Polls up to 500 × 10 ms, about five seconds, idling the main looper so posted values
        // arrive. After that it returns whatever is there, even a list of the wrong size, so the
        // following asserts report the failure.
        for (int i = 0; i < 500 && (live.getValue() == null || ((List) live.getValue()).size() != size); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (List<T>) live.getValue();
    }
}
