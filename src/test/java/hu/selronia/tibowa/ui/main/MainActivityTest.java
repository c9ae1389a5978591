package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;

import app.devices.FeatureType;

import hu.selronia.tibowa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** (For src/test/java/hu/selronia/tibowa/ui/main/ once MainActivity and MainFragment are in the build and declared in the manifest.) */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheHomeScreenAndACardOpensItsSection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_fragment_main, activity.navController.getCurrentDestination().getId());

        MainFragment home = (MainFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        home.cards.get(FeatureType.SLEEP).getRoot().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_fragment_sleep, activity.navController.getCurrentDestination().getId());
    }
}
