/*
 * Focuses one of the owner's two text inputs and asks the input method manager to show the soft
 * keyboard for it: kind 0 picks the contains input, and any other kind picks the not-contains
 * input.
 */
package app.dispatch2;

import android.view.inputmethod.InputMethodManager;

public final class KeyboardShowTask implements Runnable {
    public final int kind;
    public final FilterFragment owner;

    public KeyboardShowTask(FilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The keyboard is requested only when focus succeeded and the fragment still has
                // an activity; flag 1 is SHOW_IMPLICIT.
                if (this.owner.notContainsInput.requestFocus() && this.owner.getActivity() != null) {
                    ((InputMethodManager) this.owner.getActivity().getSystemService("input_method")).showSoftInput(this.owner.notContainsInput, 1);
                }
                return;
            case 0:
                if (this.owner.containsInput.requestFocus() && this.owner.getActivity() != null) {
                    ((InputMethodManager) this.owner.getActivity().getSystemService("input_method")).showSoftInput(this.owner.containsInput, 1);
                }
                return;
        }
    }
}
