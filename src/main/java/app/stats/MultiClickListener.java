/*
 * Holds three untyped references, context, payload and items, whose runtime types depend on
 * caseId. A click either queues work on the disk or main-thread executor or updates in-memory
 * lists directly on the calling thread. Several cases first dismiss a Snackbar held in context and
 * then pass the payload on. The two constructors differ only in parameter order and types, and the
 * first fixes context to an AppDatabase.
 */
package app.stats;

import android.view.View;

import androidx.recyclerview.widget.SortedList;

import alerts.AppComponent;

import app.bloodoxygen.InsertAndRefreshRunnable;
import app.bloodpressure.chart.PersistAndRefreshTask;
import app.sheets.IconPickerAdapter;
import core.ServiceLocator;
import app.dispatch2.CorrectionListFragment;
import app.dispatch2.NotificationEditViewHolder;
import app.dispatch2.TaskDispatcher;
import app.sleep.DatabaseTask;
import app.workout.PulseEntryTask;
import com.google.android.material.snackbar.Snackbar;
import app.pulse.PulseInsertTask;
import app.text.TextReplacement;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.text.TextFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Click handler shared by several list actions; caseId selects the action.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Each value implies the runtime types of the three fields below; a mismatch throws
     * ClassCastException only when the click arrives.
     */
    public final int caseId;
    /**
     * An AppDatabase, a NotificationDatabase or a Snackbar, depending on caseId.
     */
    public final Object context;
    public final Object payload;
    /**
     * A List for cases 8 and 10, a NotificationEditViewHolder for case 4 and a TextFragment for
     * case 9; the other cases never read it.
     */
    public final Object items;

    public MultiClickListener(final AppDatabase database, final Object payload, final List items, final int caseId) {
        this.caseId = caseId;
        this.context = database;
        this.payload = payload;
        this.items = items;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.caseId) {
            case 0: {
                AppDatabase database = (AppDatabase) this.context;
                // EntityActionTask receives this listener, the database and the alarm, with 0 as
                // its own selector; cases 3 and 7 reuse it with 11 and 27 for DND and reminder
                // entities.
                AppDatabase.appExecutors.diskIO
                        .execute(new EntityActionTask(this, database, (AlarmEntity) this.payload, 0));
                return;
            }
            case 1: {
                ((Snackbar) this.context).dismiss();
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new InsertAndRefreshRunnable(this, (BloodOxygenEntity) this.payload, 0));
                return;
            }
            case 2: {
                ((Snackbar) this.context).dismiss();
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new PersistAndRefreshTask(this, (BloodPressureEntity) this.payload, 0));
                return;
            }
            case 3: {
                AppDatabase database = (AppDatabase) this.context;
                AppDatabase.appExecutors.diskIO
                        .execute(new EntityActionTask(this, database, (DndEntity) this.payload, 11));
                return;
            }
            case 4: {
                ((Snackbar) this.context).dismiss();
                NotificationEditViewHolder holder = (NotificationEditViewHolder) this.items;
                SortedList content = (SortedList) holder.adapter.content;
                NotificationCorrectionEntity correction = (NotificationCorrectionEntity) this.payload;
                // A SortedList places the correction by its own sort order, so its position is
                // looked up afterwards with indexOf before scrolling.
                content.add(correction);
                IconPickerAdapter adapter = holder.adapter;
                // Items are reloaded before scrolling, so the recycler view scrolls over the
                // updated content.
                adapter.reloadItems();
                ((CorrectionListFragment) adapter.fragmentRef.get()).recyclerView
                        .scrollToPosition(((SortedList) adapter.content).indexOf(correction));
                return;
            }
            case 5: {
                NotificationDatabase database = (NotificationDatabase) this.context;
                NotificationItem notificationItem = (NotificationItem) this.payload;
                // Two tasks are queued on separate executors, one with the database and item on
                // disk IO and one with this listener and item on the main thread; this code sets
                // no order between them.
                AppDatabase.appExecutors.diskIO
                        .execute(new TaskDispatcher(database, notificationItem));
                AppDatabase.appExecutors.mainThread
                        .execute(new TaskDispatcher(3, this, notificationItem));
                return;
            }
            case 6: {
                ((Snackbar) this.context).dismiss();
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new PulseInsertTask(this, (PulseEntity) this.payload, 0));
                return;
            }
            case 7: {
                AppDatabase database = (AppDatabase) this.context;
                AppDatabase.appExecutors.diskIO
                        .execute(new EntityActionTask(this, database, (ReminderEntity) this.payload, 27));
                return;
            }
            case 8: {
                AppDatabase database = (AppDatabase) this.context;
                AppDatabase.appExecutors.diskIO
                        .execute(new DatabaseTask(database, (SleepEntity) this.payload, (List) this.items, 0));
                return;
            }
            case 9: {
                ((Snackbar) this.context).dismiss();
                TextFragment fragment = (TextFragment) this.items;
                // The replacement is added in memory and then saved through the fragment, all on
                // the clicking thread rather than an executor.
                fragment.replacements.add((TextReplacement) this.payload);
                fragment.saveReplacements();
                return;
            }
            case 10: {
                AppDatabase database = (AppDatabase) this.context;
                AppDatabase.appExecutors.diskIO
                        .execute(new DatabaseTask(database, (WorkoutEntity) this.payload, (List) this.items, 3));
                return;
            }
            // Any caseId not matched above lands here and treats payload as a WorkoutValueEntity.
            default: {
                ((Snackbar) this.context).dismiss();
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new PulseEntryTask(this, (WorkoutValueEntity) this.payload, 0));
                return;
            }
        }
    }

    /**
     * Takes items first, and context and payload stay untyped, so each caller must pair them with
     * a caseId whose branch casts them to the right types.
     */
    public MultiClickListener(final Object items, final Object context, final Object payload, final int caseId) {
        this.caseId = caseId;
        this.items = items;
        this.context = context;
        this.payload = payload;
    }
}
