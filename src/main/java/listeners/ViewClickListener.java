/*
 * Handles a dialog's positive button itself, so that an invalid entry can keep the dialog open.
 * Only kind 2 does anything; any other kind ignores the click.
 */
package listeners;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainMacAddressDialogFragment;

import java.util.Locale;

/**
 * A dialog button's own click. Kind 2: the OK of MainMacAddressDialogFragment, which closes the
 * dialog with the typed address only when it is a Bluetooth address (the dialog stays open otherwise).
 */
public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            MainMacAddressDialogFragment fragment = (MainMacAddressDialogFragment) target;
            TextInputEditText field = fragment.getDialog().findViewById(R.id.testable_mac_address);
            // The text is trimmed and upper-cased because checkBluetoothAddress accepts only
            // upper-case hex: " aa:bb:cc:dd:ee:ff " becomes "AA:BB:CC:DD:EE:FF" and passes, while
            // missing text becomes "" and fails.
            String address = field.getText() != null ? field.getText().toString().trim().toUpperCase(Locale.ENGLISH) : "";
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                // The address and the cancelled flag are set before dismiss(), so they are already
                // in place when the dialog closes.
                fragment.macAddress = address;
                fragment.cancelled = false;
                fragment.dismiss();
            } else {
                field.setError(fragment.getString(R.string.label_mac_address_invalid));
            }
        }
    }
}
