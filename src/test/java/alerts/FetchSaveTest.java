/*
 * Builds a FetchServiceHelper by hand, fills its pending sleep or workout entities and calls
 * saveEntities. Each record is saved twice, then read back through HealthDao on the disk executor.
 * The night's four stages arrive unordered, and two adjacent LIGHT stages must merge into one. The
 * second save must replace the first, so the totals equal one record's duration. The database
 * singleton is closed and cleared after each test, so the next test opens a new one.
 */
package alerts;

import static org.junit.Assert.assertEquals;

import core.ServiceLocator;

import hu.selronia.tibowa.db.ActivityType;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Health data sync, saving what a fetch received: a night is saved with its stages in time order, consecutive stages of one
 * kind merged, and a workout with its values; fetched again, each replaces the stored one instead of adding a second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class FetchSaveTest {
    /**
     * One minute in milliseconds, the unit for every start and duration in this test.
     */
    private static final long MINUTE = 60_000L;

    @After
    public void close() {
        // The database is closed only if one was opened; clearing instance makes the next test
        // build its own.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /** A night of 2024-03-05 from 23:00, its stages as the band sends them (not in time order). */
    private static SleepEntity fetchNight() {
        // The night's start in epoch milliseconds; every stage is placed at a minute offset from
        // it.
        long start = 1_709_676_000_000L;
        // The night spans 70 minutes from its start.
        SleepEntity night = new SleepEntity(start, 2024, 10, 3, 5, start, start + 70 * MINUTE);
        FetchServiceHelper helper = new FetchServiceHelper();
        helper.context = ServiceLocator.getAppComponent();
        helper.fetchType = FetchType.SLEEP;
        // The stages are listed at offsets 35, 0, 65 and 20 minutes. Sorted, they run LIGHT 0-20,
        // LIGHT 20-35, DEEP 35-65 and AWAKE 65-70. The two LIGHT stages join into one of 20 + 15 =
        // 35 minutes, leaving three stages.
        helper.sleepEntities = new ArrayList<>(Arrays.asList(
                new SleepValueEntity(night, start + 35 * MINUTE, 2024, 10, 3, 5, 23, 35, SleepStage.DEEP, 30 * MINUTE),
                new SleepValueEntity(night, start, 2024, 10, 3, 5, 23, 0, SleepStage.LIGHT, 20 * MINUTE),
                new SleepValueEntity(night, start + 65 * MINUTE, 2024, 10, 3, 6, 0, 5, SleepStage.AWAKE, 5 * MINUTE),
                new SleepValueEntity(night, start + 20 * MINUTE, 2024, 10, 3, 5, 23, 20, SleepStage.LIGHT, 15 * MINUTE)));
        // Only the sleep list is filled, matching fetchType SLEEP.
        helper.saveEntities();
        // The same night object is returned, so its id can be read after saving.
        return night;
    }

    @Test
    public void aFetchedNightIsStoredOnceWithItsStagesInOrder() throws Exception {
        fetchNight();
        // The id queried is the one from the second save, which replaced the first.
        long id = fetchNight().id;

        HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
        // the day holds one night of 70 minutes, not two
        assertEquals(70 * MINUTE, AppDatabase.appExecutors.diskIO.submit(() -> dao.getDailySleepDurations(0L, Long.MAX_VALUE)).get().get(0).duration);
        List<SleepValueEntity> stages = AppDatabase.appExecutors.diskIO.submit(() -> dao.getSleepValuesBySleepId(id)).get();
        // Four stages were fetched, but the merge leaves three.
        assertEquals(3, stages.size());
        // value holds the stage name as text.
        assertEquals("LIGHT", stages.get(0).value);
        // 35 minutes is the merged length of the two LIGHT stages.
        assertEquals(35 * MINUTE, stages.get(0).duration);
        assertEquals("DEEP", stages.get(1).value);
        assertEquals("AWAKE", stages.get(2).value);
    }

    /** A walk of 2024-03-05 08:00-08:20 with two heart-rate values, as the band sends them (newest first). */
    private static WorkoutEntity fetchWorkout() {
        // The walk's start in epoch milliseconds; the walk lasts 20 minutes.
        long start = 1_709_622_000_000L;
        WorkoutEntity walk = new WorkoutEntity(start, 2024, 10, 3, 5, start, start + 20 * MINUTE, ActivityType.WALKING);
        FetchServiceHelper helper = new FetchServiceHelper();
        helper.context = ServiceLocator.getAppComponent();
        helper.fetchType = FetchType.WORKOUT;
        // Two 10-minute values, given newest first, cover the 20-minute walk.
        helper.workoutEntities = new ArrayList<>(Arrays.asList(
                new WorkoutValueEntity(walk, start + 10 * MINUTE, 2024, 10, 3, 5, 8, 10, MeasurementType.HEART_RATE, 110, 10 * MINUTE),
                new WorkoutValueEntity(walk, start, 2024, 10, 3, 5, 8, 0, MeasurementType.HEART_RATE, 95, 10 * MINUTE)));
        helper.saveEntities();
        return walk;
    }

    @Test
    public void aFetchedWorkoutIsStoredOnceWithItsValues() throws Exception {
        fetchWorkout();
        // The id queried is the one from the second save, which replaced the first.
        long id = fetchWorkout().id;

        HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
        // the day holds one walk of 20 minutes, not two
        assertEquals(20 * MINUTE, AppDatabase.appExecutors.diskIO.submit(() -> dao.getWorkouts(0L, Long.MAX_VALUE)).get().get(0).duration);
        // There are two values, not four: the repeated save did not store them again.
        assertEquals(2, (int) AppDatabase.appExecutors.diskIO.submit(() -> dao.getWorkoutValuesByWorkout(id).size()).get());
    }
}
