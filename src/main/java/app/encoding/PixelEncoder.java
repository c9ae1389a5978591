/*
 * Packs ARGB ints into the byte stream in a single pass without allocating anything. The caller
 * sizes out, and the return value tells it where the next data starts.
 */
package app.encoding;

/**
 * The band's pixel format, routine 2 of the app's native library (WatchFaceRenderUtils.appendEncodedPixels
 * calls it through NativeCaller): pixels row by row, each as RGB565 with the high byte first
 * (5 bits red and the top 3 of green, then the low 3 of green and 5 of blue), followed by an
 * alpha byte when the frame keeps its alpha - the layout WatchFaceViewModel2.createPreview reads
 * back from a band file. Without alpha, a pixel that is not opaque is first laid over the
 * background colour the caller found under the element, as the band shows no transparency.
 */
public final class PixelEncoder {
    private PixelEncoder() {
    }

    /**
     * Writes argb's pixels into out from offset on: 3 bytes a pixel with alpha, 2 without.
     * With blend, each pixel is composited over background (its alpha is ignored) before it is
     * packed. Returns the number of bytes written.
     */
    public static int encode(int[] argb, byte[] out, int offset, boolean withAlpha, boolean blend, int background) {
        // out must have room for argb.length times 3 bytes (times 2 without alpha) from offset on.
        // Otherwise ArrayIndexOutOfBoundsException is thrown partway, after some bytes have
        // already been written.
        int position = offset;
        for (int color : argb) {
            // The unsigned shift gives alpha as 0 to 255; a signed shift would make it negative
            // for any alpha above 127.
            int alpha = color >>> 24;
            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = color & 0xFF;
            if (blend && alpha < 255) {
                // Integer blend per channel: red 200 at alpha 128 over a background red of 0 gives
                // (200*128 + 0*127)/255 = 100.
                red = (red * alpha + ((background >> 16) & 0xFF) * (255 - alpha)) / 255;
                green = (green * alpha + ((background >> 8) & 0xFF) * (255 - alpha)) / 255;
                blue = (blue * alpha + (background & 0xFF) * (255 - alpha)) / 255;
            }
            // First byte: the top 5 bits of red (mask 0xF8) joined with the top 3 bits of green
            // (green >> 5). White, 255/255/255, gives 0xFF.
            out[position++] = (byte) ((red & 0xF8) | (green >> 5));
            // Second byte: green's next 3 bits are moved to the top (shift left 3, mask 0xE0),
            // then the top 5 bits of blue. White again gives 0xFF.
            out[position++] = (byte) (((green << 3) & 0xE0) | (blue >> 3));
            if (withAlpha) {
                // Alpha is written exactly as read, even when blending has changed the colour.
                out[position++] = (byte) alpha;
            }
        }
        // Bytes written: for example, 4 pixels give 12 with alpha and 8 without.
        return position - offset;
    }
}
