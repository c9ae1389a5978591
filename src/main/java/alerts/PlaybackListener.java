/*
 * Reports every audio playback configuration change to DeviceIntentService as a music timestamp
 * update, without reading the configurations themselves. The notification listener service passed
 * in is stored as a field but not used here.
 */
package alerts;

import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.DeviceIntentService;

import java.util.List;

/**
 * Audio playback changes of any app (API 26 and later), reported like the media session changes of
 * {@link PlaybackCallback}.
 */
public final class PlaybackListener extends AudioManager.AudioPlaybackCallback {
    public final AndroidNotificationListenerService service;

    public PlaybackListener(AndroidNotificationListenerService service) {
        this.service = service;
    }

    @Override
    public final void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
        // The superclass call comes first. The configs list is never read, so any change refreshes
        // the timestamp, even one that stops playback.
        super.onPlaybackConfigChanged(configs);
        DeviceIntentService.updateMusicTimestamp();
    }
}
