/*
 * Keeps the settings page's state in ten LiveData objects and fills the six switch values from
 * stored preferences. Several public fields are extra references to those same objects, so a value
 * posted or observed through any name is seen through all of them. refresh() only reads: it posts
 * each stored boolean, then the inherited loading flag, and leaves the name, search, size and
 * index values as they are.
 */
package settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import alerts.AppComponent;
import alerts.AppPreferences;
import app.ads.BaseViewModel;
import core.ServiceLocator;

/**
 * The values of the fragment_settings page that its binding (FragmentSettingsBindingImpl) shows and its two-way
 * listeners write back: a name, a search text, a size text, a selected index and six switches. Each switch is
 * also stored in the preferences by its SettingsSwitchListener2 when it changes. The binding, the two-way
 * listener (FilterFieldListener) and the switch listener name the same values differently; the other names are
 * declared below for the same objects (matched through the view each one serves).
 */
public final class SettingsViewModel extends BaseViewModel {
    /**
     * These ten are the only LiveData instances created here; every later field points at one of
     * them, so there are exactly ten values however many names the page uses.
     */
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<String> search = new MutableLiveData<>();
    public final MutableLiveData<String> size = new MutableLiveData<>();
    public final MutableLiveData<Long> selectedIndex = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> show = new MutableLiveData<>();
    public final MutableLiveData<Boolean> lock = new MutableLiveData<>();
    public final MutableLiveData<Boolean> color = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shadow = new MutableLiveData<>();
    public final MutableLiveData<Boolean> glow = new MutableLiveData<>();

    // FragmentSettingsBindingImpl's names.
    public final MutableLiveData<String> inputText = name;
    /**
     * The alias fields come after the objects they refer to, and field initializers run in
     * declaration order, so moving an alias above its target would leave it null.
     */
    public final MutableLiveData<String> searchText = search;
    public final MutableLiveData<String> noteText = size;
    public final MutableLiveData<Boolean> thirdChecked = enabled;
    public final MutableLiveData<Boolean> detailsEnabled = show;
    public final MutableLiveData<Boolean> firstChecked = lock;
    public final MutableLiveData<Boolean> inputEnabled = color;
    public final MutableLiveData<Boolean> fourthChecked = shadow;
    public final MutableLiveData<Boolean> secondChecked = glow;

    // SettingsSwitchListener2's names (its kinds 0-5, as the binding hands them to the switches).
    public final MutableLiveData<Boolean> lineSeparator = show;
    public final MutableLiveData<Boolean> cityId = lock;
    public final MutableLiveData<Boolean> longitude = shadow;
    public final MutableLiveData<Boolean> repeat = color;
    public final MutableLiveData<Boolean> cityName = glow;
    public final MutableLiveData<Boolean> latitude = enabled;

    public SettingsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reads the six text switches (AppPreferences.textDefaults, the keys SettingsSwitchListener2 stores) on the disk
     * thread: TextFragment posts DeferredTask kind 23 when its view is created.
     */
    @Override
    public void refresh() {
        AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        // postValue is used instead of setValue because refresh runs off the main thread;
        // observers get each value later on the main thread, and a missing key reads as false.
        lineSeparator.postValue(preferences.getBoolean(AppPreferences.lineSeparatorKey, false));
        cityId.postValue(preferences.getBoolean(AppPreferences.cityIdKey, false));
        cityName.postValue(preferences.getBoolean(AppPreferences.cityNameKey, false));
        latitude.postValue(preferences.getBoolean(AppPreferences.latitudeKey, false));
        longitude.postValue(preferences.getBoolean(AppPreferences.longitudeKey, false));
        repeat.postValue(preferences.getBoolean(AppPreferences.repeatKey, false));
        // loading is posted after the six switch values, so its update is queued behind theirs.
        loading.postValue(true);
    }
}
