/*
 * Turns GATT callbacks into volatile fields that a waiting manager reads, then wakes it with
 * notifyAll on shared static monitors. Most callbacks always wake lock. Descriptor, MTU and PHY
 * results wake it only for the first result after a reset. Connection updates wake their own
 * monitors, and only when highPriority or connectionUpdatePending ask for it. Disconnects of the
 * stored gatt can clear shared StringDecoder state, and notifications from other gatts close them.
 * Band notifications go to the current protocol, and battery levels go to the disk thread.
 */
package alerts;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import androidx.annotation.Keep;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.TimeUnit;

/**
 * GATT callback of the BLE manager StringDecoder. Each result is stored in a state field that the
 * manager resets to -1 before a request and then waits on (lock, priorityLock, connectionUpdateLock).
 */
public class MiBandBluetoothGattCallback extends BluetoothGattCallback {
    /**
     * Static, so all instances share these monitors. A waiter must hold the monitor while checking
     * its field and waiting, or a notifyAll between the check and the wait is lost.
     */
    public static final Object lock = new Object();
    public static final Object priorityLock = new Object();
    public static final Object connectionUpdateLock = new Object();

    /**
     * -1 means no result yet. Any other value is the state or status the last matching callback
     * delivered.
     */
    public volatile int connectState = -1;
    public volatile int servicesState = -1;
    public volatile int writeState = -1;
    public volatile int checkState = -1;
    public volatile byte[] pendingValue = null;
    public volatile int readState = -1;
    public volatile byte[] readValue = null;
    public volatile int descriptorState = -1;
    public volatile int authState = -1;
    public volatile int mtuState = -1;
    public volatile int phyState = -1;
    public volatile int preferredPhyState = -1;
    public volatile int priorityState = -1;
    public volatile boolean highPriority = false;
    public volatile int connectionUpdateState = -1;
    public volatile boolean connectionUpdatePending = false;
    /** Connection interval in units of 1.25 ms, from the last connection update (252 until one comes). */
    public volatile int connectionInterval = 252;
    public volatile int lastStatus = -1;
    public volatile int lastResult = -1;
    /**
     * Counts write callbacks since the last reset, whatever their status.
     */
    public volatile int attempts = 0;
    public volatile long connectedAt = 0;

    private static boolean isLe2M(int txPhy, int rxPhy) {
        // Both directions need the LE 2M bit. A link that is 2M in one direction only does not
        // count.
        return (rxPhy & BluetoothDevice.PHY_LE_2M_MASK) > 0 && (txPhy & BluetoothDevice.PHY_LE_2M_MASK) > 0;
    }

