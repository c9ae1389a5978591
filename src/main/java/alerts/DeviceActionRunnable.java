/*
 * Performs one device-side action picked by an integer code fixed at construction: restarting one
 * of three services with a SERVICE_RESTART intent, showing a toast, or playing a vibration pattern
 * with alarm audio usage. run switches on the code, and the two vibration cases share getVibrator,
 * which picks the system vibrator source by API level. Each vibration case cancels any running
 * vibration first and, on API 26 and later, falls back to the older pattern call if the effect
 * call throws.
 */
package alerts;

import core.ServiceLocator;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;
import vibration.VibrationPatterns;

public final class DeviceActionRunnable implements Runnable {
    /**
     * Codes: 0 restarts the notification listener service, 1 the device service, 2 the MiBand
     * service; 3 and 6 show toasts; 4 plays three pulses and 5 one long pulse; any other value
     * shows the default toast.
     */
    public final int action;

    public final Context context;

    public DeviceActionRunnable(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1:
                final Intent commandIntentNotifications = new Intent(context, DeviceIntentService.class);
                commandIntentNotifications.setAction("hu.selronia.tibowa.action.SERVICE_RESTART");
                DeviceIntentService.startServiceSafely(context, commandIntentNotifications);
                break;
            case 0:
                final Intent commandIntentNotifications2 = new Intent(context, AndroidNotificationListenerService.class);
                commandIntentNotifications2.setAction("hu.selronia.tibowa.action.SERVICE_RESTART");
                AndroidNotificationListenerService.startServiceOrStartForegroundService(context, commandIntentNotifications2, false);
                break;
            case 2:
                final Intent commandIntent = new Intent(context, MiBandIntentService.class);
                commandIntent.setAction("hu.selronia.tibowa.action.SERVICE_RESTART");
                MiBandIntentService.startServiceOrStartForegroundService(context, commandIntent);
                break;
            case 3:
                // Same text as the default case, but built on the stored context rather than its
                // application context.
                Toast.makeText(context, context.getString(R.string.device_connection_in_progress) + " - " + context.getString(R.string.tasker_deny_perform_device_resource_action_message), Toast.LENGTH_LONG).show();
                break;
            case 4: {
                final Vibrator vibrator = getVibrator();
                if (vibrator.hasVibrator()) {
                    // In the older vibrate call this reads as off/on times in milliseconds: a 1 ms
                    // wait, then three 700 ms pulses split by 400 ms gaps, 2901 ms in all; -1
                    // means play once without repeating.
                    final long[] pattern = {1, 700, 400, 700, 400, 700};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Stops any vibration still running so the new pattern starts from its
                        // beginning.
                        vibrator.cancel();
                        try {
                            vibrator.vibrate(VibrationPatterns.toEffect(pattern), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
                        } catch (Exception e) {
                            // If building or playing the effect throws, the same pattern plays
                            // through the older call before the error is logged.
                            vibrator.vibrate(pattern, -1);
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_DEVICE_TOUCH_RECOGNISED_MUTE_TOGGLE", e);
                        }
                    } else {
                        vibrator.cancel();
                        vibrator.vibrate(pattern, -1);
                    }
                }
            }
            break;
            // The default sits between cases; switch order does not matter, so codes 5 and 6 still
            // reach their own cases.
            default:
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.device_connection_in_progress) + " - " + context.getString(R.string.tasker_deny_perform_device_resource_action_message), Toast.LENGTH_LONG).show();
                break;
            case 5: {
                final Vibrator vibrator = getVibrator();
                if (vibrator.hasVibrator()) {
                    // A 1 ms wait, then a single 1000 ms pulse.
                    final long[] pattern = {1, 1000};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.cancel();
                        try {
                            vibrator.vibrate(VibrationPatterns.toEffect(pattern), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
                        } catch (Exception e) {
                            vibrator.vibrate(pattern, -1);
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_MI_BAND_TOUCH_RECOGNISED_CALL_MUTE_TOGGLE_FUNCTION", e);
                        }
                    } else {
                        vibrator.cancel();
                        vibrator.vibrate(pattern, -1);
                    }
                }
            }
            break;
            case 6:
                Toast.makeText(context, context.getString(R.string.tasker_deny_perform_device_resource_action_message), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @NonNull
    private Vibrator getVibrator() {
        // API 31 and later take the default vibrator from VibratorManager; older versions ask for
        // VIBRATOR_SERVICE directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            return vibratorManager.getDefaultVibrator();
        } else {
            return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }
}
