/*
 * Restores a deleted step day's rows through a chain of runs of this same class, told apart by
 * kind. Kind 6 moves the work to the main thread as kind 7. Kind 7 shows the undo notice, and kind
 * 8 writes the rows back on the disk executor. Each hop builds a new instance with the same
 * adapter, database and lists, so the rows captured at delete time are the ones the undo stores.
 * Nothing is stored unless the notice's action is tapped.
 */
package app.sleep;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;
import step.chart.StepChartAdapter3;
import step.chart.StepHistoryFragment;

/**
 * The report-back of a deleted step day (DatabaseTask kind 1, the step rows' "delete" popup item): the day's
 * activities, and its workouts with their values when those were deleted with it, come back here. Kind 6 (posted
 * on the database executor) hands over to the main thread, kind 7 shows the notice with an "undo" action, as
 * the workout rows' report-back does (DispatchTask, notice 2132017641 with action 2132017684), and kind 8 stores
 * the rows again. In the first commit this kind stood in the hub androidx.work.impl.lpT1 (kind 6), which now
 * holds the notification editor's task only.
 * Written from its caller; Guessed: the body (no first-commit text of it is in the tree).
 */
public final class DayDeleteReport implements Runnable {
    public final StepChartAdapter3 adapter;
    public final AppDatabase database;
    public final List activities;
    public final List workouts;
    public final List workoutValues;
    public final int kind;

    public DayDeleteReport(StepChartAdapter3 adapter, AppDatabase database, List activities, List workouts,
                           List workoutValues, int kind) {
        this.adapter = adapter;
        this.database = database;
        this.activities = activities;
        this.workouts = workouts;
        this.workoutValues = workoutValues;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                // The notice needs a view, so it is built on the main thread rather than on the
                // thread where kind 6 runs.
                AppDatabase.appExecutors.mainThread.execute(
                        new DayDeleteReport(adapter, database, activities, workouts, workoutValues, 7));
                break;
            case 7: {
                // A missing reference, a cleared one, or a fragment without a view all end here
                // silently, and the rows are then not offered back.
                StepHistoryFragment fragment = adapter.fragmentRef == null ? null : (StepHistoryFragment) adapter.fragmentRef.get();
                View view = fragment == null ? null : fragment.getView();
                if (view == null) {
                    return;
                }
                Snackbar notice = Snackbar.make(view, 2132017641, Snackbar.LENGTH_LONG);
                // The lambda captures the notice itself, so it can dismiss the notice before
                // queuing the write; the insert then runs on the disk executor, off the main
                // thread.
                notice.setAction(2132017684, v -> {
                    notice.dismiss();
                    AppDatabase.appExecutors.diskIO.execute(
                            new DayDeleteReport(adapter, database, activities, workouts, workoutValues, 8));
                });
                notice.show();
                break;
            }
            // Every kind other than 6 and 7 does the insert, so kind 8 lands here. Activities are
            // always inserted. Workouts are inserted one at a time, then their values, but only
            // when a workout list was passed, so a null workouts list also skips workoutValues.
            default:
                database.getHealthDao().insertActivities(activities);
                if (workouts != null) {
                    for (Object workout : workouts) {
                        database.getHealthDao().insertWorkout((WorkoutEntity) workout);
                    }
                    database.getHealthDao().insertWorkoutValues(workoutValues);
                }
                break;
        }
    }
}
