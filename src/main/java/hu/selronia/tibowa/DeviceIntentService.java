/*
 * Turns each intent that reaches handleIntentAction into a phone action: ringing to find the
 * phone, media keys, volume steps, ringer mode, torch, answering, ending or muting a call, the
 * disconnect alert, and the band's call text on PHONE_STATE broadcasts. startServiceSafely picks
 * how an intent gets there: a plain service start before Android O, the notification listener's
 * worker queue while that listener runs and ForegroundIntentService doesn't, otherwise a
 * ForegroundIntentService start. State that must outlive one intent lives in static volatile
 * fields (search flag, call PendingIntents, torch flag, music throttle), read and written from
 * whichever thread handles the intent. Results meant for the band leave through
 * MiBandIntentService, and PHONE_STATE broadcasts only arrive after onIncomingCall has registered
 * its receiver.
 */
package hu.selronia.tibowa;

import core.ServiceLocator;

import compat.ForegroundServiceStarter;

import alerts.AlertRingtoneTask;
import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.CounterMerge;
import alerts.DeviceActionRunnable;
import alerts.DeviceQueryCallable;
import alerts.MusicState;
import alerts.VibrateRingtoneTask;

import android.Manifest;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.call.TouchCallActivity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries out on the phone what the band asks for (tap patterns: find the phone, music, volume,
 * mute, torch, answer, end or mute a call) and the phone-side jobs around the band: the alert when
 * the band disconnects, the unread-notification reminder alarm, the call state while a call is
 * shown on the band, and the DND and reminder settings sent to the band.
 */
public class DeviceIntentService extends IntentService {

    /** Failures to start this service, per action; every third one is logged. */
    public static final ConcurrentHashMap actionFailureCounts = new ConcurrentHashMap<>();

    /** The ringtone of "find my phone" while it rings (AlertRingtoneTask). */
    public static volatile Ringtone searchRingtone;
    /**
     * While true, a new search tap is dropped; the STOP tap sets it back to false.
     */
    public static volatile boolean searching;
    public static volatile long searchStartTime;

    /** Set while a call notification with answer and end actions is shown. */
    public static volatile boolean callHandled;
    /**
     * Sent by the answer tap, and the next field's intent by the end tap; each is cleared through
     * resetCallState right after it is sent, and while they are null those taps fall back to
     * TelecomManager or TouchCallActivity.
     */
    public static volatile PendingIntent callAnswerIntent;
    public static volatile PendingIntent callEndIntent;

    /**
     * Wall-clock time in ms of the last music-state request; updateMusicTimestamp compares against
     * it to send at most one request a second.
     */
    public static volatile long musicTimestamp;
    /**
     * Flipped on every torch tap and passed to setTorchMode, so it holds the state last asked for
     * here, not one read back from the camera.
     */
    public static volatile boolean torchOn;
    /**
     * Non-null once onIncomingCall has registered it on the application context; that check keeps
     * a second call from registering a second receiver.
     */
    public static BroadcastReceiver phoneStateReceiver;

    /**
     * IntentService needs a name for its worker thread; the class name is used.
     */
    public DeviceIntentService() {
        super(DeviceIntentService.class.getName());
    }

