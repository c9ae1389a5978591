/*
 * Asks for fetches through a BandResultReceiver while a BandStandIn band is paired, in two cases
 * the service refuses. One is a kind the band does not measure; the other is Bluetooth switched
 * off. Each case expects only the end callback and no bytes written to the band. The first case
 * also expects no fetch type held by the data handler.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;

import androidx.fragment.app.FragmentActivity;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Health data sync, its error path: a screen's fetch of a kind the paired band does not measure is ended at once by the band
 * service (nothing is asked of the band and the fetch manager stays free), so the screen's refresh ends instead of waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class FetchRefusalTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    /** A screen asks for a fetch (BandResultReceiver), as the step, sleep and blood-pressure screens do. */
    private static List<String> fetch(FragmentActivity activity, FetchType type) {
        // This reuses the recording screen from FetchReceiverTest, so the calls come back as the
        // same strings.
        FetchReceiverTest.Screen screen = new FetchReceiverTest.Screen();
        // commitNow attaches the fragment synchronously, before the receiver is built for it.
        activity.getSupportFragmentManager().beginTransaction().add(screen, type.name()).commitNow();
        // Constructing the receiver is the request itself, and it runs through BandStandIn.send.
        BandStandIn.send(() -> new BandResultReceiver(screen, type));
        // Idling the main looper delivers the service's answer before the recorded calls are
        // returned.
        ShadowLooper.idleMainLooper();
        return screen.calls;
    }

    @Test
    public void aFetchTheBandCannotServeEndsAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BandStandIn band = BandStandIn.pair();

        // the Mi Band measures no blood pressure
        assertEquals(List.of("end BLOOD_PRESSURE"), fetch(activity, FetchType.BLOOD_PRESSURE));
        // An empty written list means nothing was sent to the band.
        assertTrue(band.written.isEmpty());
        // A null fetch type shows that the data handler holds no fetch in progress.
        assertEquals(null, ServiceLocator.getAppComponent().getDataHandler().getFetchType());
    }

    @Test
    public void aFetchWhileBluetoothIsOffEndsAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BandStandIn band = BandStandIn.pair();
        // The adapter is turned off after the band is paired.
        shadowOf(activity.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);

        assertEquals(List.of("end SLEEP"), fetch(activity, FetchType.SLEEP));
        assertTrue(band.written.isEmpty());
    }
}
