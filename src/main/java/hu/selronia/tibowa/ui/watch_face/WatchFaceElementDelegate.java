/*
 * Extends ElementResource with the given key, style, label and image, and also holds the
 * WatchFaceListAdapter passed in, in a field visible to this package.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watchface.model.ElementResource;
import app.watchface.model.LocalizedLabel;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;

public final class WatchFaceElementDelegate
        extends ElementResource {


    final WatchFaceListAdapter adapter;

    public WatchFaceElementDelegate(
            WatchFaceListAdapter adapter,
            String key,
            WatchFaceElementStyle value,
            LocalizedLabel  label,
            WatchFaceImage image
    ) {
        super(key, value, label, image);
        this.adapter = adapter;
    }

}
