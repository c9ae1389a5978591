/*
 * Launches MainActivity under Robolectric. One test checks that the activity opens on the main
 * destination, that a tap on the alarm card navigates to the alarm section, and that back returns
 * home. The other checks that the welcome dialog, tagged "welcome", is shown on the first launch
 * and absent when the activity is built a second time in the same test.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.devices.FeatureType;

import hu.selronia.tibowa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheHomeScreenAndACardOpensItsSectionAndBackReturns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_fragment_main, activity.navController.getCurrentDestination().getId());

        // The home fragment is the nav host's primary navigation fragment.
        MainFragment home = (MainFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        com.bumptech.glide.LPt1.public_ = 0; // the app's 2-s tap guard runs on the wall clock and is shared by every test
        // The click goes to the card's root view; idling lets the navigation finish before the
        // destination is read.
        home.cards.get(FeatureType.ALARM).getRoot().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_fragment_alarm, activity.navController.getCurrentDestination().getId());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_fragment_main, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void theWelcomeDialogShowsOnTheFirstLaunchOnly() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        WelcomeDialogFragment welcome = (WelcomeDialogFragment) first.getSupportFragmentManager().findFragmentByTag("welcome");
        assertTrue(welcome.requireDialog().isShowing());

        // The second activity is built in the same test after the first launch, so it sees the
        // state that launch left behind.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("welcome"));
    }
}
