/*
 * Navigates MainActivity to the feedback screen and calls its menu callbacks directly with a
 * RoboMenu that holds only the log item, so no toolbar is involved. After the selection it reads
 * the preference and the cache flag, then runs onPrepareMenu on the same menu and reads the item's
 * checked state.
 */
package hu.selronia.tibowa.ui.feedback;

import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import core.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/**
 * The feedback screen's "log" item switches the app's diagnostic logging on: pref_log is stored, the logging
 * the fetch and listener code checks (DeviceStateCache.logEnabled) follows it, and the menu shows the item checked.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void theLogItemSwitchesLoggingOnAndShowsChecked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navController.navigate(R.id.navigation_fragment_feedback);
        ShadowLooper.idleMainLooper();
        // After navigating, the feedback screen is the nav host's primary fragment, so it is
        // reached without a view lookup.
        FeedbackFragment fragment = (FeedbackFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        RoboMenu menu = new RoboMenu(activity);
        MenuItem log = menu.add(0, R.id.log, 0, "log");

        // onMenuItemSelected returns true when it handles the item.
        assertTrue(fragment.onMenuItemSelected(log));

        assertTrue(ServiceLocator.getAppComponent().getPreferences().getBoolean("pref_log", false));
        assertTrue(ServiceLocator.getDeviceStateCache().logEnabled);
        // The checked state is read only after onPrepareMenu has run on the same menu.
        fragment.onPrepareMenu(menu);
        assertTrue(log.isChecked());
    }
}
