/*
 * Plain mutable holder with no logic: callers assign and read the preview bitmap, symbol-animation
 * settings, background, alpha, bounds, clip bounds and paint directly.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.options.SymbolAnimation;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// Holds the objects used while drawing a watch face.
public final class WatchFaceDrawState {
    public Bitmap preview;
    public SymbolAnimation settings;
    public Drawable background;
    public int alpha;
    public Rect bounds;
    public RectF clipBounds;
    public Paint paint;
}
