/*
 * Checks how BloodOxygenViewModel turns the stored "pref_blood_oxygen" string into its LiveData.
 * Each test writes a mode into the shared AppPreferences, builds a new model and calls onCreate.
 * The test then reads the button id, status text and window times the model exposes, so a
 * recognised mode maps to its own button and any other string maps to the off button.
 */
package app.bloodoxygen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alerts.AppComponent;
import alerts.AppPreferences;
import core.ServiceLocator;
import hu.selronia.tibowa.R;

/**
 * Measurement schedules, blood oxygen sheet: the stored SpO2 mode selects the mode
 * button; a mode the sheet does not know falls back to off, and the window defaults to 7:00-22:00.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodOxygenViewModelTest {

    private BloodOxygenViewModel modelWithStoredMode(String mode) {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        // The mode is written before the model is constructed, so whatever the model reads while
        // it is being created already sees this value.
        preferences.putString("pref_blood_oxygen", mode);
        BloodOxygenViewModel model = new BloodOxygenViewModel(app);
        model.onCreate(null);
        return model;
    }

    @Test
    public void allDayModeSelectsTheAlwaysOnButton() {
        BloodOxygenViewModel model = modelWithStoredMode("ALL_DAY");
        assertEquals(R.id.btn_mode_always_on, model.modeLiveData.getValue());
        assertEquals("ALL_DAY", model.statusLiveData.getValue());
        // 25200000 is 7 × 3600000 ms, which is 7:00, and 79200000 is 22 × 3600000 ms, which is
        // 22:00; no times are stored here, so these are the defaults.
        assertEquals(25200000L, model.startTimeLiveData.getValue());
        assertEquals(79200000L, model.endTimeLiveData.getValue());
    }

    @Test
    public void unknownModeFallsBackToOff() {
        BloodOxygenViewModel model = modelWithStoredMode("SOMETIMES");
        assertEquals(R.id.btn_mode_off, model.modeLiveData.getValue());
    }
}
