/*
 * Drives UIBroadcastReceiver with broadcasts shaped like the system's and checks their effect on a
 * band paired through BandStandIn. Each test pairs the band, creates MainContentProvider as at
 * process start and sends connect, disconnect, Bluetooth-off or boot broadcasts. Some tests then
 * start the services the app requested by hand, via systemRunsStartedServicesUntil, until the band
 * shows the expected effect. The band is released after every test, so each one pairs afresh.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Keep connected: the system's connect of the stored band, as the system sends it, connects the band and
 * hands the set-up to the band service and the notification listener, and the band gets it; another device's connect
 * is ignored; its disconnect (or Bluetooth turned off) closes the link; after a restart of the phone the stored band is
 * connected again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class UIBroadcastReceiverTest {
    /**
     * The application shared by the receiver, the shadows and the assertions, so sent and recorded
     * broadcasts are read from one place.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropTheBand() {
        // Runs after every test, pass or fail, so the next test's pair starts from no band.
        BandStandIn.release();
    }

    private void systemConnect(String address) {
        system(BluetoothDevice.ACTION_ACL_CONNECTED, address);
    }

    private void system(String action, String address) {
        // The device extra is filled with the adapter's remote device for the address, as in the
        // system's broadcast.
        BluetoothDevice device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(address);
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs, as the system does, the services the app starts (the foreground relay, the notification listener) until
     * done says so or 3 s passed.
     */
    private void systemRunsStartedServicesUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round idles the looper and takes one started service. With none queued it sleeps 10
        // ms. The relay is created, handles the intent directly and is destroyed; the listener is
        // only created. Any other started service is dropped, and after 3 s the loop ends without
        // error.
        for (long end = System.currentTimeMillis() + 3000L; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedService();
            if (started == null) {
                Thread.sleep(10L);
            } else if (ForegroundIntentService.class.getName().equals(started.getComponent().getClassName())) {
                ServiceController<ForegroundIntentService> relay = Robolectric.buildService(ForegroundIntentService.class, started).create();
                relay.get().onHandleIntent(started);
                relay.destroy();
            } else if (AndroidNotificationListenerService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(AndroidNotificationListenerService.class, started).create();
            }
        }
    }

    @Test
    public void afterARestartOfThePhoneTheStoredBandIsConnected() throws Exception {
        BandStandIn band = BandStandIn.pair();
        Robolectric.setupContentProvider(MainContentProvider.class);
        // The secure setting lists the listener's flattened component name, which marks
        // notification access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AndroidNotificationListenerService.class).flattenToString());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // band.gatt is set only once the band is connected, so it marks the end of the wait.
        systemRunsStartedServicesUntil(() -> band.gatt != null);

        assertNotNull(band.gatt);
    }

    @Test
    public void bluetoothTurnedOffIsOneDisconnectOfTheStoredBandIn4Seconds() {
        BandStandIn.pair();
        Robolectric.setupContentProvider(MainContentProvider.class);
        // Notification access is on (the listener keeps the app running)
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AndroidNotificationListenerService.class).flattenToString());
        // Clears the time of the last state change, so an earlier test's timestamp cannot suppress
        // the first off. The second off, sent right after it, is expected to add no further
        // cancel.
        UIBroadcastReceiver.lastStateChangeTime = 0L;
        Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

        app.sendBroadcast(off);
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(off);
        ShadowLooper.idleMainLooper();

        // Counts every broadcast with the cancel action, so exactly one must have been sent for
        // both offs together.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "hu.selronia.tibowa.action.FETCH_CANCEL".equals(i.getAction())).count());
    }

    @Test
    public void theStoredBandsDisconnectClosesTheLinkAndStopsTheFetch() throws Exception {
        BandStandIn band = BandStandIn.pair();
        Robolectric.setupContentProvider(MainContentProvider.class);
        alerts.StringDecoder.getInstance(ServiceLocator.getAppComponent().getPreferences()); // the band is connected

        system(BluetoothDevice.ACTION_ACL_DISCONNECTED, BandStandIn.MAC);

        // The link opened while pairing must have been closed by the disconnect.
        assertTrue(shadowOf(band.gatt).isClosed());
        boolean fetchCancelled = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            // |= keeps the flag set once any one broadcast carries the cancel action.
            fetchCancelled |= "hu.selronia.tibowa.action.FETCH_CANCEL".equals(broadcast.getAction());
        }
        assertTrue(fetchCancelled);
    }

    @Test
    public void theStoredBandsConnectSetsItUpAndAnotherDevicesIsIgnored() throws Exception {
        BandStandIn band = BandStandIn.pair();
        // The app's start-up provider, as the system creates it at process start
        Robolectric.setupContentProvider(MainContentProvider.class);
        // A band paired earlier, and a do-not-disturb window the band is to keep
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.callNetKey, true);
        // One hour in milliseconds, so the window runs from 22 × 3 600 000 = 79 200 000 to 7 × 3
        // 600 000 = 25 200 000.
        long hour = 3600000L;
        // get blocks until the insert has run on the disk executor, so the row exists before the
        // band connects.
        AppDatabase.appExecutors.diskIO.submit(() -> ServiceLocator.getAppComponent().getDatabase().getHealthDao().insertDnd(
                new DndEntity(true, 22 * hour, 7 * hour, "night", true, true, false, true, true, true, true, true, true, true))).get();

        // A different address, which must not open a link to the stored band.
        systemConnect("00:11:22:33:44:66");
        assertNull(band.gatt);

        systemConnect(BandStandIn.MAC);
        assertNotNull(band.gatt);
        List<String> handedOver = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            // A handed-over intent is nested twice: a bundle extra under this key, holding a
            // parcelable under the same key.
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                handedOver.add(sent.getAction());
            }
        }
        // containsAll checks only that these actions are present, not their order or extras; the
        // message lists every action found.
        assertTrue(handedOver.toString(), handedOver.containsAll(Arrays.asList("hu.selronia.tibowa.action.INIT_DEVICE_ALWAYS",
                "hu.selronia.tibowa.action.READ_DEVICE_PARAMETERS", "hu.selronia.tibowa.action.NOTIFICATION_MAIN",
                "hu.selronia.tibowa.action.SET_DND")));
        // The connect also records the band's address in the device state cache.
        assertEquals(BandStandIn.MAC, ServiceLocator.getDeviceStateCache().macAddress);

        // The band gets what was handed over (here the do-not-disturb window) within 3 s
        systemRunsStartedServicesUntil(() -> !band.written.isEmpty());
        assertFalse(band.written.isEmpty());
    }
}
