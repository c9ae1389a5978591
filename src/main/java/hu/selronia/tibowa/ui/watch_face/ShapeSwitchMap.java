/*
 * Maps each WatchFaceShape ordinal to a switch case number, 1 to 3 for round, square and
 * rectangle, leaving 0 for any other constant.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watchface.model.WatchFaceShape;

public abstract class ShapeSwitchMap {
    // ordinal lookup table used when switching over WatchShape
    public static final int[] $SwitchMap$shape$WatchShape = new int[WatchFaceShape.values().length];

    static {
        // Catching NoSuchFieldError lets the class initialize even if a listed constant is missing
        // from the enum at run time.
        try {
            $SwitchMap$shape$WatchShape[WatchFaceShape.round.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shape$WatchShape[WatchFaceShape.square.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$shape$WatchShape[WatchFaceShape.rectangle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
