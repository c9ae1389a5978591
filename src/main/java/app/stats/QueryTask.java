package app.stats;

import alerts.AppComponent;
import androidx.appcompat.widget.Com4;
import androidx.room.RoomDatabase;
import androidx.work.impl.utils.IdGenerator;

import app.bloodoxygen.BloodOxygenChartAdapter;
import app.bloodpressure.chart.DetailsListAdapter;
import app.sheets.SleepPeriodAdapter;
import app.workout.WorkoutDetailsAdapter;

import config.ConfigComponent;
import configstore.ConfigFileStore;
import configstore.ConfigSnapshot;
import core.ServiceLocator;
import metadata.KeyValueMap;
import metadata.MetadataFileStore;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several background jobs chosen by mode, each expecting a payload of a specific type;
 * a payload that doesn't match the mode fails with ClassCastException when call() casts it.
 */
public final class QueryTask implements Callable {
    public final int mode;
    public final Object payload;

    public QueryTask(Object payload, int i) {
        this.mode = i;
        this.payload = payload;
    }

    /**
     * Writes a pending user id once: the mark is read and cleared under the reference's own lock,
     * so a concurrent flush sees it unmarked and skips the write.
     */
    private final Object flushPending() {
        Com4 messageAggregator = (Com4) this.payload;
        boolean pending;
        String str;
        // Checking the mark and clearing it must happen in one synchronized block; splitting them
        // would let two flushes both see the mark and write the same value twice.
        synchronized ((AtomicMarkableReference) messageAggregator.return_) {
            pending = ((AtomicMarkableReference) messageAggregator.return_).isMarked();
            if (pending) {
                str = (String) ((AtomicMarkableReference) messageAggregator.return_).getReference();
                ((AtomicMarkableReference) messageAggregator.return_).set(str, false);
            } else {
                str = null;
            }
        }
        // The file write happens outside the lock so slow disk work doesn't block callers that set
        // a new id.
        if (pending) {
            MetadataFileStore collector = (MetadataFileStore) messageAggregator.catch_;
            String device = (String) messageAggregator.const_;
            collector.writeUserId(device, str);
        }
        return null;
    }

