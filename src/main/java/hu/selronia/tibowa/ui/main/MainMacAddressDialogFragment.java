/*
 * Asks the user for a MAC address in an alert dialog, starting from the MAC address held in the
 * device state cache, and reports the outcome on the navigation_fragment_main back stack entry.
 * The cancelled flag chooses which result onDismiss writes, and onDismiss then leaves the dialog
 * by popping the back stack.
 */
package hu.selronia.tibowa.ui.main;

import core.ServiceLocator;


import listeners.ViewClickListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavController;

import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;

public class MainMacAddressDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    public String macAddress;
    /**
     * Defaults to true, so every dismissal reports no result unless something sets it to false
     * first; onCancel sets it back to true.
     */
    public boolean cancelled = true;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: {
                // Only the negative button goes through this listener. cancel() calls onCancel and
                // then onDismiss.
                dialog.cancel();
                break;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.content_scan_devices_dialog, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0);
        builder.setTitle(getString(R.string.label_mac_address_title));
        builder.setView(view);
        // A null listener here, with a click listener attached to the button in onStart, keeps
        // AlertDialog from closing automatically on OK, so ViewClickListener decides what happens.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, this);

        final TextInputEditText editText = (TextInputEditText) view.findViewById(R.id.testable_mac_address);
        // The field starts with the MAC address held in the device state cache.
        editText.setText(ServiceLocator.getDeviceStateCache().macAddress);

        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((androidx.appcompat.app.AlertDialog) this.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickListener(this, 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.setTargetFragment(null, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final NavController navController = NavHostFragment.findNavController(this);
        // The address is written before the RESULT flag, so an observer of RESULT can read it
        // right away. On cancel the old address is removed and RESULT is set to false.
        if (!cancelled) {
            navController.getBackStackEntry(R.id.navigation_fragment_main).getSavedStateHandle().set("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS", macAddress);
            navController.getBackStackEntry(R.id.navigation_fragment_main).getSavedStateHandle().set("hu.selronia.tibowa.extra.RESULT", Boolean.TRUE);
        } else {
            navController.getBackStackEntry(R.id.navigation_fragment_main).getSavedStateHandle().remove("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS");
            navController.getBackStackEntry(R.id.navigation_fragment_main).getSavedStateHandle().set("hu.selronia.tibowa.extra.RESULT", Boolean.FALSE);
        }
        // The dialog removes its own back stack entry, and navigateUp is the fallback when there
        // is nothing to pop.
        if (!navController.popBackStack()) {
            navController.navigateUp();
        }
    }
}
