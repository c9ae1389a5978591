/*
 * Runs one database operation chosen by mode and returns its result as a plain Object for the
 * caller to cast. Each branch casts the payload to the type that mode expects, then reaches the
 * HealthDao through ServiceLocator's AppComponent, and finally reads an id or a date from the
 * payload. In the chart modes 1, 2 and 9, the date comes from the period of the details fragment
 * that the adapter holds by reference, and the adapter's normalizeMode picks the bucket size. Mode
 * 14 writes instead of reads: it updates an activity or removes a workout. Mode and payload must
 * be paired correctly, because a mismatched cast throws ClassCastException.
 */
package app.stats;

import alerts.AppComponent;
import androidx.room.RoomDatabase;
import androidx.work.impl.utils.IdGenerator;

import app.bloodoxygen.BloodOxygenChartAdapter;
import app.bloodpressure.chart.DetailsListAdapter;
import app.sheets.SleepPeriodAdapter;
import app.workout.WorkoutDetailsAdapter;

import core.ServiceLocator;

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
 * Named cases are 0, 1, 2, 4, 6, 7, 9, 10, 11 and 14. Every other value, such as 3 or 5, lands in
 * the default branch and treats the payload as a WorkoutDetailsAdapter.
 */
public final class QueryTask implements Callable {
    public final int mode;
    /**
     * The single input object; its runtime type must match the cast in the branch that mode
     * selects.
     */
    public final Object payload;

