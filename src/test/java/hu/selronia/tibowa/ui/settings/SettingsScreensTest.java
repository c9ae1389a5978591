/*
 * Opens the settings root from the more menu and taps rows by their shown title through row(),
 * which throws an AssertionError when no attached row matches. One test opens the phone battery
 * screen, taps its USB charging checkbox and reads the stored boolean. The other opens the
 * language screen, picks the second entry of the language dialog and expects three results:
 * pref_language set to en, the activity destroyed, and the dialog closed.
 */
package hu.selronia.tibowa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings: each screen of the root opens as its own page, and a setting changed there is stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** The row of the list that shows this title. */
    public static View row(SettingsFragment page, CharSequence title) {
        // Only rows currently laid out are searched, so a caller must scroll first when the row
        // may be off screen.
        RecyclerView list = page.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(android.R.id.title);
            // Rows without a title view are skipped, and titles are compared as plain strings.
            if (shown != null && title.toString().equals(shown.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void phoneBatteryOpensAsItsOwnPageAndItsSettingIsStored() throws Exception {
        MainActivity activity = Taps.start();
        SettingsFragment root = (SettingsFragment) Taps.more(activity, R.id.navigation_fragment_settings);

        Taps.tap(row(root, activity.getString(R.string.pref_screen_title_battery_phone)));

        SettingsFragment page = (SettingsFragment) Taps.shown(activity);
        assertEquals("pref_screen_battery_phone", page.getPreferenceScreen().getKey());
        CheckBoxPreference usb = page.findPreference("pref_battery_phone_full_plugged_usb");
        // Scrolling and then idling the looper brings the checkbox's row into the children that
        // row() searches.
        page.scrollToPreference(usb);
        ShadowLooper.idleMainLooper();
        Taps.tap(row(page, usb.getTitle()));
        // The default passed is false, so reading true shows the tap stored the checked state.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_battery_phone_full_plugged_usb", false));
    }

    @Test
    public void aLanguageChosenOnItsPageIsStoredAndTheScreenComesBackInIt() throws Exception {
        MainActivity activity = Taps.start();
        SettingsFragment root = (SettingsFragment) Taps.more(activity, R.id.navigation_fragment_settings);
        Taps.tap(row(root, activity.getString(R.string.pref_screen_title_language)));
        SettingsFragment page = (SettingsFragment) Taps.shown(activity);

        Taps.tap(row(page, activity.getString(R.string.pref_screen_title_language)));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks position 1, the dialog's second entry. The assertion below expects that entry to
        // store en.
        choices.getListView().performItemClick(choices.getListView().getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_language", null));
        // The activity is destroyed after the change so that the screen comes back in the chosen
        // language.
        assertTrue(activity.isDestroyed());
        assertFalse(choices.isShowing());
    }
}
