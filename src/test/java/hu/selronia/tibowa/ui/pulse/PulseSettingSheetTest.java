/*
 * Pairs BandStandIn, opens the pulse card on the main screen and goes through the overflow menu to
 * the pulse settings sheet. There it chooses timed mode, picks a two-hour window starting at the
 * current hour and saves. The test checks four results: navigation back to the pulse screen, the
 * stored pref_pulse value, the single write the band received, and the SET_PULSE alarm scheduled
 * at the window's end. pick() drives a MaterialTimePicker in keyboard mode, and editText()
 * searches a view tree for the EditText inside a picker field.
 */
package hu.selronia.tibowa.ui.pulse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.app.AlarmManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.devices.FeatureType;

import com.google.android.material.timepicker.MaterialTimePicker;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Measurement schedules: on the pulse screen the overflow settings item opens the settings sheet; there the user picks
 * the timed mode and its window with the time picker, and saving brings the user back to the screen, which sends
 * SET_PULSE: the band measures now, inside the window, and the app's alarm at the window's end turns it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class PulseSettingSheetTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Test
    public void aTimedWindowPickedInTheSheetIsSentToTheBand() throws Exception {
        BandStandIn band = BandStandIn.pair();
        // the phone's clock shows 24 hours, so the picker takes the hour as typed
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        MainActivity activity = Taps.start();
        Taps.showCard(activity, FeatureType.PULSE);
        Taps.tap(((MainFragment) Taps.shown(activity)).cards.get(FeatureType.PULSE).getRoot());
        Taps.menu(activity, R.id.menu_overflow_settings);
        assertEquals(R.id.pulse_settings_destination, activity.navController.getCurrentDestination().getId());
        // The sheet is a dialog fragment, so it is found among the nav host's child fragments
        // instead of as the primary one.
        BottomSheetPulseSettingDialogFragment sheet = (BottomSheetPulseSettingDialogFragment) sheet(activity);

        // the measuring window shows once the timed mode is chosen
        assertEquals(View.GONE, sheet.binding.fab1.getVisibility());
        // Choosing timed mode is what makes fab1, the start field, visible.
        Taps.tap(sheet.binding.modeGroup.findViewById(R.id.pulse_mode_timed));
        assertEquals(View.VISIBLE, sheet.binding.fab1.getVisibility());
        // a window of two hours from the start of this hour
        int hour = LocalTime.now().getHour();
        // Minutes are always 0, so the window runs from hour:00 to ((hour + 2) % 24):00. For
        // example, at 23:xx the window is 23:00 to 01:00.
        pick(activity, sheet.binding.fab1, "Measure from", hour);
        pick(activity, sheet.binding.one, "Measure until", (hour + 2) % 24);

        // Counts the writes made before saving, so only the writes caused by the save are checked.
        int before = band.written.size();
        BandStandIn.send(() -> Taps.tap(sheet.requireView().findViewById(0x7f0a0145)));

        assertEquals(R.id.navigation_fragment_pulse, activity.navController.getCurrentDestination().getId());
        assertEquals("TIMED", ServiceLocator.getAppComponent().getPreferences().getString("pref_pulse", null));
        List<byte[]> sent = band.written.subList(before, band.written.size());
        // Saving must produce exactly one write to the band.
        assertEquals(1, sent.size());
        assertArrayEquals(new byte[]{(byte) 0xf7, 1}, sent.get(0));
        // The alarm falls at the window's end: today at ((hour + 2) % 24):00, moved to tomorrow
        // when the end wraps past midnight. At 22:xx the end is 00:00 tomorrow, and at 23:xx it is
        // 01:00 tomorrow.
        LocalDateTime end = LocalDate.now().atTime((hour + 2) % 24, 0);
        if (hour >= 22) end = end.plusDays(1);
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Takes the first scheduled alarm whose PendingIntent carries SET_PULSE. get() fails the
        // test with NoSuchElementException when there is none.
        ShadowAlarmManager.ScheduledAlarm measuringEnds = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> "hu.selronia.tibowa.action.SET_PULSE".equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .findFirst().get();
        // The expected end is converted to epoch milliseconds in the system default zone, the same
        // scale as getTriggerAtMs.
        assertEquals(end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), measuringEnds.getTriggerAtMs());
    }

    private static Fragment sheet(MainActivity activity) {
        // Throws NoSuchElementException when the sheet is not among the nav host's child
        // fragments.
        return activity.navHostFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomSheetPulseSettingDialogFragment).findFirst().get();
    }

    /** Taps the time field, checks the picker's title, types the hour in the picker's keyboard mode and confirms it. */
    public static void pick(MainActivity activity, View field, String title, int hour) {
        Taps.tap(field);
        // The picker is looked up by its tag in the nav host's child manager, because the sheet
        // shows it there.
        MaterialTimePicker picker = (MaterialTimePicker) activity.navHostFragment.getChildFragmentManager()
                .findFragmentByTag("MiBandTimePickerDialogFragment");
        View window = picker.requireDialog().getWindow().getDecorView();
        assertEquals(title, ((TextView) window.findViewById(R.id.header_title)).getText().toString());
        // Keyboard mode shows text inputs, so the hour can be typed instead of chosen on the clock
        // face.
        Taps.tap(window.findViewById(R.id.material_timepicker_mode_button));
        // The inputs wrap their EditText, hence the recursive search. With 24-hour time set, the
        // typed hour is taken as is.
        editText(window.findViewById(R.id.material_hour_text_input)).setText(String.valueOf(hour));
        editText(window.findViewById(R.id.material_minute_text_input)).setText("0");
        Taps.tap(window.findViewById(R.id.material_timepicker_ok_button));
        // Confirming dismisses the picker, so it is no longer added.
        assertFalse(picker.isAdded());
        // The field shows a two-digit hour with zero minutes; for example, hour 9 gives 09:00.
        assertEquals(String.format("%02d:00", hour), ((TextView) field).getText().toString());
    }

    private static EditText editText(View view) {
        // Depth-first: the view itself is checked before its children, the first EditText found is
        // returned, and null is returned when the tree has none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
