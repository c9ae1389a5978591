/*
 * Reaches the call settings page through the bottom navigation and taps the call-alert switch
 * twice, once before and once after a consent answer is written to the default shared preferences.
 * Each tap is checked both on the switch's shown state and on the pref_call boolean in the app
 * component's preferences. The page helper is also used by the call test in the same package.
 */
package hu.selronia.tibowa.ui.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import alerts.AppComponent;

import app.binding.SettingsBinding2;
import app.ui.action.CallSettingsFragment;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls, the call settings: a switch stores its preference; the call alert switch stays on only once the user has
 * answered on the app's privacy-policy consent page.
 */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {
    @After
    public void close() {
        BandStandIn.release();
    }

    /** The call settings page, opened from the bottom menu. */
    static SettingsBinding2 page(MainActivity activity) {
        Taps.tap(activity.findViewById(R.id.navigation_fragment_call));
        // The settings page is nested: it is a child fragment of the shown fragment and is found
        // by type.
        for (Fragment fragment : Taps.shown(activity).getChildFragmentManager().getFragments()) {
            if (fragment instanceof CallSettingsFragment) return ((CallSettingsFragment) fragment).binding;
        }
        // Fails the test outright instead of returning null when the page is absent.
        throw new AssertionError("no call settings page");
    }

    private static boolean stored(String key) {
        // Reads with false as the default, so a key that was never written counts as off.
        return ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getBoolean(key, false);
    }

    @Test
    public void theCallAlertSwitchStaysOnOnceThePolicyIsAccepted() {
        // The phone-state permission is granted up front, so a refusal on the first tap does not
        // come from that permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = Taps.start();
        SettingsBinding2 page = page(activity);

        Taps.tap(page.enableAlerts);
        assertFalse(page.enableAlerts.isChecked());
        // Without a stored consent answer the switch falls back to off and nothing is stored.
        assertFalse(stored("pref_call"));

        // The user's answer on the policy's consent page, as that page stores it (ClickDispatcher kind 13); the privacy
        // policy screen that shows the page is not in the project.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_consent_status_non_gdpr", "PERSONALIZED").commit();

        // commit() writes synchronously, so the answer is in place before this second tap.
        Taps.tap(page.enableAlerts);
        assertTrue(page.enableAlerts.isChecked());
        assertTrue(stored("pref_call"));
    }
}
