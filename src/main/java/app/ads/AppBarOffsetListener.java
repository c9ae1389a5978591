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

    /** Title scroll parallax listener. */
    public AppBarOffsetListener(CollapsingToolbarLayout layout) {
        mode = 1;
        target = layout;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout bar, int offset) {
        switch (mode) {
            case 0: {
                Reference refs = (WeakReference) target;
                if (refs != null) {
                    AppCompatImageView image =
                            (AppCompatImageView) refs.get();
                    float progress = (float) (bar.getTotalScrollRange() + offset) /
                                    (float) bar.getTotalScrollRange();
                    if (Float.isNaN(progress))
                        progress = 0.0f;
                    image.setScaleX(progress);
                    image.setScaleY(progress);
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
            default: {
                CollapsingToolbarLayout layout =
                        (CollapsingToolbarLayout) target;
                layout.r = offset;
                int topInset = layout.t !=
                        null ? layout.t.final_() : 0;
                int childCount = layout.getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    View child = layout.getChildAt(i);
                    com.google.android.material.appbar.AppBarLayout.LayoutParams params =
                            (com.google.android.material.appbar.AppBarLayout.LayoutParams) child.getLayoutParams();
                    com.google.android.material.appbar.LPt2 offsetHelper =
                            CollapsingToolbarLayout.class_(child);
                    int collapseMode = params.catch_;
                    switch (collapseMode) {
                        case 1: {
                            com.google.android.material.appbar.LPt2 childOffsetHelper =
                                    CollapsingToolbarLayout.class_(child);
                            FrameLayout.LayoutParams frameParams =
                                    (com.google.android.material.appbar.AppBarLayout.LayoutParams) child.getLayoutParams();
                            offsetHelper.class_(MathUtils.clamp(-offset, 0, layout.getHeight() - childOffsetHelper.class_ - child.getHeight() - frameParams.bottomMargin));
                            break;
                        }
                        case 2: {
                            offsetHelper.class_(Math.round((float) (-offset) * params.class_));
                        }
                    }
                }

                layout.final_();
                if (layout.i != null && topInset > 0) {
                    ViewCompat.postInvalidateOnAnimation(layout);
                }

                int height = layout.getHeight();
                int scrollRange = height - ViewCompat.getMinimumHeight(layout) - topInset;
                float visibleHeight = (float) (height - layout.getScrimVisibleHeightTrigger());
                float scrollFraction =
                        Math.min((float) 1.0F, visibleHeight / (float) scrollRange);
                com.google.android.material.internal.LPt1 collapser =
                        layout.c;
                collapser.final_ = scrollFraction;
                collapser.native_ = CalendarUtils.divideDifferenceAndAdd((float) 1.0F, scrollFraction, (float) 0.5F, scrollFraction);
                collapser.public_ = layout.r + scrollRange;
                collapser.goto_((float) Math.abs(offset) / (float) scrollRange);
            }
        }
    }
}
