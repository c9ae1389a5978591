package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.BatteryReadTask;
import app.binding.CardValueBinding;
import app.binding.ItemCardBinding;
import app.devices.FeatureType;
import core.ServiceLocator;
import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.db.AppDatabase;
import timeutil.DurationFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /** The band and its state live on in the process's shared state: the next test starts without them. */
    @After
    public void forgetTheBand() {
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
        ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove("pref_state_connected_last_time");
        BandStandIn.release();
    }

    /** The home screen's connection card shows when the chosen band was last connected (PeriodViewModel.load reads it). */
    @Test
    public void theConnectionCardShowsTheBandsLastConnection() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        ServiceLocator.getDeviceStateCache().saveDevice("Mi Band 7", null);
        long connected = 1765000000000L;
        preferences.putLong("pref_state_connected_last_time", connected);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = (MainFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        ItemCardBinding card = (ItemCardBinding) home.cards.get(FeatureType.CONNECTION);
        String shown = DurationFormatter.formatTimestamp(context, connected);
        // The period's texts are read on the app's executor and posted to the main thread.
        for (int i = 0; i < 300 && !shown.contentEquals(card.subtitleView.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(shown, card.subtitleView.getText().toString());
        assertEquals(View.VISIBLE, card.card.getVisibility());
    }

    /** The band's battery answer, stored as the band's callback stores it (BatteryReadTask), is what the battery card shows. */
    @Test
    public void theBatteryCardShowsTheBandsLastBatteryLevel() throws Exception {
        AppComponent component = (AppComponent) ServiceLocator.getAppComponent();
        AppDatabase.appExecutors.diskIO.submit(new BatteryReadTask(component.getDatabase(), 85, component.getPreferences())).get();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = (MainFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        CardValueBinding card = (CardValueBinding) home.cards.get(FeatureType.BATTERY);
        for (int i = 0; i < 300 && !"85%".contentEquals(card.valueText.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("85%", card.valueText.getText().toString());
        assertEquals(View.VISIBLE, card.card.getVisibility());
    }
}
