package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Menu;

import androidx.preference.PreferenceManager;

import hu.selronia.tibowa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuTest {

    /** The two middle slots of the bottom menu are the sections the user chose (pref_menu_item_2/3). */
    @Test
    public void theBottomMenuShowsTheTwoChosenSections() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_menu_item_2", "SLEEP").putString("pref_menu_item_3", "WEATHER").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Menu menu = activity.bottomNavigation.getMenu();
        assertNotNull(menu.findItem(R.id.navigation_fragment_sleep));
        assertNotNull(menu.findItem(R.id.navigation_fragment_weather));
        assertNull(menu.findItem(R.id.navigation_fragment_notification));
    }

    /** The device settings swap in their own bottom menu; going back brings the main menu (and its chosen sections) back. */
    @Test
    public void leavingAScreenWithItsOwnMenuBringsTheMainMenuBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navController.navigate(R.id.navigation_fragment_device_settings);
        ShadowLooper.idleMainLooper();
        assertNull(activity.bottomNavigation.getMenu().findItem(R.id.nav_home));

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        Menu menu = activity.bottomNavigation.getMenu();
        assertNotNull(menu.findItem(R.id.nav_home));
        assertNotNull(menu.findItem(R.id.navigation_fragment_notification));
    }
}
