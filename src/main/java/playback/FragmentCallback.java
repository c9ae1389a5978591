/*
 * Closes the test-send dialog once the send has been handed on.
 */
package playback;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment;

/**
 * Written from its one caller, app.transport.DispatchTask kind 4 (the group editor's test send), kind 29: once the
 * test notification has gone to the band service, the dialog closes on the main thread (its onDismiss keeps the typed
 * title and text for the next test, as the OK button does).
 */
public final class FragmentCallback implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        NotificationEditPlayDialogFragment dialog = (NotificationEditPlayDialogFragment) target;
        // Posting to the main thread lets run be called from any thread, while the dismiss itself
        // happens on the main thread. The isAdded check skips a dialog that has already left its
        // activity by the time the post runs.
        AppDatabase.appExecutors.mainThread.execute(() -> {
            if (dialog.isAdded()) {
                dialog.dismiss();
            }
        });
    }
}
