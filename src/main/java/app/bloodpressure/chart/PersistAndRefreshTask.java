/*
 * Saves a new blood pressure entry and then refreshes the details screen, using two runs of the
 * same Runnable. Step 0 runs on whatever thread executes it: it inserts the entity in a Room
 * transaction and posts a step-1 copy to the main-thread executor. Any other step adds the entity
 * to both of the adapter's sorted lists and redraws the list. It then recomputes statistics, gives
 * both charts the same data and selects the new entity on the collapsed chart. The owner's items
 * field must hold a DetailsListAdapter whose fragment is a live BloodPressureDetailsFragment.
 */
package app.bloodpressure.chart;

import androidx.room.RoomDatabase;

import core.ServiceLocator;
import app.stats.MultiClickListener;
import alerts.AppComponent;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;

import java.util.ArrayList;

public final class PersistAndRefreshTask implements Runnable{
    /**
     * 0 stores the entity; any other value runs the UI refresh.
     */
    public final int step;
    public final MultiClickListener owner;
    public final BloodPressureEntity entity;

    public PersistAndRefreshTask(MultiClickListener owner, BloodPressureEntity entity, int step) {
        this.step = step;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                // step 0 stores the entity, then posts step 1 to refresh the screen
                HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                RoomDatabase database = dao.database;
                // Room's check against being called inside a suspending transaction, done before a
                // blocking transaction is opened.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                // If the insert throws, endTransaction in finally rolls the write back, the
                // exception propagates, and no refresh step is posted.
                try {
                    dao.bloodPressureInsertionAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The refresh touches views, so it is posted to the main-thread executor with the
                // same owner and entity.
                AppDatabase.appExecutors.mainThread.execute(new PersistAndRefreshTask(owner, entity, 1));
                break;
            // The entity added to the lists is the same object that was inserted.
            default:
                ((DetailsListAdapter) owner.items).items.add((entity));
                ((DetailsListAdapter) owner.items).secondaryItems.add((entity));

                ((BloodPressureDetailsFragment) ((DetailsListAdapter) owner.items).fragment.get()).adapter.notifyDataSetChanged();
                ((BloodPressureDetailsFragment) ((DetailsListAdapter) owner.items).fragment.get()).binding.recyclerView.invalidateItemDecorations();

                // Statistics are recomputed after the lists change so they include the new entry;
                // stats[0] and stats[1] become the last two arguments of both charts' setData.
                int[] stats = ((BloodPressureDetailsFragment) ((DetailsListAdapter) owner.items).fragment.get()).updateStatistics();
                ArrayList measurements = ((BloodPressureDetailsFragment) ((DetailsListAdapter) owner.items).fragment.get()).getMeasurements();

                ((BloodPressureDetailsFragment) ((DetailsListAdapter) owner.items).fragment.get()).binding.chartExpanded.setData(
                        measurements,
                        ((DetailsListAdapter) owner.items).normalizeMode,
                        ((DetailsListAdapter) owner.items).minValue,
                        ((DetailsListAdapter) owner.items).maxValue,
                        stats[0],
                        stats[1]
                );
                ((BloodPressureDetailsFragment) ((DetailsListAdapter) owner.items).fragment.get()).binding.chart.setData(
                        measurements,
                        ((DetailsListAdapter) owner.items).normalizeMode,
                        ((DetailsListAdapter) owner.items).minValue,
                        ((DetailsListAdapter) owner.items).maxValue,
                        stats[0],
                        stats[1]
                );

                ((BloodPressureDetailsFragment) ((DetailsListAdapter) owner.items).fragment.get()).binding.chart.setSelectedBloodPressureEntity(entity);
                break;
        }
    }
}
