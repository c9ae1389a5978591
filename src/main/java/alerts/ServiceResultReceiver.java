/*
 * Turns one result broadcast into a flag on a notification screen that is held only through a weak
 * reference, so the receiver never keeps the screen alive. Only kind 10 acts. After release(),
 * later broadcasts reach nothing.
 */
package alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.lang.ref.WeakReference;

/**
 * Receives a service's result broadcast for a screen. Kind 10: the answer of the notification
 * listener check (CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT) for the notification group list,
 * which remembers whether access is granted and the listener connected.
 */
public final class ServiceResultReceiver extends BroadcastReceiver {
    public final int kind;
    public WeakReference fragmentRef;

    public ServiceResultReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other kind, an unset reference or an already collected screen ignores the broadcast.
        // A missing extra sets the flag to false.
        if (kind == 10 && fragmentRef != null && fragmentRef.get() != null) {
            ((NotificationFragment) fragmentRef.get()).pendingUpdate =
                    intent.getBooleanExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", false);
        }
    }

    /** Drops the screen, so a receiver still registered cannot reach it. */
    public final void release() {
        if (fragmentRef != null) {
            fragmentRef.clear();
            fragmentRef = null;
        }
    }
}
