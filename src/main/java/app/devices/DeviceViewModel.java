package app.devices;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The values of the device form (bottom_sheet_battery_setting_dialog) that its binding shows and,
 * for the three switches, writes back: a device count, a percent level and three on/off states.
 */
public final class DeviceViewModel extends ViewModel {
    public final MutableLiveData<Long> deviceCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> percentLevel = new MutableLiveData<>();
    /** Checks the enabled switch. */
    public final MutableLiveData<Boolean> checkedState = new MutableLiveData<>();
    /** Checks the vibrate switch and enables the confirm box. */
    public final MutableLiveData<Boolean> visibleState = new MutableLiveData<>();
    /** Checks the confirm box. */
    public final MutableLiveData<Boolean> enabledState = new MutableLiveData<>();
}
