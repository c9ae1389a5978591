package app.export;

import AppContainer.ServiceLocator;

import alerts.AppComponent;
import alerts.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import app.ads.BaseViewModel;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * Holds one export start time per data type, in milliseconds, for the export screen to observe.
 */
public final class ExportViewModel extends BaseViewModel {
    public final lPT6 activityTime = new lPT6();
    public final lPT6 sleepTime = new lPT6();
    public final lPT6 pulseTime = new lPT6();
    public final lPT6 bloodOxygenTime = new lPT6();
    public final lPT6 workoutTime = new lPT6();

    public ExportViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PreferenceStore ps = ((AppComponent) ServiceLocator.getComponent()).getPreferenceStore();

        // Set when any of the five stored start times is missing, so one background load fills all
        // the gaps at once.
        boolean shouldWeLoadRecordsFromDb = false;

        // A stored value of 0 means no start time has been saved yet for this data type.
        long activityStartTime = ps.getLong("pref_export_activity_time_start", 0L);

        if (activityStartTime != 0L) {
            activityTime.try_(activityStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long sleepStartTime = ps.getLong("pref_export_sleep_time_start", 0L);

        if (sleepStartTime != 0L) {
            sleepTime.try_(sleepStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long pulseStartTime = ps.getLong("pref_export_pulse_time_start", 0L);

        if (pulseStartTime != 0L) {
            pulseTime.try_(pulseStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long bloodOxygenStartTime = ps.getLong("pref_export_blood_oxygen_time_start", 0L);

        if (bloodOxygenStartTime != 0L) {
            bloodOxygenTime.try_(bloodOxygenStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        long workoutStartTime = ps.getLong("pref_export_workout_time_start", 0L);

        if (workoutStartTime != 0L) {
            workoutTime.try_(workoutStartTime);
        } else {
            shouldWeLoadRecordsFromDb = true;
        }

        // Start times that are not stored yet are taken from the oldest records in the database
        if (shouldWeLoadRecordsFromDb) {
            // The component's database is fetched first so that the query executor used below
            // exists before work is queued on it.
            AppComponent appComponent = (AppComponent) ServiceLocator.getComponent();
            appComponent.getDatabase();
            ((ExecutorService) AppDatabase.executors.queryExecutor).execute(new LatestRecordLoader(
                    this, activityStartTime, sleepStartTime, pulseStartTime, bloodOxygenStartTime,
                    workoutStartTime));
        }
    }
}
