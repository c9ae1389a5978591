/*
 * Feeds one blood-oxygen packet through FetchServiceHelper and saves it. It then reads the hourly
 * aggregate back through the health DAO on the database's disk executor, blocking on the future.
 * The @After hook closes the AppDatabase singleton and clears it, so each test opens a fresh
 * database instead of reusing this one's rows or a closed instance.
 */
package alerts;

import static org.junit.Assert.assertEquals;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Blood oxygen, synced and shown: a fetched SpO2 packet (date and time in bytes 2-7, one reading per 10 minutes from
 * byte 8, the first 1 h 50 min before the header time) is stored without its out-of-range readings, and the day page's
 * hourly view (normalize "HOUR") averages each hour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class OxygenFetchTest {

    @After
    public void close() {
        // The instance is closed before it is nulled. Without the reset, the next test would be
        // handed this closed instance.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void readingsAreStoredInTheirSlotsAndAveragedPerHour() throws Exception {
        FetchServiceHelper helper = new FetchServiceHelper();
        helper.context = ServiceLocator.getAppComponent();
        helper.fetchType = FetchType.BLOOD_OXYGEN;

        // 2024-03-09 10:30: readings at 08:40, 08:50 (50, out of range), 09:00 and 09:10
        helper.onData(new byte[]{0, 0, 0x07, (byte) 0xe8, 3, 9, 10, 30, 97, 50, 95, 93}, FetchType.BLOOD_OXYGEN);
        helper.saveEntities();

        // The query is submitted to diskIO and the test waits on get(), keeping the Room read off
        // the main thread.
        List<BloodOxygenEntity> hours = AppDatabase.appExecutors.diskIO.submit(
                () -> ServiceLocator.getAppComponent().getDatabase().getHealthDao().getBloodOxygenByHour(2024, 3, 9)).get();
        // The reading of 50 is dropped, leaving 97 alone in hour 8 and 95 and 93 in hour 9.
        assertEquals(2, hours.size());
        assertEquals(8, hours.get(0).hour);
        // Hour 8 keeps the minute of its only reading.
        assertEquals(40, hours.get(0).minute);
        assertEquals(97, hours.get(0).value);
        assertEquals(9, hours.get(1).hour);
        // The hour-9 value is (95 + 93) / 2 = 94.
        assertEquals(94, hours.get(1).value);
    }
}
