/*
 * Snapshot of one scanned band, built from a BluetoothDevice. The address, bond state, connected
 * flag and signal strength are fixed when it is built. The name, connection and selection can
 * still change later.
 */
package app.devices;

import android.bluetooth.BluetoothDevice;

import alerts.DeviceConnection;

/**
 * A band found by the scan (MainDiscoverBottomSheetFragment): its address, name and model, whether
 * it is the band stored in the app, whether it is connected, and its signal strength.
 */
public final class DeviceItem {
    public final String address;
    public String name;
    public DeviceConnection connection;
    /** The system's bond state (BluetoothDevice.BOND_NONE = 10 when unknown). */
    public final int bondState;
    /** The band stored in the app. */
    public final boolean pairInApp;
    /** Chosen in the list; the stored band starts chosen. */
    public boolean selected;
    public final boolean connected;
    public final int rssi;

    public DeviceItem(BluetoothDevice device, DeviceConnection connection, String name, boolean pairInApp, boolean connected, int rssi) {
        this.address = device.getAddress();
        this.connection = connection;
        this.name = name;
        this.pairInApp = pairInApp;
        // selected starts equal to pairInApp, so in a fresh list only the band stored in the app
        // is chosen.
        this.selected = pairInApp;
        this.connected = connected;
        this.rssi = rssi;
        int bond;
        // getBondState throws SecurityException when the permission is missing. Catching it keeps
        // the item from failing to build and stores BOND_NONE instead.
        try {
            bond = device.getBondState();
        } catch (SecurityException e) {
            // Without BLUETOOTH_CONNECT the bond state can't be read.
            bond = BluetoothDevice.BOND_NONE;
        }
        this.bondState = bond;
    }
}
