/*
 * Checks the order a SortedList keeps when driven by ItemChangeCallback, which compares
 * DeviceItems. Four bands are added in the reverse of the expected order. They must read back with
 * the connected band first, then MI_BAND before NO_WATCH, then the stronger (less negative) RSSI.
 */
package app.devices;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import androidx.recyclerview.widget.SortedList;

import alerts.DeviceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Finding a band by scan: the scan list orders the found bands as the scan sheet builds it: connected first, then
 * bands of a model the app supports, then the stronger signal.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverOrderTest {

    private static DeviceItem band(String address, DeviceConnection model, boolean connected, int rssi) {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return new DeviceItem(adapter.getRemoteDevice(address), model, "Band " + address, false, connected, rssi);
    }

    @Test
    public void connectedThenSupportedThenStrongerSignal() {
        DiscoverAdapter adapter = new DiscoverAdapter();
        // The list is built by hand around ItemChangeCallback, so the comparison is exercised
        // without showing the scan sheet.
        adapter.items = new SortedList(DeviceItem.class, new ItemChangeCallback(adapter, 1));
        adapter.items.add(band("00:11:22:33:44:01", DeviceConnection.NO_WATCH, false, -40));
        adapter.items.add(band("00:11:22:33:44:02", DeviceConnection.MI_BAND, false, -80));
        adapter.items.add(band("00:11:22:33:44:03", DeviceConnection.MI_BAND, false, -50));
        adapter.items.add(band("00:11:22:33:44:04", DeviceConnection.MI_BAND, true, -90));

        // Traced through: :04 is connected, so it leads despite its −90 signal. Among the MI_BAND
        // bands :03 (−50) beats :02 (−80). :01 is NO_WATCH, so even −40, the strongest signal,
        // leaves it last.
        assertEquals("00:11:22:33:44:04", ((DeviceItem) adapter.items.get(0)).address);
        assertEquals("00:11:22:33:44:03", ((DeviceItem) adapter.items.get(1)).address);
        assertEquals("00:11:22:33:44:02", ((DeviceItem) adapter.items.get(2)).address);
        assertEquals("00:11:22:33:44:01", ((DeviceItem) adapter.items.get(3)).address);
    }
}
