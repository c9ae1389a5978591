/*
 * Runs one of two alarm steps, chosen by mode. Mode 0 deletes the alarm inside a Room transaction,
 * then posts a mode-1 copy of this task to the main-thread executor. Any other mode shows a
 * Snackbar on the fragment's view, whose delete action passes the same fragment, database and
 * alarm to a MultiClickListener.
 */
package app.stats;

import androidx.fragment.app.Fragment;
import androidx.room.RoomDatabase;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;

public final class AlarmActionTask implements Runnable {
    public final int mode;
    public final AlarmFragment fragment;
    public final AppDatabase database;
    public final AlarmEntity alarm;

    /**
     * The int comes last in the argument list but is stored as mode: 0 selects the delete step,
     * and any other value selects the Snackbar step.
     */
    public AlarmActionTask(AlarmFragment alarmFragment, AppDatabase appDatabase, AlarmEntity alarmEntity, int i) {
        this.mode = i;
        this.fragment = alarmFragment;
        this.database = appDatabase;
        this.alarm = alarmEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                AlarmEntity alarmEntity = this.alarm;
                AlarmFragment alarmFragment = this.fragment;
                AppDatabase database = this.database;
                HealthDao healthDao = database.getHealthDao();
                RoomDatabase roomDatabase = healthDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                // If handle throws, endTransaction runs without setTransactionSuccessful, so the
                // deletion is rolled back. The exception then propagates before the Snackbar step
                // is posted.
                roomDatabase.beginTransaction();
                try {
                    healthDao.alarmDeletionAdapter.handle(alarmEntity);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                // The follow-up task reuses the same fragment, database and alarm, and mode 1
                // sends it to the Snackbar branch.
                AppDatabase.appExecutors.mainThread.execute(new AlarmActionTask(alarmFragment, database, alarmEntity, 1));
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                Snackbar rView = com.bumptech.glide.lPt1.implements_(fragment.getView(), R.string.text_confirm_dialog, 0);
                // The action listener gets the alarm object itself, which has already been removed
                // from the database by the mode-0 step that posted this one.
                rView.setAction(R.string.text_delete, new MultiClickListener(fragment, this.database, this.alarm, 0));
                rView.show();
                break;
            }
        }
    }
}
