/*
 * Seeds hh_blood_pressure through HealthDao on the database's disk executor, then checks the day
 * list BloodPressurePeriodsViewModel builds from it. The three readings carry 5, 5 and 6 as their
 * fifth constructor value, and the expected list is day 6 then day 5: one entry per day, newest
 * first. valueOf bridges the asynchronous LiveData by observing it and pumping the Robolectric
 * main looper until a value arrives.
 */
package app.bloodpressure.chart;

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

import java.util.Arrays;
import java.util.List;

import core.ServiceLocator;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.model.DailyPeriodModel;

/**
 * Stored-health screens, blood pressure: the day list the pages are built from holds each
 * day with readings once, newest first, straight from hh_blood_pressure.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressurePeriodsViewModelTest {

    @After
    public void close() {
        // AppDatabase.instance is a static singleton, so it is closed and nulled after every test
        // to keep the next test from reaching this database.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void listsEachDayWithReadingsOnceNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
        // The insert runs on diskIO and get() blocks until it finishes, so all three rows exist
        // before the model queries them.
        AppDatabase.appExecutors.diskIO.submit(() -> dao.insertBloodPressures(Arrays.asList(
                new BloodPressureEntity(1000L, 2024, 10, 3, 5, 8, 0, 120, 80, false),
                new BloodPressureEntity(2000L, 2024, 10, 3, 5, 9, 0, 130, 85, false),
                new BloodPressureEntity(3000L, 2024, 10, 3, 6, 8, 0, 118, 79, false)))).get();

        BloodPressurePeriodsViewModel model = new BloodPressurePeriodsViewModel(app);
        model.loadPeriods(null);
        List<DailyPeriodModel> days = valueOf(model.dailyPeriodsLiveData);

        assertEquals(2, days.size());
        assertEquals(6, days.get(0).day);
        assertEquals(5, days.get(1).day);
    }

    private static <T> T valueOf(LiveData live) throws InterruptedException {
        live.observeForever(value -> { });
        // Polls up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper so posted
        // LiveData updates are delivered, then sleeps to let background work progress. If nothing
        // arrives, the method returns null.
        for (int i = 0; i < 500 && live.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) live.getValue();
    }
}
