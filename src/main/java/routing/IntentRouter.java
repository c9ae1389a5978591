/*
 * Forwards one Bluetooth connection broadcast to the app's services. Each service gets its own
 * copy of the intent, redirected to its class.
 */
package routing;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.MiBandIntentService;

/**
 * Hands a connect or disconnect of the stored band (UIBroadcastReceiver) to the components that act
 * on it: the band service (connect and set up, or close), the notification listener on a connect,
 * and the device service on a disconnect (the disconnect alert).
 */
public final class IntentRouter {
    public final Context context;

    private IntentRouter(Context context) {
        this.context = context;
    }

    public static IntentRouter create(Context context) {
        return new IntentRouter(context);
    }

    public void route(Intent intent) {
        // Each target gets a copy, so setClass never changes the caller's intent. The band service
        // receives every intent, connect or not.
        MiBandIntentService.handleIntent(context, new Intent(intent).setClass(context, MiBandIntentService.class));
        // Anything other than ACTION_ACL_CONNECTED is treated as a disconnect and goes to the
        // device service.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
            AndroidNotificationListenerService.startServiceOrStartForegroundService(context,
                    new Intent(intent).setClass(context, AndroidNotificationListenerService.class), false);
        } else {
            DeviceIntentService.startServiceSafely(context, new Intent(intent).setClass(context, DeviceIntentService.class));
        }
    }
}
