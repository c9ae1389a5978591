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
