/*
 * Defines the preview-picture holder for watch-face .bin files and one shared parser. parse always
 * returns null for any input, meaning no preview was found.
 */
package alerts;

import android.util.Size;

/**
 * Reads the preview picture out of a band's watch-face .bin file (DeviceConnection.getBinParser(); the watch-face list's
 * WatchFaceViewModel2.createPreview turns it into a PNG): the pixels as RGB565, each followed by an alpha byte when the
 * picture has alpha, and the picture's size; null when the file holds none.
 */
public final class BinParser {
    /**
     * Stateless, so every band model hands out this one instance.
     */
    public static final BinParser INSTANCE = new BinParser();

    /** A preview found in a .bin file. */
    public static final class Preview {
        /**
         * Each pixel is two RGB565 bytes, plus one alpha byte when hasAlpha is set. Example: a
         * 10x10 picture with alpha holds 300 bytes.
         */
        public final byte[] data;
        public final Size size;
        public final boolean hasAlpha;

        public Preview(byte[] data, Size size, boolean hasAlpha) {
            this.data = data;
            this.size = size;
            this.hasAlpha = hasAlpha;
        }
    }

    // Guessed: the .bin layout is nowhere in these sources (such files come from the band maker's tools and the native
    // library), so no preview is found: a .bin face gets none, which the caller already allows (null = no preview).
    public Preview parse(byte[] bytes) {
        return null;
    }
}
