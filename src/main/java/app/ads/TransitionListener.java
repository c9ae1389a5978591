/*
 * Cleans up after a transition ends, chosen by mode. Mode 0 expects a BaseAdFragment: it detaches
 * from the fragment's enter and reenter transitions, then shows the list's floating action button
 * if the fragment's view still exists and the fragment is not being removed. Any other mode only
 * detaches from the transition that just ended.
 */
package app.ads;

import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hu.selronia.tibowa.R;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public final class TransitionListener extends TransitionListenerAdapter {

    public final Object target;
    public final int mode;

    public TransitionListener(Object obj, int mode) {
        super();
        this.mode = mode;
        target = obj;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 0: {
                BaseAdFragment fragment = (BaseAdFragment) target;

                // Detaching from both transitions means later runs of either transition no longer
                // reach this listener.
                if (fragment.getEnterTransition() != null) {
                    Transition enterT = (Transition) fragment.getEnterTransition();
                    enterT.removeListener(this);
                }

                if (fragment.getReenterTransition() != null) {
                    Transition reenterT = (Transition) fragment.getReenterTransition();
                    reenterT.removeListener(this);
                }

                if (fragment.getView() != null &&
                        !fragment.isRemoving()) {
                    View fab = fragment.getView().findViewById(R.id.item_list_fab);
                    if (fab != null) {
                        // ExtendedFloatingActionButton does not extend FloatingActionButton, so
                        // each type needs its own check before show can be called.
                        if (fab instanceof ExtendedFloatingActionButton) {
                            ((ExtendedFloatingActionButton) fab).show();
                        } else if (fab instanceof FloatingActionButton) {
                            ((FloatingActionButton) fab).show();
                        }
                    }
                }
                break;
            }
            default: {
                transition.removeListener(this);
                break;
            }
        }
    }
}
