package hu.selronia.tibowa.ui.blood_oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.provider.Settings;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.pulse.PulseSettingSheetTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Measurement schedules, blood oxygen: the screen's overflow settings item opens the settings sheet; with the timed
 * mode chosen, its start time opens the time picker under the field's name, and the mode and the picked start are
 * stored when the sheet is saved. The screen then sends SET_BLOOD_OXYGEN, which stops at the protocol's blank schedule template (README): nothing
 * reaches the band.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class BloodOxygenSettingSheetTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Test
    public void aTimedScheduleIsStoredAndStopsAtTheBlankTemplate() {
        BandStandIn band = BandStandIn.pair();
        // Forces the 24-hour clock setting, so the picker opened for the start field works in
        // 24-hour hours and the picked hour 6 is stored as 6 hours.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        MainActivity activity = Taps.start();
        Taps.more(activity, R.id.navigation_fragment_blood_oxygen);
        Taps.menu(activity, R.id.menu_overflow_settings);
        assertEquals(R.id.blood_oxygen_settings_destination, activity.navController.getCurrentDestination().getId());
        // The sheet is looked up by type among the nav host's child fragments; get() fails the
        // test if no such fragment was added.
        BottomSheetBloodOxygenSettingDialogFragment sheet = (BottomSheetBloodOxygenSettingDialogFragment) activity.navHostFragment
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BottomSheetBloodOxygenSettingDialogFragment)
                .findFirst().get();

        // the window's fields can be used once the timed mode is chosen
        assertFalse(sheet.binding.editText3.isEnabled());
        // Choosing the timed mode is what enables the start field; the asserts on either side pin
        // that order.
        Taps.tap(sheet.requireView().findViewById(R.id.btn_mode_on_specific));
        assertTrue(sheet.binding.editText3.isEnabled());
        // Picks hour 6 for the start field through the pulse test's shared helper, passing the
        // field name the picker is expected to show.
        PulseSettingSheetTest.pick(activity, sheet.binding.editText3, "Measure from", 6);

        // The write count is taken before saving, so the later equality shows that the save wrote
        // nothing to the band.
        int before = band.written.size();
        // The save button is found by its raw resource id, and the tap runs inside
        // BandStandIn.send.
        BandStandIn.send(() -> Taps.tap(sheet.requireView().findViewById(0x7f0a0145)));

        assertEquals(R.id.navigation_fragment_blood_oxygen, activity.navController.getCurrentDestination().getId());
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        assertEquals("TIMED", preferences.getString("pref_blood_oxygen", null));
        // Six hours in milliseconds: 6 * 3,600,000 = 21,600,000.
        assertEquals(6 * 3600000L, preferences.getLong("pref_blood_oxygen_time_start", 0L));
        assertEquals(before, band.written.size());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AppComponent.TAG);
        // The last entry under the app's log tag is the service's report of handling
        // SET_BLOOD_OXYGEN. Its throwable shows the send ended with an
        // ArrayIndexOutOfBoundsException whose top stack frame is buildBloodOxygenPackets.
        ShadowLog.LogItem stop = logs.get(logs.size() - 1);
        assertEquals("MiBandIntentService.onHandleIntent() hu.selronia.tibowa.action.SET_BLOOD_OXYGEN", stop.msg);
        assertTrue(stop.throwable instanceof ArrayIndexOutOfBoundsException);
        assertEquals("buildBloodOxygenPackets", stop.throwable.getStackTrace()[0].getMethodName());
    }
}
