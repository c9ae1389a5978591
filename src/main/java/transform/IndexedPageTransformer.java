/*
 * Pager transformer that sets each page's opacity from how far the page is from the centre.
 */
package transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The chart screens' pager transformer (kind 9: the health and export pagers): a page fades out
 * as it moves away from the centre, as StepMainFragment's pager does.
 */
public final class IndexedPageTransformer implements ViewPager2.PageTransformer {
    public final int kind;

    public IndexedPageTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives alpha 1, and -0.5 gives 0.5. Anything at or beyond ±1 is clamped to 0,
        // so pages fully off screen are transparent.
        page.setAlpha(1f - Math.min(Math.abs(position), 1f));
    }
}
