/*
 * Runs IntegrityCheckTask with kind 1 twice against a started MainActivity that has a saved
 * device. The first run sees the package's own application class; the second runs after
 * applicationInfo.name has been rewritten in the package manager. Only the second run clears the
 * device cache's MAC and DiscoverActivity.cacheValid1. The @After hook restores all three static
 * flags.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import core.ServiceLocator;

import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Section 10 (the check a purchase update runs, PurchaseHandler.onPurchaseUpdated -> kind 1): the genuine install keeps
 * the stored band; an installed application class that is not the running app object (a hooked install) clears the
 * band and the purchases' validity.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckTaskTest {

    private static final String MAC = "00:11:22:33:44:55";

    @After
    public void validAgain() {
        // static state that outlasts a test
        DiscoverActivity.cacheValid1 = DiscoverActivity.cacheValid2 = DiscoverActivity.cacheValid3 = true;
    }

    @Test
    public void aForeignApplicationClassClearsTheBandAndThePurchases() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The device is saved after the activity starts, so both runs begin with a known MAC.
        ServiceLocator.getDeviceStateCache().saveDevice("Mi Band", MAC);

        // run() is called directly on the test thread, so its effects can be asserted immediately.
        new IntegrityCheckTask(activity, 1).run();
        assertEquals(MAC, ServiceLocator.getDeviceStateCache().macAddress);

        // getInternalMutablePackageInfo changes what the package manager reports for this app
        // without any reinstall.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.name = "hook.HookedApplication";
        new IntegrityCheckTask(activity, 1).run();
        assertNull(ServiceLocator.getDeviceStateCache().macAddress);
        assertFalse(DiscoverActivity.cacheValid1);
    }
}
