/*
 * Moves heart-rate entries of a workout between the database and the details screen, chosen by
 * type. Type 0 inserts the entry in a transaction on the calling thread, then posts a new task of
 * type 1 to the main-thread executor. That type falls to the default branch, which adds the entry
 * to the adapter's lists and redraws the list, both charts and the zone view. Type 2 deletes the
 * entry, and the screen is reached through the adapter's weak fragment reference.
 */
package app.workout;

import alerts.AppComponent;

import androidx.recyclerview.widget.SortedList;
import androidx.room.RoomDatabase;

import core.ServiceLocator;


import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import app.stats.MultiClickListener;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class PulseEntryTask implements Runnable {
    public final MultiClickListener fragment;
    public final WorkoutValueEntity pulseEntry;
    public final int type;
    public PulseEntryTask(MultiClickListener fragment, WorkoutValueEntity pulseEntry, int type) {
        this.type = type;
        this.fragment = fragment;
        this.pulseEntry = pulseEntry;
    }
    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                final MultiClickListener fragment2 = this.fragment;
                final WorkoutValueEntity entry = this.pulseEntry;
                final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final RoomDatabase database = dao.database;
                // The insert commits only when setTransactionSuccessful is reached; an exception
                // rolls it back in endTransaction and propagates, so the type-1 refresh is never
                // posted.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    dao.workoutValueInsertionAdapter.insertAndReturnId(entry);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The view work is handed to the main thread only after the insert has committed;
                // type 1 serves only to reach the default branch.
                AppDatabase.appExecutors.mainThread.execute(new PulseEntryTask(fragment2, entry, 1));
                break;
            }
            case 2: {
                // Type 2 (the details list's delete button) deletes the entry on a background
                // thread; the list and the charts are updated by the caller, and the undo bar's
                // type 0 puts the entry back.
                final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final RoomDatabase database = dao.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // No refresh task is posted after this delete, unlike type 0.
                    dao.workoutValueDeletionAdapter.handle(this.pulseEntry);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
            }
            default: {
                // fragment.items holds the WorkoutDetailsAdapter, and the cast fails for any other
                // kind of object.
                final WorkoutDetailsAdapter adapter = (WorkoutDetailsAdapter) this.fragment.items;
                SortedList data = adapter.items;
                // Both of the adapter's lists receive the entry so they stay in step.
                data.add(this.pulseEntry);
                adapter.pulseItems.add(this.pulseEntry);
                final Reference fragmentRef = adapter.fragmentRef;
                ((WorkoutDetailsFragment) fragmentRef.get()).adapter.notifyDataSetChanged();
                ((WorkoutDetailsFragment) fragmentRef.get()).binding.recycler.invalidateItemDecorations();

                // The range is recomputed after the add so the new entry counts. The charts get
                // values[0] and values[1] together with the adapter's pageSize and pageIndex, and
                // the zone view's maximum comes from the age, e.g. age 30 gives 211 − 30 × 0.64 =
                // 191.8, cast to 191.
                final int[] values = ((WorkoutDetailsFragment) fragmentRef.get()).computeRange();
                // The getEntries result becomes chartState.points, which both charts and the zone
                // view then read, so it has to be assigned before their setData and update calls.
                final ArrayList entries = ((WorkoutDetailsFragment) fragmentRef.get()).getEntries();

                // update data
                ((WorkoutDetailsFragment) fragmentRef.get()).chartState.points = entries;

                ((WorkoutDetailsFragment) fragmentRef.get()).binding.dailyChart.setData(((WorkoutDetailsFragment) fragmentRef.get()).chartState, adapter.pageSize, adapter.pageIndex, values[0], values[1]);
                ((WorkoutDetailsFragment) fragmentRef.get()).binding.detailsChart.setData(((WorkoutDetailsFragment) fragmentRef.get()).chartState, adapter.pageSize, adapter.pageIndex, values[0], values[1]);

                ((WorkoutDetailsFragment) fragmentRef.get()).binding.detailsChart.setSelectedPulseEntity(this.pulseEntry);

                // maximum heart rate estimated from the age
                ((WorkoutDetailsFragment) fragmentRef.get()).binding.zoneView.update(((WorkoutDetailsFragment) fragmentRef.get()).chartState,
                        (int) (211.0F - ((WorkoutDetailsFragment) fragmentRef.get()).getAppSettings().getUserAge() * 0.64F));
                break;
            }
        }
    }
}
