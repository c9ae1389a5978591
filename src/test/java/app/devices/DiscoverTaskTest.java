/*
 * Exercises the path from a chosen scan result to a stored, connecting band. Before each test a
 * band is paired and named, the content provider is registered, and MainActivity is set up so the
 * home MainFragment can be taken from the nav host. Tests then either call
 * MainFragment.handleScanResult or hand a result back through the home back-stack entry. The work
 * finishes off the main thread, so waitFor polls a condition while idling the main looper, and
 * connectRequest picks the connect broadcast out of the recorded ones; after each test the band is
 * released.
 */
package app.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppPreferences;
import alerts.StringDecoder;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.MainContentProvider;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Find and connect the band: the band chosen in the scan sheet (or typed as an address) is connected
 * in the background, and the result stores it and goes on to connect it (a new band through the companion-device step).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BandStandIn band;
    private MainFragment home;
    private ActivityController<MainActivity> controller;

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Before
    public void homeScreenAndABandInReach() {
        band = BandStandIn.pair();
        // Gives the Bluetooth device at BandStandIn.MAC the name the tests later expect to find
        // stored.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(BandStandIn.MAC)).setName("Mi Band 7");
        Robolectric.setupContentProvider(MainContentProvider.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Once the looper has run the initial navigation, the home screen is the nav host's
        // primary navigation fragment.
        home = (MainFragment) controller.get().navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 rounds of 25 ms, about 10 s. On a timeout it returns silently and leaves
        // the following assertions to report the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aNewBandIsStoredWithTheOldModelsSettingsClearedAndGoesToTheCompanionStep() throws Exception {
        // Clearing the saved device makes the scanned band a new one rather than the stored one.
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
        AppPreferences settings = home.getAppSettings();
        // A value the new band's setup must clear; the assertion below expects this key to be
        // gone.
        settings.putString("pref_device_parameters", "00");

        MainFragment.handleScanResult(home, BandStandIn.MAC, "Mi Band 7");
        // The cache's address becoming MAC shows that the background work has stored the band.
        waitFor(() -> BandStandIn.MAC.equals(ServiceLocator.getDeviceStateCache().macAddress));

        assertEquals("Mi Band 7", settings.getDeviceName());
        assertEquals(BandStandIn.MAC, ServiceLocator.getDeviceStateCache().macAddress);
        assertNull(settings.getString("pref_device_parameters", null));
        assertEquals("COOPERATION", settings.getString("pref_auth", null));
        // The companion-device activity is started by delayed main-looper work, so the clock is
        // advanced 1.6 s before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(CompanionDeviceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theStoredBandFoundAgainIsConnectedAtItsAddress() throws Exception {
        // Unlike the other tests, the saved device is not cleared here, so the scan result is the
        // band already known.
        MainFragment.handleScanResult(home, BandStandIn.MAC, "Mi Band 7");
        // Waits until the connect broadcast to UIBroadcastReceiver has been recorded.
        waitFor(() -> connectRequest() != null);

        // UIBroadcastReceiver takes it as the system's connect of the band at this address
        assertEquals(BandStandIn.MAC, connectRequest().getStringExtra(BluetoothDevice.EXTRA_DEVICE));
        ShadowLooper.idleMainLooper();
        // The discovery's own link was closed; the connect opened it again.
        assertTrue(StringDecoder.isConnected());
    }

    @Test
    public void aTypedAddressHandedBackByTheScanSheetIsConnectedWithoutAName() throws Exception {
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
        // What the scan sheet hands back to the home when it closes after the MAC address dialog (no name)
        SavedStateHandle result = controller.get().navController.getBackStackEntry(R.id.nav_home).getSavedStateHandle();
        // The address and name are joined by '|'; the empty part after the bar is the missing
        // name.
        result.set("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME", BandStandIn.MAC + "|");
        result.set("hu.selronia.tibowa.extra.RESULT", Boolean.TRUE);
        // Pausing and resuming the activity makes the home resume and pick up the result.
        controller.pause().resume();
        waitFor(() -> BandStandIn.MAC.equals(ServiceLocator.getDeviceStateCache().macAddress));

        assertEquals(BandStandIn.MAC, ServiceLocator.getDeviceStateCache().macAddress);
        // The band's own name is stored.
        assertEquals("Mi Band 7", home.getAppSettings().getDeviceName());
    }

    /** The connect request DiscoverTask sends to UIBroadcastReceiver (AndroidBroadcastReceiver.startConnection). */
    private Intent connectRequest() {
        // Returns the first recorded broadcast addressed to UIBroadcastReceiver that carries
        // EXTRA_DEVICE, or null. Intents without an explicit component are skipped first, so
        // getComponent() is never dereferenced on null.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null && UIBroadcastReceiver.class.getName().equals(i.getComponent().getClassName())
                        && i.hasExtra(BluetoothDevice.EXTRA_DEVICE))
                .findFirst().orElse(null);
    }
}
