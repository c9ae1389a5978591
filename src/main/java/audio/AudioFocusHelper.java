/*
 * Turns looping of a given ringtone on or off. Ringtone.setLooping exists only from API 28, so
 * callers must check the API level before calling.
 */
package audio;

import android.media.Ringtone;

/**
 * The find-phone ringtone repeats until it is stopped (API 28 and later).
 */
public final class AudioFocusHelper {
    private AudioFocusHelper() {
    }

    public static void request(Ringtone ringtone) {
        ringtone.setLooping(true);
    }

    public static void release(Ringtone ringtone) {
        ringtone.setLooping(false);
    }
}
