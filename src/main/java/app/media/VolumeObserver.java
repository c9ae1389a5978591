/*
 * Watches a content URI through ContentObserver and, on each callback, recomputes the music stream
 * volume as a fraction of its maximum. Only when that fraction differs from the last one stored in
 * volume is it copied to the listener and logged once per session executor. The volume field is
 * the state shared by onChange and pushVolume, so pushVolume always sends whatever was stored
 * last.
 */
package app.media;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;

import tracking.SessionExecutor;

import measurement.AppDatabase2;
import measurement.ConsentRequiredListener;
import measurement.SessionRegistry;

/**
 * Observes the music stream volume and pushes every change to the registered sessions.
 */
public final class VolumeObserver extends ContentObserver {

    public final ConsentRequiredListener volumeTarget;
    public final Context context;
    public final AudioManager audioManager;
    public final MediaSourceHelper helper;
    public float volume;

    public VolumeObserver(
        Handler handler,
        Context context,
        MediaSourceHelper mediaSourceHelper,
        ConsentRequiredListener consentRequiredListener) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        helper = mediaSourceHelper;
        volumeTarget = consentRequiredListener;
    }

    /**
     * Compute volume and ensure it is [0...1]
     *
     * @return computed volume
     */
    public final float computeVolume() {
        float volume = 0f;
        final int streamMaxVolume = audioManager
            .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int streamVolume = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC);
        // extract value
        if (streamMaxVolume > 0 && streamVolume > 0) {
            volume = (float) streamVolume / (float) streamMaxVolume;
            // ensure 1...0 result
            if (volume > 1f) {
                volume = 1f;
            }
        }
        return volume;
    }

    /**
     * Push {@link #volume} to {@link #volumeTarget}
     */
    public final void pushVolume() {
        volumeTarget.volume = volume;
        // With no dispatchers set, the shared SessionRegistry.instance is used and stored on the
        // listener for later calls.
        if (volumeTarget.dispatchers == null) {
            volumeTarget.dispatchers = SessionRegistry
                .instance;
        }

        for (final SessionExecutor executor : Collections
            .unmodifiableCollection(volumeTarget.dispatchers.executors)) {
            AppDatabase2.instance
                .log(executor.publisher.getTarget(), "setDeviceVolume", volume,
                     executor.publisher.identifier);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // only push when the volume actually changed
        final float newVolume = computeVolume();

        // This is an exact float comparison; because volume starts at 0, a first callback while
        // the stream is muted pushes nothing.
        if (newVolume != volume) {
            volume = newVolume;
            pushVolume();
        }
    }
}