    /**
     * Never lets an exception escape: each failure is counted per action through CounterMerge and
     * logged when the returned count is a multiple of 3; an intent with no action uses 0 and so is
     * logged on every failure.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            // Before Android O a background service start is allowed, so the intent goes straight
            // to this service.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else if (AndroidNotificationListenerService.serviceInstance != null
                    && AndroidNotificationListenerService.getWorkerThreads() != null && !ForegroundIntentService.running) {
                // The tag extra marks the queued intent as one for this service; this path is only
                // taken while the listener's instance and its worker threads exist.
                intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_DEVICE_INTENT_SERVICE");
                AndroidNotificationListenerService.getWorkerThreads().enqueue(intent);
            } else {
                // The new intent keeps ForegroundIntentService as its component; fillIn copies the
                // original's action, data, categories and selector into it, and the extras and tag
                // are added on top, so the foreground service sees the same action and arguments.
                Intent fgIntent = new Intent(context, ForegroundIntentService.class);
                fgIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                fgIntent.putExtras(intent);
                fgIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_DEVICE_INTENT_SERVICE");
                // A foreground start, so the start is accepted from the background on Android O
                // and later.
                ForegroundServiceStarter.startForegroundService(context, fgIntent);
            }
        } catch (Exception e) {
            String action = intent != null ? intent.getAction() : null;
            // The cast is needed because the map is raw; computing by the action string keeps a
            // separate counter for each action.
            int counter = action != null ? (Integer) actionFailureCounts.compute(action, new CounterMerge(1)) : 0;
            if (counter % 3 == 0) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.startServiceSafely() intentAction: " + action, e);
            }
        }
    }

    /**
     * The broadcast the settings screen sends when a phone-battery alert setting (pref_battery_phone_*) changed
     * (SettingsPreferenceHandler kinds 0/1), so the phone's battery is checked again with the new values.
     * Guessed: the phone-battery alert that would receive it is not in these sources; the app's own package only.
     */
    public static Intent getPhoneBatteryChangedIntent(Context context) {
        return new Intent("hu.selronia.tibowa.action.PHONE_BATTERY_CHANGED").setPackage(context.getPackageName());
    }

