/*
 * Builds TouchCallActivity through create and start, with the premium key set or absent. It then
 * reads BaseActivityAbstract.adsInitialized to see whether ads were started.
 */
package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;
import alerts.AppPreferences;

import core.ServiceLocator;

import hu.selronia.tibowa.ui.call.TouchCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ads: a paid (ad-free) user gets no ads; the ad SDK is started only for unpaid users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class AdFreeTest {

    @Before
    public void noAdsStartedYetAndNothingPaid() {
        // Both live in static state that outlasts a test.
        BaseActivityAbstract.adsInitialized = false;
        // Removing the key leaves the user unpaid unless a test sets it again.
        ServiceLocator.getAppComponent().getPreferences().remove(AppPreferences.KEY_PREMIUM);
    }

    @Test
    public void adFreeUserStartsNoAds() {
        // The premium flag is stored before the activity is built, so it is already in place when
        // the activity starts.
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.KEY_PREMIUM, true);

        // Creating and starting the activity runs the start-up path that decides whether ads are
        // started.
        Robolectric.buildActivity(TouchCallActivity.class).create().start();

        assertFalse(BaseActivityAbstract.adsInitialized);
    }

    @Test
    public void unpaidUserGetsTheAdSdkStarted() {
        Robolectric.buildActivity(TouchCallActivity.class).create().start();

        assertTrue(BaseActivityAbstract.adsInitialized);
    }
}
