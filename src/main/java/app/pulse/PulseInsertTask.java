/*
 * Runnable with two modes chosen by type. Type 0 inserts the pulse entity in a Room transaction on
 * whatever thread runs it, then posts a type 1 copy of itself to the main thread executor. Type 1
 * puts the entity back into the details adapter's lists, then refreshes the list and both charts
 * and selects the entity on the details chart. Because of this order, the UI restores the entry
 * only after the insert has committed.
 */
package app.pulse;

import androidx.room.RoomDatabase;

import app.bloodpressure.chart.DetailsListAdapter;
import core.ServiceLocator;
import app.stats.MultiClickListener;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

import alerts.AppComponent;

import java.util.ArrayList;

public final class PulseInsertTask implements Runnable {
    public final int type;
    public final MultiClickListener listener;
    public final PulseEntity pulse;

    public PulseInsertTask(MultiClickListener multiClickListener, PulseEntity pulseEntity, int i) {
        this.type = i;
        this.listener = multiClickListener;
        this.pulse = pulseEntity;
    }

    @Override
    public final void run() {
        MultiClickListener multiClickListener;
        if (this.type != 0) {
            // Restores the removed entry in the list and the charts
            DetailsListAdapter detailsListAdapter = (DetailsListAdapter) this.listener.items;
            // add appends, so the restored entity ends up at the end of both lists rather than at
            // its former index.
            detailsListAdapter.items.add(this.pulse);
            detailsListAdapter.secondaryItems.add(this.pulse);
            ((PulseDetailsFragment) detailsListAdapter.fragment.get()).adapter.notifyDataSetChanged();
            ((PulseDetailsFragment) detailsListAdapter.fragment.get()).binding.recycler.invalidateItemDecorations();
            // The range and the item copy are recomputed with the restored entity, so both charts
            // rescale to include it.
            int[] computeRange = ((PulseDetailsFragment) detailsListAdapter.fragment.get()).computeRange();
            ArrayList copyItems = ((PulseDetailsFragment) detailsListAdapter.fragment.get()).copyItems();
            ((PulseDetailsFragment) detailsListAdapter.fragment.get()).binding.dailyChart.setData(copyItems, detailsListAdapter.normalizeMode, detailsListAdapter.minValue, detailsListAdapter.maxValue, computeRange[0], computeRange[1]);
            ((PulseDetailsFragment) detailsListAdapter.fragment.get()).binding.detailsChart.setData(copyItems, detailsListAdapter.normalizeMode, detailsListAdapter.minValue, detailsListAdapter.maxValue, computeRange[0], computeRange[1]);
            ((PulseDetailsFragment) detailsListAdapter.fragment.get()).binding.detailsChart.setSelectedPulseEntity(this.pulse);
            return;
        }
        PulseEntity pulseEntity = this.pulse;
        multiClickListener = this.listener;
        multiClickListener.getClass();
        HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
        RoomDatabase database = healthDao.database;
        // Room's check runs before the transaction begins and throws if the current thread is
        // inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back. The exception then propagates, so the UI restore below never runs.
            healthDao.pulseInsertionAdapter.insertAndReturnId(pulseEntity);
            database.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction on every path, so the database is never left
            // with an open transaction.
            database.endTransaction();
        }
        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getClass();
        // The UI half is posted to the main thread executor because it changes the adapter and the
        // views.
        AppDatabase.appExecutors.mainThread.execute(new PulseInsertTask(multiClickListener, pulseEntity, 1));
    }
}
