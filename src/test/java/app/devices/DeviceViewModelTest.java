/*
 * Checks what DeviceViewModel exposes right after construction, read from the shared
 * AppPreferences. One test stores a level and a repeat interval; the other removes both keys so
 * the model must fall back to its defaults.
 */
package app.devices;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alerts.AppPreferences;
import core.ServiceLocator;

/**
 * Battery, the band battery sheet's model: it opens on the stored alert level and repeat
 * interval (stored in ms, shown in hours); with nothing stored, 15 % every hour.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceViewModelTest {

    @Test
    public void storedLevelAndRepeatAreShownInPercentAndHours() {
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        preferences.putInt("pref_battery_notification_level_in_percent", 30);
        // The interval is stored in milliseconds: 3 × 3600000 = 10800000 ms, which the model must
        // expose as 3 hours.
        preferences.putLong("pref_battery_notification_repeat_interval", 3 * 3600000L);
        DeviceViewModel model = new DeviceViewModel(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(30), model.getLevelPercent().getValue());
        assertEquals(Long.valueOf(3), model.getRepeatHours().getValue());
    }

    @Test
    public void nothingStoredGivesFifteenPercentEveryHour() {
        ServiceLocator.getAppComponent().getPreferences()
                .removeAll("pref_battery_notification_level_in_percent", "pref_battery_notification_repeat_interval");
        DeviceViewModel model = new DeviceViewModel(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(15), model.batteryLevel.getValue());
        assertEquals(Long.valueOf(1), model.batteryInterval.getValue());
    }
}
