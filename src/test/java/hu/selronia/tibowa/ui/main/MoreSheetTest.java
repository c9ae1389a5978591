/*
 * Selects the bottom menu's more item, finds the sheet it opens among the nav host's child
 * fragments and triggers the settings entry through the sheet's navigation menu. It then checks
 * that the current destination is the settings and that its pref_screen_menu preference is
 * present.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An entry of the bottom menu's "more" sheet opens its section. */
@RunWith(RobolectricTestRunner.class)
public class MoreSheetTest {

    @Test
    public void theSettingsEntryOfTheMoreSheetOpensTheSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the more item adds a sheet rather than changing the page; idling lets the
        // sheet be added before the lookup.
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_dialog_menu_more);
        ShadowLooper.idleMainLooper();
        BottomSheetMenuMoreDialogFragment sheet = null;
        for (Fragment fragment : activity.navHostFragment.getChildFragmentManager().getFragments()) {
            // The last match wins; sheet stays null if no sheet was added.
            if (fragment instanceof BottomSheetMenuMoreDialogFragment) sheet = (BottomSheetMenuMoreDialogFragment) fragment;
        }

        // performIdentifierAction runs the item's action as a tap would, without needing the
        // item's view.
        sheet.navigationView.getMenu().performIdentifierAction(R.id.navigation_fragment_settings, 0);
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.navigation_fragment_settings, activity.navController.getCurrentDestination().getId());
        SettingsFragment settings = (SettingsFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // Finding pref_screen_menu shows that the settings fragment has loaded its preferences.
        assertNotNull(settings.findPreference("pref_screen_menu"));
    }
}
