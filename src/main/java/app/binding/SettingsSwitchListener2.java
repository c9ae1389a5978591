/*
 * Writes a settings switch's new checked state to the app preferences, choosing the LiveData and
 * preference key by a fixed toggle id; comparing against the current LiveData value keeps a switch
 * that was set from that value from writing it straight back.
 */
package app.binding;

import android.widget.CompoundButton;

import alerts.AppComponent;
import alerts.AppPreferences;
import core.ServiceLocator;
import settings.SettingsViewModel;

/**
 * Stores a switch's new state in the preferences when it differs from the value held by the view model.
 */
public final class SettingsSwitchListener2 implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the setting: 0 line separator, 1 city id, 2 longitude, 3 repeat, 4 city name, any
     * other value latitude.
     */
    public final int toggleId;

    public SettingsSwitchListener2(int toggleId) {
        this.toggleId = toggleId;
    }

    /**
     * Must be set before the first callback, since onCheckedChanged dereferences it without a null
     * check.
     */
    public SettingsViewModel target;

    @Override
    public final void onCheckedChanged(CompoundButton host, boolean newValue) {
        SettingsViewModel viewModel = target;
        switch (toggleId) {case  0: {
            androidx.lifecycle.LiveData data = viewModel.lineSeparator;
            // Nothing is written while the LiveData holds no value or when newValue already
            // matches it; for example, a stored true and a switch turned off writes false under
            // the line-separator key. The held value must be a Boolean or the cast fails.
            if (data.getValue() != null && newValue != ((Boolean) data.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.lineSeparatorKey, newValue);
            }

            break;
        }
        case  1: {
            androidx.lifecycle.LiveData data = viewModel.cityId;
            if (data.getValue() != null && newValue != ((Boolean) data.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.cityIdKey, newValue);
            }

            break;
        }
        case  2: {
            androidx.lifecycle.LiveData data = viewModel.longitude;
            if (data.getValue() != null && newValue != ((Boolean) data.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.longitudeKey, newValue);
            }

            break;
        }
        case  3: {
            androidx.lifecycle.LiveData data = viewModel.repeat;
            if (data.getValue() != null && newValue != ((Boolean) data.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.repeatKey, newValue);
            }

            break;
        }
        case  4: {
            androidx.lifecycle.LiveData data = viewModel.cityName;
            if (data.getValue() != null && newValue != ((Boolean) data.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.cityNameKey, newValue);
            }

            break;
        }
       // Every id outside 0 to 4 lands here, so an unknown id edits the latitude preference.
       default: {
            androidx.lifecycle.LiveData data = viewModel.latitude;
            if (data.getValue() != null && newValue != ((Boolean) data.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.latitudeKey, newValue);
            }
        }}
    }
}
