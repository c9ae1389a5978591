/*
 * Checks through Robolectric how the main activity's bottom navigation follows the settings. One
 * test walks the settings' menu page, picks a section for a middle slot in its choice dialog, then
 * starts the activity again to read the rebuilt menu. The other navigates to the device settings,
 * whose own menu replaces the main one, and presses back. Both use the Taps and
 * SettingsScreensTest helpers to start the activity, tap rows and find the shown fragment. Both
 * also idle the main looper after every navigation, so fragment transactions run before the
 * asserts.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.settings.SettingsFragment;
import hu.selronia.tibowa.ui.settings.SettingsScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuTest {

    /** The middle slots of the bottom menu are the sections the user chose on the settings' menu page. */
    @Test
    public void theBottomMenuShowsTheSectionChosenInTheSettings() throws Exception {
        MainActivity activity = Taps.start();
        SettingsFragment root = (SettingsFragment) Taps.more(activity, R.id.navigation_fragment_settings);
        Taps.tap(SettingsScreensTest.row(root, activity.getString(R.string.pref_screen_title_menu)));
        // The menu page opened from the root row is itself a SettingsFragment, taken as the
        // fragment shown now.
        SettingsFragment page = (SettingsFragment) Taps.shown(activity);

        choose(page, R.string.pref_title_menu_item_2, activity.getString(R.string.activitydata_sleep));
        assertTrue(activity.isDestroyed()); // the main screen is built again with the chosen section

        // A fresh activity is started because the old one is destroyed; its menu must contain
        // sleep, lack notification and still contain call.
        Menu menu = Taps.start().bottomNavigation.getMenu();
        assertNotNull(menu.findItem(R.id.navigation_fragment_sleep));
        assertNull(menu.findItem(R.id.navigation_fragment_notification));
        assertNotNull(menu.findItem(R.id.navigation_fragment_call));
    }

    /** Opens the slot's list and picks the section that shows this title. */
    private static void choose(SettingsFragment page, int slot, String section) {
        // Tapping the slot's row opens an AlertDialog with a single list; getLatestDialog returns
        // the most recently shown dialog, which must be that list.
        Taps.tap(SettingsScreensTest.row(page, page.getString(slot)));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = choices.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared by their string form, so the match is on the shown title, and the
            // first equal title wins.
            if (section.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // The child at the same index is passed as the clicked view, and the position
                // doubles as the id.
                list.performItemClick(list.getChildAt(i), i, i);
                // Idling runs the work the click posted, including the activity rebuild, before
                // returning.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no list item has this title, so a renamed section fails here rather
        // than in the menu asserts.
        throw new AssertionError("no choice " + section);
    }

    /** The device settings swap in their own bottom menu; going back brings the main menu (and its chosen sections) back. */
    @Test
    public void leavingAScreenWithItsOwnMenuBringsTheMainMenuBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigating straight to the device settings replaces the bottom menu; the home item being
        // missing is how the swap is detected.
        activity.navController.navigate(R.id.navigation_fragment_device_settings);
        ShadowLooper.idleMainLooper();
        assertNull(activity.bottomNavigation.getMenu().findItem(R.id.nav_home));

        // Back pops the device settings; after idling, the main menu must be back with home and
        // the notification slot.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        Menu menu = activity.bottomNavigation.getMenu();
        assertNotNull(menu.findItem(R.id.nav_home));
        assertNotNull(menu.findItem(R.id.navigation_fragment_notification));
    }
}
