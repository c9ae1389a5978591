package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.android.ump.ConsentInformation;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start asks for the ad consent unless the band is used together with its maker's app (the cooperation mode, the
 * default): with the consent left unknown the ad SDK is not started, so the screens' ad loads do not run.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentRequestTest {

    /** The stored settings outlive a test: the next one starts from fresh ones. */
    @After
    public void release() {
        BandStandIn.release();
    }

    @Test
    public void aStandaloneStartAsksForTheConsentAndStartsNoAdsWhileItIsUnknown() {
        MainActivity cooperating = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(cooperating.consentInfo);

        ServiceLocator.getAppComponent().getPreferences().putString("pref_auth", "STANDALONE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.consentInfo);
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, activity.consentInfo.getConsentStatus());
        assertFalse(activity.consentUpdating.get()); // the update has answered

        activity.navController.navigate(R.id.navigation_fragment_step);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.initialized.get());
        assertNull(activity.primaryNativeLoader);
        assertNull(activity.interstitialAd);
    }
}
