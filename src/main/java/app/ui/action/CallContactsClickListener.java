/*
 * Handles clicks on the contacts editing screen, running one of three actions on the fragment
 * chosen by the kind fixed at construction.
 */
package app.ui.action;

import android.view.View;

import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

public final class CallContactsClickListener implements View.OnClickListener {
    public final int kind;
    public final CallContactsEditFragment fragment;
    public CallContactsClickListener(CallContactsEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        // Kind 0 calls refresh, kind 1 clears the query, and any other kind, for example 2,
        // expands the search field.
        switch (kind) {
            case 0 -> {
                fragment.refresh();
            }
            case 1 -> {
                fragment.setQuery("");
            }
            default -> {
                // open the search field when it is collapsed
                if (fragment.searchView.isIconified()) {
                    fragment.searchView.setIconified(false);
                }
            }
        }
    }
}
