/*
 * Drives the forget action of AuthSettingsFragment end to end under Robolectric. A paired
 * BandStandIn provides a GATT link, the MAC is stored in the default shared preferences, and the
 * fragment is hosted as a child of Pager inside a real MainActivity. After the click the test
 * checks three effects: the GATT is closed, both the device state cache and the stored preference
 * lose the address, and a CONNECTION_REMOVE broadcast was sent explicitly to
 * AndroidBroadcastReceiver.
 */
package app.devices;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.StringDecoder;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import core.ServiceLocator;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pair / unpair / forget: forgetting the band on the device settings' auth page drops the link, clears
 * the stored band and tells the band service (CONNECTION_REMOVE).
 */
@RunWith(RobolectricTestRunner.class)
public class ClickActionListenerTest {
    @After
    public void dropTheBand() {
        // Runs after every test, pass or fail, so the paired band never outlives the test that
        // paired it.
        BandStandIn.release();
    }

    /** Stands in for the device settings page that holds the auth page. */
    public static class Pager extends Fragment {
        /**
         * A fixed view id for the pager's container; it only has to be unique within this
         * activity's hierarchy.
         */
        static final int PAGE = 0x0fff0001;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout page = new FrameLayout(requireContext());
            page.setId(PAGE);
            return page;
        }
    }

    @Test
    public void forgettingTheBandDropsTheLinkAndTheStoredBand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BandStandIn band = BandStandIn.pair();
        StringDecoder.getInstance(ServiceLocator.getAppComponent().getPreferences()); // the band is connected
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_mac_address", BandStandIn.MAC).commit();
        // The auth page as the device settings' pager holds it (its model belongs to the parent page)
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Pager pager = new Pager();
        // commitNow creates the pager's view at once, so the PAGE container exists when the child
        // fragment is added on the next step.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        AuthSettingsFragment auth = new AuthSettingsFragment();
        // The fragment is added through the pager's child fragment manager, so
        // AuthSettingsFragment's parent fragment is Pager.
        pager.getChildFragmentManager().beginTransaction().add(Pager.PAGE, auth).commitNow();
        ShadowLooper.idleMainLooper();

        auth.getBinding().pasteButton.performClick();
        // Idling after the click lets posted work, such as closing the link and sending the
        // broadcast, run before the assertions.
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(band.gatt).isClosed());
        assertNull(ServiceLocator.getDeviceStateCache().macAddress);
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("pref_mac_address", null));
        boolean told = false;
        // Scans every recorded broadcast. Only one with the CONNECTION_REMOVE action that also
        // targets AndroidBroadcastReceiver by class name sets told.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            told |= "hu.selronia.tibowa.action.CONNECTION_REMOVE".equals(broadcast.getAction())
                    && AndroidBroadcastReceiver.class.getName().equals(broadcast.getComponent().getClassName());
        }
        assertTrue(told);
    }
}
