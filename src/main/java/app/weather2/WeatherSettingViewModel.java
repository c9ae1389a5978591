package app.weather2;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import app.ads.BaseViewModel;
import app.weather3.TemperatureUnit;

import core.AppContainer;

/**
 * Model for the settings view of the application
 */
public final class WeatherSettingViewModel extends BaseViewModel {

    /**
     * Checked option for the weather dataset source
     */
    public final lPT6<Integer> providerLabel = new lPT6<>();

    /**
     * Weather dataset source identifier
     */
    public final lPT6<String> weatherProvider = new lPT6<>();

    /**
     * Checked option for the weather dataset unit
     */
    public final lPT6<Integer> unitLabel = new lPT6<>();

    /**
     * Weather dataset unit conversion
     */
    public final lPT6<TemperatureUnit> unitSetting = new lPT6<>();

    /**
     * Checked option for the location setting
     */
    public final lPT6<Integer> locationLabel = new lPT6<>();

    /**
     * Stored location setting
     */
    public final lPT6<Boolean> locationPermission = new lPT6<>();

    /**
     * Creates the view model for the given application.
     *
     * @param application Application
     */
    public WeatherSettingViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void loadSettings(Bundle savedInstanceState) {
        final AppPreferences prefsHandler =
            ((AppComponent) AppContainer.getComponent())
                .getPreferences();

        weatherProvider.try_(prefsHandler
                                 .getString(
                                     "pref_weather_provider",
                                     "OPEN_WEATHER_MAP"));

        switch (weatherProvider.final_()) {
            case "OPEN_WEATHER_MAP":
                providerLabel
                    .try_(2131363900);
                break;
            case "ACCU_WEATHER":
                providerLabel
                    .try_(2131363898);
                break;
            default:
                break;
        }

        unitSetting
            .try_(prefsHandler.getWeatherUnit());

        switch (unitSetting.final_()) {
            case IMPERIAL:
            case KELVIN:
                unitLabel
                    .try_(2131363903);
                break;
            case METRIC:
                unitLabel
                    .try_(2131363904);
                break;
            default:
                break;
        }

        locationPermission
            .try_(prefsHandler.getBoolean(
                AppPreferences.weightKey,
                false));

        locationLabel
            .try_(locationPermission.final_()
                      ? 2131363897
                      : 2131363894);
    }
}
