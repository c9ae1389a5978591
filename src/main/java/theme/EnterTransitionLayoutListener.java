/*
 * A one-shot layout listener that resumes a fragment's postponed enter transition.
 */
package theme;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

/**
 * Starts a fragment's postponed enter transition once its view has been laid out, then stops
 * listening (BaseAdFragment and SettingsFragment postpone the transition until that moment).
 */
public final class EnterTransitionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Fragment fragment;
    public final View view;

    public EnterTransitionLayoutListener(Fragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, hence the
        // isAlive check. Removing it first means later layouts never start the transition again.
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        fragment.startPostponedEnterTransition();
    }
}
