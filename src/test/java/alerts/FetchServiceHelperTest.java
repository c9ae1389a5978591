/*
 * Drives one activity packet through FetchServiceHelper with a male 180 cm, 80 kg profile, saves
 * it, and reads that date's stored hours back from the health DAO. The profile fields are set
 * before onData because the distance asserted at the end depends on gender and height.
 */
package alerts;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import core.ServiceLocator;
import hu.selronia.tibowa.db.ActivityEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class FetchServiceHelperTest {

    @Test
    public void aFetchedActivityHourIsStoredWithItsDistance() throws Exception {
        FetchServiceHelper helper = new FetchServiceHelper();
        helper.context = ServiceLocator.getAppComponent();
        helper.fetchType = FetchType.ACTIVITY;
        helper.gender = "MALE";
        helper.userHeight = 180;
        helper.userWeight = 80;

        // 2024-03-09, hour 7, 1000 steps (bytes 6-7, big-endian)
        byte[] packet = new byte[18];
        packet[1] = 0x07;
        packet[2] = (byte) 0xe8;
        packet[3] = 3;
        packet[4] = 9;
        packet[5] = 7;
        // Bytes 6 and 7 read high byte first give 3 * 256 + 232 = 1000, the step count asserted
        // below.
        packet[6] = 0x03;
        packet[7] = (byte) 0xe8;
        helper.onData(packet, FetchType.ACTIVITY);
        // The query below runs only after saveEntities, so the row it expects is the one this call
        // writes.
        helper.saveEntities();

        // Room refuses the main thread: read on a worker as the app does
        List<ActivityEntity> stored = Executors.newSingleThreadExecutor().submit(
                () -> ServiceLocator.getAppComponent().getDatabase().getHealthDao().getActivitiesOnDate(2024, 3, 9)).get();
        // One row, because the packet covers a single hour.
        assertEquals(1, stored.size());
        assertEquals(7, stored.get(0).hour);
        assertEquals(1000, stored.get(0).value);
        // a male step is 0.412 of the height: 0.412 * 180 cm * 1000 steps / 100 = 741 m
        assertEquals(741, stored.get(0).distance);
    }
}
