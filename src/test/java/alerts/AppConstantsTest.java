/*
 * Drives AppConstants.isDeviceSupported from a real Robolectric activity to check the band's
 * runtime permission gate.
 */
package alerts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class AppConstantsTest {

    @Test
    public void bandPermissionsAreAskedForWhenMissingAndPassWhenGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        String[] needed = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

        // With neither permission granted, the check returns false. It also requests scan and
        // connect together, in the order the array comparison requires.
        assertFalse(AppConstants.isDeviceSupported(activity, null));
        assertArrayEquals(needed, shadow.getLastRequestedPermission().requestedPermissions);

        // Once the shadow grants both permissions, the same call with a null second argument
        // returns true.
        shadow.grantPermissions(needed);
        assertTrue(AppConstants.isDeviceSupported(activity, null));
    }
}
