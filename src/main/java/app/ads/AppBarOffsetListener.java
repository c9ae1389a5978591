/*
 * Shrinks and fades an image as the app bar collapses, and grows it back as the bar expands. The
 * target field must hold a WeakReference to an AppCompatImageView before offsets arrive; while
 * target is null, offset changes are ignored.
 */
package app.ads;

import androidx.core.math.MathUtils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import util.CalendarUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** Listens to appbar offset changes for scrolling effects. */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final int mode;
    public Object target;

    /** Zoom-on-collapse listener. */
    public AppBarOffsetListener() {
        mode = 0;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout bar, int offset) {
        switch (mode) {
            case 0: {
                Reference refs = (WeakReference) target;
                if (refs != null) {
                    AppCompatImageView image =
                            (AppCompatImageView) refs.get();
                    // The offset runs from 0 when expanded down to minus the total scroll range
                    // when collapsed, so progress goes from 1 to 0; e.g. range 200 and offset -50
                    // give 150 / 200 = 0.75.
                    float progress = (float) (bar.getTotalScrollRange() + offset) /
                                    (float) bar.getTotalScrollRange();
                    // A zero scroll range makes 0 / 0 produce NaN, which is treated as fully
                    // collapsed.
                    if (Float.isNaN(progress))
                        progress = 0.0f;
                    image.setScaleX(progress);
                    image.setScaleY(progress);
                    // Shifts the image left by getLeft() * (1 - progress), so it slides toward the
                    // parent's left edge as it shrinks; with left 40 and progress 0.75 the
                    // translation is -10.
                    image.setTranslationX((-1)
                            * (image.getLeft() - image.getLeft()
                                * progress));
                    if (progress < 1.0f)
                        image.setAlpha(progress);
                    else
                        image.setAlpha(1.0f);
                }
                break;
            }
        }
    }
}
