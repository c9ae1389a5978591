/*
 * Holds a deferred action on the DND edit fragment, chosen by kind. Kind 0 has the view model load
 * its state from the fragment's arguments, and any other kind asks the fragment to reload its
 * data.
 */
package app.dnd;

import hu.selronia.tibowa.ui.dnd.DndEditFragment;

public final class DndEditRunnable implements Runnable {
    public final int kind;
    public final DndEditFragment fragment;

    public DndEditRunnable(DndEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                DndEditFragment fragment = this.fragment;
                // Loading is skipped if the fragment has no view model yet.
                if (fragment.viewModel != null) {
                    fragment.viewModel.loadArgs(fragment.getArguments());
                }
                break;
            default:
                this.fragment.reloadData();
                break;
        }
    }
}
