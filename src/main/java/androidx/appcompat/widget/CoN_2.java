/*
 * Handles only the keyboard's done action on a text field: it hides the keyboard and takes the
 * focus off the field. The fragment and kind are stored but not read here.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

/**
 * App class the shrinker merged under a library name: the purchase page's promo-code field "done" action (kind 1, built by
 * app/transport/DispatchTask kind 12). Guessed: the keyboard closes and the field lets go of the focus (the typed code is
 * already stored by AUX_2); no code is checked or applied.
 */
public final class CoN_2 implements TextView.OnEditorActionListener {
    public final PurchaseFragment fragment;
    public final int kind;

    public CoN_2(PurchaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, android.view.KeyEvent event) {
        // Returning false hands every other action id to the default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
        // Returning true marks the action as consumed, so the default done handling does not also
        // run.
        return true;
    }
}
