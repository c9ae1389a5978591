/*
 * Plays an alert on a dedicated worker thread: one vibration, then an optional ringtone whose
 * media volume rises every two seconds for about fourteen seconds. The static fields searching,
 * searchRingtone and searchStartTime on DeviceIntentService hold the shared search state. run()
 * stops a ringtone left from an earlier search, marks a new search, and leaves its wait loop once
 * searching turns false or the ringtone stops. Volume and ringer mode changed for playback are
 * restored at the end, and the shared state is reset before the worker thread quits.
 */
package alerts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;
import android.util.Log;

import audio.AudioFocusHelper;
import core.ServiceLocator;
import hu.selronia.tibowa.DeviceIntentService;
import vibration.VibrationPatterns;

public final class AlertRingtoneTask implements Runnable
{
	public AlertRingtoneTask(Context context, String ringtoneUri, boolean forceRing, String reason, HandlerThread workerThread)
	{
		this.context = context;
		this.ringtoneUri = ringtoneUri;
		this.forceRing = forceRing;
		this.reason = reason;
		this.workerThread = workerThread;
	}

	@Override
	public final void run()
	{
		Vibrator vibrator;
		// VibratorManager exists only from API 31; older releases expose the Vibrator service
		// directly.
		if (Build.VERSION.SDK_INT >= 31) {
			vibrator = ((VibratorManager) this.context.getSystemService("vibrator_manager")).getDefaultVibrator();
		} else {
			vibrator = (Vibrator) this.context.getSystemService("vibrator");
		}

		if (vibrator.hasVibrator()) {
			long[] pattern = new long[] {};
			// From API 26 the pattern is wrapped in an effect with alarm usage (usage 4); if that
			// throws, the legacy call plays it once, since -1 means no repeat.
			if (Build.VERSION.SDK_INT >= 26) {
				vibrator.cancel();

				try {
					vibrator.vibrate(VibrationPatterns.toEffect(pattern), (new AudioAttributes.Builder()).setUsage(4).build());
				} catch (Exception e) {
					vibrator.vibrate(pattern, -1);
					((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
				}
			} else {
				vibrator.cancel();
				vibrator.vibrate(pattern, -1);
			}
		}

		AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
		boolean silentMode = AppConstants.isSilentMode(this.context);
		// A ringtone still playing from an earlier search is stopped first, with its audio focus
		// released on API 28 and later.
		if (DeviceIntentService.searchRingtone != null) {
			try {
				if (DeviceIntentService.searchRingtone.isPlaying()) {
					if (Build.VERSION.SDK_INT >= 28) {
						AudioFocusHelper.release(DeviceIntentService.searchRingtone);
					}

					DeviceIntentService.searchRingtone.stop();
				}
			} catch (Exception e) {
				((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentServiceACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
			}
		}

		DeviceIntentService.searching = true;
		DeviceIntentService.searchRingtone = null;
		DeviceIntentService.searchStartTime = System.currentTimeMillis();
		// MIN_VALUE marks a setting this run has not changed, and only recorded values are
		// restored at the end.
		int originalVolume = Integer.MIN_VALUE;
		int originalRingerMode = Integer.MIN_VALUE;
		int volume = Integer.MIN_VALUE;
		int volumeStep = 1;
		// Rings only for a real ringtone URI; when forceRing is set, it also rings only outside
		// silent mode.
		if (this.ringtoneUri != null && !"NONE".equals(this.ringtoneUri) && !"CUSTOM".equals(this.ringtoneUri) && (!this.forceRing || !silentMode)) {
			// Switch to normal ringer mode and start the ringtone at half volume; the loop below raises it step by step.
			try {
				originalVolume = audioManager.getStreamVolume(3);
				// Ringer mode 2 is RINGER_MODE_NORMAL, and the old mode is saved only when it is
				// actually changed.
				if (audioManager.getRingerMode() != 2) {
					originalRingerMode = audioManager.getRingerMode();
					audioManager.setRingerMode(2);
				}

				if (!"DEFAULT".equals(this.ringtoneUri)) {
					DeviceIntentService.searchRingtone = RingtoneManager.getRingtone(this.context, Uri.parse(this.ringtoneUri));
				} else {
					try {
						// Type 1 is TYPE_RINGTONE; if resolving the actual default fails, the
						// system default ringtone URI is used.
						DeviceIntentService.searchRingtone = RingtoneManager.getRingtone(this.context, RingtoneManager.getActualDefaultRingtoneUri(this.context, 1));
					} catch (Exception e) {
						DeviceIntentService.searchRingtone = RingtoneManager.getRingtone(this.context, Settings.System.DEFAULT_RINGTONE_URI);
					}
				}

				if (DeviceIntentService.searchRingtone != null) {
					// Routes playback to the music stream (legacy type 3, media usage, music
					// content), so the music volume set below controls it.
					AudioAttributes attributes = (new AudioAttributes.Builder()).setLegacyStreamType(3).setUsage(1).setContentType(2).build();
					DeviceIntentService.searchRingtone.setAudioAttributes(attributes);
					if (Build.VERSION.SDK_INT >= 28) {
						AudioFocusHelper.request(DeviceIntentService.searchRingtone);
					}

					// Starts at half the maximum, at least 2, and steps by a sixth of the
					// remaining range: a maximum of 15 gives volume 7 and step 1, a maximum of 25
					// gives 12 and step 2.
					volume = audioManager.getStreamMaxVolume(3) / 2;
					volumeStep = (audioManager.getStreamMaxVolume(3) - volume) / 6;
					if (volume < 2) {
						volume = 2;
					}

					audioManager.setStreamVolume(3, volume, 0);
					DeviceIntentService.searchRingtone.play();
				}
			} catch (SecurityException e) {
				(new Handler(ServiceLocator.getContext().getMainLooper())).post(new ToastRunnable(this, 0));
				((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
			} catch (Exception e) {
				((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
			}
		}

		// Waits 2 s up to seven times, about 14 s, and stops early when the ringtone ends,
		// searching is cleared or the sleep is interrupted.
		for (int attempt = 0; attempt < 7; ++attempt) {
			try {
				Thread.sleep(2000L);
				if (DeviceIntentService.searchRingtone != null) {
					if (!DeviceIntentService.searchRingtone.isPlaying()) {
						break;
					}

					// Raises the volume only while the stream still holds the last value set, so a
					// user's own change ends the ramp. Levels above max − 2 are not applied; with
					// a maximum of 15 the ramp from 7 last sets 13.
					if (volume == audioManager.getStreamVolume(3)) {
						volume += volumeStep;
						if (volume <= audioManager.getStreamMaxVolume(3) - 2) {
							audioManager.setStreamVolume(3, volume, 0);
						}
					}
				}

				if (!DeviceIntentService.searching) {
					break;
				}
			} catch (InterruptedException e) {
				Log.e("", "DeviceIntentService.onHandleIntent() " + this.reason, e);
				break;
			} catch (Exception e) {
				((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
				break;
			}
		}

		vibrator.cancel();
		// Cleanup also runs when playback failed partway, as long as a ringtone was created or the
		// volume was recorded.
		if (DeviceIntentService.searchRingtone != null || originalVolume != Integer.MIN_VALUE) {
			try {
				if (DeviceIntentService.searchRingtone != null && DeviceIntentService.searchRingtone.isPlaying()) {
					DeviceIntentService.searchRingtone.stop();
				}
			} catch (Exception e) {
				((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentServiceACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
			}

			if (originalVolume != Integer.MIN_VALUE) {
				audioManager.setStreamVolume(3, originalVolume, 0);
			}

			if (originalRingerMode != Integer.MIN_VALUE) {
				// If setting the ringer mode throws SecurityException, a ToastRunnable is posted
				// to the main looper and the error is logged.
				try {
					audioManager.setRingerMode(originalRingerMode);
				} catch (SecurityException e) {
					(new Handler(ServiceLocator.getContext().getMainLooper())).post(new ToastRunnable(this, 1));
					((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
				} catch (Exception e) {
					((AppComponent) ServiceLocator.getAppComponent()).logError("DeviceIntentService.onHandleIntent() ACTION_DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE", e);
				}
			}
		}

		// Clearing the shared state and quitting the looper means each HandlerThread serves a
		// single run.
		DeviceIntentService.searching = false;
		DeviceIntentService.searchRingtone = null;
		DeviceIntentService.searchStartTime = 0L;
		this.workerThread.quit();
	}

	public final Context context;
	public final boolean forceRing;
	public final String reason;
	public final String ringtoneUri;
	public final HandlerThread workerThread;
}
