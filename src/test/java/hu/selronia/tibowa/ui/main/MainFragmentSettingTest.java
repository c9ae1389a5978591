/*
 * Drives the home card settings. It starts from the five default cards, opens the card list with
 * the home settings button, swipes the first row away and goes back. It then checks the stored
 * card key and the home's cards. Finally it shows the STEP card through Taps.showCard to check
 * that the removed card stays gone.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import alerts.AppPreferences;
import app.devices.FeatureType;
import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;

import java.util.EnumSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's cards: before any choice the home shows the cards the card list starts from; the home's settings open
 * the card list; a card swiped away is gone from the home, the untouched ones stay, and stays gone when a hidden card is
 * shown later.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentSettingTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Test
    public void aCardSwipedAwayInTheCardSettingsIsGoneFromTheHome() throws Exception {
        BandStandIn.pair();
        MainActivity activity = Taps.start();
        // With no stored choice the home holds these five cards; comparing EnumSets ignores order.
        assertEquals(EnumSet.of(FeatureType.TRACKING, FeatureType.BATTERY, FeatureType.CONNECTION, FeatureType.ALARM, FeatureType.CONTROL),
                ((MainFragment) Taps.shown(activity)).cards.keySet());
        Taps.tap(activity.findViewById(R.id.home_settings_button));
        MainFragmentSetting cards = (MainFragmentSetting) Taps.shown(activity);
        ShadowLooper.idleMainLooper();

        // Row 0 of the list is the card expected to be gone afterwards, TRACKING.
        Taps.swipe(cards.binding.list.getChildAt(0));
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back returns to the home, and idling lets it rebuild its cards from the stored choice.
        ShadowLooper.idleMainLooper();

        MainFragment home = (MainFragment) Taps.shown(activity);
        // The stored card list, a string under mainCardsKey, must no longer name TRACKING.
        assertFalse(ServiceLocator.getAppComponent().getPreferences().getString(AppPreferences.mainCardsKey, "").contains("TRACKING"));
        assertEquals(EnumSet.of(FeatureType.BATTERY, FeatureType.CONNECTION, FeatureType.ALARM, FeatureType.CONTROL), home.cards.keySet());

        // The list opened again: a hidden card shown, the swiped one stays away
        Taps.showCard(activity, FeatureType.STEP);
        // STEP joins the four that are left, and TRACKING does not come back.
        assertEquals(EnumSet.of(FeatureType.BATTERY, FeatureType.CONNECTION, FeatureType.ALARM, FeatureType.CONTROL, FeatureType.STEP),
                ((MainFragment) Taps.shown(activity)).cards.keySet());
    }
}
