/*
 * A manifest receiver plus static helpers that other code calls to steer the band connection.
 * onReceive switches on the action and does one of three things: runs work inline, forwards a copy
 * of the intent to one of three services, or rebroadcasts it to UIBroadcastReceiver. Any exception
 * is logged through the AppComponent instead of escaping the receiver. The helpers toggle the
 * enabled state of this class's and UIBroadcastReceiver's components, flip the routing flag in
 * TiBoWaApplication.config, stamp connect and disconnect times into the DeviceStateCache, and send
 * the broadcast that starts a connection.
 */
package hu.selronia.tibowa;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.BandResultReceiver;
import alerts.DeviceActionRunnable;
import alerts.FetchType;
import alerts.StringDecoder;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own receiver (its component is switched on and off at run time): service restarts,
 * alarms and periodic work, and intents that a service could not start from the background
 * (SEND_UI_TO_SERVICE). Most actions are handed to the service that handles them.
 */
public final class AndroidBroadcastReceiver extends BroadcastReceiver {

    public static boolean isBluetoothEnabled() {
        // Any missing piece counts as off: no BluetoothManager, no adapter, or a disabled adapter
        // all give false.
        BluetoothManager manager = (BluetoothManager) ServiceLocator.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }

    /** Chooses which receiver gets the app-data broadcasts: this one (true) or UIBroadcastReceiver. */
    public static void setEnabled(Context context, boolean enabled) {
        // Only the flag in TiBoWaApplication.config changes; no component state is touched here.
        TiBoWaApplication.config.androidBroadcast = enabled;
    }

    /** Records a connect or a disconnect of the band in the state cache. */
    public static void setConnected(Context context, boolean connected) {
        if (connected) {
            // Each call overwrites the previous timestamp with the current wall-clock time in
            // milliseconds.
            ServiceLocator.getDeviceStateCache().setConnectedLastTime(System.currentTimeMillis());
        } else {
            ServiceLocator.getDeviceStateCache().setDisconnectedLastTime(System.currentTimeMillis());
        }
    }

    /** Closes the link to the band. */
    public static void clearConnection(Context context) {
        // The whole effect of this helper is StringDecoder.reset().
        StringDecoder.reset();
    }

    /** Makes sure this receiver's component is enabled. */
    public static void ensureRegistered(Context context) {
        // Enabling sets the component back to its default state; see setComponentEnabled.
        setComponentEnabled(context, AndroidBroadcastReceiver.class, true);
    }

    /** Switches the receiver of the boot and Bluetooth events on or off. */
    public static void setBootEnabled(Context context, boolean enabled) {
        setComponentEnabled(context, UIBroadcastReceiver.class, enabled);
    }

