/*
 * Checks that MiBandIntentService.handleIntent turns an intent into the expected write to a paired
 * band. Each test first calls pairBand. It resets StringDecoder, grants the Bluetooth permissions,
 * enables the adapter and stores the band's name and MAC in the device state cache. It also
 * installs a connection interceptor that records the opened BluetoothGatt and reports a successful
 * connection. The test then passes an intent to handleIntent and compares the last bytes written
 * on that gatt with the expected command.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import alerts.StringDecoder;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import alerts.AppComponent;
import core.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class MiBandIntentServiceTest {

    /**
     * Used both as the stored band's address and to look up the remote device whose connections
     * are intercepted, so the two always agree.
     */
    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void readBatteryWritesTheBatteryQueryToTheBand() {
        // The array is empty here and is filled only when the service connects to MAC during
        // handleIntent, so it is read only after that call.
        BluetoothGatt[] opened = pairBand();

        MiBandIntentService.handleIntent(RuntimeEnvironment.getApplication(), new Intent("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER"));

        // getLatestWrittenBytes keeps only the most recent write, so this checks the final
        // command, not every write the service made.
        assertArrayEquals(new byte[]{(byte) 0xa2}, shadowOf(opened[0]).getLatestWrittenBytes());
    }

    @Test
    public void anEndedCallStopsTheBandRinging() {
        BluetoothGatt[] opened = pairBand();

        MiBandIntentService.handleIntent(RuntimeEnvironment.getApplication(), new Intent("ALERT_CALL_TEXT_STOP"));

        // the call stop command (the band does not confirm it here, so the vibration end is not sent after it)
        assertArrayEquals(new byte[]{(byte) 0xc1, 4}, shadowOf(opened[0]).getLatestWrittenBytes());
    }

    /** A connectable band with one writable characteristic, stored as the paired band. */
    private BluetoothGatt[] pairBand() {
        // An earlier test in the same sandbox (the home screen) may have left a band connection open
        StringDecoder.reset();
        // Each step sets up state the service finds already in place on a phone with a paired
        // band: permissions granted, adapter on, device stored.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ServiceLocator.getDeviceStateCache().saveDevice("Mi Band", MAC);

        // The band: one service and one writable characteristic under the (blank, so nil) protocol UUIDs
        UUID nil = new UUID(0L, 0L);
        BluetoothGattService service = new BluetoothGattService(nil, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The characteristic allows writing, so the service's writes reach it and are recorded by
        // the shadow.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(nil,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        // A one-element array, because the lambda may capture only effectively final locals but
        // must hand the opened gatt back to the caller.
        final BluetoothGatt[] opened = new BluetoothGatt[1];
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor(gatt -> {
            opened[0] = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            // The service is added before the connection is reported, so a discovery started from
            // the callback finds it.
            shadow.addDiscoverableService(service);
            shadow.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });

        // Still holds null at this point; the interceptor fills it later, when the service opens
        // its connection.
        return opened;
    }
}
