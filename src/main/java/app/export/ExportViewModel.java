/*
 * Holds the five export start times as LiveData and fills them when the page is created. onCreate
 * reads each time from preferences and publishes it when it is non-zero. If any kind has no stored
 * time, it queues a LatestRecordLoader on the database disk executor. The loader then posts the
 * earliest record time for just those kinds. Then the loading flag inherited from BaseViewModel is
 * set.
 */
package app.export;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

public final class ExportViewModel extends BaseViewModel {
    /**
     * Each LiveData holds a Long start time in milliseconds. It has no value until preferences or
     * the loader supply one.
     */
    public final MutableLiveData activityTime = new MutableLiveData();
    public final MutableLiveData sleepTime = new MutableLiveData();
    public final MutableLiveData pulseTime = new MutableLiveData();
    public final MutableLiveData bloodOxygenTime = new MutableLiveData();
    public final MutableLiveData workoutTime = new MutableLiveData();

    public ExportViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses setValue throughout, so this must run on the main thread. The loader instead uses
     * postValue from its background thread.
     */
    public final void onCreate(Bundle savedInstanceState) {
        AppPreferences ps = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();

        // Becomes true if any one of the five stored values is 0. Example: only the sleep time is
        // missing, so the flag is true and just the sleep query runs in the loader.
        boolean shouldWeLoadRecordsFromDb = false;

        // Zero is the preference default and means "not chosen yet". It leaves the LiveData empty
        // so that the loader can fill it.
        long activityStartTime = ps.getLong("pref_export_activity_time_start", 0L);

        if (activityStartTime != 0L) {
            activityTime.setValue(activityStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long sleepStartTime = ps.getLong("pref_export_sleep_time_start", 0L);

        if (sleepStartTime != 0L) {
            sleepTime.setValue(sleepStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long pulseStartTime = ps.getLong("pref_export_pulse_time_start", 0L);

        if (pulseStartTime != 0L) {
            pulseTime.setValue(pulseStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long bloodOxygenStartTime = ps.getLong("pref_export_blood_oxygen_time_start", 0L);

        if (bloodOxygenStartTime != 0L) {
            bloodOxygenTime.setValue(bloodOxygenStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long workoutStartTime = ps.getLong("pref_export_workout_time_start", 0L);

        if (workoutStartTime != 0L) {
            workoutTime.setValue(workoutStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        // Start times that are not stored yet are taken from the oldest records in the database
        if (shouldWeLoadRecordsFromDb) {
            AppComponent appComponent = (AppComponent) ServiceLocator.getAppComponent();
            appComponent.getDatabase();
            // All five values are passed, including non-zero ones. The loader skips every kind
            // whose value is not 0, so it never overwrites a time that was loaded from
            // preferences.
            AppDatabase.appExecutors.diskIO.execute(new LatestRecordLoader(
                    this, activityStartTime, sleepStartTime, pulseStartTime, bloodOxygenStartTime,
                    workoutStartTime));
        }
        // Set whether or not the loader was queued. The database work finishes later, on another
        // thread.
        loading.setValue(true);
    }

    /** The export page stores a changed start time only once the model has loaded (BaseViewModel.isReady). */
    public boolean isExportEnabled() {
        return isReady();
    }
}
