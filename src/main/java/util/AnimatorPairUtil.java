package util;

/**
 * Byte-array prefix test for the band's responses.
 */
public final class AnimatorPairUtil {
    private AnimatorPairUtil() {
    }

    /** Whether data begins with all bytes of prefix; a null array never matches. */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        if (data == null || prefix == null || data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
