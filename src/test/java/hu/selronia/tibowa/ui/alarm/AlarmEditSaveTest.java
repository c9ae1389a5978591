package hu.selronia.tibowa.ui.alarm;

// Band alarms: a new alarm made on the alarm screen is stored in the band's first free slot and sent to the band.

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmEditSaveTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Test
    public void aNewAlarmSavedInTheEditorIsStoredAndSentToTheBandInSlotOne() throws Exception {
        BandStandIn band = BandStandIn.pair();
        MainActivity activity = Taps.start();
        AlarmFragment list = (AlarmFragment) Taps.more(activity, R.id.navigation_fragment_alarm);

        Taps.tap(list.binding.fab);
        assertTrue(Taps.shown(activity) instanceof AlarmEditFragment);
        // Back saves the new alarm (07:00, Monday to Friday) and sends it to the band
        Taps.handOver(() -> {
            activity.getOnBackPressedDispatcher().onBackPressed();
            try {
                // The wait runs inside the handed-over block, so the save and the return to the
                // list are done before the assertions. The checked exception from waitFor is
                // rethrown unchecked because the lambda cannot throw it.
                Taps.waitFor(() -> Taps.shown(activity) instanceof AlarmFragment);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(Taps.shown(activity) instanceof AlarmFragment);

        // The query goes to the app's disk executor and is awaited with get(), so the test thread
        // blocks until the rows are read.
        List<AlarmEntity> stored = AppDatabase.appExecutors.diskIO.submit(
                () -> ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getAllAlarms()).get();
        assertEquals(1, stored.size());
        // On an empty band the first free slot is 1; the stored row keeps it as its device id.
        assertEquals(1, stored.get(0).getDeviceId());
        // Only the newest write is checked; anything written to the band before it is ignored.
        byte[] packet = band.written.get(band.written.size() - 1);
        int p = packet.length - 8; // after the command prefix: days, hour, minute, on, 16, 2, 0, slot
        // For a packet of length n, bytes n-8 to n-1 are compared, so a longer or shorter command
        // prefix does not change the check.
        assertArrayEquals(new byte[]{0x3e, 7, 0, 2, 16, 2, 0, 1}, Arrays.copyOfRange(packet, p, packet.length));
    }
}
