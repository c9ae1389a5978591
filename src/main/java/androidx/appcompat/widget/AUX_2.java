/*
 * Saves the field's text to the page's preferences after every edit while the page is attached.
 * The two other callbacks do nothing, and kind is stored but never read.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

/**
 * App class the shrinker merged under a library name: the purchase page's promo-code field watcher (kind 1, built by
 * app/transport/DispatchTask kind 12). Written from that caller: the page fills the field from the stored code
 * (preferences, PurchaseFragment.promoCodeKey), so a typed code is stored there. Guessed: nothing more (no code is
 * checked or applied here; the purchase check stays as it is).
 */
public final class AUX_2 implements TextWatcher {
    public final PurchaseFragment fragment;
    public final int kind;

    public AUX_2(PurchaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Edits made after the page is detached are not stored.
        if (fragment.isAdded()) {
            // apply writes asynchronously, so each keystroke overwrites the stored code without
            // blocking the UI thread.
            fragment.getPreferences().edit().putString(PurchaseFragment.promoCodeKey, text.toString()).apply();
        }
    }
}
