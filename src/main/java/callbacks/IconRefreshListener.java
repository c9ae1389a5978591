/*
 * Restarts the test-send dialog's icon animation whenever it ends, through the icon button's
 * message queue, which keeps the icon turning in a loop.
 */
package callbacks;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment;

/**
 * Keeps the test-send dialog's spinner icon turning: each time its animation ends it is started
 * again, until the dialog clears the callback (onDestroy).
 */
public final class IconRefreshListener extends Animatable2Compat.AnimationCallback {
    public final NotificationEditPlayDialogFragment fragment;

    /** kind: the dialog passes 2 (the only kind seen). */
    public IconRefreshListener(NotificationEditPlayDialogFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // A null iconLoader ends the loop: the animation that just ended is not started again.
        if (fragment.iconLoader != null) {
            // Posting runs the start after this end callback has returned, rather than restarting
            // from inside it.
            fragment.iconButton.post(fragment.iconLoader::start);
        }
    }
}
