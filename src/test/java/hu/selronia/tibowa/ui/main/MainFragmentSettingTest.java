package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alerts.AppPreferences;
import app.devices.FeatureType;
import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's cards: the home's settings open the card list; a card swiped away is gone from the home. */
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
        Taps.tap(activity.findViewById(R.id.home_settings_button));
        MainFragmentSetting cards = (MainFragmentSetting) Taps.shown(activity);
        ShadowLooper.idleMainLooper();

        Taps.swipe(cards.binding.list.getChildAt(0));
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();

        MainFragment home = (MainFragment) Taps.shown(activity);
        assertFalse(ServiceLocator.getAppComponent().getPreferences().getString(AppPreferences.mainCardsKey, "").contains("TRACKING"));
        assertFalse(home.cards.containsKey(FeatureType.TRACKING));
        assertTrue(home.cards.containsKey(FeatureType.BATTERY));
    }
}
