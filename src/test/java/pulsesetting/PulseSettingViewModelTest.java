/*
 * Builds PulseSettingViewModel on the application after preparing the shared preferences, then
 * checks what its LiveData fields hold right after construction. The first test stores some keys
 * and leaves others absent, so stored and default values appear side by side. The second test
 * removes all five keys first.
 */
package pulsesetting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alerts.AppPreferences;
import core.ServiceLocator;

/**
 * Measurement schedules, heart-rate sheet: it opens on the stored mode, measuring window and alert bounds; with
 * nothing stored, off, 7:00-22:00 and 62-102 bpm (AppPreferences.pulseDefaults).
 */
@RunWith(RobolectricTestRunner.class)
public class PulseSettingViewModelTest {

    @Test
    public void storedScheduleAndAlertBoundsAreShown() {
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        preferences.putString("pref_pulse", "TIMED");
        // Start times are milliseconds from midnight: 6 × 3600000 = 21600000, which is 6:00.
        preferences.putLong("pref_pulse_time_start", 6 * 3600000L);
        preferences.putInt("pref_pulse_heart_rate_high", 130);
        PulseSettingViewModel model = new PulseSettingViewModel(RuntimeEnvironment.getApplication());
        assertEquals("TIMED", model.pulseModeLive.getValue());
        assertEquals(Long.valueOf(6 * 3600000L), model.rangeSetting.getValue());
        // No low bound is stored here, so the low value keeps its default of 62 beside the stored
        // high of 130.
        assertArrayEquals(new int[]{62, 130}, model.timeRange.getValue());
    }

    @Test
    public void nothingStoredGivesTheDefaults() {
        ServiceLocator.getAppComponent().getPreferences()
                .removeAll("pref_pulse", "pref_pulse_time_start", "pref_pulse_time_end", "pref_pulse_heart_rate_low", "pref_pulse_heart_rate_high");
        PulseSettingViewModel model = new PulseSettingViewModel(RuntimeEnvironment.getApplication());
        assertEquals("OFF", model.pulseTypeLive.getValue());
        // 25200000 / 3600000 = 7 and 79200000 / 3600000 = 22, giving the 7:00 and 22:00 defaults.
        assertEquals(Long.valueOf(25200000L), model.startTimeLive.getValue());
        assertEquals(Long.valueOf(79200000L), model.endTimeLive.getValue());
        assertArrayEquals(new int[]{62, 102}, model.heartRateRangeLive.getValue());
    }
}
