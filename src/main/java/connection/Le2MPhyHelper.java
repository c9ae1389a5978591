/*
 * Two static helpers that ask for the LE 2M PHY: one while opening the GATT connection, one on a
 * connection that already exists.
 */
package connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/**
 * GATT connection and PHY on the LE 2M PHY (API 26 and later).
 */
public final class Le2MPhyHelper {
    private Le2MPhyHelper() {
    }

    public static BluetoothGatt connectGattLe2MPhy(BluetoothDevice device, Context context, boolean autoConnect, BluetoothGattCallback callback) {
        return device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_2M_MASK);
    }

    public static void setPreferredPhy2M(BluetoothGatt gatt) {
        // Asks for 2M in both the transmit and receive directions, with no coding preference. The
        // outcome comes back on the connection's callback as onPhyUpdate, and the controller may
        // keep another PHY.
        gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
    }
}
