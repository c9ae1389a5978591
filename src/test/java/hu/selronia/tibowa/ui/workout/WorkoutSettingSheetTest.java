package hu.selronia.tibowa.ui.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;
import alerts.AppPreferences;

import app.devices.FeatureType;

import com.bumptech.glide.LPt1;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The workout settings sheet, opened from the workout screen's menu, shows the stored heart-rate limits; switching the
 * alert on and saving stores it with the limits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class WorkoutSettingSheetTest {

    @After
    public void close() {
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        preferences.remove("pref_workout_heart_rate_low");
        preferences.remove("pref_workout_heart_rate_high");
        preferences.remove(AppPreferences.ringtoneKey);
        BandStandIn.release();
    }

    @Test
    public void theSheetShowsAndSavesTheHeartRateLimits() throws Exception {
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        preferences.putInt("pref_workout_heart_rate_low", 80);
        preferences.putInt("pref_workout_heart_rate_high", 150);
        MainActivity activity = Taps.start();
        Taps.showCard(activity, FeatureType.WORKOUT);
        Taps.tap(((MainFragment) Taps.shown(activity)).cards.get(FeatureType.WORKOUT).getRoot());
        // the menu's click guard counts the card's tap: the menu is tapped as if 2 s later
        LPt1.public_ = 0L;
        shadowOf(activity).clickMenuItem(R.id.menu_overflow_settings);
        ShadowLooper.idleMainLooper();
        BottomSheetWorkoutSettingDialogFragment sheet = (BottomSheetWorkoutSettingDialogFragment) activity.navHostFragment
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BottomSheetWorkoutSettingDialogFragment)
                .findFirst().get();

        assertEquals(Arrays.asList(80f, 150f), sheet.binding.rangeSlider.getValues());
        Taps.tap(sheet.requireView().findViewById(0x7f0a0856));
        assertTrue(sheet.binding.rangeSlider.isEnabled());
        Taps.tap(sheet.requireView().findViewById(0x7f0a0145));

        assertEquals(R.id.navigation_fragment_workout, activity.navController.getCurrentDestination().getId());
        assertTrue(preferences.getBoolean(AppPreferences.ringtoneKey, false));
        assertEquals(80, preferences.getInt("pref_workout_heart_rate_low", 0));
        assertEquals(150, preferences.getInt("pref_workout_heart_rate_high", 0));
    }
}