    /** The alarm of the unread-notification reminder: the listener re-sends the unread ones. */
    public static PendingIntent getHaveNotifReminderIntent(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AndroidNotificationListenerService.class);
        intent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM");
        // Request code 0 with the same action and component yields the same PendingIntent on every
        // call, and FLAG_UPDATE_CURRENT updates it instead of making another, so an alarm set with
        // one call's result can be cancelled with a later call's.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // From Android O on, the alarm has to start the listener through getForegroundService, as
        // a plain background start would be refused.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context.getApplicationContext(), 0, intent, flags)
                : PendingIntent.getService(context.getApplicationContext(), 0, intent, flags);
    }

    /**
     * Clears the flag and both intents together, so the next answer or end tap uses the system
     * call controls instead of an old notification action.
     */
    public static void resetCallState() {
        callHandled = false;
        callAnswerIntent = null;
        callEndIntent = null;
    }

    /** A media session or audio playback changed: the band gets the new music state. */
    public static void updateMusicTimestamp() {
        long now = System.currentTimeMillis();
        // Players report a burst of changes at once; one update a second is enough.
        if (now - musicTimestamp < 1000L) return;
        // Example: changes at 10 000, 10 400 and 11 100 ms send requests at 10 000 and 11 100
        // only, because 400 ms is under the one-second gap and 1 100 ms is not.
        musicTimestamp = now;
        Context context = ServiceLocator.getContext();
        // Only starts MiBandIntentService with the set-music-state action; what is sent to the
        // band is decided there.
        Intent intent = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.ACTION_SET_DEVICE_MUSIC_STATE");
        MiBandIntentService.startServiceOrStartForegroundService(context, intent);
    }

    public static MusicState getMusicState(Context context, AppPreferences preferences) {
        // The state rests on isMusicActive alone: true while any app is playing music, whichever
        // player it is.
        return new MusicState(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive());
    }

    /**
     * The phone's call state reaches this service through a receiver registered at run time (the listener registers it when
     * it starts; the band's call alert makes sure of it): each PHONE_STATE broadcast is handed to handleIntentAction.
     */
    public static synchronized void onIncomingCall(Context context) {
        // The synchronized method and this null check keep the receiver registered once; without
        // READ_PHONE_STATE nothing is registered, so PHONE_STATE broadcasts never reach this
        // service and a later call tries again.
        if (phoneStateReceiver != null
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        phoneStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // A copy of the broadcast, redirected to this class, keeps the PHONE_STATE action
                // and its extras, so handleIntentAction sees the state and number exactly as
                // broadcast.
                startServiceSafely(receiverContext, new Intent(intent).setClass(receiverContext, DeviceIntentService.class));
            }
        };
        // Registered on the application context, so the receiver does not depend on the lifetime
        // of the caller's context.
        context.getApplicationContext().registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    /** The band's call alert ended: the answer and end actions of the call it showed are gone. */
    public static synchronized void onCallEnded(Context context) {
        resetCallState();
    }

    /** Sends the DND windows to the band. */
    public static void startDndService(Context context) {
        Intent intent = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_DND");
        MiBandIntentService.startServiceOrStartForegroundService(context, intent);
    }

    /** Sends the enabled reminders to the band. */
    public static void startReminderService(Context context) {
        // The application context is captured because the lambda runs later on the worker
        // handler's thread, when the caller's context may be gone.
        Context appContext = context.getApplicationContext();
        ((AppComponent) ServiceLocator.getAppComponent()).workerHandler.post(() -> {
            // call runs the query synchronously on that worker thread; each reminder is then
            // handed to MiBandIntentService one by one, in list order.
            List<ReminderEntity> reminders = (List<ReminderEntity>) new DeviceQueryCallable(6).call();
            for (ReminderEntity reminder : reminders) {
                MiBandIntentService.setReminder(appContext, reminder, true);
            }
        });
    }

    /**
     * Null intents and intents with no action are ignored, unknown actions fall through the
     * switch, and every exception a branch throws is logged with its action instead of rethrown,
     * so one failing action never ends the worker that called this.
     */
    public static void handleIntentAction(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        // The application context is used from here on, which is why the activity start below adds
        // FLAG_ACTIVITY_NEW_TASK.
        context = context.getApplicationContext();
        AppPreferences prefs = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            switch (intent.getAction()) {
                case "hu.selronia.tibowa.action.SERVICE_RESTART":
                    // Only the call state is cleared; nothing else is reset by this action.
                    resetCallState();
                    break;
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    // The phone's own ringing call is shown on the band while it rings (pref_call), under the caller's
                    // number (the number comes with READ_CALL_LOG); any other state stops it. Guessed: no text of the
                    // dialer's call alert is in the sources but the action and its TEXT extra.
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        if (prefs.getBoolean("pref_call", false) && number != null) {
                            Intent alert = new Intent(context, MiBandIntentService.class).setAction("ALERT_CALL_TEXT");
                            alert.putExtra("hu.selronia.tibowa.extra.TEXT", number);
                            MiBandIntentService.startServiceOrStartForegroundService(context, alert);
                        }
                    } else {
                        // Any state but ringing, a missing state extra included, sends the stop,
                        // even when no alert was sent before.
                        Intent stop = new Intent(context, MiBandIntentService.class).setAction("ALERT_CALL_TEXT_STOP");
                        MiBandIntentService.startServiceOrStartForegroundService(context, stop);
                    }
                    break;
                case "android.bluetooth.device.action.ACL_DISCONNECTED":
                    // Nothing starts unless vibration or the ringtone is enabled; with only
                    // vibration on, the task gets a null ringtone.
                    if (prefs.isDisconnectVibration() || prefs.isDisconnectRingtone()) {
                        // Each disconnect gets its own HandlerThread, handed to the task with the
                        // job, so a long alert does not hold up the thread that handles intents.
                        HandlerThread thread = new HandlerThread("DeviceIntentService.disconnected");
                        thread.start();
                        new Handler(thread.getLooper()).post(new VibrateRingtoneTask(prefs.isDisconnectVibration(), context,
                                prefs.isDisconnectRingtone() ? prefs.getDisconnectedRingtone() : null, thread));
                    }
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE": {
                    // A second search tap during a search is ignored, so only one ringtone task is
                    // started per search.
                    if (searching) break;
                    HandlerThread thread = new HandlerThread("DeviceIntentService.search");
                    thread.start();
                    // The pref's value, or "DEFAULT" when unset, is passed as is, together with
                    // the triggering action and the thread that runs the task.
                    new Handler(thread.getLooper()).post(new AlertRingtoneTask(context,
                            prefs.getString("pref_touch_search_phone_ringtone", "DEFAULT"), true, intent.getAction(), thread));
                    break;
                }
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE_STOP":
                    // Only clears the flag; nothing here stops searchRingtone, and a new search
                    // can start once the flag is false.
                    searching = false;
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE":
                    sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_NEXT":
                    sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_PREVIOUS":
                    sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_UP":
                    // The step count comes from preferences, default 2; each pass raises the music
                    // stream one step and shows the volume panel, so a value of 3 raises three
                    // steps and 0 or less changes nothing.
                    for (int i = prefs.getInt("pref_touch_music_volume_up_value", 2); i > 0; i--) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    }
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_DOWN":
                    // Same as volume up, lowering instead, also 2 steps by default.
                    for (int i = prefs.getInt("pref_touch_music_volume_down_value", 2); i > 0; i--) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    }
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUTE_TOGGLE":
                    try {
                        // From normal, the ringer goes to silent only when the pref is exactly
                        // "SILENT" and to vibrate for any other value, unset included; from silent
                        // or vibrate it always returns to normal.
                        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            audioManager.setRingerMode("SILENT".equals(prefs.getString("pref_touch_mute_toggle_ringer_mode", null))
                                    ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_VIBRATE);
                        } else {
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        }
                        // Runs on this thread, and only after the mode changed without a
                        // SecurityException.
                        new DeviceActionRunnable(context, 4).run();
                    } catch (SecurityException e) {
                        // Without do-not-disturb access the ringer mode can't be changed.
                        new Handler(context.getMainLooper()).post(new DeviceActionRunnable(context, 6));
                    }
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_FLASHLIGHT": {
                    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    // The first camera id is used; with no cameras the flag stays as it was and
                    // nothing is switched.
                    String[] cameras = cameraManager.getCameraIdList();
                    if (cameras.length > 0) {
                        torchOn = !torchOn;
                        cameraManager.setTorchMode(cameras[0], torchOn);
                    }
                    break;
                }
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER":
                    // TouchCallActivity reports here after it answered the call itself.
                    if (intent.getBooleanExtra("hu.selronia.tibowa.extra.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER", false)) {
                        break;
                    }
                    // Order of attempts: the shown call notification's answer action, then
                    // TelecomManager on Android O and later with ANSWER_PHONE_CALLS, else
                    // TouchCallActivity.
                    if (callAnswerIntent != null) {
                        callAnswerIntent.send();
                        // Cleared right after sending, so a second tap cannot fire the same action
                        // again.
                        resetCallState();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
                    } else {
                        context.startActivity(new Intent(context, TouchCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_END":
                    // Order: the notification's end action, then TelecomManager.endCall on Android
                    // P and later with ANSWER_PHONE_CALLS; with neither, the tap does nothing.
                    if (callEndIntent != null) {
                        callEndIntent.send();
                        resetCallState();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            && context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                    }
                    break;
                case "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_MUTE":
                    // Mutes only the ring stream and shows no UI; the call is neither answered nor
                    // ended.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
                    new DeviceActionRunnable(context, 5).run();
                    break;
            }
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() " + intent.getAction(), e);
        }
    }

    private static void sendMediaKey(AudioManager audioManager, int keyCode) {
        // A down event followed by an up event makes one full key press, which is what players act
        // on.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The component wraps the base context before the service uses it, so every later lookup
        // through this service's context goes through that wrapper.
        super.attachBaseContext(((AppComponent) ServiceLocator.getAppComponent()).wrapContext(newBase));
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Runs on IntentService's single worker thread, one intent at a time, in the order they
        // arrived.
        handleIntentAction(this, intent);
    }
}
