/*
 * A Glide request listener whose only job is to stop a CircularProgressDrawable placeholder once a
 * preview load ends, whether it succeeds or fails. It serves two row holder types: each
 * constructor captures that row's ImageView, and only the first keeps the holder. Both callbacks
 * return false so that Glide's target still applies the result.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.graphics.drawable.Drawable;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The Glide listener of a watch-face list row's preview (MonthlyChartsAdapter's watch-face kind): the row shows a
 * spinning progress drawable as placeholder while its preview loads; when the load ends either way the spinner is
 * stopped, and Glide then shows the preview or the error as usual (false: the target handles the result).
 * Written from its caller; Guessed: what else the listener did is not in the tree.
 */
public final class PreviewLoadListener implements RequestListener<Drawable> {
    public final WatchFaceItemHolder holder;
    public final String preview;
    /** The row's preview image. */
    public final android.widget.ImageView image;

    public PreviewLoadListener(WatchFaceItemHolder holder, String preview) {
        this.holder = holder;
        this.preview = preview;
        this.image = holder.binding.previewImage;
    }

    /** The same listener for a row of the catalogue page's own adapter (WatchFaceFragment). */
    public PreviewLoadListener(WatchFaceFragment.WatchFaceAdapter.ItemViewHolder holder, String preview) {
        // For this row type holder stays null; the callbacks use only image, so nothing here reads
        // holder.
        this.holder = null;
        this.preview = preview;
        this.image = holder.binding.image;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Failure and success share one path: in both cases the spinner is stopped and the target
        // is left to draw.
        stopProgress();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        stopProgress();
        return false;
    }

    private void stopProgress() {
        // The drawable is read at callback time; if the view shows anything other than a
        // CircularProgressDrawable, the call does nothing.
        Drawable shown = image.getDrawable();
        if (shown instanceof CircularProgressDrawable) {
            ((CircularProgressDrawable) shown).stop();
        }
    }
}
