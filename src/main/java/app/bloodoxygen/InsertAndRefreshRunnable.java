/*
 * Inserts one blood oxygen reading and then shows it, in two steps picked by mode. Mode 0 writes
 * the entity in a database transaction on whatever thread runs it, then posts a copy of itself
 * with mode 1 to the main-thread executor. Any other mode finds the details fragment through the
 * owner's adapter. It adds the entity to the two sorted lists, refreshes the history list, redraws
 * both charts and selects the new entry on the daily chart.
 */
package app.bloodoxygen;

import androidx.recyclerview.widget.SortedList;
import androidx.room.RoomDatabase;

import alerts.AppComponent;

import app.stats.MultiClickListener;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;


public final class InsertAndRefreshRunnable implements Runnable {
    public final BloodOxygenEntity entity;
    public final int mode;
    public final MultiClickListener owner;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                RoomDatabase database = dao.database;
                // setTransactionSuccessful comes only after the insert returns. If the insert
                // throws, endTransaction in finally closes the transaction without that mark, and
                // the exception skips posting the mode-1 step.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    dao.bloodOxygenInsertionAdapter.insertAndReturnId(this.entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The second step touches views, so it is queued on the main thread with the same
                // owner and entity.
                AppDatabase.appExecutors.mainThread.execute(new InsertAndRefreshRunnable(this.owner, this.entity, 1));
                return;
            default:
                BloodOxygenChartAdapter adapter = (BloodOxygenChartAdapter) this.owner.items;
                // The fragment is read once through the reference; the lists and the redraw are
                // skipped if the screen or its view (which owns this adapter) is already gone.
                Reference fragmentRef = adapter.fragmentRef;
                BloodOxygenDetailsFragment fragment = (BloodOxygenDetailsFragment) fragmentRef.get();
                if (fragment == null || fragment.adapter != adapter) {
                    return;
                }
                SortedList detailsPoints = adapter.detailsPoints;
                detailsPoints.add(this.entity);
                SortedList dailyPoints = adapter.dailyPoints;
                dailyPoints.add(this.entity);
                // After both sorted lists get the entity, the history list's adapter and item
                // decorations are refreshed, because the added rows can change spacing.
                fragment.adapter.notifyDataSetChanged();
                fragment.binding.historyList.invalidateItemDecorations();
                int[] updateStats = fragment.updateStats();
                // The charts are redrawn from getEntries, with the range from updateStats.
                ArrayList entries = fragment.getEntries();
                fragment.binding.detailsChart.setData(entries, adapter.normalizeMode, adapter.pointLimit, 0, updateStats[0], updateStats[1]);
                fragment.binding.dailyChart.setData(entries, adapter.normalizeMode, adapter.pointLimit, 0, updateStats[0], updateStats[1]);
                // The new reading is marked as selected on the daily chart.
                fragment.binding.dailyChart.setSelectedBloodOxygenEntity(this.entity);
                return;
        }
    }

    public InsertAndRefreshRunnable(MultiClickListener multiClickListener, BloodOxygenEntity bloodOxygenEntity, int i) {
        this.mode = i;
        this.owner = multiClickListener;
        this.entity = bloodOxygenEntity;
    }
}