    /**
     * notifyAll requires holding the monitor, hence the synchronized block. Every waiter on it
     * wakes and must recheck its own field.
     */
    private static void wake(Object monitor) {
        synchronized (monitor) {
            monitor.notifyAll();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Stored before anything else, so a waiter woken at the end sees them on every path.
        connectState = newState;
        lastStatus = status;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            connectedAt = System.currentTimeMillis();
            // Discovery starts only after a successful connect of the stored gatt, or of any gatt
            // while none is stored.
            if (status == BluetoothGatt.GATT_SUCCESS && (StringDecoder.bluetoothGatt == null || gatt.equals(StringDecoder.bluetoothGatt))) {
                // A cached list of services counts as already discovered
                if (gatt.getServices() != null && gatt.getServices().size() > 5) {
                    // Called directly, so servicesState becomes success without a real discovery.
                    // With 5 or fewer cached services, discoverServices runs instead.
                    onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
                } else {
                    gatt.discoverServices();
                }
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                && (!StringDecoder.bluetoothAdapter.isEnabled() || !gatt.equals(StringDecoder.bluetoothGatt))) {
            // Closing happens only when Bluetooth is off or the gatt is not the stored one.
            // Example: Bluetooth off and the stored gatt, so it closes and the shared fields
            // clear. Bluetooth on and another gatt, so it closes but the fields stay.
            gatt.close();
            // Shared state is cleared only when the closed gatt is the stored one
            if (StringDecoder.bluetoothGatt != null && gatt.equals(StringDecoder.bluetoothGatt)) {
                StringDecoder.bluetoothGatt = null;
                StringDecoder.bluetoothDevice = null;
                StringDecoder.gattCallback = null;
                StringDecoder.instance = null;
            }
        }
        // Woken on every state change, so a waiter must check connectState and not assume a
        // connect.
        wake(lock);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // No wake here, so a waiter on servicesState wakes only through another callback or its
        // own timeout.
        servicesState = status;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        attempts++;
        writeState = status;
        lastResult = status;
        wake(lock);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The value is written before readState, so a waiter that sees readState set also sees
        // readValue.
        readValue = characteristic.getValue();
        readState = status;
        wake(lock);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Events of any gatt other than the stored one close that gatt instead of being processed
        if (!gatt.equals(StringDecoder.bluetoothGatt)) {
            gatt.close();
            return;
        }
        try {
            // The waiter is woken before the protocol runs, so a slow handler does not hold up the
            // waiting request.
            pendingValue = characteristic.getValue();
            checkState = BluetoothGatt.GATT_SUCCESS;
            wake(lock);
            ServiceLocator.getDeviceStateCache().getDevice().getProtocol().handleNotification(this, characteristic);
            // The band's battery answer (READ_BATTERY_AND_TRACKER) is stored on the disk thread, waited for up to 5 s as
            // the other BLE manager version (MiBandSupport's GattCallBack) does.
            int level = ServiceLocator.getDeviceStateCache().getDevice().getProtocol().parseBatteryLevel(pendingValue);
            // Only a level above 0 starts the battery task; 0 or less is skipped.
            if (level > 0) {
                AppComponent app = (AppComponent) ServiceLocator.getAppComponent();
                // get blocks this callback thread for up to 5 s. A timeout or a task failure lands
                // in the catch and is only logged, and the task may still finish later.
                AppDatabase.appExecutors.diskIO.submit(new BatteryReadTask(app.getDatabase(), level, app.getPreferences()))
                        .get(5, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            ServiceLocator.getAppComponent().logError("GattCallBack.onCharacteristicChanged()", e);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        int old = descriptorState;
        descriptorState = status;
        // Only the first result after a reset wakes the waiter. Later results update the status
        // silently, so one request is never woken twice.
        if (old == -1) {
            wake(lock);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        int old = mtuState;
        mtuState = status;
        if (old == -1) {
            wake(lock);
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        // The session is ready (StringDecoder.isReady) while both directions run on LE 2M, as in the other BLE manager version.
        StringDecoder.active = status == BluetoothGatt.GATT_SUCCESS && isLe2M(txPhy, rxPhy);
        int old = phyState;
        phyState = status;
        if (old == -1) {
            wake(lock);
        }
    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        // A status of 6 counts as success here (MiBandSupport's GattCallBack does the same).
        StringDecoder.active = (status == BluetoothGatt.GATT_SUCCESS || status == 6) && isLe2M(txPhy, rxPhy);
        int old = preferredPhyState;
        preferredPhyState = status;
        if (old == -1) {
            wake(lock);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // Only successful reads are broadcast. The package is set so that only this app receives
        // the result.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Intent intent = new Intent("hu.selronia.tibowa.action.READ_RSSI_RESULT");
            intent.putExtra("hu.selronia.tibowa.extra.RSSI", rssi);
            intent.setPackage(ServiceLocator.getContext().getPackageName());
            ServiceLocator.getContext().sendBroadcast(intent);
        }
    }

    // Hidden framework callback, kept from shrinking
    @Keep
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        priorityState = status;
        connectionUpdateState = status;
        connectionInterval = interval;
        // priorityLock is woken only when a high-priority request asked for it.
        if (highPriority) {
            wake(priorityLock);
        }
        // The flag is cleared before the wake, so each pending request wakes connectionUpdateLock
        // once.
        if (connectionUpdatePending) {
            connectionUpdatePending = false;
            wake(connectionUpdateLock);
        }
    }

    /** Restores every field to its starting value. */
    public void resetCallBack() {
        // lastStatus, lastResult and connectedAt are left as they are, so they still describe the
        // previous link. Resetting before a request re-arms the -1 checks in the descriptor, MTU
        // and PHY callbacks.
        connectState = -1;
        servicesState = -1;
        writeState = -1;
        checkState = -1;
        pendingValue = null;
        readState = -1;
        readValue = null;
        descriptorState = -1;
        authState = -1;
        mtuState = -1;
        phyState = -1;
        preferredPhyState = -1;
        priorityState = -1;
        highPriority = false;
        connectionUpdateState = -1;
        connectionUpdatePending = false;
        // 252 units of 1.25 ms is 315 ms, the field's starting value.
        connectionInterval = 252;
        attempts = 0;
    }
}
