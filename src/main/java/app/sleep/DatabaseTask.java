/*
 * Performs one database job, chosen by taskType, when run. The jobs are inserting a sleep session
 * or a workout with their value rows, deleting one day's activity rows (and that day's workouts
 * when premium is on), or deleting a single workout. target and payload are untyped, and each
 * branch casts them to what it expects, so the constructor arguments must match the taskType. Both
 * delete branches read the rows they remove before deleting them. They then hand those rows, with
 * the target, to a follow-up task on AppDatabase.appExecutors.diskIO.
 */
package app.sleep;

import androidx.paging.PagingDataAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import core.ServiceLocator;
import step.chart.StepChartAdapter3;
import app.transport.DispatchTask;
import app.workout.ChartListAdapter;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseTask implements Runnable {

    public final AppDatabase database;
    public final Object target, payload;
    public final int taskType;

    /**
     * Used by the insert branches: target is the SleepEntity or WorkoutEntity, and payload is the
     * list of value rows inserted after it.
     */
    public DatabaseTask(AppDatabase database, Object target, List payload, int taskType) {
        this.taskType = taskType;
        this.database = database;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Used by the delete branches. The payload DailyPeriodModel gives the date (case 1) or the
     * workout id (case 2), and run casts target to StepChartAdapter3 or ChartListAdapter there.
     */
    public DatabaseTask(PagingDataAdapter target, AppDatabase database, DailyPeriodModel payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.database = database;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any taskType other than 0, 1 or 2 takes the workout-and-values insert path.
        switch (taskType) {
            default:
                // The parent row goes in before its value rows, the same order as in the sleep
                // branch.
                database.getHealthDao().insertWorkout((WorkoutEntity) target);
                database.getHealthDao().insertWorkoutValues((List) payload);
                break;
            case 0:
                database.getHealthDao().insertSleepSession((SleepEntity) target);
                database.getHealthDao().insertSleepValues((List) payload);
                break;
            case 1:
                // Deletes the day's rows (and its workouts when enabled), then reports back on the executor.
                StepChartAdapter3 listener = (StepChartAdapter3) target;

                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) payload;
                // Activities are read before the delete so that the removed rows can still be
                // passed to DayDeleteReport.
                ArrayList activityConitionValues = database.getHealthDao()
                        .getActivitiesOnDate(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day);
                HealthDao healthDao = database.getHealthDao();
                RoomDatabase roomDatabase = healthDao.database;
                // The shared delete statement is acquired, bound to year, month and day as
                // parameters 1 to 3, and run inside a transaction. The outer finally always
                // releases it, so the statement can be reused.
                roomDatabase.assertNotSuspendingTransaction();
                SharedSQLiteStatement deleteStatement = healthDao.deleteActivitiesByDateStatement;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, dailyPeriodModel.year);
                statement.bindLong(2, dailyPeriodModel.month);
                statement.bindLong(3, dailyPeriodModel.day);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // If the update throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls the delete back.
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
                // These stay null when the premium check (AppPreferences.isPremium()) is false, and the listener then receives
                // null for both.
                ArrayList workouts = null;
                ArrayList workoutValues = null;
                if (ServiceLocator.getAppComponent().getPreferences().isPremium()) {
                    workouts = database.getHealthDao()
                            .getWorkoutsOnDate(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day);
                    workoutValues = new ArrayList<>();
                    // Value rows are collected per workout id while the workouts still exist;
                    // deleting first would leave nothing to read back for the report.
                    for (WorkoutEntity workout : (ArrayList<WorkoutEntity>) workouts) {
                        ArrayList workoutValuesByWorkout = database.getHealthDao()
                                .getWorkoutValuesByWorkout(workout.id);
                        workoutValues.addAll(workoutValuesByWorkout);
                    }
                    HealthDao workoutDao = database.getHealthDao();
                    RoomDatabase workoutDatabase = workoutDao.database;
                    workoutDatabase.assertNotSuspendingTransaction();
                    workoutDatabase.beginTransaction();
                    try {
                        // Each list is deleted in its own transaction, and the workout delete is
                        // committed before the value delete starts.
                        workoutDao.workoutDeletionAdapter.handleMultiple(workouts);
                        workoutDatabase.setTransactionSuccessful();
                    } finally {
                        workoutDatabase.endTransaction();
                    }
                    HealthDao workoutValueDao = database.getHealthDao();
                    RoomDatabase workoutValueDatabase = workoutValueDao.database;
                    workoutValueDatabase.assertNotSuspendingTransaction();
                    workoutValueDatabase.beginTransaction();
                    try {
                        workoutValueDao.workoutValueDeletionAdapter.handleMultiple(workoutValues);
                        workoutValueDatabase.setTransactionSuccessful();
                    } finally {
                        workoutValueDatabase.endTransaction();
                    }
                }
                // Runs as a separate job on diskIO, after this task's deletes have committed.
                AppDatabase.appExecutors.diskIO.execute(
                        new DayDeleteReport(listener, database, activityConitionValues, workouts, workoutValues, 6));
                break;
            case 2:
                ChartListAdapter idMax = (ChartListAdapter) target;
                DailyPeriodModel workoutDaily = (DailyPeriodModel) payload;
                // Looks the workout up by the id carried in the DailyPeriodModel, then reads its
                // value rows before deleteWorkouts removes it, so DispatchTask receives both.
                WorkoutEntity workoutEntity = database.getHealthDao().getWorkoutById(workoutDaily.id);
                ArrayList workoutValuesD = database.getHealthDao()
                        .getWorkoutValuesByWorkout(workoutEntity.id);
                database.getHealthDao().deleteWorkouts(workoutEntity);
                AppDatabase.appExecutors.diskIO.execute(
                        new DispatchTask(idMax, database, workoutEntity, workoutValuesD, 16));
                break;
        }
    }
}
