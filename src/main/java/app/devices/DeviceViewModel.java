/*
 * Reads the battery alert settings from AppPreferences once, when it is built, into LiveData that
 * the sheet's binding observes and edits. Seven fields and five getters share only five LiveData
 * objects, so a value set under any one name is seen under all the others. Nothing here writes to
 * the preferences; the values are only read at construction.
 */
package app.devices;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

import alerts.AppPreferences;

import core.ServiceLocator;

/**
 * The values of the device form (bottom_sheet_battery_setting_dialog) that its binding shows and,
 * for the three switches, writes back: a device count, a percent level and three on/off states.
 * It is the battery sheet's model (BottomSheetBatterySettingDialogFragment): the level is the band
 * battery alert level, the count the alert's repeat interval in hours; the sheet writes the five
 * values back when it closes.
 */
public final class DeviceViewModel extends BaseViewModel {
    public final MutableLiveData<Long> deviceCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> percentLevel = new MutableLiveData<>();
    /** Checks the enabled switch. */
    public final MutableLiveData<Boolean> checkedState = new MutableLiveData<>();
    /** Checks the vibrate switch and enables the confirm box. */
    public final MutableLiveData<Boolean> visibleState = new MutableLiveData<>();
    /** Checks the confirm box. */
    public final MutableLiveData<Boolean> enabledState = new MutableLiveData<>();
    /** The sheet's slider listener's names (BatterySettingSliderListener): the level and the interval in hours. */
    public final MutableLiveData<Integer> batteryLevel = percentLevel;
    /**
     * These are the same instances as percentLevel and deviceCount, not copies, so the slider
     * listener and the binding edit one shared value.
     */
    public final MutableLiveData<Long> batteryInterval = deviceCount;

    /** The stored values: level 15 % (as the home screen's low-battery check reads it), repeat 1 h. */
    public DeviceViewModel(Application application) {
        super(application);
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        // The default is used only when the key is missing. A stored level is taken as it is, with
        // no check of its range.
        percentLevel.setValue(preferences.getInt("pref_battery_notification_level_in_percent", 15));
        // The preference is stored in milliseconds and the field is in whole hours. The default
        // 3600000 ms gives 1. Integer division truncates, so 5400000 ms shows as 1 and anything
        // under one hour shows as 0.
        deviceCount.setValue(preferences.getLong("pref_battery_notification_repeat_interval", 3600000L) / 3600000L);
        // Each switch reads its own key and defaults to false, so with no stored values all three
        // switches start off.
        checkedState.setValue(preferences.getBoolean(AppPreferences.weatherUnitKey, false));
        visibleState.setValue(preferences.getBoolean(AppPreferences.disconnectRingtoneKey, false));
        enabledState.setValue(preferences.getBoolean(AppPreferences.callMissedKey, false));
    }

    // The sheet's names for the same values, in the order it stores them. Guessed: which switch is which key
    // follows the order of the sheet's stores and the binding's switches (enabled, vibrate, confirm box).
    public MutableLiveData<Integer> getLevelPercent() {
        // Each getter returns the very LiveData held in a field, so code reading through a getter
        // sees edits made through the binding straight away.
        return percentLevel;
    }

    public MutableLiveData<Long> getRepeatHours() {
        return deviceCount;
    }

    public MutableLiveData<Boolean> getNotificationsEnabled() {
        return checkedState;
    }

    public MutableLiveData<Boolean> getChargeAlertEnabled() {
        return visibleState;
    }

    public MutableLiveData<Boolean> getLowLevelEnabled() {
        return enabledState;
    }
}
