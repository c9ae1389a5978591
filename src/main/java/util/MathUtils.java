/*
 * Holds one static clamp helper; the private constructor keeps the class from being instantiated.
 */
package util;

/**
 * Number helpers of the app.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Shifts the value by offset and keeps the result within min..max; FirmwareUploader maps a
     * non-positive packets-per-interval rate into a usable fraction of a packet this way.
     */
    public static float remap(float value, float offset, float min, float max) {
        // The offset is applied before clamping, so remap(-3, 2, 0, 1) gives max(0, min(1, -1)) =
        // 0.
        return Math.max(min, Math.min(max, value + offset));
    }
}
