/*
 * Alerts on the phone for a fixed 12 seconds: optionally vibrates, plays the ringtone at
 * ringtoneUri when one is given, sleeps, then cancels both and quits the HandlerThread it was
 * given. The vibrator and ringtone are held in locals across the sleep so the cleanup afterwards
 * stops exactly what was started. Errors from the alarm-usage vibrate call and from stopping the
 * ringtone are logged through AppComponent rather than thrown, so those failures do not keep
 * thread.quit() from running.
 */
package alerts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.os.VibratorManager;

import core.ServiceLocator;
import vibration.VibrationPatterns;

public final class VibrateRingtoneTask implements Runnable {

    public final boolean vibrate;
    public final Context context;
    public final String ringtoneUri;
    public final HandlerThread thread;

    public VibrateRingtoneTask(boolean vibrate, Context context, String ringtoneUri, HandlerThread thread) {
        this.vibrate = vibrate;
        this.context = context;
        this.ringtoneUri = ringtoneUri;
        this.thread = thread;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final boolean vibrate = this.vibrate;

        Vibrator vibrator = null;

        if (vibrate) {
            // API 31 and later obtain the default vibrator through VibratorManager; earlier
            // versions read VIBRATOR_SERVICE directly.
            vibrator = Build.VERSION.SDK_INT >= 31
                    ? ((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator()
                    : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            if (vibrator.hasVibrator()) {
                final long[] patt = {};

                if (Build.VERSION.SDK_INT >= 26) {
                    // Cancelling first stops any vibration still running before the new one
                    // starts.
                    vibrator.cancel();

                    try {
                        // Plays with alarm usage attributes; if that call throws, the catch falls
                        // back to the plain pattern call with repeat index -1, meaning play once
                        // without repeating, and logs the error.
                        vibrator.vibrate(
                                VibrationPatterns.toEffect(
                                        patt
                                ),
                                new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_ALARM)
                                        .build()
                        );
                    } catch (Exception e) {
                        vibrator.vibrate(
                                patt,
                                -1
                        );

                        ((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentServiceACTION_ACL_DISCONNECTED", e);
                    }
                } else {
                    vibrator.cancel();

                    vibrator.vibrate(
                            patt,
                            -1
                    );
                }
            }
        }

        Ringtone rt = null;
        final String ringtoneUri = this.ringtoneUri;
        // getRingtone can return null for a URI it cannot resolve, hence the second check before
        // play.
        if (ringtoneUri != null) {
            rt = RingtoneManager.getRingtone(
                    context,
                    Uri.parse(ringtoneUri)
            );

            if (rt != null) {
                rt.play();
            }
        }

        try {
            // An interrupt ends the wait early but is swallowed, so the cleanup below still runs.
            Thread.sleep(12_000);
        } catch (InterruptedException ignored) {
        }

        if (vibrator != null) {
            vibrator.cancel();
        }

        try {
            if (rt != null) {
                if (rt.isPlaying()) {
                    rt.stop();
                }
            }
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentServiceACTION_ACL_DISCONNECTED", e);
        }

        // Quits the looper of the HandlerThread passed in, only after vibration and ringtone have
        // been stopped.
        thread.quit();
    }
}
