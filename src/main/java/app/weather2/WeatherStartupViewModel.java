package app.weather2;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;
import app.dispatch2.DeferredTask;
import app.weather3.TemperatureUnit;


import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WeatherEntry;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Model for the startup view of the application
 */
public final class WeatherStartupViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> autoLocation
        = new MutableLiveData<>();

    public final MutableLiveData<String> useOfflineData = new MutableLiveData<>();

    /**
     * Weather dataset source identifier
     */
    public final MutableLiveData<String> weatherProvider = new MutableLiveData<>();

    /** The current weather (hh_weather's CURRENT row; DeferredTask kind 26, read by the forecast page's binding). */
    public final MutableLiveData<WeatherEntry> unitSetting = new MutableLiveData<>();

    /** The daily forecast rows (DeferredTask kind 26; the forecast page's list). */
    public final MutableLiveData<List<WeatherEntry>> locationPermission = new MutableLiveData<>();

    // The same LiveData under the names the forecast page's observer (LiveDataObserver kind 17) reads.
    public final MutableLiveData<String> location = useOfflineData;
    public final MutableLiveData<List<WeatherEntry>> providerList = locationPermission;
    public final MutableLiveData<String> providerName = weatherProvider;

    /**
     * Creates the view model for the given application.
     *
     * @param application Application
     */
    public WeatherStartupViewModel(@NonNull Application application) {
        super(application);
    }

    /** Reads the stored weather again (DeferredTask kind 25, when the weather screen starts). */
    @Override
    public void refresh() {
        loadSettings(null);
    }

    public final void loadSettings(Bundle savedInstanceState) {
        final AppPreferences prefsHandler =
            ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences();

        autoLocation.setValue(prefsHandler.isThrowEnabled());
        useOfflineData.setValue(prefsHandler.getWeatherCityName());
        weatherProvider.setValue(
            prefsHandler.getString("pref_weather_provider", "OPEN_WEATHER_MAP"));

        if (autoLocation.getValue()) {
            ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
            AppDatabase.appExecutors.diskIO
                .execute(new DeferredTask(this, 26));
        }
    }
}
