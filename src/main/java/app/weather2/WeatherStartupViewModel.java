package app.weather2;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import app.ads.BaseViewModel;
import app.dispatch2.DeferredTask;
import app.weather3.TemperatureUnit;

import core.AppContainer;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * Model for the startup view of the application
 */
public final class WeatherStartupViewModel extends BaseViewModel {

    public final lPT6<Boolean> autoLocation
        = new lPT6<>();

    public final lPT6<String> useOfflineData = new lPT6<>();

    /**
     * Weather dataset source identifier
     */
    public final lPT6<String> weatherProvider = new lPT6<>();

    public final lPT6<TemperatureUnit> unitSetting = new lPT6<>();

    public final lPT6<Boolean> locationPermission = new lPT6<>();

    /**
     * Creates the view model for the given application.
     *
     * @param application Application
     */
    public WeatherStartupViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void loadSettings(Bundle savedInstanceState) {
        final AppPreferences prefsHandler =
            ((AppComponent) AppContainer.getComponent())
                .getPreferences();

        autoLocation.try_(prefsHandler.isThrowEnabled());
        useOfflineData.try_(prefsHandler.getWeatherCityName());
        weatherProvider.try_(
            prefsHandler.getString("pref_weather_provider", "OPEN_WEATHER_MAP"));

        if (autoLocation.final_()) {
            ((AppComponent) AppContainer.getComponent()).getDatabase();
            ((ExecutorService) AppDatabase.appExecutors.databaseExecutor)
                .execute(new DeferredTask(this, 26));
        }
    }
}
