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
 * Written from its caller (healthjava2); Guessed: what else the listener did is not in the tree.
 */
public final class PreviewLoadListener implements RequestListener<Drawable> {
    public final WatchFaceItemHolder holder;
    public final String preview;

    public PreviewLoadListener(WatchFaceItemHolder holder, String preview) {
        this.holder = holder;
        this.preview = preview;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
        Drawable shown = holder.binding.previewImage.getDrawable();
        if (shown instanceof CircularProgressDrawable) {
            ((CircularProgressDrawable) shown).stop();
        }
    }
}
