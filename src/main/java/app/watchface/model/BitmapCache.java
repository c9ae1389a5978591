/*
 * Caches decoded watch-face bitmaps by resource name. On a miss it decodes the bitmap from the
 * model's raw bytes, and it evicts least-recently-used entries once the total weight passes the
 * limit.
 */
package app.watchface.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import hu.selronia.tibowa.model.WatchFaceModel;

public final class BitmapCache extends LruCache<String, Bitmap> {
    public final WatchFaceModel model;

    public BitmapCache(@NonNull final WatchFaceModel model) {
        // The capacity is counted in the units sizeOf returns, which are kibibytes, so the cache
        // holds about 50 MiB of pixel data.
        super(50 * 1024);
        this.model = model;
    }

    @Override
    public final int sizeOf(@NonNull final String key, @NonNull final Bitmap value) {
        return value.getByteCount() / 1024;
    }

    @Nullable
    @Override
    public final Bitmap create(@NonNull String key) {
        // LruCache.get calls this on a miss; returning null when the model has no bytes for the
        // key stores nothing and makes get return null.
        final var data = WatchFaceModel.resourcesOf(model).get(key);

        if (data == null) {
            return null;
        }

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    public final void entryRemoved(final boolean evicted,
                                   @NonNull final String key,
                                   @NonNull final Bitmap oldValue,
                                   @Nullable final Bitmap newValue) {

    }
}
