/*
 * Runs one step of the reminder edit screen against the fragment it holds, with the step picked by
 * kind.
 */
package app.reminder;

import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

/**
 * Kind 0 passes the fragment arguments to the view model; any other kind (after a save) goes back
 * to the reminder list.
 */
public final class ReminderTask implements Runnable {
    public final int kind;
    public final ReminderEditFragment fragment;

    public ReminderTask(ReminderEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // With no view model yet, the arguments are not loaded, and nothing here retries.
                if (fragment.viewModel != null) {
                    fragment.viewModel.loadArgs(fragment.getArguments());
                }
                break;
            default:
                fragment.reloadData();
                break;
        }
    }
}
