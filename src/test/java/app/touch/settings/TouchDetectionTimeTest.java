/*
 * Writes a detection time to the app preferences, or removes it, then builds
 * TouchSettingsViewModel and calls restoreState. detectionTime is then 800 when stored and 1200
 * when absent.
 */
package app.touch.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alerts.AppComponent;
import core.ServiceLocator;

/**
 * Tap-pattern controls, the touch detection time sheet: shown without saved state, the sheet's model
 * (BaseBottomSheetDialog -> restoreState()) loads the stored detection time, 1200 ms when none is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchDetectionTimeTest {

    @Test
    public void sheetLoadsTheStoredDetectionTime() {
        ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putLong("pref_touch_detection_time", 800L);
        // The preference is written before the model exists, so restoreState reads the stored
        // value.
        TouchSettingsViewModel model = new TouchSettingsViewModel(RuntimeEnvironment.getApplication());
        model.restoreState();
        // The model reports ready right after restoreState returns, with no waiting.
        assertTrue(model.isReady());
        assertEquals(800L, model.detectionTime.getValue());
    }

    @Test
    public void defaultsTo1200Milliseconds() {
        ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove("pref_touch_detection_time");
        TouchSettingsViewModel model = new TouchSettingsViewModel(RuntimeEnvironment.getApplication());
        model.restoreState();
        // Removing the key, rather than storing some value, exercises the default path.
        assertEquals(1200L, model.detectionTime.getValue());
    }
}
