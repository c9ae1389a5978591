/*
 * Receives broadcasts about the watch link, Bluetooth adapter state, boot and WorkManager
 * scheduling. onReceive handles several actions inline and turns the two custom STATE_CHANGED
 * actions into ACL connect or disconnect. It hands every other action off asynchronously: goAsync
 * keeps the broadcast open, the PendingResult is stored under a new id, and the intent is tagged
 * for ForegroundIntentService's routing to handleIntent. The intent then goes to the listener's
 * worker threads, or straight to handleIntent when there are none. handleIntent does the work and
 * then finishes the stored PendingResult.
 */
package hu.selronia.tibowa;

import core.ServiceLocator;

import routing.IntentRouter;

import alerts.AppComponent;
import alerts.StringDecoder;
import alerts.WorkRegistry;
import alerts.AppConstants;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.multiprocess.RemoteWorkManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class UIBroadcastReceiver extends BroadcastReceiver {

    /**
     * Each entry is a broadcast kept open by goAsync, keyed by the id put into its intent.
     * Concurrent because onReceive adds entries while worker threads may remove them in
     * handleIntent.
     */
    public static final ConcurrentHashMap<Long, BroadcastReceiver.PendingResult> pendingResults = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first id 1, so the -1 default used when the extra is missing never
     * matches a stored entry.
     */
    public static final AtomicLong pendingResultCounter = new AtomicLong();
    /**
     * Epoch milliseconds of the last STATE_OFF rebroadcast. The initial 0 lets the first one
     * through; it is written inside the synchronized handleIntent.
     */
    public static long lastStateChangeTime = 0L;

    public UIBroadcastReceiver() {
        super();
    }

    public static boolean isServiceEnabled() {
        return AndroidNotificationListenerService.isNotificationAccessEnabled();
    }

    /**
     * Synchronized on the class, so intents from several threads run one at a time and the
     * throttle time is read and written consistently.
     */
    public static synchronized void handleIntent(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null) {
                try {
                    // The watch address that ACL events are compared with. When it is null, ACL
                    // and STATE_OFF intents do nothing.
                    String macAddress = ServiceLocator.getDeviceStateCache().macAddress;
                    switch (intent.getAction()) {
                        case BluetoothDevice.ACTION_ACL_CONNECTED:
                        case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                            // Connection events for any device other than the stored watch are
                            // ignored.
                            String deviceAddress = StringDecoder.getDeviceAddress(intent);
                            if (macAddress != null && macAddress.equals(deviceAddress)) {
                                switch (intent.getAction()) {
                                    case BluetoothDevice.ACTION_ACL_CONNECTED: {
                                        // Stored connection times are reloaded from both
                                        // preference sources before the event is routed.
                                        ServiceLocator.getDeviceStateCache().loadConnectionTimes(((AppComponent) ServiceLocator.getAppComponent()).getPreferences(), PreferenceManager.getDefaultSharedPreferences(context));

                                        IntentRouter.create(ServiceLocator.getAppComponent()).route(intent);
                                    }
                                    break;

                                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                                        ServiceLocator.getDeviceStateCache().loadConnectionTimes(((AppComponent) ServiceLocator.getAppComponent()).getPreferences(), PreferenceManager.getDefaultSharedPreferences(context));

                                        // A disconnect also resets StringDecoder before routing.
                                        StringDecoder.reset();
                                        IntentRouter.create(ServiceLocator.getAppComponent()).route(intent);
                                        break;
                                }
                            }
                        }
                        break;

                        case Intent.ACTION_BOOT_COMPLETED:
                        case "android.intent.action.QUICKBOOT_POWERON":
                        case Intent.ACTION_REBOOT: {
                            // Boot is not handled here; it is turned into a SERVICE_RESTART
                            // broadcast to AndroidBroadcastReceiver.
                            Intent serviceIntent = new Intent(context, AndroidBroadcastReceiver.class);
                            serviceIntent.setAction("hu.selronia.tibowa.action.SERVICE_RESTART");
                            context.sendBroadcast(serviceIntent);
                        }
                        break;

                        case BluetoothAdapter.ACTION_STATE_CHANGED: {
                            Bundle extras = intent.getExtras();
                            if (extras != null) {
                                if (extras.getInt(BluetoothAdapter.EXTRA_STATE) == BluetoothAdapter.STATE_OFF) {
                                    long now = System.currentTimeMillis();
                                    if (macAddress != null && isServiceEnabled()) {
                                        // at most one STATE_OFF broadcast every 4 seconds
                                        if (now >= lastStateChangeTime + 4_000) {
                                            lastStateChangeTime = now;
                                            // This goes back through onReceive, which renames it
                                            // to ACL_DISCONNECTED. It then reaches this method's
                                            // ACL branch with the watch address in EXTRA_DEVICE.
                                            Intent broadcastIntent = new Intent(context, UIBroadcastReceiver.class);
                                            broadcastIntent.setAction("hu.selronia.tibowa.action.STATE_CHANGED_STATE_OFF");
                                            broadcastIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, macAddress);
                                            context.sendBroadcast(broadcastIntent);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("UIBroadcastReceiver.onHandleIntent() " + intent.getAction(), e);
                }
            }
        }

        // Runs for every non-null intent, even one with no action or whose handling failed.
        // Because remove returns each entry only once, a PendingResult is finished at most once.
        if (pendingResults != null) {
            if (intent != null) {
                BroadcastReceiver.PendingResult pendingResult = pendingResults.remove(intent.getLongExtra("hu.selronia.tibowa.extra.PENDING_RESULT_ID", -1L));
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before the component exists and is marked initialized are dropped
        // without starting any async work.
        if (ServiceLocator.getAppComponent() != null) {
            if (ServiceLocator.getAppComponent().initialized) {
                AppConstants.acquireWakeLock(3000L, context, "UIBroadcastReceiver");

                String action = intent.getAction();
                // Cases that return finish on the receiver thread without goAsync. The two
                // STATE_CHANGED cases only rename the action and fall through to the hand-off
                // below, as any unlisted action does.
                switch (action) {
                    case "hu.selronia.tibowa.action.DESTROY_WORK_MANAGER": {
                        // reads the registry instance; the value itself is not used
                        WorkRegistry registry0 = WorkRegistry.INSTANCE;
                        try {
                            // Cancels the periodic worker scheduled by CREATE_WORK_MANAGER under
                            // the same unique name.
                            RemoteWorkManager.getInstance(context.getApplicationContext())
                                    .cancelUniqueWork("MI_BANDAGE_TAG_WORKER_PERIODIC");
                            return;
                        } catch (Exception e) {
                            Log.e("WatchLink", "WorkManagerMiB.onDestroyUI() ", e);
                            return;
                        }
                    }

                    case "hu.selronia.tibowa.action.STATE_CHANGED_STATE_ON":
                        // Renamed so handleIntent treats it as a real ACL connect event for the
                        // stored address.
                        intent.setAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                        break;

                    case "hu.selronia.tibowa.action.STATE_CHANGED_STATE_OFF":
                        intent.setAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                        break;

                    case "hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA_CONNECTED_DISCONNECTION_TIMES": {
                        ServiceLocator.getDeviceStateCache().loadConnectionTimes(((AppComponent) ServiceLocator.getAppComponent()).getPreferences(), PreferenceManager.getDefaultSharedPreferences(context));
                        return;
                    }

                    case "hu.selronia.tibowa.action.ACTION_UPDATE_APP_DATA": {
                        ServiceLocator.getDeviceStateCache().loadSettings(intent.getExtras());
                        return;
                    }

                    case "hu.selronia.tibowa.action.CREATE_WORK_MANAGER": {
                        // reads the registry instance; the value itself is not used
                        WorkRegistry registry1 = WorkRegistry.INSTANCE;
                        Constraints constraints = new Constraints.Builder().build();
                        TimeUnit unit = TimeUnit.MINUTES;
                        // Runs WorkerMiB every 30 minutes with a 5-minute flex window, first after
                        // a 1-minute delay, with no constraints. The work is tagged with the
                        // package name.
                        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WorkerMiB.class, 30L, unit, 5L, unit)
                                .setInitialDelay(1L, unit)
                                .addTag(context.getPackageName())
                                .setConstraints(constraints)
                                .build();
                        try {
                            // REPLACE cancels any existing work under this name and schedules this
                            // request in its place.
                            RemoteWorkManager.getInstance(context.getApplicationContext())
                                    .enqueueUniquePeriodicWork("MI_BANDAGE_TAG_WORKER_PERIODIC",
                                            ExistingPeriodicWorkPolicy.REPLACE, request);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError(
                                    "WorkManagerMiB.onCreate() WorkManager.enqueueUniquePeriodicWork(): ExistingPeriodicWorkPolicy.KEEP"
                                            + e.getMessage(), e);
                            // A failed enqueue is retried once with the same request; a second
                            // failure is only logged.
                            try {
                                RemoteWorkManager.getInstance(context.getApplicationContext())
                                        .enqueueUniquePeriodicWork("MI_BANDAGE_TAG_WORKER_PERIODIC",
                                                ExistingPeriodicWorkPolicy.REPLACE, request);
                            } catch (Exception e1) {
                                ((AppComponent) ServiceLocator.getAppComponent()).logError(
                                        "WorkManagerMiB.onCreate() WorkManager.enqueueUniquePeriodicWork(): ExistingPeriodicWorkPolicy.REPLACE"
                                                + e1.getMessage(), e1);
                            }
                        }
                        return;
                    }
                }

                // goAsync lets the broadcast stay open after onReceive returns. Each stored
                // PendingResult is finished in handleIntent once its id is found.
                BroadcastReceiver.PendingResult pendingResult = goAsync();
                long id = pendingResultCounter.incrementAndGet();

                // The id travels inside the intent so whichever thread runs handleIntent can find
                // this PendingResult.
                intent.putExtra("hu.selronia.tibowa.extra.PENDING_RESULT_ID", id);
                pendingResults.put(id, pendingResult);
                // ForegroundIntentService dispatches intents carrying this tag to
                // UIBroadcastReceiver.handleIntent.
                intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_UI_ONLINE_INTENT_SERVICE");

                if (AndroidNotificationListenerService.getWorkerThreads() != null) {
                    AndroidNotificationListenerService.getWorkerThreads().enqueue(intent);
                } else {
                    // Without the listener's worker thread the work runs right here on the receiver's thread.
                    UIBroadcastReceiver.handleIntent(context, intent);
                }
            }
        }
    }
}