    /**
     * The payload comes first and the mode second, the reverse of the order AlarmActionTask's
     * constructor uses.
     */
    public QueryTask(Object payload, int i) {
        this.mode = i;
        this.payload = payload;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        // Only mode 14 reads this, because every other branch returns straight from its case. It
        // stays null after an activity update, and also for a negative id when the user is not
        // premium.
        Object result = null;
        // 0 = quarter hour, 1 = half hour, 2 = hour, anything else = whole day
        int interval = -1;
        switch (this.mode) {
            case 0: {
                // Only the alarm's id is used, and the result is whatever getAlarmById returns for
                // it.
                AlarmEntity alarm = (AlarmEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getAlarmById(alarm.getId());
            }
            case 1: {
                BloodOxygenChartAdapter holder = (BloodOxygenChartAdapter) this.payload;
                // MINUTE maps to 3, which has no case in the next switch, so a per-minute setting
                // reads the same whole-day data as an unknown name. normalizeMode must not be
                // null, because a switch on a null String throws NullPointerException.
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
                // Each branch calls get() three times and dereferences the result directly. The
                // referent must therefore still be a live BloodOxygenDetailsFragment while this
                // runs.
                Reference fragmentRef = holder.fragmentRef;
                switch (interval) {
                    case 0: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.day;
                        // The fourth argument is the bucket width in minutes: 15 here and 30 in
                        // the half-hour branch. Hourly and whole-day reads use separate DAO
                        // methods that take no width.
                        return healthDao.getBloodOxygenByMinute(year, month, day, 15);
                    }
                    case 1: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodOxygenDetailsFragment) fragmentRef.get()).period.day;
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
                // Uses the same name-to-interval mapping as mode 1. Here the adapter's reference
                // field is called fragment, and its referent is read as a
                // BloodPressureDetailsFragment.
                DetailsListAdapter holder = (DetailsListAdapter) this.payload;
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
                        // Blood pressure follows the oxygen pattern: 15-minute buckets here, 30 in
                        // case 1, then an hourly and a whole-day method.
                        return healthDao.getBloodPressuresByMinute(year, month, day, 15);
                    }
                    case 1: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((BloodPressureDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((BloodPressureDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((BloodPressureDetailsFragment) fragmentRef.get()).period.day;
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
            case 4: {
                // Only the entity's id is passed on, so the returned value is whatever getDndById
                // finds for it.
                DndEntity dndEntity = (DndEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getDndById(dndEntity.getId());
            }
            case 6: {
                // Takes the sleep id straight from the clicked SleepEntity. Mode 11 reaches the
                // same DAO call through the adapter's fragment instead.
                SleepEntity clickedSleepPeriod = (SleepEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getSleepValuesBySleepId(clickedSleepPeriod.id);
            }
            case 7: {
                // Returns every value recorded for the workout. The default branch differs by
                // filtering to HEART_RATE.
                WorkoutEntity workout = (WorkoutEntity) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                return healthDao.getWorkoutValuesByWorkout(workout.id);
            }
            case 9: {
                // The payload type is the same DetailsListAdapter as in mode 2. The mode alone
                // decides that the referent is cast to PulseDetailsFragment and that pulse data is
                // queried.
                DetailsListAdapter holder = (DetailsListAdapter) this.payload;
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
                        // Pulse reads mirror the other charts: 15-minute buckets, 30-minute
                        // buckets, hourly, or the whole day.
                        return healthDao.getPulsesByMinute(year, month, day, 15);
                    }
                    case 1: {
                        Object instance = ServiceLocator.getAppComponent();
                        AppComponent appComponent = (AppComponent) instance;
                        HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                        int year = ((PulseDetailsFragment) fragmentRef.get()).period.year;
                        int month = ((PulseDetailsFragment) fragmentRef.get()).period.month;
                        int day = ((PulseDetailsFragment) fragmentRef.get()).period.day;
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
                // Only the reminder's id is used to fetch the stored entry.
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
                // The sleep id comes from the dailyPeriod of the SleepDetailsFragment the adapter
                // references, not from the payload itself.
                long sleepId = ((SleepDetailsFragment) holder.fragmentRef.get()).dailyPeriod.id;
                return healthDao.getSleepValuesBySleepId(sleepId);
            }
            case 14: {
                ActivityEntity activityEntity = (ActivityEntity) this.payload;
                // A non-negative id is written back through activityUpdateAdapter in one
                // transaction, and null is returned. For a negative id without premium nothing is
                // changed, and null is returned as well.
                if (activityEntity.id >= 0L) {
                    Object instance = ServiceLocator.getAppComponent();
                    AppComponent appComponent = (AppComponent) instance;
                    HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                    RoomDatabase database = healthDao.database;
                    database.assertNotSuspendingTransaction();
                    // If handle throws, endTransaction runs without setTransactionSuccessful, so
                    // the update is rolled back and the exception reaches the caller.
                    database.beginTransaction();
                    try {
                        healthDao.activityUpdateAdapter.handle(activityEntity);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } else if (ServiceLocator.getAppComponent().getPreferences().isPremium()) {
                    // a negative id refers to a workout: delete it and hand it back with its values
                    Object instance = ServiceLocator.getAppComponent();
                    AppComponent appComponent = (AppComponent) instance;
                    HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                    // Negating the activity id gives the workout id; for example, activity id -42
                    // looks up workout 42.
                    WorkoutEntity workout = healthDao.getWorkoutById(activityEntity.id * -1L);
                    Object instance2 = ServiceLocator.getAppComponent();
                    AppComponent appComponent2 = (AppComponent) instance2;
                    HealthDao valuesDao = appComponent2.getDatabase().getHealthDao();
                    // The values are fetched before deleteWorkouts runs, so the returned pair
                    // still carries them after the workout row is removed.
                    ArrayList workoutValues = valuesDao.getWorkoutValuesByWorkout(workout.id);
                    Object instance3 = ServiceLocator.getAppComponent();
                    AppComponent appComponent3 = (AppComponent) instance3;
                    HealthDao deleteDao = appComponent3.getDatabase().getHealthDao();
                    deleteDao.deleteWorkouts(workout);
                    // The caller receives a two-element array: index 0 holds the WorkoutEntity and
                    // index 1 holds the ArrayList of its values.
                    result = new Object[]{workout, workoutValues};
                }
                return result;
            }
            default: {
                // Reached by modes 3, 5, 8, 12, 13 or any other unlisted value. It returns only
                // the HEART_RATE values of the workout shown in the adapter's
                // WorkoutDetailsFragment.
                WorkoutDetailsAdapter holder = (WorkoutDetailsAdapter) this.payload;
                Object instance = ServiceLocator.getAppComponent();
                AppComponent appComponent = (AppComponent) instance;
                HealthDao healthDao = appComponent.getDatabase().getHealthDao();
                long workoutId = ((WorkoutDetailsFragment) holder.fragmentRef.get()).workout.id;
                return healthDao.getWorkoutValues(workoutId, MeasurementType.HEART_RATE);
            }
        }
    }
}
