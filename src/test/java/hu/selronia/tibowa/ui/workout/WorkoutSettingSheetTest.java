/*
 * Drives the main activity to the workout screen and opens the settings sheet from the overflow
 * menu. It taps a view that enables the heart-rate range slider, drags both thumbs with synthetic
 * touches, and taps a second view to save. The stored preferences are then checked against the
 * slider, and a newly opened sheet must show the same values. The preferences belong to the app
 * component shared through ServiceLocator, which is why close() clears the keys written here.
 */
package hu.selronia.tibowa.ui.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import alerts.AppComponent;
import alerts.AppPreferences;

import app.devices.FeatureType;

import com.bumptech.glide.LPt1;
import com.google.android.material.slider.RangeSlider;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The workout settings sheet, opened from the workout screen's menu: switching the alert on, setting the heart-rate
 * limits and saving stores them, and the sheet opened again shows them.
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
    public void theSheetSavesTheHeartRateLimitsAndShowsThemAgain() throws Exception {
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        MainActivity activity = Taps.start();
        Taps.showCard(activity, FeatureType.WORKOUT);
        Taps.tap(((MainFragment) Taps.shown(activity)).cards.get(FeatureType.WORKOUT).getRoot());
        BottomSheetWorkoutSettingDialogFragment sheet = openSheet(activity);

        Taps.tap(sheet.requireView().findViewById(0x7f0a0856));
        // This is checked before dragging because a slider that is not enabled ignores touch
        // events, so the drags below would leave its values unchanged.
        assertTrue(sheet.binding.rangeSlider.isEnabled());
        RangeSlider slider = sheet.binding.rangeSlider;
        // Each drag starts at a thumb's current value, so the press lands on that thumb: the lower
        // thumb moves to 80, then the upper one to 150.
        drag(slider, slider.getValues().get(0), 80f);
        drag(slider, slider.getValues().get(1), 150f);
        List<Float> chosen = slider.getValues();
        Taps.tap(sheet.requireView().findViewById(0x7f0a0145));

        assertEquals(R.id.navigation_fragment_workout, activity.navController.getCurrentDestination().getId());
        assertTrue(preferences.getBoolean(AppPreferences.ringtoneKey, false));
        // The tolerance of 2 allows for a thumb settling near the target, not exactly on it, once
        // pixels are turned back into values.
        assertEquals(80, chosen.get(0), 2f);
        assertEquals(150, chosen.get(1), 2f);
        assertEquals(chosen.get(0).intValue(), preferences.getInt("pref_workout_heart_rate_low", 0));
        assertEquals(chosen.get(1).intValue(), preferences.getInt("pref_workout_heart_rate_high", 0));
        // The sheet must read the limits back. Because the stored limits are ints, this equality
        // of Float lists holds only when the dragged values are whole numbers.
        assertEquals(chosen, openSheet(activity).binding.rangeSlider.getValues());
    }

    /** A finger moves the slider's thumb that stands at this value to the other. */
    private static void drag(RangeSlider slider, float from, float to) {
        float y = slider.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x(slider, from), y, 0));
        // Eight moves 16 ms apart walk the finger in equal value steps. Step 8 already reaches to,
        // and the lift follows at 144 ms.
        for (int step = 1; step <= 8; step++) {
            float x = x(slider, from + (to - from) * step / 8f);
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16L, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 144L, MotionEvent.ACTION_UP, x(slider, to), y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static float x(RangeSlider slider, float value) {
        // Maps a value to a pixel x. For example, with valueFrom 0 and valueTo 200, the value 80
        // gives a share of 0.4, so x is the track's side padding plus 0.4 of the track width.
        float share = (value - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom());
        return slider.getTrackSidePadding() + share * slider.getTrackWidth();
    }

    /** Chooses the settings item of the workout screen's menu and returns the sheet it opens. */
    private static BottomSheetWorkoutSettingDialogFragment openSheet(MainActivity activity) {
        // the menu's click guard counts the last tap: the menu is tapped as if 2 s later
        LPt1.public_ = 0L;
        shadowOf(activity).clickMenuItem(R.id.menu_overflow_settings);
        // Lets the sheet's fragment transaction run before the child fragments are searched; get()
        // throws if no sheet opened, which fails the test.
        ShadowLooper.idleMainLooper();
        return (BottomSheetWorkoutSettingDialogFragment) activity.navHostFragment
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BottomSheetWorkoutSettingDialogFragment)
                .findFirst().get();
    }
}
