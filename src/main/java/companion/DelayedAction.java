/*
 * Runs one delayed step against the activity, branching on kind. It reads the activity's
 * timeoutHandler field and calls its finishWithResult.
 */
package companion;

import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

/**
 * The delayed steps of CompanionDeviceActivity: kind 0 runs five seconds after each resume and
 * finishes the activity as a success once the association succeeded (handleResult(true) cleared
 * the pending timeout); kind 1 is the 15-second timeout, which finishes it as cancelled.
 */
public final class DelayedAction implements Runnable {

    public final CompanionDeviceActivity activity;
    public final int kind;

    public DelayedAction(CompanionDeviceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Finishes only when timeoutHandler is null; while it is still set, this kind does
            // nothing and the activity stays open.
            if (activity.timeoutHandler == null) activity.finishWithResult(true);
        } else {
            // Every kind other than 0 lands here, not only 1.
            activity.finishWithResult(false);
        }
    }
}
