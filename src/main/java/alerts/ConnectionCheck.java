/*
 * A Runnable that reads the listener's static instance and the app context, and returns if either
 * is null. It then optionally refreshes the ongoing notification and restarts the band connection.
 */
package alerts;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import core.ServiceLocator;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.AndroidNotificationListenerService;

import util.ServiceUtils;

/**
 * Runs shortly after the notification listener has connected: the ongoing notification is
 * refreshed when the settings keep the listener in the foreground, and with Bluetooth on and a
 * band set the band connection is started again (as in the listener's onCreate).
 */
public final class ConnectionCheck implements Runnable {
    public final boolean needForegroundService;

    public ConnectionCheck(boolean needForegroundService) {
        this.needForegroundService = needForegroundService;
    }

    @Override
    public final void run() {
        AndroidNotificationListenerService service = AndroidNotificationListenerService.serviceInstance;
        Context context = ServiceLocator.getContext();
        // Either can be null once the listener is gone before this runs, and then nothing is done.
        if (service == null || context == null) {
            return;
        }
        if (needForegroundService) {
            AndroidNotificationListenerService.updateOngoingNotification(context, null);
        }
        BluetoothAdapter adapter = service.bluetoothAdapter;
        // All conditions must hold: an adapter that exists and is enabled, granted permissions,
        // and standaloneAuth false. Otherwise the connection is left as it is.
        if (adapter != null && adapter.isEnabled() && ServiceUtils.hasPermissions() && !ServiceLocator.getDeviceStateCache().standaloneAuth) {
            AndroidBroadcastReceiver.startConnection(context, null, null, false, true, true);
        }
    }
}
