/*
 * Serves as both the click and the change listener for the settings screen's preferences, with one
 * instance per kind. A click starts a system screen, a permission request or a picker dialog under
 * a fixed request code, and the screen's result callbacks act on the outcome. A change of a menu
 * slot schedules the main screen to be rebuilt.
 */
package settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import app.ads.AdsBaseActivity;
import app.settings.ColorPickerDialog;
import app.settings.MainActivityRefreshTask;
import app.settings.ThemePickerDialog;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

/**
 * The settings screen's preference actions (written from SettingsFragment, its only caller: the kind
 * picks the preference). Each click opens what the screen's onActivityResult / onRequestPermissionsResult
 * then reads back under the same request code: 0 battery optimisation (3), 1 the maker's autostart screen,
 * 2 Bluetooth scan/connect permission (4), 3 theme picker (1), 4 exact alarms (5), 5 notification
 * permission (6), 6 notification policy access (7), 7 window background colour picker (2), 10 companion
 * device association (110). Kinds 8/9 are the change listeners of the two menu slots.
 */
public final class PreferenceActionListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    public final SettingsFragment fragment;
    public final int kind;

    public PreferenceActionListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The app's own package URI, used only by the details screen of kind 2 and the exact-alarm
        // screen of kind 4.
        final Uri packageUri = Uri.fromParts("package", fragment.requireContext().getPackageName(), null);
        switch (kind) {
            case 0:
                // Opens the system list of battery optimisation exemptions rather than a request
                // for this app alone.
                fragment.startActivityForResult(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), 3);
                break;
            case 1:
                // The first of the makers' autostart screens this phone has.
                for (Intent intent : SettingsFragment.autoStartIntents) {
                    // resolveActivity returns null when no installed app handles the intent; if
                    // none of the intents resolves, the click does nothing.
                    if (fragment.requireContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        fragment.startActivity(intent);
                        break;
                    }
                }
                break;
            case 2:
                // Guessed: asks while not granted; once granted the app's details screen is where it is taken back.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are asked for together, and the answer comes back to
                    // onRequestPermissionsResult under code 4.
                    fragment.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 4);
                } else {
                    fragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri), 4);
                }
                break;
            case 3: {
                ThemePickerDialog dialog = new ThemePickerDialog();
                Bundle args = new Bundle();
                // The request code goes both into the arguments and to setTargetFragment, so the
                // dialog can return its result to the settings screen under code 1.
                args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1);
                dialog.setArguments(args);
                dialog.setTargetFragment(fragment, 1);
                dialog.show(fragment.getParentFragmentManager(), "theme");
            } break;
            case 4:
                // The exact-alarm screen exists only from API 31; on older versions the click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    fragment.startActivityForResult(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri), 5);
                }
                break;
            case 5:
                // Guessed: as kind 2, with the app's notification settings once the permission is there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 6);
                    } else {
                        // EXTRA_APP_PACKAGE picks this app's page in the system notification
                        // settings.
                        fragment.startActivityForResult(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName()), 6);
                    }
                }
                break;
            case 6:
                fragment.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 7);
                break;
            case 7: {
                ColorPickerDialog dialog = new ColorPickerDialog();
                Bundle args = new Bundle();
                args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 2);
                args.putInt("hu.selronia.tibowa.extra.ARGUMENT_TITLE_ID", R.string.title_window_background);
                // The stored window background colour is passed as the dialog's starting colour,
                // or null when none is stored.
                args.putString("hu.selronia.tibowa.extra.ARGUMENT_COLOR",
                        ((AdsBaseActivity) fragment.requireActivity()).prefs.getString("pref_theme_window_background", null));
                dialog.setArguments(args);
                dialog.setTargetFragment(fragment, 2);
                dialog.show(fragment.getParentFragmentManager(), "color");
            } break;
            default:
                // Kind 10 and any other unlisted kind open the companion device screen, with its
                // result read back under code 110.
                fragment.startActivityForResult(new Intent(fragment.requireContext(), CompanionDeviceActivity.class), 110);
                break;
        }
        // Handled here: a checkbox keeps its state until the result is read back.
        return true;
    }

    /** Kinds 8/9: a menu slot changed; once the value is stored the main screen is built again with it. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // kind - 8 gives the slot index, so kind 9 is slot 1. Posting runs the refresh after this
        // method returns true and the preference has stored the new value.
        new Handler().post(new MainActivityRefreshTask(fragment, kind - 8));
        return true;
    }
}
