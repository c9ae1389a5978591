/*
 * Static-only helper. onDeviceConnected sends one broadcast, and UIBroadcastReceiver does the
 * worker setup.
 */
package alerts;

import android.content.Context;
import android.content.Intent;

import hu.selronia.tibowa.UIBroadcastReceiver;

/**
 * Work that follows a connection to the band.
 */
public final class ConnectionTasks {
    private ConnectionTasks() {
    }

    /** (Re)creates the periodic sync worker (UIBroadcastReceiver's CREATE_WORK_MANAGER). */
    public static void onDeviceConnected(Context context) {
        // An explicit component target, so only that receiver gets the broadcast.
        final Intent intent = new Intent(context, UIBroadcastReceiver.class);
        intent.setAction("hu.selronia.tibowa.action.CREATE_WORK_MANAGER");
        context.sendBroadcast(intent);
    }
}
