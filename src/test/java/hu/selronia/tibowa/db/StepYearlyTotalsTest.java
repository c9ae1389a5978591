/*
 * Stores three activity rows and checks HealthDao.activityByMonth, which sums them per month over
 * a time range.
 */
package hu.selronia.tibowa.db;

import static hu.selronia.tibowa.db.DatabaseSchemaTest.onDisk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Step history, yearly page: the year's steps are summed per month, keyed by the month
 * index the page's month names use (0 = January).
 */
@RunWith(RobolectricTestRunner.class)
public class StepYearlyTotalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
        // AppPreferences keeps a static instance too, cleared here so the next test starts a new
        // one.
        alerts.AppPreferences.instance = null;
    }

    @Test
    public void monthsHoldTheirDaysTotals() throws Exception {
        HealthDao dao = AppDatabase.getInstance(context).getHealthDao();
        onDisk(() -> {
            dao.insertActivities(Arrays.asList(
                    new ActivityEntity(1000L, 2024, 1, 1, 2, 8, 0, 100, 80, 5),
                    new ActivityEntity(2000L, 2024, 1, 1, 3, 9, 0, 50, 40, 2),
                    new ActivityEntity(3000L, 2024, 10, 3, 5, 8, 0, 70, 60, 3)));
            return null;
        });
        // The range 0 to 5000 covers all three times (1000, 2000 and 3000), so every row is
        // counted.
        HashMap<Integer, ActivityEntity> months = onDisk(() -> HealthDao.activityByMonth(dao, 0L, 5000L));
        assertEquals(2, months.size());
        // January's two days add up to 100 + 50 = 150 steps and 80 + 40 = 120 distance under key
        // 0. March's single row sits under key 2.
        assertEquals(150, months.get(0).value);
        assertEquals(120, months.get(0).distance);
        assertEquals(70, months.get(2).value);
        // A month with no rows gets no entry at all, not a zero total.
        assertNull(months.get(1));
    }
}
