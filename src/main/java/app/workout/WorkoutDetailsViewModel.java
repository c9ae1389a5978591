/*
 * Holds the workout settings state: load marks loading, reads the sync flag from preferences and
 * derives its label constant, and reads the low/high heart-rate pair into heartRateRange with
 * defaults of 72 and 142.
 */
package app.workout;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

import core.ServiceLocator;

public final class WorkoutDetailsViewModel extends BaseViewModel {
    public final MutableLiveData syncLabelRes;
    public final MutableLiveData syncEnabled;

    public WorkoutDetailsViewModel(@NonNull Application application) {
        super(application);
        syncLabelRes = new MutableLiveData();
        syncEnabled = new MutableLiveData();
        heartRateRange = new MutableLiveData();
    }

    public void load(Bundle savedInstanceState) {
        loading.setValue(Boolean.TRUE);

        final AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        syncEnabled.setValue(preferences.isDisconnectRingtone());
        // The label follows the flag that was just set, so syncEnabled must be written first; the
        // first constant goes with true.
        syncLabelRes.setValue(((Boolean) syncEnabled.getValue()) ? 2131363926 : 2131363925);

        final int[] values = {preferences.getInt("pref_workout_heart_rate_low", 72),
                preferences.getInt("pref_workout_heart_rate_high", 142)};
        heartRateRange.setValue(values);
    }

    /**
     * Declared after load but assigned in the constructor, so it is never null when load runs.
     */
    public final MutableLiveData heartRateRange;
}
