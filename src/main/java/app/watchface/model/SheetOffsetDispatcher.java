package app.watchface.model;

import android.util.Size;

/**
 * Holds a frame size and its data for ElementPreview. (Material's sheet-offset tracker, which the
 * shrinker had merged into this class, is left to the library.)
 */
public class SheetOffsetDispatcher {
    // With behaviorType 0 these two fields hold a frame size and its data instead of a sheet callback and behavior.
    public final Object callback;
    public final Object sheetBehavior;

    public int behaviorType = 0;
    public boolean posted = false;
    public int pendingOffset;

    public SheetOffsetDispatcher(int pendingOffset) {
        this(new Size(0, 0), pendingOffset, null);
    }

    public SheetOffsetDispatcher(Size size, boolean posted, int pendingOffset, byte[] data) {
        this.callback = size;
        this.posted = posted;
        this.pendingOffset = pendingOffset;
        this.sheetBehavior = data;
    }

    public SheetOffsetDispatcher(Size size, int pendingOffset, byte[] data) {
        this.posted = false;
        this.callback = size;
        this.pendingOffset = pendingOffset;
        this.sheetBehavior = data;
    }
}
