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

/** (For src/test/java/hu/selronia/tibowa/ui/main/ once MainActivity is in the build; job 1.3.) */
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
}
