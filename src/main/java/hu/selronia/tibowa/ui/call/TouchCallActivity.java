/*
 * Answers an incoming call when resumed by sending headset-hook key events to every active media
 * session, falling back to a shell input command and then to ordered MEDIA_BUTTON broadcasts, and
 * then tells DeviceIntentService that a touch answer happened. onCreate adds or clears window
 * flags depending on whether the keyguard restricts input. With READ_PHONE_STATE it registers a
 * receiver that may switch to speakerphone and then finishes the activity on a phone state change;
 * without it a delayed runnable is posted instead. The receiver is unregistered in onDestroy.
 */
package hu.selronia.tibowa.ui.call;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.ui.BaseActivityAbstract;

import java.io.IOException;

import androidx.core.content.ContextCompat;
import unnamed.RouteAudioRunnable;
import unnamed.ShowFallbackRunnable;

public final class TouchCallActivity extends BaseActivityAbstract {
    /**
     * Reacts to every PHONE_STATE broadcast, not only a call ending: it applies the speakerphone
     * rule and closes the activity.
     */
    public class CallEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TouchCallActivity.routeAudioToSpeakerphone();
            TouchCallActivity.this.finish();
        }
    }

    public KeyguardManager keyguardManager;
    public AudioManager audioManager;
    public CallEndReceiver callEndReceiver;

    /**
     * Acts only when the telephony call state is 2 and pref_touch_call_answer_speakerphone is on
     * (default false); it blocks the calling thread for 500 ms before changing the audio mode, and
     * an interrupt just cuts that wait short.
     */
    public static void routeAudioToSpeakerphone() {
        if (((TelephonyManager) ServiceLocator.getContext().getSystemService("phone")).getCallState() == 2 && ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getBoolean("pref_touch_call_answer_speakerphone", false)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException unused) {
            }
            AudioManager audioManager = (AudioManager) ServiceLocator.getContext().getSystemService("audio");
            audioManager.setMode(2);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.keyguardManager = (KeyguardManager) getSystemService("keyguard");
        this.audioManager = (AudioManager) getSystemService("audio");
        // Window flags are added under a restricted keyguard and a different set cleared
        // otherwise, following the lock state at creation time.
        if (this.keyguardManager.inKeyguardRestrictedInputMode()) {
            getWindow().addFlags(6815744);
        } else {
            getWindow().clearFlags(4718720);
        }
        // A granted permission registers the receiver and returns early, so the 4-second delayed
        // runnable is posted only when READ_PHONE_STATE is missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
            this.callEndReceiver = new CallEndReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(this.callEndReceiver, intentFilter);
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new RouteAudioRunnable(this), 4000);
    }

    @Override
    public void onDestroy() {
        // The receiver exists only if the permission was granted in onCreate, hence the null check
        // before unregistering.
        if (this.callEndReceiver != null) {
            unregisterReceiver(this.callEndReceiver);
            this.callEndReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On HTC devices without a wired headset, a headset-unplugged broadcast is sent before the
        // answer attempt and again in finally.
        boolean z = "HTC".equalsIgnoreCase(Build.MANUFACTURER) && !this.audioManager.isWiredHeadsetOn();
        if (z) {
            broadcastHeadsetState(false);
        }
        try {
            try {
                // getActiveSessions needs the notification listener component and throws
                // SecurityException when that listener is not enabled for the app, which moves
                // control to the fallback.
                MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService("media_session");
                ComponentName componentName = new ComponentName(getBaseContext(), AndroidNotificationListenerService.class);
                // Simulate a headset hook press on every active media session to answer the call
                for (MediaController mediaController : mediaSessionManager.getActiveSessions(componentName)) {
                    // The two events use times one millisecond apart, action 0 then action 1, both
                    // with key code 79.
                    long min = SystemClock.uptimeMillis() - 1;
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(min, min, 0, 79, 0));
                    long j = min + 1;
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(j, j, 1, 79, 0));
                }
            } catch (SecurityException e) {
                new Handler(ServiceLocator.getContext().getMainLooper()).post(new ShowFallbackRunnable(this));
                ((AppComponent) ServiceLocator.getAppComponent()).logError("TouchCallActivity.acceptCall()", e);
                // The shell command can throw IOException, caught by the outer block, which then
                // sends ordered MEDIA_BUTTON broadcasts limited to holders of CALL_PRIVILEGED.
                Runtime.getRuntime().exec("input keyevent " + Integer.toString(79));
            }
        } catch (IOException e2) {
            Intent putExtra = new Intent("android.intent.action.MEDIA_BUTTON").putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, 79));
            Intent putExtra2 = new Intent("android.intent.action.MEDIA_BUTTON").putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(1, 79));
            sendOrderedBroadcast(putExtra, "android.permission.CALL_PRIVILEGED");
            sendOrderedBroadcast(putExtra2, "android.permission.CALL_PRIVILEGED");
            ((AppComponent) ServiceLocator.getAppComponent()).logError("TouchCallActivity.acceptCall()", e2);
        } finally {
            if (z) {
                broadcastHeadsetState(false);
            }
        }
        // Runs after whichever of the answer paths above was taken, reporting the touch answer to
        // DeviceIntentService.
        Intent intent = new Intent(this, DeviceIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER");
        intent.putExtra("hu.selronia.tibowa.extra.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER", true);
        DeviceIntentService.startServiceSafely(ServiceLocator.getContext(), intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends an ordered HEADSET_PLUG broadcast with state 1 or 0 and the app name; any failure is
     * logged and swallowed so answering continues.
     */
    public final void broadcastHeadsetState(boolean z) {
        Intent intent = new Intent("android.intent.action.HEADSET_PLUG");
        intent.addFlags(1073741824);
        intent.putExtra("state", z ? 1 : 0);
        intent.putExtra("name", ServiceLocator.getContext().getString(R.string.app_name));
        try {
            sendOrderedBroadcast(intent, null);
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("TouchCallActivity.broadcastHeadsetConnected()", e);
        }
    }
}
