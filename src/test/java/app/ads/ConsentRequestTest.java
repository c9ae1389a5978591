/*
 * Starts MainActivity twice through Taps. The first start uses the default mode, where no consent
 * is requested and the ad SDK stays uninitialised. The second follows a switch to standalone
 * through the auth card in the band settings. After the second start, the test checks the consent
 * status, the banner falling through to its second unit, the interstitial backoff on a health
 * screen, and that premium suppresses both. Preferences and the band pairing persist across tests,
 * so @After removes the premium flag and releases the band.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alerts.AppPreferences;

import android.app.Application;
import android.provider.Settings;

import app.binding.ItemCardBinding3;
import app.devices.AuthSettingsFragment;
import app.devices.FeatureType;

import com.google.android.ump.ConsentInformation;

import core.ServiceLocator;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.DeviceSettingsFragment;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start asks for the ad consent unless the band is used together with its maker's app (the cooperation mode, the
 * default; the user leaves it on the auth page of the band's settings). Where consent is not required the ad SDK is started, and a health screen's interstitial is requested from
 * its main unit and then its backup unit, neither of which fills, as does the home screen's banner; a paid user's
 * screens ask for none.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentRequestTest {

    /** The stored settings outlive a test: the next one starts from fresh ones. */
    @After
    public void release() {
        // The flag is set late in the test and would otherwise carry into the next one.
        ServiceLocator.getAppComponent().getPreferences().remove(AppPreferences.KEY_PREMIUM);
        BandStandIn.release();
    }

    @Test
    public void aStandaloneStartStartsTheAdsAndAHealthScreensInterstitialGetsNoFillUnlessPaid() throws Exception {
        // The band is paired before the first start because the standalone switch below fetches
        // data from it.
        BandStandIn.pair();
        MainActivity cooperating = Taps.start();
        // A null consentInfo shows that this default-mode start never asked for consent.
        assertNull(cooperating.consentInfo);
        assertFalse(cooperating.initialized.get());

        // The user turns standalone mode on: the auth page (from the band title) and its standalone card, which needs
        // notification access (granted in the system's settings); the band's pulse, activity, workout and sleep data are
        // fetched one after another (each fetch's end, run by the band service, starts the next), and the end of the last
        // stores the mode.
        Application app = RuntimeEnvironment.getApplication();
        // Grants notification access by writing the system setting directly; the standalone card
        // requires it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + AndroidNotificationListenerService.class.getName());
        // Tapping the home screen's title opens the device settings.
        Taps.tap(((MainFragment) Taps.shown(cooperating)).binding.title);
        DeviceSettingsFragment settings = (DeviceSettingsFragment) Taps.shown(cooperating);
        // firstTabRef holds the auth page, whose binding exposes the standalone card cardB.
        ItemCardBinding3 auth = ((AuthSettingsFragment) settings.getPagerAdapter().firstTabRef.get()).getBinding();
        assertTrue(auth.cardB.isShown() && auth.cardB.getHeight() > 0); // the card holds the words the user taps
        BandStandIn.send(() -> Taps.tap(auth.cardB));
        // The tap's send plus these three rounds give each of the four fetches a turn, as each
        // fetch's end starts the next.
        for (int phase = 0; phase < 3; phase++) {
            BandStandIn.send(ShadowLooper::idleMainLooper);
        }
        // A final main-looper pass lets the last fetch's end store pref_auth.
        ShadowLooper.idleMainLooper();
        assertEquals("STANDALONE", ServiceLocator.getAppComponent().getPreferences().getString("pref_auth", null));

        // Resetting the stamp lets the new start request ads without waiting out an earlier
        // backoff.
        AdsBaseActivity.lastRequestTime = 0L; // static: outlives a test
        // This fresh start reads the stored STANDALONE mode, so it takes the consent and ads path.
        MainActivity activity = Taps.start();
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, activity.consentInfo.getConsentStatus());
        assertEquals("NOT_REQUIRED", activity.prefs.getString("pref_consent_status", null)); // the form step answered
        assertTrue(activity.initialized.get());
        // the home screen's banner slot: its main unit's "no fill" asked the second unit, whose "no fill" took the
        // slot's progress away
        MainFragment home = (MainFragment) Taps.shown(activity);
        // The banner ends on the second unit, showing that the first unit's no fill fell through
        // to it.
        assertEquals(activity.getString(R.string.ad_unit_id_banner_2_3), home.bannerAdView.getAdUnitId());
        // The slot's progress indicator is gone once the second unit also gave no fill.
        assertNull(home.bannerContainer.get().findViewById(R.id.linearProgress));

        // showCard puts the pulse card on the home screen so it can be tapped.
        Taps.showCard(activity, FeatureType.PULSE);
        Taps.tap(((MainFragment) Taps.shown(activity)).cards.get(FeatureType.PULSE).getRoot());
        // the backup unit's "no fill" puts the next request a minute back
        long sinceLastRequest = System.currentTimeMillis() - AdsBaseActivity.lastRequestTime;
        // Moving the stamp a minute back makes now minus the stamp at least 60000 ms. The 10 s
        // margin allows for the time the tap and idling took, and the message shows the actual
        // gap.
        assertTrue(sinceLastRequest + " ms", sinceLastRequest >= 60000L && sinceLastRequest < 70000L);
        assertNull(activity.interstitialAd);

        // Premium is turned on and the stamp zeroed, so any new interstitial request would leave a
        // non-zero stamp.
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.KEY_PREMIUM, true);
        AdsBaseActivity.lastRequestTime = 0L;
        // Returning to home rebuilds its banner slot with premium set.
        activity.navController.popBackStack(R.id.navigation_fragment_main, false);
        ShadowLooper.idleMainLooper();
        // A premium home screen creates no banner view at all.
        assertNull(((MainFragment) Taps.shown(activity)).bannerAdView);
        Taps.showCard(activity, FeatureType.STEP);
        Taps.tap(((MainFragment) Taps.shown(activity)).cards.get(FeatureType.STEP).getRoot());
        // Navigation to the steps screen still happens without an ad.
        assertEquals(R.id.navigation_fragment_step, activity.navController.getCurrentDestination().getId());
        // The stamp is still 0, so no interstitial was requested.
        assertEquals(0L, AdsBaseActivity.lastRequestTime);
    }
}
