package app.stats;

import android.view.View;

import androidx.recyclerview.widget.SortedList;

import alerts.AppComponent;

import app.bloodoxygen.BloodOxygenTask;
import app.bloodpressure.BloodPressureTask;
import app.corrections.CorrectionAdapter;
import core.ServiceLocator;
import app.dispatch2.CorrectionListFragment;
import app.dispatch2.NotificationEditViewHolder;
import app.dispatch2.TaskDispatcher;
import app.entries.EntryListTask;
import app.measurement.MeasurementTask;
import app.popup.ActionPopup;
import app.pulse.PulseTask;
import app.text.TextReplacement;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.MeasurementEntity;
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
     * caseId decides how context, payload and items are cast in onClick, so the constructor used
     * and the caseId must agree or the cast throws.
     */
    public final int caseId;
    public final Object context;
    public final Object payload;
    public final Object items;

    /**
     * Used by the database-backed cases; the list goes into items and the database into context.
     */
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
                // Cases 0, 3 and 7 pass the same task class with action codes 0, 11 and 27 for
                // alarm, do-not-disturb and reminder entities.
                AppDatabase database = (AppDatabase) this.context;
                AppDatabase.appExecutors.diskIO
                        .execute(new EntityActionTask(this, database, (AlarmEntity) this.payload, 0));
                return;
            }
            case 1: {
                ((ActionPopup) this.context).close(3);
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new BloodOxygenTask(this, (BloodOxygenEntity) this.payload, 0));
                return;
            }
            case 2: {
                ((ActionPopup) this.context).close(3);
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new BloodPressureTask(this, (BloodPressureEntity) this.payload, 0));
                return;
            }
            case 3: {
                AppDatabase database = (AppDatabase) this.context;
                AppDatabase.appExecutors.diskIO
                        .execute(new EntityActionTask(this, database, (DndEntity) this.payload, 11));
                return;
            }
            case 4: {
                ((ActionPopup) this.context).close(3);
                NotificationEditViewHolder holder = (NotificationEditViewHolder) this.items;
                SortedList content = (SortedList) holder.adapter.content;
                NotificationCorrectionEntity correction = (NotificationCorrectionEntity) this.payload;
                // The correction is applied to the adapter content before reloading, so the scroll
                // position below is looked up in the updated list.
                content.add(correction);
                CorrectionAdapter adapter = holder.adapter;
                adapter.reloadItems();
                ((CorrectionListFragment) adapter.fragmentRef.get()).recyclerView
                        .scrollToPosition(((SortedList) adapter.content).indexOf(correction));
                return;
            }
            case 5: {
                NotificationDatabase database = (NotificationDatabase) this.context;
                NotificationItem notificationItem = (NotificationItem) this.payload;
                AppDatabase.appExecutors.diskIO
                        .execute(new TaskDispatcher(database, notificationItem));
                AppDatabase.appExecutors.mainThread
                        .execute(new TaskDispatcher(3, this, notificationItem));
                return;
            }
            case 6: {
                ((ActionPopup) this.context).close(3);
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new PulseTask(this, (PulseEntity) this.payload, 0));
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
                        .execute(new EntryListTask(database, (SleepEntity) this.payload, (List) this.items, 0));
                return;
            }
            case 9: {
                ((ActionPopup) this.context).close(3);
                TextFragment fragment = (TextFragment) this.items;
                // The replacement is changed in memory and then persisted right away through
                // saveReplacements.
                fragment.replacements.class_((TextReplacement) this.payload);
                fragment.saveReplacements();
                return;
            }
            case 10: {
                AppDatabase database = (AppDatabase) this.context;
                AppDatabase.appExecutors.diskIO
                        .execute(new EntryListTask(database, (WorkoutEntity) this.payload, (List) this.items, 3));
                return;
            }
            default: {
                ((ActionPopup) this.context).close(3);
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                AppDatabase.appExecutors.diskIO
                        .execute(new MeasurementTask(this, (MeasurementEntity) this.payload, 0));
                return;
            }
        }
    }

    /**
     * Generic constructor for popup and fragment cases, where context may be a popup or a
     * database.
     */
    public MultiClickListener(final Object items, final Object context, final Object payload, final int caseId) {
        this.caseId = caseId;
        this.items = items;
        this.context = context;
        this.payload = payload;
    }
}
