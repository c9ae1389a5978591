/*
 * Shows a confirmation dialog for the weather auto-update setting and stores the result of a
 * runtime permission request as a boolean under AppPreferences.weightKey. onCreateDialog builds
 * the alert, and onStart rewires its positive button to a ClickDispatcher. When the stored value
 * ends up false, the code also sets "weather_setting_auto_update_value_changed" on the previous
 * back-stack entry's SavedStateHandle so the screen below can react, then the dialog dismisses
 * itself.
 */
package hu.selronia.tibowa.ui.weather;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppPreferences;

import app.stats.ClickDispatcher;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class WeatherAutoUpdateDialogFragment extends AppCompatDialogFragment {
    /**
     * Only results carrying this request code are handled; any other code leaves preferences and
     * the dialog untouched.
     */
    private final static int REQUEST_CODE_ASK_PERMISSIONS = 1 ;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        NavHostFragment.findNavController(this);
        final AppCompatDialogFragment fragment = this;
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), 0);
        String title = fragment.getString(2132018408);
        builder.setTitle(title);
        builder.setMessage(builder.getContext().getText(2132018407));
        builder.setIcon(2131231269);
        // Null listeners keep the default AlertDialog behaviour, where either button simply closes
        // the dialog.
        builder.setPositiveButton(17039370, null);
        builder.setNegativeButton(17039360, null);
        final Dialog dialog = builder.create();
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(2132083183);
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Starts as granted and is cleared by any denied entry, so an empty grantResults array
            // counts as granted.
            boolean locationGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    locationGranted = false;
                }
            }
            if (locationGranted) {
                // Below API level R a full grant stores true; from R on it stores true only when
                // exactly one permission came back, otherwise false plus the change flag.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.weightKey, true);
                } else if (permissions.length == 1) {
                    ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.weightKey, true);
                } else {
                    ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.weightKey, false);
                    NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle().set("weather_setting_auto_update_value_changed", Boolean.TRUE);
                }
            } else {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.weightKey, false);
                NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle().set("weather_setting_auto_update_value_changed", Boolean.TRUE);
            }
            dismiss();
        }
    }

    @Override
    public final void onStart() {
        // Buttons exist only once the dialog is shown, hence onStart; a listener set on the Button
        // itself replaces the AlertDialog handler, so the positive button no longer closes the
        // dialog.
        super.onStart();
        ((androidx.appcompat.app.AlertDialog) this.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher(this, 23));
    }

}
