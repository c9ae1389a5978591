/*
 * Listens to a media session and reacts the same way to each change it overrides: metadata,
 * playback state, queue, queue title, extras, audio info, session events and destruction. Each
 * override first lets the base callback run, then calls DeviceIntentService.updateMusicTimestamp.
 * The event payload is never inspected; every override only records that the media state changed.
 */
package alerts;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;

import hu.selronia.tibowa.DeviceIntentService;

import java.util.List;

public final class PlaybackCallback extends MediaController.Callback {
    @Override // android.media.session.MediaController.Callback
    public final void onAudioInfoChanged(MediaController.PlaybackInfo playbackInfo) {
        // A change in volume or playback routing counts the same as a track change.
        super.onAudioInfoChanged(playbackInfo);
        DeviceIntentService.updateMusicTimestamp();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onExtrasChanged(Bundle bundle) {
        super.onExtrasChanged(bundle);
        DeviceIntentService.updateMusicTimestamp();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onMetadataChanged(MediaMetadata mediaMetadata) {
        // The new metadata is not read; only the time of change is recorded.
        super.onMetadataChanged(mediaMetadata);
        DeviceIntentService.updateMusicTimestamp();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        // Fires on play, pause, seek and similar state moves, each refreshing the timestamp.
        super.onPlaybackStateChanged(playbackState);
        DeviceIntentService.updateMusicTimestamp();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onQueueChanged(List list) {
        super.onQueueChanged(list);
        DeviceIntentService.updateMusicTimestamp();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onQueueTitleChanged(CharSequence charSequence) {
        super.onQueueTitleChanged(charSequence);
        DeviceIntentService.updateMusicTimestamp();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onSessionDestroyed() {
        // Even session destruction refreshes the timestamp, so a player closing is recorded as a
        // change too.
        super.onSessionDestroyed();
        DeviceIntentService.updateMusicTimestamp();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onSessionEvent(String str, Bundle bundle) {
        // The event name and its extras are ignored, so any custom session event counts as a
        // change.
        super.onSessionEvent(str, bundle);
        DeviceIntentService.updateMusicTimestamp();
    }
}
