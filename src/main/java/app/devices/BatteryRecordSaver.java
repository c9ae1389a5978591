/*
 * Undoes the removal of a battery record. run() first writes the entity back to the database
 * inside a transaction on the calling thread. It then posts the list update to the main thread.
 * There the listener's owning BatteryHistoryAdapter gets the entity back, and the selection it had
 * at the saved position is restored.
 */
package app.devices;

import alerts.AppComponent;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.HealthEntityInsertAdapter;
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;

/**
 * The undo of a removed battery record (ExecutorClickListener): the record is stored again (disk thread), then put
 * back into the list with the selection it had before the removal (main thread).
 */
public final class BatteryRecordSaver implements Runnable {
    /** The battery table's insert statement (HealthEntityInsertAdapter kind 7). */
    private static final int BATTERY_INSERT = 7;

    public final ExecutorClickListener listener;
    public final BatteryEntity entity;
    public final int position;

    public BatteryRecordSaver(ExecutorClickListener listener, BatteryEntity entity, int position) {
        this.listener = listener;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void run() {
        HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
        // If insert throws, setTransactionSuccessful is never reached, so endTransaction in the
        // finally block rolls the insert back.
        dao.database.beginTransaction();
        try {
            new HealthEntityInsertAdapter(dao.database, BATTERY_INSERT).insert(entity);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        AppDatabase.appExecutors.mainThread.execute(() -> {
            BatteryHistoryAdapter adapter = listener.owner;
            // The fragment may be gone, or the differ not yet created, when the post runs. The
            // record is then stored, but the list is left unchanged.
            if (adapter.fragmentRef == null || adapter.fragmentRef.get() == null || adapter.differ == null) {
                return;
            }
            adapter.differ.add(entity);
            adapter.selectedPosition = position;
            ((BatteryDetailsFragment) adapter.fragmentRef.get()).binding.historyList.invalidateItemDecorations();
            // The selected position is set before this rebind, so the rows are redrawn with the
            // restored selection.
            adapter.notifyDataSetChanged();
            adapter.saveRecord(position);
        });
    }
}
