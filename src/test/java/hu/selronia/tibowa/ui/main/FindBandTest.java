/*
 * Tests band discovery from the home screen. scanFindsTwoBands opens the scan sheet, waits until
 * it registers an LE scan callback, then feeds that callback two scan results so the sheet lists
 * them. The tests build on it to check the list order and names, and the connection type set when
 * a name arrives late. The last test follows the full path after a tap: the band is stored in
 * preferences and the device state cache, the companion association step is answered, the
 * connection comes up, and Refresh sends a battery read whose answer lands in preferences. Each
 * test pairs a BandStandIn and releases it afterwards.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.companion.CompanionDeviceManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import alerts.DeviceConnection;

import app.devices.DeviceItem;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.MainContentProvider;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

import java.time.Duration;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Find and connect a band: "Find band" on the home screen opens the scan sheet, which lists the bands
 * the scan finds; the band tapped is stored, connected once the system associated it, and Refresh reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class FindBandTest {
    /**
     * The Robolectric application, used here for system services and for the PendingIntent given
     * to the association callback.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    /** Opens the scan sheet from the home screen and lets the scan find the two bands. */
    static MainDiscoverBottomSheetFragment scanFindsTwoBands(MainActivity activity) throws Exception {
        // resetButton on the home opens the scan sheet; the one-second idle lets the sheet's show
        // transaction run.
        Taps.tap(((MainFragment) Taps.shown(activity)).binding.resetButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainDiscoverBottomSheetFragment sheet = null;
        // The sheet is looked up among the nav host's child fragments; the last match wins, and
        // sheet stays null if none is shown.
        for (Fragment fragment : activity.navHostFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MainDiscoverBottomSheetFragment) sheet = (MainDiscoverBottomSheetFragment) fragment;
        }
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        // The sheet starts the scan from its background task
        Taps.waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // The first registered callback is the one fed below.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // The other band gets an address unlike BandStandIn.MAC, so the two rows are distinct.
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(other).setName("Mi Band 6");
        shadowOf(adapter.getRemoteDevice(BandStandIn.MAC)).setName("Mi Band 7");
        // The other band is reported first with RSSI -60, then BandStandIn.MAC with -50; both use
        // callback type 1 (ALL_MATCHES) and no scan record.
        scan.onScanResult(1, new ScanResult(other, null, -60, 0L));
        scan.onScanResult(1, new ScanResult(adapter.getRemoteDevice(BandStandIn.MAC), null, -50, 0L));
        // Idling lets the sheet post the results to its list before the caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return sheet;
    }

    @Test
    public void theScanSheetListsTheBandsFound() throws Exception {
        BandStandIn.pair();
        // Registers MainContentProvider for this test before the activity starts.
        Robolectric.setupContentProvider(MainContentProvider.class);
        MainActivity activity = Taps.start();

        MainDiscoverBottomSheetFragment sheet = scanFindsTwoBands(activity);

        // The band at BandStandIn.MAC is the first row, although it was reported second; the other
        // band follows.
        assertEquals(2, sheet.devicesList.getChildCount());
        assertEquals("Mi Band 7", ((TextView) sheet.devicesList.getChildAt(0).findViewById(R.id.deviceItemTitleLabel)).getText().toString());
        assertEquals("Mi Band 6", ((TextView) sheet.devicesList.getChildAt(1).findViewById(R.id.deviceItemTitleLabel)).getText().toString());
    }

    @Test
    public void aBandFirstFoundWithoutItsNameGetsItsModelWhenTheNameArrives() throws Exception {
        BandStandIn.pair();
        Robolectric.setupContentProvider(MainContentProvider.class);
        MainDiscoverBottomSheetFragment sheet = scanFindsTwoBands(Taps.start());
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        BluetoothDevice late = adapter.getRemoteDevice("00:11:22:33:44:77");
        // late is reported once before it has a name and again after setName, the order the test
        // name describes.
        scan.onScanResult(1, new ScanResult(late, null, -70, 0L));
        shadowOf(late).setName("Mi Band 6");
        scan.onScanResult(1, new ScanResult(late, null, -70, 0L));

        // discoveredDevices is keyed by address; the item for late must carry MI_BAND once its
        // name is known.
        assertEquals(DeviceConnection.MI_BAND, ((DeviceItem) sheet.discoveredDevices.get("00:11:22:33:44:77")).connection);
    }

    @Test
    public void theBandTappedIsStoredConnectedAndRefreshReadsItsBattery() throws Exception {
        BandStandIn band = BandStandIn.pair();
        // Clearing the cached device makes the tapped band a new one, and keeps macAddress null
        // until the tap stores it, which the wait below relies on.
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
        Robolectric.setupContentProvider(MainContentProvider.class);
        MainActivity activity = Taps.start();
        MainDiscoverBottomSheetFragment sheet = scanFindsTwoBands(activity);

        // Row 0 is the band at BandStandIn.MAC, per the order checked in the list test.
        Taps.tap(sheet.devicesList.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Taps.waitFor(() -> ServiceLocator.getDeviceStateCache().macAddress != null);
        // Both the band's name and its address must end up in preferences.
        assertEquals("Mi Band 7", ServiceLocator.getAppComponent().getPreferences().getDeviceName());
        assertEquals(BandStandIn.MAC, ServiceLocator.getAppComponent().getPreferences().getString("pref_mac_address", null));

        // A new band: the system's association step (CompanionDeviceActivity), answered as the user accepts it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The two-second idle lets the app start the association activity; its intent is taken
        // from the activity's started list and used to build that activity.
        Intent companion = shadowOf(activity).getNextStartedActivity();
        CompanionDeviceActivity step = Robolectric.buildActivity(CompanionDeviceActivity.class, companion).setup().get();
        CompanionDeviceManager manager = app.getSystemService(CompanionDeviceManager.class);
        // onDeviceFound gets an IntentSender from an empty immutable PendingIntent; the
        // association activity must launch it with request code 111.
        shadowOf(manager).getLastAssociationCallback().onDeviceFound(
                PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        assertEquals(111, shadowOf(step).getLastIntentSenderRequest().requestCode);
        // The result is fed back by hand with the same code; afterwards the activity must be
        // finishing and StringDecoder must report a connection.
        step.onActivityResult(111, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        assertTrue(step.isFinishing());
        assertTrue(alerts.StringDecoder.isConnected());

        Thread.sleep(2000L); // the app's own refresh after storing the band counts as a tap
        // cancelButton is the home's Refresh; tapped inside send, its read must show up in
        // band.written.
        BandStandIn.send(() -> Taps.tap(((MainFragment) Taps.shown(activity)).binding.cancelButton));
        assertFalse(band.written.isEmpty());
        // The band's answer to the battery query (byte 8 of its data event)
        BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(new UUID(0L, 0L), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        answer.setValue(new byte[]{(byte) 0xf7, 3, 0, 0, 0, 0, 0, 0, 64});
        // The answer goes through the band gatt's own callback as a notification; idling runs its
        // parsing and the preference write.
        shadowOf(band.gatt).getGattCallback().onCharacteristicChanged(band.gatt, answer);
        ShadowLooper.idleMainLooper();
        // The 64 placed in the answer must be stored unchanged as the battery percent.
        assertEquals(64, ServiceLocator.getAppComponent().getPreferences().getInt("pref_battery_level_in_percent", 0));
    }
}
