/*
 * Runnable that switches call audio to the speakerphone through a static call and then finishes
 * the activity.
 */
package unnamed;

import hu.selronia.tibowa.ui.call.TouchCallActivity;

/**
 * TouchCallActivity's delayed step when READ_PHONE_STATE is missing (no call-state receiver): routes the
 * answered call to the speakerphone once, then closes the activity, as the receiver does.
 */
public final class RouteAudioRunnable implements Runnable {
    public final TouchCallActivity activity;

    public RouteAudioRunnable(TouchCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Routing comes before finish, and the static call does not depend on the activity's
        // state.
        TouchCallActivity.routeAudioToSpeakerphone();
        activity.finish();
    }
}
