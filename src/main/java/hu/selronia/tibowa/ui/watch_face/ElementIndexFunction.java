/*
 * Turns a watch face element into the layer order of its type, as a ToIntFunction. The kind fixed
 * at construction picks the cast: kind 0 expects a WatchFaceElementStyle, and any other kind
 * expects an ElementPreview, whose element is used.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watchface.model.ElementPreview;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;

import java.util.function.ToIntFunction;

public final class ElementIndexFunction implements ToIntFunction {
    public final int kind;

    public ElementIndexFunction(int type) {
        kind = type;
    }

    // Layer order of the element's type
    @Override
    public final int applyAsInt(Object object) {
        switch (kind){
            case 0: {
                WatchFaceElement element = (WatchFaceElementStyle) object;
                int none = WatchFaceEditPreviewView.NONE;
                return element.getWatchFaceElementType().getLayerOrder();
            }
            default:
                return ((ElementPreview) object).element.getWatchFaceElementType().getLayerOrder();
        }
    }
}
