/*
 * Runnable that holds one of two editor actions, chosen by kind. It reads the fragment's state
 * only when it runs, not when it is created, so whatever executor runs it sees the fragment as it
 * is at that moment.
 */
package app.dispatch2;

import app.ads.BaseViewModel;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;

/**
 * Defers one of two actions on the notification group editor (as AlarmEditRunnable does for the
 * alarm editor): 0 loads the fragment arguments into the view model (NotificationEditFragment.onStart),
 * anything else leaves the editor (ActionTask's save, kind 1).
 */
public final class NotificationSaveTask implements Runnable {
    public final NotificationEditFragment fragment;
    public final int kind;

    public NotificationSaveTask(NotificationEditFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            BaseViewModel viewModel = fragment.viewModel;
            // The view model may not exist yet; then the arguments are left unread.
            if (viewModel != null) {
                // The Bundle is passed on as getArguments returns it, which is null if the
                // fragment was given no arguments.
                viewModel.loadArguments(fragment.getArguments());
            }
        } else {
            // Every kind other than 0 ends up here, not only 1.
            fragment.navigateBack();
        }
    }
}
