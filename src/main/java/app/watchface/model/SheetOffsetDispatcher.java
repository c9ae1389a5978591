package app.watchface.model;

import android.util.Size;

/**
 * Holds a frame size and its data for ElementPreview. (Material's sheet-offset tracker, which the
 * shrinker had merged into this class, is left to the library.)
 */
public class SheetOffsetDispatcher {
    // The frame size (Size) and the encoded pixels of all frames (byte[]); sections is the number of frames.
    public final Object size;
    public final Object pixels;

    public int behaviorType = 0;
    public boolean posted = false;
    public int sections;

    public SheetOffsetDispatcher(int pendingOffset) {
        this(new Size(0, 0), pendingOffset, null);
    }

    public SheetOffsetDispatcher(Size size, boolean posted, int pendingOffset, byte[] data) {
        this.size = size;
        this.posted = posted;
        this.sections = pendingOffset;
        this.pixels = data;
    }

    public SheetOffsetDispatcher(Size size, int pendingOffset, byte[] data) {
        this.posted = false;
        this.size = size;
        this.sections = pendingOffset;
        this.pixels = data;
    }
}
