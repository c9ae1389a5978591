/*
 * Stores one changed call setting in the app preferences, with one observer instance per setting
 * and the setting fixed by the kind given at construction. A null value, or a value that arrives
 * before the settings view model is ready, is dropped without writing.
 */
package app.ui.action;

import androidx.lifecycle.Observer;

import alerts.AppComponent;
import core.ServiceLocator;

/**
 * The call settings page's observers that store a changed value (the
 * shrinker's name kept as the page calls it). Kind 0: vibrationTimes -> pref_call_vibration_times
 * (the page's result handler sets only the view model's value, and nothing else writes this key);
 * 1: endNotification -> pref_call_notification_end; 2: callEnabled -> pref_call. The keys are the
 * ones CallSettingsViewModel.loadData reads these values from. As SettingValueObserver kind 0 (the
 * reject action on the same page), a value is written only once the view model has loaded, so the
 * first value loadData posts is not written back as a change.
 */
public final class ConsentFormErrorListener implements Observer {
    public final CallSettingsFragment fragment;
    public final int kind;

    public ConsentFormErrorListener(CallSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Null is filtered out first because putInt and putBoolean unbox their argument and would
        // throw on null.
        if (value == null || !fragment.viewModel.isReady()) {
            return;
        }
        switch (kind) {
            case 0:
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                        .putInt("pref_call_vibration_times", (Integer) value);
                break;
            case 1:
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                        .putBoolean("pref_call_notification_end", (Boolean) value);
                break;
            // Any kind other than 0 or 1 ends up here and writes pref_call, so the value must be a
            // Boolean for the cast to succeed.
            default:
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                        .putBoolean("pref_call", (Boolean) value);
                break;
        }
    }
}
