/*
 * A static-only holder that opens a GATT client with the transport forced to LE, so a dual-mode
 * device is not reached over classic Bluetooth.
 */
package compat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/**
 * GATT connection over LE transport (API 23 and later).
 */
public final class LeGattConnector {
    private LeGattConnector() {
    }

    public static BluetoothGatt connectGattLe(BluetoothDevice device, Context context, boolean autoConnect, BluetoothGattCallback callback) {
        // Connection events arrive on the given callback; the returned BluetoothGatt is the
        // caller's to close.
        return device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
    }
}
