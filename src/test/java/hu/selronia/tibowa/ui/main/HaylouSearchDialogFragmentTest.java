/*
 * Shows the search dialog in a bare FragmentActivity that hosts a NavHostFragment, then checks two
 * things. First, its action button must broadcast an ALERT_SEARCH_WATCH intent wrapped for the
 * band service. Second, after about three seconds, the RSSI the band reports must appear in the
 * dialog's title.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.StringDecoder;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Find the band: the search button asks the band service for the band's alert, and the dialog shows the
 * signal strength the band reports to its READ_RSSI polls.
 */
@RunWith(RobolectricTestRunner.class)
public class HaylouSearchDialogFragmentTest {
    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Test
    public void theSearchAsksForTheBandsAlertAndTheDialogShowsItsSignalStrength() throws Exception {
        BandStandIn.pair();
        StringDecoder.getInstance(ServiceLocator.getAppComponent().getPreferences()); // the band is connected
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // A plain FragmentActivity needs a MaterialComponents theme set before setup so that the
        // dialog's material widgets can inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        FragmentActivity activity = controller.setup().get();
        NavHostFragment host = new NavHostFragment();
        // commitNow adds the host synchronously, so its child manager exists before the dialog is
        // shown there.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        HaylouSearchDialogFragment dialog = new HaylouSearchDialogFragment();
        dialog.show(host.getChildFragmentManager(), "search");
        // Idling lets the show transaction create the dialog's view, so binding is set before the
        // click.
        ShadowLooper.idleMainLooper();

        BandStandIn.send(() -> dialog.binding.actionButton.performClick());
        assertTrue(dialog.binding.actionButton.isSelected());
        // (The band's text-alert command bytes are blank in the sources, so only the hand-over is checked.)
        boolean alerted = false;
        // Every broadcast the application sent is searched; the request travels as a Bundle extra
        // whose Parcelable, under the same key, is the intent for the service.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                // |= keeps alerted true once any broadcast matches, whatever comes after it.
                alerted |= "ALERT_SEARCH_WATCH".equals(sent.getAction());
            }
        }
        assertTrue(alerted);

        // 3100 ms of main-looper time, run inside send, lets the dialog's RSSI poll go out and get
        // the band's answer.
        BandStandIn.send(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100)));
        ShadowLooper.idleMainLooper();
        assertEquals(-70, dialog.rssi);
        // The -70 kept in rssi is shown as its plain decimal text.
        assertEquals("-70", dialog.binding.actionTitle.getText().toString());
    }
}
