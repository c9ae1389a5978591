/*
 * Simulates the paired band through Robolectric's Bluetooth shadows for tests that drive the band
 * service end to end. pair() stores the band and installs a connection interceptor. When the app
 * connects, the interceptor exposes one service and characteristic, wraps the app's GATT callback
 * in Echo and reports the link as connected. send() runs a sender and then runs, inline, every
 * ForegroundIntentService start it caused. release() runs after each test: it closes the databases
 * and clears the statics, so each test gets fresh ones. noListener is used by all three so a
 * leftover listener from an earlier test never takes the work.
 */
package hu.selronia.tibowa;

import static org.robolectric.Shadows.shadowOf;

import alerts.AppPreferences;
import alerts.MiBandProtocol;
import alerts.StringDecoder;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

/**
 * A test stand-in for the band (not a test): the stored band, one writable characteristic under the (blank, so nil)
 * protocol UUIDs; it answers each write with the same bytes (so the app's check bytes match), the firmware query with
 * its {@link #firmware}, keeps every write in {@link #written} and reports {@link #rssi} when asked.
 */
public final class BandStandIn {
    /**
     * The same address is both saved as the device and used to look up the remote device, so the
     * interceptor fires for the stored band.
     */
    public static final String MAC = "00:11:22:33:44:55";

    /**
     * Filled from the GATT callbacks, which need not run on the test's thread; the copy-on-write
     * list lets the test call size() and get() without locking.
     */
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    public volatile BluetoothGatt gatt;
    /**
     * Read once, when the interceptor fires, so it must be changed before the app connects to have
     * any effect.
     */
    public int rssi = -70;
    /** The firmware version the band reports when the app asks for it. */
    public String firmware = "V1.0.2";

    /** Stores the band as the paired one; it connects when the app asks. */
    public static BandStandIn pair() {
        // An earlier test in the same sandbox may have left a band connection open
        StringDecoder.reset();
        noListener();
        Context context = RuntimeEnvironment.getApplication();
        // Scan and connect permissions are granted and the adapter enabled before the band is
        // saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ServiceLocator.getDeviceStateCache().saveDevice("Mi Band", MAC);

        // The service and the characteristic both use the all-zero UUID, and the characteristic
        // can be written and can notify.
        UUID nil = new UUID(0L, 0L);
        BluetoothGattService service = new BluetoothGattService(nil, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(nil,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        BandStandIn band = new BandStandIn();
        // Runs when the app connects to the device with this address; the gatt it receives is kept
        // on the band for tests to reach.
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor(gatt -> {
            band.gatt = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.addDiscoverableService(service);
            shadow.setRssi(band.rssi);
            // The app's own callback is read before Echo replaces it, so Echo can still forward
            // every event to the app.
            BluetoothGattCallback app = shadow.getGattCallback();
            shadow.setGattCallback(band.new Echo(app));
            // The device is also registered with BluetoothManager as GATT-connected, so queries
            // for connected devices include it.
            shadowOf(context.getSystemService(BluetoothManager.class)).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, gatt.getDevice());
            // The connected state goes straight to the app's callback, as the shadow itself does
            // not report it.
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
        return band;
    }

    /**
     * Hands an intent to a service the way the app's senders do (MiBandIntentService.startServiceOrStartForegroundService,
     * DeviceIntentService.startServiceSafely...), and runs what the foreground relay got.
     */
    public static void send(Runnable sender) {
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier starts so that only the services started by this sender are relayed.
        shadowOf(app).clearStartedServices();
        noListener();
        sender.run();
        // Runs work the sender posted to the main looper before the started services are read.
        ShadowLooper.idleMainLooper();
        // The loop drains the whole started-service queue. Intents for other services are dropped
        // from it and cannot be looked up afterward.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ForegroundIntentService.class.getName().equals(started.getComponent().getClassName())) {
                // Each relay is built with its intent, handles it synchronously on the test
                // thread, and is destroyed before the next one.
                ServiceController<ForegroundIntentService> relay = Robolectric.buildService(ForegroundIntentService.class, started).create();
                relay.get().onHandleIntent(started);
                relay.destroy();
            }
        }
    }

    /**
     * After a test: the band link is dropped, no listener stays, and the app's databases (the stored settings and rows)
     * are closed, so the next test in this sandbox starts from fresh ones.
     */
    public static void release() {
        StringDecoder.reset();
        // A listener started by the test, and the phone-state receiver it registered, go with the test.
        noListener();
        DeviceIntentService.phoneStateReceiver = null;
        // Each database is closed only if open, and the instance is then nulled so the next access
        // opens a new one; AppPreferences is cleared the same way.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        if (PreferenceDatabase.instance != null) PreferenceDatabase.instance.close();
        AppDatabase.instance = null;
        NotificationDatabase.instance = null;
        PreferenceDatabase.instance = null;
        AppPreferences.instance = null;
    }

    /**
     * No notification listener runs (an earlier test's listener is never destroyed and would take the hand-over on its
     * worker thread).
     */
    private static void noListener() {
        // Both fields are static, so they would otherwise carry over from whichever test set them.
        AndroidNotificationListenerService.serviceInstance = null;
        ForegroundIntentService.running = false;
    }

    /** Passes everything on to the app's callback; a write is kept and answered with its own bytes. */
    private final class Echo extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Echo(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A copy is kept, so the list holds the bytes as they were written even after the same
            // characteristic's value is set again.
            byte[] value = characteristic.getValue().clone();
            written.add(value);
            // The write completes for the app first, and only then arrives the reply, the same
            // bytes or the firmware answer, as a change notification.
            app.onCharacteristicWrite(gatt, characteristic, status);
            // The firmware query (MiBandProtocol.queryDevicePrefix) is answered with its prefix and the version's text
            if (Arrays.equals(value, MiBandProtocol.queryDevicePrefix)) {
                // The reply is the query's own bytes followed by the firmware string's UTF-8
                // bytes.
                characteristic.setValue(StringDecoder.concat(value, firmware.getBytes(StandardCharsets.UTF_8)));
            }
            app.onCharacteristicChanged(gatt, characteristic);
        }

        /**
         * The remaining callbacks pass through unchanged, so the app sees the shadow's connection,
         * discovery, read, MTU, PHY and RSSI events as they come.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyRead(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }
    }
}
