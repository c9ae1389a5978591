/*
 * Wraps a timing array in a waveform effect; the repeat index -1 means the pattern is not looped.
 */
package vibration;

import android.os.VibrationEffect;

/**
 * A vibration pattern (alternating off and on milliseconds) played once, as an effect (API 26 and later).
 */
public final class VibrationPatterns {
    private VibrationPatterns() {
    }

    public static VibrationEffect toEffect(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }
}
