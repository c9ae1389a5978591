/*
 * Shows the welcome dialog fragment on a plain FragmentActivity and checks three things: its
 * message includes the app's name, no "device_type" placeholder is left in it, and the dialog is
 * on screen.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import hu.selronia.tibowa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeDialogFragmentTest {

    /** The first-launch welcome shows its message with the placeholders (app name, band model) filled in. */
    @Test
    public void theWelcomeMessageNamesTheAppAndTheBand() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelcomeDialogFragment welcome = new WelcomeDialogFragment();
        welcome.show(activity.getSupportFragmentManager(), "welcome");
        // show() only commits a fragment transaction. Idling the main looper runs that
        // transaction, so requireDialog() returns the created dialog instead of throwing.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) welcome.requireDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains(activity.getString(R.string.app_name)));
        assertFalse(message.contains("device_type"));
        assertTrue(dialog.isShowing());
    }
}