    /**
     * Writes the cached key map to disk only if it changed since the last flush; a null map means
     * nothing to write.
     */
    private final Object flushCache() {
        MetadataKeys.Serializer writer = (MetadataKeys.Serializer) this.payload;
        ((AtomicReference) writer.pendingTask).set(null);
        Map cachedData = null;
        synchronized (writer) {
            // The keys are copied out and the mark cleared while holding the writer's lock, so a
            // change arriving after this block marks the reference again and is written by a later
            // flush.
            if (((AtomicMarkableReference) writer.keys).isMarked()) {
                cachedData = ((KeyValueMap) ((AtomicMarkableReference) writer.keys).getReference()).getKeys();
                KeyValueMap cache = (KeyValueMap) ((AtomicMarkableReference) writer.keys).getReference();
                ((AtomicMarkableReference) writer.keys).set(cache, false);
            }
        }
        // Writing happens outside the lock with the snapshot taken above, so edits to the live map
        // during the write don't affect it.
        if (cachedData != null) {
            Com4 messageAggregator = (Com4) writer.owner;
            MetadataFileStore logCollector = (MetadataFileStore) messageAggregator.catch_;
            String userId = (String) messageAggregator.const_;
            logCollector.writeKeys(userId, cachedData, writer.internal);
        }
        return null;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        // Stays null when a branch finds nothing, such as a missing config file or an ignored
        // negative-id activity.
        Object result = null;
        // 0 = quarter hour, 1 = half hour, 2 = hour, anything else = whole day
        int interval = -1;
        // Each case assumes the payload type its branch casts to.
        switch (this.mode) {
            case 0: {
                AlarmEntity alarm = (AlarmEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getAlarmById(alarm.getId());
            }
            case 1: {
                BloodOxygenChartAdapter holder = (BloodOxygenChartAdapter) this.payload;
                // Unknown strings leave interval at -1 and fall to the whole-day query, as does
                // "MINUTE", which maps to 3.
                switch (holder.normalizeMode) {
                    case "MINUTE":
                        interval = 3;
                        break;
                    case "HOUR":
                        interval = 2;
                        break;
                    case "HALF_HOUR":
                        interval = 1;
                        break;
                    case "QUARTER_HOUR":
                        interval = 0;
                        break;
                    default:
                        break;
                }
                Reference fragmentRef = holder.fragmentRef;
                // The fragment is read through its reference with no null check, so this assumes
                // the fragment is still alive when the task runs.
                switch (interval) {
                    case 0: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.day;
                        // 15 groups readings into quarter-hour buckets, for example 96 buckets
                        // over a full day.
                        return healthDao.getBloodOxygenByMinute(year, month, day, 15);
                    }
                    case 1: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.day;
                        // 30 gives half-hour buckets, 48 per day.
                        return healthDao.getBloodOxygenByMinute(year, month, day, 30);
                    }
                    case 2: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.day;
                        return healthDao.getBloodOxygenByHour(year, month, day);
                    }
                    default: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.day;
                        return healthDao.getBloodOxygenOnDate(year, month, day);
                    }
                }
            }
            case 2: {
                DetailsListAdapter holder = (DetailsListAdapter) this.payload;
                // Same mapping as the blood-oxygen branch; "MINUTE" and unknown values both use
                // the whole-day query.
                switch (holder.normalizeMode) {
                    case "MINUTE":
                        interval = 3;
                        break;
                    case "HOUR":
                        interval = 2;
                        break;
                    case "HALF_HOUR":
                        interval = 1;
                        break;
                    case "QUARTER_HOUR":
                        interval = 0;
                        break;
                    default:
                        break;
                }
                Reference fragmentRef = holder.fragment;
                switch (interval) {
                    case 0: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodPressureDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodPressureDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodPressureDetailsFragment) fragmentRef.get()).period.day;
                        // 15-minute buckets, same as the quarter-hour blood-oxygen query.
                        return healthDao.getBloodPressuresByMinute(year, month, day, 15);
                    }
                    case 1: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodPressureDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodPressureDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodPressureDetailsFragment) fragmentRef.get()).period.day;
                        // 30-minute buckets.
                        return healthDao.getBloodPressuresByMinute(year, month, day, 30);
                    }
                    case 2: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodPressureDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodPressureDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodPressureDetailsFragment) fragmentRef.get()).period.day;
                        return healthDao.getBloodPressuresByHour(year, month, day);
                    }
                    default: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodPressureDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodPressureDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodPressureDetailsFragment) fragmentRef.get()).period.day;
                        return healthDao.getBloodPressuresOnDate(year, month, day);
                    }
                }
            }
            case 3: {
                ConfigComponent appExecutors = (ConfigComponent) this.payload;
                // The only case that returns a config entry instead of touching the database.
                return appExecutors.get("firebase");
            }
            case 4: {
                DndEntity dndEntity = (DndEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getDndById(dndEntity.getId());
            }
            case 5: {
                ConfigFileStore storeFile = (ConfigFileStore) this.payload;
                // Locks the store so a read can't overlap another access that holds the same lock.
                synchronized (storeFile) {
                    FileInputStream fInput = null;
                    try {
                        try {
                            try {
                                fInput = storeFile.context.openFileInput(storeFile.fileName);
                                // available() is used as the file size, so the whole file is
                                // expected to arrive in one read; a shorter read leaves trailing
                                // zero bytes in the buffer.
                                int dim = fInput.available();
                                byte[] buffer = new byte[dim];
                                fInput.read(buffer, 0, dim);
                                String content = new String(buffer, "UTF-8");
                                JSONObject obj = new JSONObject(content);
                                result = ConfigSnapshot.fromJson(obj);
                            } catch (Throwable th) {
                                if (fInput != null) {
                                    fInput.close();
                                }
                                throw th;
                            }
                            fInput.close();
                            return result;
                        } catch (FileNotFoundException e) {
                        }
                    } catch (JSONException e2) {
                    }
                }
                return result;
            }
            case 6: {
                SleepEntity clickedSleepPeriod = (SleepEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getSleepValuesBySleepId(clickedSleepPeriod.id);
            }
            case 7: {
                WorkoutEntity workout = (WorkoutEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getWorkoutValuesByWorkout(workout.id);
            }
            case 8:
                return IdGenerator.class_((IdGenerator) this.payload);
            case 9: {
                DetailsListAdapter holder = (DetailsListAdapter) this.payload;
                // Pulse uses the same adapter type as blood pressure, but its fragment reference
                // must hold a PulseDetailsFragment here.
                switch (holder.normalizeMode) {
                    case "MINUTE":
                        interval = 3;
                        break;
                    case "HOUR":
                        interval = 2;
                        break;
                    case "HALF_HOUR":
                        interval = 1;
                        break;
                    case "QUARTER_HOUR":
                        interval = 0;
                        break;
                    default:
                        break;
                }
                Reference fragmentRef = holder.fragment;
                switch (interval) {
                    case 0: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((PulseDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((PulseDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((PulseDetailsFragment) fragmentRef.get()).period.day;
                        // 15-minute pulse buckets.
                        return healthDao.getPulsesByMinute(year, month, day, 15);
                    }
                    case 1: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((PulseDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((PulseDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((PulseDetailsFragment) fragmentRef.get()).period.day;
                        // 30-minute pulse buckets.
                        return healthDao.getPulsesByMinute(year, month, day, 30);
                    }
                    case 2: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((PulseDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((PulseDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((PulseDetailsFragment) fragmentRef.get()).period.day;
                        return healthDao.getPulsesByHour(year, month, day);
                    }
                    default: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((PulseDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((PulseDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((PulseDetailsFragment) fragmentRef.get()).period.day;
                        return healthDao.getPulsesOnDate(year, month, day);
                    }
                }
            }
            case 10: {
                ReminderEntity clickedReminder = (ReminderEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getReminderById(clickedReminder.getId());
            }
            case 11: {
                SleepPeriodAdapter holder = (SleepPeriodAdapter) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                // Assumes the sleep details fragment is still attached and has a daily period
                // loaded.
                long sleepId = ((SleepDetailsFragment) holder.fragmentRef.get()).dailyPeriod.id;
                return healthDao.getSleepValuesBySleepId(sleepId);
            }
            case 12:
                return flushPending();
            case 13:
                return flushCache();
            case 14: {
                ActivityEntity activityEntity = (ActivityEntity) this.payload;
                // A zero or positive id is a normal activity and is updated in place inside a
                // transaction.
                if (activityEntity.id >= 0L) {
                    Object instance = ServiceLocator.getAppComponent();
                    AppComponent appComponent = (AppComponent) instance;
                    HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                    RoomDatabase database = healthDao.database;
                    // Room forbids opening a blocking transaction inside a suspending one; this
                    // check fails fast instead of risking a deadlock.
                    database.assertNotSuspendingTransaction();
                    database.beginTransaction();
                    try {
                        healthDao.activityUpdateAdapter.handle(activityEntity);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } else if (ServiceLocator.getSettings().getWorkoutSettings().isEditingEnabled()) {
                    // a negative id refers to a workout: delete it and hand it back with its values
                    Object instance = ServiceLocator.getAppComponent();
                    AppComponent appComponent = (AppComponent) instance;
                    HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                    // Negating the id recovers the workout's real id, for example -42 becomes 42.
                    WorkoutEntity workout = healthDao.getWorkoutById(activityEntity.id * -1L);
                    Object instance2 = ServiceLocator.getAppComponent();
                    AppComponent appComponent2 = (AppComponent) instance2;
                    HealthDao valuesDao = appComponent2.getDatabase().getHealthDao();
                    // Values are loaded before the delete so they can still be returned afterward.
                    ArrayList workoutValues = valuesDao.getWorkoutValuesByWorkout(workout.id);
                    Object instance3 = ServiceLocator.getAppComponent();
                    AppComponent appComponent3 = (AppComponent) instance3;
                    HealthDao deleteDao = appComponent3.getDatabase().getHealthDao();
                    deleteDao.deleteWorkouts(workout);
                    // Returns the deleted workout together with its values as a two-element array.
                    result = new Object[]{workout, workoutValues};
                }
                return result;
            }
            default: {
                // Every mode not listed above lands here and expects a WorkoutDetailsAdapter
                // payload.
                WorkoutDetailsAdapter holder = (WorkoutDetailsAdapter) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                long workoutId = ((WorkoutDetailsFragment) holder.fragmentRef.get()).workout.id;
                // Only heart-rate values are loaded for the workout shown in the fragment.
                return healthDao.getWorkoutValues(workoutId, MeasurementType.HEART_RATE);
            }
        }
    }
}
