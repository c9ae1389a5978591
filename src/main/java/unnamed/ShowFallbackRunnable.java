/*
 * Runnable that shows a long toast saying notification access is missing, using the activity as
 * the context.
 */
package unnamed;

import android.widget.Toast;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.call.TouchCallActivity;

/**
 * TouchCallActivity's notice when the media sessions cannot be read (no notification-listener access): the
 * call is then answered by the fallback key event, and the user is told that the access is missing.
 */
public final class ShowFallbackRunnable implements Runnable {
    public final TouchCallActivity activity;

    public ShowFallbackRunnable(TouchCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, so run this on the main thread, for example
        // by posting it to a handler or a view.
        Toast.makeText(activity, R.string.error_notification_access_missing, Toast.LENGTH_LONG).show();
    }
}
