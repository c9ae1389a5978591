/*
 * Static helpers used around alerts. One puts an alert's name on an intent and starts the band
 * service. The other reports whether the runtime Bluetooth connect permission is held.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import alerts.AlertMessage;

import core.ServiceLocator;

import hu.selronia.tibowa.MiBandIntentService;

/**
 * Small helpers of the notification listener: alerts to the band and the Bluetooth permission
 * check.
 */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** Sends the alert as the action of the intent to MiBandIntentService. */
    public static void sendAlert(AlertMessage alert, Intent intent, Context context, Intent serviceIntent) {
        // The action is set on intent, while serviceIntent is the one started; these are separate
        // parameters.
        intent.setAction(alert.toString());
        MiBandIntentService.startServiceOrStartForegroundService(context, serviceIntent);
    }

    /** From API 31 connecting to the band needs BLUETOOTH_CONNECT. */
    public static boolean hasPermissions() {
        // Below API 31 the check short-circuits to true without touching the locator's context.
        // From 31 on, only a granted BLUETOOTH_CONNECT counts.
        return Build.VERSION.SDK_INT < 31 || ServiceLocator.getContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
    }
}
