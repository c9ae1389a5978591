/*
 * Shows InfoDialogFragment for the home screen's info message over a bare FragmentActivity, with a
 * band name and address saved in the device state cache. It reads the text of the resulting
 * AlertDialog's message view. The asserts check that the text for a paired band is kept, the
 * unpaired text is dropped and the app name starts the message.
 */
package hu.selronia.tibowa.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import core.ServiceLocator;

import hu.selronia.tibowa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogFragmentTest {

    @After
    public void forgetTheBand() {
        // Saving nulls clears the cached band after each test, so the next test starts with no
        // paired model.
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
    }

    /** The home screen's info keeps only the paragraph of the paired band model and fills its placeholders. */
    @Test
    public void theInfoKeepsOnlyThePairedModelsParagraph() {
        ServiceLocator.getDeviceStateCache().saveDevice("Mi Band 7", "AA:BB:CC:DD:EE:FF");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InfoDialogFragment info = new InfoDialogFragment();
        Bundle args = new Bundle();
        // The dialog takes the string resource to show from its messageId argument.
        args.putInt("messageId", R.string.info_main_message);
        info.setArguments(args);
        info.show(activity.getSupportFragmentManager(), "info");
        // show() commits its transaction asynchronously; idling the main looper lets the dialog be
        // created before it is read.
        ShadowLooper.idleMainLooper();

        String message = ((TextView) ((AlertDialog) info.requireDialog()).findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains("activity data"));
        assertFalse(message.contains("No band is paired yet"));
        // The message must begin with the app name taken from resources.
        assertTrue(message.startsWith(activity.getString(R.string.app_name)));
    }
}
