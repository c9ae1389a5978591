package app.weather2;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;
import app.weather3.TemperatureUnit;


/**
 * Model for the settings view of the application
 */
public final class WeatherSettingViewModel extends BaseViewModel {

    /**
     * Checked option for the weather dataset source
     */
    public final MutableLiveData<Integer> providerLabel = new MutableLiveData<>();

    /**
     * Weather dataset source identifier
     */
    public final MutableLiveData<String> weatherProvider = new MutableLiveData<>();

    /**
     * Checked option for the weather dataset unit
     */
    public final MutableLiveData<Integer> unitLabel = new MutableLiveData<>();

    /**
     * Weather dataset unit conversion
     */
    public final MutableLiveData<TemperatureUnit> unitSetting = new MutableLiveData<>();

    /**
     * Checked option for the location setting
     */
    public final MutableLiveData<Integer> locationLabel = new MutableLiveData<>();

    /**
     * Stored location setting
     */
    public final MutableLiveData<Boolean> locationPermission = new MutableLiveData<>();

    // The weather settings sheet's binding (SettingsBindingImpl, bottom_sheet_weather_setting) and its group listener
    // (ToggleCheckedListener) name the same values by the sheet's three groups in layout order (provider, unit, location:
    // the mapped button ids 8-9, 11-12, 14-15): group one = location, two = provider, three = unit; the label under the
    // groups shows while the current location is used.
    public final MutableLiveData<Integer> alpha = locationLabel;
    public final MutableLiveData<Integer> brightness = providerLabel;
    public final MutableLiveData<Integer> color = unitLabel;
    public final MutableLiveData<Boolean> premium = locationPermission;
    public final MutableLiveData<Integer> modeOneLive = locationLabel;
    public final MutableLiveData<Integer> modeTwoLive = providerLabel;
    public final MutableLiveData<Integer> modeThreeLive = unitLabel;

    /**
     * Creates the view model for the given application.
     *
     * @param application Application
     */
    public WeatherSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public final void loadSettings(Bundle savedInstanceState) {
        final AppPreferences prefsHandler =
            ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences();

        weatherProvider.setValue(prefsHandler
                                 .getString(
                                     "pref_weather_provider",
                                     "OPEN_WEATHER_MAP"));

        switch (weatherProvider.getValue()) {
            case "OPEN_WEATHER_MAP":
                providerLabel
                    .setValue(2131363900);
                break;
            case "ACCU_WEATHER":
                providerLabel
                    .setValue(2131363898);
                break;
            default:
                break;
        }

        unitSetting
            .setValue(prefsHandler.getWeatherUnit());

        switch (unitSetting.getValue()) {
            case IMPERIAL:
            case KELVIN:
                unitLabel
                    .setValue(2131363903);
                break;
            case METRIC:
                unitLabel
                    .setValue(2131363904);
                break;
            default:
                break;
        }

        locationPermission
            .setValue(prefsHandler.getBoolean(
                AppPreferences.weightKey,
                false));

        locationLabel
            .setValue(locationPermission.getValue()
                      ? 2131363897
                      : 2131363894);
    }
}
