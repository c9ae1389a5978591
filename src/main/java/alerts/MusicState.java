/*
 * Immutable holder of one flag that says whether media is playing or paused.
 */
package alerts;

/**
 * Playback state of the phone's media session, as sent to the band (playing or paused).
 */
public final class MusicState {
    public final boolean playing;

    public MusicState(boolean playing) {
        this.playing = playing;
    }
}
