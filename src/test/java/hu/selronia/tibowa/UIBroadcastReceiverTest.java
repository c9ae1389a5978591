package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Keep connected (job 1.9): the system's connect of the stored band, as the system sends it, connects the band and
 * hands the set-up to the band service and the notification listener; another device's connect is ignored; its
 * disconnect (or Bluetooth turned off) closes the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class UIBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    private void systemConnect(String address) {
        system(BluetoothDevice.ACTION_ACL_CONNECTED, address);
    }

    private void system(String action, String address) {
        BluetoothDevice device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(address);
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bluetoothTurnedOffIsOneDisconnectOfTheStoredBandIn4Seconds() {
        BandStandIn.pair();
        Robolectric.setupContentProvider(MainContentProvider.class);
        // Notification access is on (the listener keeps the app running)
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AndroidNotificationListenerService.class).flattenToString());
        UIBroadcastReceiver.lastStateChangeTime = 0L;
        Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

        app.sendBroadcast(off);
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(off);
        ShadowLooper.idleMainLooper();

        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "hu.selronia.tibowa.action.FETCH_CANCEL".equals(i.getAction())).count());
    }

    @Test
    public void theStoredBandsDisconnectClosesTheLinkAndStopsTheFetch() throws Exception {
        BandStandIn band = BandStandIn.pair();
        Robolectric.setupContentProvider(MainContentProvider.class);
        alerts.StringDecoder.getInstance(ServiceLocator.getAppComponent().getPreferences()); // the band is connected

        system(BluetoothDevice.ACTION_ACL_DISCONNECTED, BandStandIn.MAC);

        assertTrue(shadowOf(band.gatt).isClosed());
        boolean fetchCancelled = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            fetchCancelled |= "hu.selronia.tibowa.action.FETCH_CANCEL".equals(broadcast.getAction());
        }
        assertTrue(fetchCancelled);
    }

    @Test
    public void theStoredBandsConnectSetsItUpAndAnotherDevicesIsIgnored() {
        BandStandIn band = BandStandIn.pair();
        // The app's start-up provider, as the system creates it at process start
        Robolectric.setupContentProvider(MainContentProvider.class);
        // A band paired earlier
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.callNetKey, true);

        systemConnect("00:11:22:33:44:66");
        assertNull(band.gatt);

        shadowOf(app).clearStartedServices();
        systemConnect(BandStandIn.MAC);
        assertNotNull(band.gatt);
        List<String> handedOver = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            handedOver.add(started.getAction());
        }
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                handedOver.add(sent.getAction());
            }
        }
        assertTrue(handedOver.toString(), handedOver.contains("hu.selronia.tibowa.action.INIT_DEVICE_ALWAYS"));
        assertTrue(handedOver.toString(), handedOver.contains("hu.selronia.tibowa.action.READ_DEVICE_PARAMETERS"));
        assertTrue(handedOver.toString(), handedOver.contains("hu.selronia.tibowa.action.NOTIFICATION_MAIN"));
        assertTrue(handedOver.toString(), handedOver.contains("hu.selronia.tibowa.action.SET_DND"));
        assertTrue(handedOver.toString(), handedOver.contains(BluetoothDevice.ACTION_ACL_CONNECTED));
        assertEquals(BandStandIn.MAC, ServiceLocator.getDeviceStateCache().macAddress);
    }
}
