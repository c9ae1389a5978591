/*
 * Inserts three walking workouts, two on day 5 and one on day 6, builds WorkoutHistoryViewModel
 * and waits for its two lists. The workout list has all three and the day list has two. After each
 * test, the database singleton is closed and cleared.
 */
package app.workout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import core.ServiceLocator;
import hu.selronia.tibowa.db.ActivityType;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WorkoutEntity;

/**
 * Stored-health screens, workouts: the list page has one row per workout, newest first,
 * while the weekly page is built from the days with workouts, each day once.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutHistoryViewModelTest {

    @After
    public void close() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void listsEveryWorkoutButEachDayOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
        AppDatabase.appExecutors.diskIO.submit(() -> {
            // The fifth argument is the day: 5, 5 and 6. Distinct start and end times keep the two
            // day-5 rows as separate workouts.
            dao.insertWorkout(new WorkoutEntity(1000L, 2024, 10, 3, 5, 1000L, 2000L, ActivityType.WALKING));
            dao.insertWorkout(new WorkoutEntity(3000L, 2024, 10, 3, 5, 3000L, 4000L, ActivityType.WALKING));
            dao.insertWorkout(new WorkoutEntity(90000000L, 2024, 10, 3, 6, 90000000L, 90001000L, ActivityType.WALKING));
            return null;
        }).get();

        WorkoutHistoryViewModel model = new WorkoutHistoryViewModel(app);
        model.init(null);

        // Each valueOf observes and waits for its own LiveData in turn.
        List workouts = valueOf(model.workoutDays);
        List days = valueOf(model.distinctDays);
        assertEquals(3, workouts.size());
        assertEquals(2, days.size());
    }

    private static <T> T valueOf(LiveData live) throws InterruptedException {
        live.observeForever(value -> { });
        // Waits up to 500 rounds of 10 ms for any value, not a given size, so an empty list also
        // ends the wait and then fails the size checks.
        for (int i = 0; i < 500 && live.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) live.getValue();
    }
}
