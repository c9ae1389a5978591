/*
 * Runnable that makes the touch screen's pager visible if the fragment's binding still exists.
 */
package unnamed;

import android.view.View;

import hu.selronia.tibowa.ui.touch.TouchMainFragment;

/**
 * Posted by TouchMainFragment.onStartL() after the short animation time, so the pager appears once the screen
 * transition has run. Guessed: its body is in no file; it shows the pager of a fragment that still has its view.
 */
public final class ShowPagerRunnable implements Runnable {
    public final TouchMainFragment fragment;

    public ShowPagerRunnable(TouchMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null binding means there is no view to show, and skipping it avoids a
        // NullPointerException when the delay outlasts the view.
        if (fragment.binding != null) {
            fragment.binding.viewPager.setVisibility(View.VISIBLE);
        }
    }
}
