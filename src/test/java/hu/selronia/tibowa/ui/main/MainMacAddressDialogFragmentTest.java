package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMacAddressDialogFragmentTest {

    /** A typed text that is no Bluetooth address is refused: OK keeps the dialog open and marks the field. */
    @Test
    public void okRefusesATextThatIsNoBluetoothAddress() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMacAddressDialogFragment fragment = new MainMacAddressDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "mac");
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) fragment.requireDialog();
        TextInputEditText field = dialog.findViewById(R.id.testable_mac_address);
        field.setText("12:34:56");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertTrue(fragment.cancelled);
        assertNotNull(field.getError());
    }
}