    /**
     * Connects the band as if the system had reported it: UIBroadcastReceiver turns
     * STATE_CHANGED_STATE_ON into an ACL connect, which MiBandIntentService handles. The address
     * (DiscoverTask passes the found band's address, then its name) defaults to the stored band
     * (DeviceStateCache.macAddress); receiverEnabled (when not null) switches this receiver's
     * component; onlyConnect skips the device set-up unless standalone is set.
     */
    public static void startConnection(Context context, String address, String deviceName, Boolean receiverEnabled,
                                       boolean standalone, boolean onlyConnect) {
        // A null leaves the component state as it is; TRUE or FALSE sets it before the broadcast
        // is sent.
        if (receiverEnabled != null) {
            setComponentEnabled(context, AndroidBroadcastReceiver.class, receiverEnabled);
        }
        if (address == null) {
            address = ServiceLocator.getDeviceStateCache().macAddress;
            // With no address given and none stored, nothing is sent at all.
            if (address == null) return;
        }
        // An explicit intent to UIBroadcastReceiver, so it arrives only while that component is
        // enabled (setBootEnabled).
        Intent intent = new Intent(context, UIBroadcastReceiver.class);
        intent.setAction("hu.selronia.tibowa.action.STATE_CHANGED_STATE_ON");
        // The address is stored under EXTRA_DEVICE as a String, not a BluetoothDevice, so the
        // receiving side must read it as a string.
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, address);
        if (deviceName != null) {
            intent.putExtra(BluetoothDevice.EXTRA_NAME, deviceName);
        }
        // Both flags are always written, so the receiving side never falls back to a default for
        // them.
        intent.putExtra("hu.selronia.tibowa.extra.STATE_CHANGED_STATE_ON_STANDALONE", standalone);
        intent.putExtra("hu.selronia.tibowa.extra.STATE_CHANGED_STATE_ON_ONLY_CONNECT", onlyConnect);
        context.sendBroadcast(intent);
    }

    private static void setComponentEnabled(Context context, Class<?> component, boolean enabled) {
        // Enabling uses COMPONENT_ENABLED_STATE_DEFAULT, which restores the manifest's declared
        // state rather than forcing enabled. DONT_KILL_APP keeps the running process alive across
        // the change.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts that arrive before the app object is set are dropped, since every branch
        // reaches it through ServiceLocator.
        if (action == null || ServiceLocator.getAppComponent() == null) return;
        try {
            switch (action) {
                case "hu.selronia.tibowa.action.SERVICE_RESTART":
                    // The three steps run one after another on the receiver's thread, in kind
                    // order 0, 1, 2.
                    new DeviceActionRunnable(context, 0).run();
                    new DeviceActionRunnable(context, 1).run();
                    new DeviceActionRunnable(context, 2).run();
                    break;
                case "hu.selronia.tibowa.action.SEND_UI_TO_SERVICE": {
                    Bundle bundle = intent.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                    // The service intent is nested as a Parcelable inside a bundle stored under
                    // the same key as the outer extra. A missing bundle or entry ends the case
                    // with nothing started.
                    Intent serviceIntent = bundle != null ? (Intent) bundle.getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE") : null;
                    if (serviceIntent == null) break;
                    // Marks the intent as sent through here, so the service does not send it back.
                    Bundle marker = new Bundle(bundle);
                    // The copy keeps every other entry of the bundle; only the nested intent is
                    // removed, so the marker does not contain itself.
                    marker.remove("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                    serviceIntent.putExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE", marker);
                    String tag = intent.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG");
                    // A missing or unknown tag falls through to MiBandIntentService.
                    if ("TAG_DEVICE_INTENT_SERVICE".equals(tag)) {
                        DeviceIntentService.startServiceSafely(context, serviceIntent);
                    } else if ("TAG_NLS_INTENT_SERVICE".equals(tag)) {
                        AndroidNotificationListenerService.startServiceOrStartForegroundService(context, serviceIntent, false);
                    } else {
                        MiBandIntentService.startServiceOrStartForegroundService(context, serviceIntent);
                    }
                    break;
                }
                // Cancels through the AppComponent's data handler; no service is started.
                case "hu.selronia.tibowa.action.FETCH_CANCEL":
                    ((AppComponent) ServiceLocator.getAppComponent()).getDataHandler().onCancel();
                    break;
                case "hu.selronia.tibowa.action.DO_WORK_SERVICE":
                    // The periodic sync: fetches the activity data of the stored band.
                    if (ServiceLocator.getDeviceStateCache().macAddress != null) {
                        // Runs only when a band address is stored; otherwise the case ends without
                        // work.
                        Intent fetch = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.FETCH");
                        fetch.putExtra("hu.selronia.tibowa.extra.FETCH_TYPE", FetchType.ACTIVITY);
                        // The result goes where a screen's fetch sends it (BandResultReceiver), heard while a screen waits for it.
                        fetch.putExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT", PendingIntent.getBroadcast(context, FetchType.ACTIVITY.ordinal(),
                                new Intent(BandResultReceiver.ACTION_FETCH_RESULT).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                        // The PendingIntent's request code is the ACTIVITY ordinal and it uses
                        // FLAG_UPDATE_CURRENT, so each repeated run reuses the same PendingIntent
                        // with fresh extras. FLAG_MUTABLE lets the sender fill in result extras.
                        MiBandIntentService.startServiceOrStartForegroundService(context, fetch);
                    }
                    break;
                case "hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE":
                case "hu.selronia.tibowa.action.ONGOING_NOTIFICATION_UPDATE":
                case "hu.selronia.tibowa.action.ACTION_UPDATE_THEME_LANGUAGE":
                case "hu.selronia.tibowa.action.ACTION_TOUCH_MUSIC_SETTING":
                    // The whole received intent is copied, action and extras included, and
                    // redirected to the listener service by class.
                    AndroidNotificationListenerService.startServiceOrStartForegroundService(context,
                            new Intent(intent).setClass(context, AndroidNotificationListenerService.class), false);
                    break;
                case "hu.selronia.tibowa.action.CONNECTION_REMOVE":
                case "hu.selronia.tibowa.action.SET_LIFT_WRIST":
                case "hu.selronia.tibowa.action.SET_PULSE":
                    // The same copy-and-redirect, for the actions that MiBandIntentService
                    // handles.
                    MiBandIntentService.startServiceOrStartForegroundService(context,
                            new Intent(intent).setClass(context, MiBandIntentService.class));
                    break;
                case "hu.selronia.tibowa.action.APP_CLEAR_INTENT_SERVICE_QUEUE":
                    // removeCallbacksAndMessages(null) drops every pending message and runnable on
                    // the worker handler; nothing happens when there are no worker threads.
                    if (AndroidNotificationListenerService.getWorkerThreads() != null) {
                        AndroidNotificationListenerService.getWorkerThreads().handler.removeCallbacksAndMessages(null);
                    }
                    break;
                case "hu.selronia.tibowa.action.APP_SET_BROADCAST_RECEIVER":
                    // Enables UIBroadcastReceiver's component by restoring its default state.
                    setBootEnabled(context, true);
                    break;
                case "hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA":
                case "hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA_CONNECTED_DISCONNECTION_TIMES":
                    // Both actions are rebroadcast unchanged to UIBroadcastReceiver by explicit
                    // class.
                    context.sendBroadcast(new Intent(intent).setClass(context, UIBroadcastReceiver.class));
                    break;
            }
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("AndroidBroadcastReceiver.onReceive() " + action, e);
        }
    }
}
