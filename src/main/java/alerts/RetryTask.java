/*
 * Runs one of a few fixed actions, chosen by the kind given to the constructor; a kind not listed,
 * such as 5 or 7, does nothing. Kinds 0 to 4 finish every task of the app and then exit the
 * process. Kind 8 runs a prepared delete statement inside one transaction. Kind 9 calls
 * com.bumptech.glide.lPt1.m() only when two preferences and the band connection all allow it.
 */
package alerts;

import android.app.ActivityManager;
import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import core.ServiceLocator;

import hu.selronia.tibowa.db.DeleteQuery;

/**
 * Small follow-up tasks that hold no state of their own, chosen by kind: 0-4 end the app after an integrity
 * finding (IntegrityTask kinds 0/2/3/4, ActionTask kind 2; they post it with a random delay once the device
 * state is cleared), 6 is posted on the worker thread whenever an AdsBaseActivity is created, 8 drops the stored
 * weather once the weather location is cleared (LiveDataObserver, on the disk thread), 9 is posted by
 * WeatherMainFragment after its location permission checks.
 */
public final class RetryTask implements Runnable {
    public final int kind;

    public RetryTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Guessed: the body is nowhere in the tree; the app ends as AdsBaseActivity's own guard does
                // (its tasks removed, then the process exits), so the finding keeps the app from running on.
                Context context = ServiceLocator.getContext();
                // A null context skips finishing the tasks, but the process still exits below.
                if (context != null) {
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.AppTask task : manager.getAppTasks()) {
                        task.finishAndRemoveTask();
                    }
                }
                // Exits with status 0 whatever happened above. The return after it keeps the
                // switch from falling through into case 6.
                System.exit(0);
                return;
            case 6:
                // Guessed: nothing in the tree shows what runs here (the caller passes nothing and reads no
                // result), so it does nothing.
                return;
            case 8: {
                // Guessed: the weather rows of the cleared location go too (the given "DELETE FROM hh_weather"
                // statement, which nothing else uses).
                RoomDatabase database = ServiceLocator.getAppComponent().getDatabase().getHealthDao().database;
                DeleteQuery deleteAll = new DeleteQuery(database, 11);
                // Room rejects a blocking transaction inside a suspending one, so this check comes
                // before the statement is acquired and the transaction begins.
                database.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = deleteAll.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    // The finally block ends the transaction, which rolls back unless it was
                    // marked successful, and releases the statement even when the delete throws.
                    // Without the release, the shared statement could not be acquired again.
                    database.endTransaction();
                    deleteAll.release(statement);
                }
                return;
            }
            case 9: {
                // Guessed: the background weather update is started again when its settings are still on
                // and a band is connected (the same test as MiBandIntentService's on connection); the
                // checks before it stop it when a permission is gone.
                AppPreferences prefs = ServiceLocator.getAppComponent().getPreferences();
                // All three conditions must hold: the throw setting, the weightKey flag (false
                // when unset) and a connected band. If any fails, nothing runs.
                if (prefs.isThrowEnabled() && prefs.getBoolean(AppPreferences.weightKey, false)
                        && ServiceLocator.getDeviceStateCache().isConnected()) {
                    com.bumptech.glide.lPt1.m();
                }
                return;
            }
        }
    }
}
