/*
 * Pairs one watch-face element's style with the preview geometry its superclass builds from the
 * watch size and an optional rotation pivot.
 */
package app.watchface.model;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Preview data of a watch face element.
 */
public final class ElementPreview extends SheetOffsetDispatcher {

    public final WatchFaceElementStyle element;

    public int orientation;

    /**
     * The style is kept by reference, so later changes to it show in this preview.
     */
    public ElementPreview(@NonNull final WatchFaceElementStyle element,
                          @NonNull final Size watchSize,
                          @Nullable final byte[] rotationPivot) {

        // The short form holds a single frame.
        super(watchSize, 1, rotationPivot);
        this.element = element;
    }

    public ElementPreview(@NonNull final WatchFaceElementStyle element,
                          @NonNull final Size watchSize,
                          final boolean enableAxis,
                          final int rotationMultiplier,
                          @Nullable final byte[] rotationPivot) {

        // The long form forwards an axis switch and a rotation multiplier instead of a fixed frame
        // count.
        super(watchSize, enableAxis, rotationMultiplier, rotationPivot);
        this.element = element;
    }
}
