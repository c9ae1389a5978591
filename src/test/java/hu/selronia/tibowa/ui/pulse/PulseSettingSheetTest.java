package hu.selronia.tibowa.ui.pulse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.LPt1;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Measurement schedules: on the pulse screen the overflow settings item opens the settings sheet; saving a changed schedule there
 * brings the user back to the screen, which sends SET_PULSE: the band gets the measuring mode (all day: on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class PulseSettingSheetTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Test
    public void aSavedScheduleIsSentToTheBand() {
        BandStandIn band = BandStandIn.pair();
        ServiceLocator.getAppComponent().getPreferences().putString("pref_pulse", "ALL_DAY");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.navController.navigate(R.id.navigation_fragment_pulse);
        ShadowLooper.idleMainLooper();

        // the menu ignores a click within two seconds of the last one: an earlier test's click must not count
        LPt1.public_ = 0L;
        shadowOf(activity).clickMenuItem(R.id.menu_overflow_settings);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.pulse_settings_destination, activity.navController.getCurrentDestination().getId());
        BottomSheetPulseSettingDialogFragment sheet = (BottomSheetPulseSettingDialogFragment) activity.navHostFragment
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BottomSheetPulseSettingDialogFragment)
                .findFirst().get();

        // the time picker's answer for the measuring start (request code 1), then the sheet's save button
        sheet.onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE", 9 * 3600000L));
        int before = band.written.size();
        BandStandIn.send(() -> sheet.requireView().findViewById(0x7f0a0145).performClick());

        assertEquals(R.id.navigation_fragment_pulse, activity.navController.getCurrentDestination().getId());
        List<byte[]> sent = band.written.subList(before, band.written.size());
        assertEquals(1, sent.size());
        assertArrayEquals(new byte[]{(byte) 0xf7, 1}, sent.get(0));
        assertEquals(9 * 3600000L, ServiceLocator.getAppComponent().getPreferences().getLong("pref_pulse_time_start", 0L));
    }
}
