/*
 * A Runnable whose kind selects one step of adding or removing a NotificationItem. Kinds 1 and 2
 * write to the database, so they must run off the main thread; each posts a follow-up instance of
 * this class, carrying the same fragment, database and item, to the main-thread executor. Kinds 0
 * and 3 run there and touch the fragment's list.
 */
package dispatch;

import androidx.room.RoomDatabase;

import com.google.android.material.snackbar.Snackbar;

import app.stats.MultiClickListener;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

/**
 * Removes an app from its notification group (ClickListener kind 3, the app chip's close icon):
 * kind 2 deletes it on the database thread and queues kind 3 on the main thread, which binds the
 * group's row again and offers an undo (MultiClickListener kind 5 inserts the app again).
 * Kind 1 adds one (the app chooser's result, SettingValueObserver kind 2, which names this class
 * NotificationInsertTask): insert on the database thread, then kind 0 binds the row again.
 */
public final class NotificationDatabaseTask implements Runnable {
    public final NotificationFragment fragment;
    public final NotificationDatabase database;
    public final NotificationItem item;
    public final int kind;

    public NotificationDatabaseTask(NotificationFragment fragment, NotificationDatabase database, NotificationItem item, int kind) {
        this.fragment = fragment;
        this.database = database;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            // An app chosen in the app chooser (SettingValueObserver kind 2) joins its group; kind 0 then binds the row again.
            database.getNotificationDao().insertNotification(item);
            // The follow-up is posted only after the insert returns, so the rebind sees the new
            // row.
            AppDatabase.appExecutors.mainThread.execute(new NotificationDatabaseTask(fragment, database, item, 0));
            return;
        }
        if (kind == 2) {
            NotificationDao dao = database.getNotificationDao();
            RoomDatabase roomDatabase = dao.database;
            // The delete runs in its own transaction and is committed only if handle returns. If
            // it throws, endTransaction in the finally rolls it back, and no follow-up is posted.
            roomDatabase.assertNotSuspendingTransaction();
            roomDatabase.beginTransaction();
            try {
                dao.notificationDeletionAdapter.handle(item);
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
            AppDatabase.appExecutors.mainThread.execute(new NotificationDatabaseTask(fragment, database, item, 3));
            return;
        }
        // The list may be gone by the time the delete is done.
        if (fragment.adapter == null || fragment.getView() == null) {
            // A missing adapter or view ends the step silently; the database change stays.
            return;
        }
        // Only the row of the item's group is rebound, selected by groupId.
        fragment.adapter.refreshGroup(item.groupId);
        if (kind == 0) {
            // Kind 0 stops after the rebind; kind 3 goes on to offer the undo.
            return;
        }
        Snackbar snackbar = com.bumptech.glide.lPt1.implements_(fragment.getView(), R.string.deleted, 0);
        // The undo listener receives the deleted item itself, so re-inserting it restores the app
        // with the same data.
        snackbar.setAction(R.string.undo, new MultiClickListener(fragment, database, item, 5));
        snackbar.show();
    }
}
