/*
 * Click handler whose kind picks the job, and every job is queued on the app's disk IO executor so
 * database work stays off the main thread. Kinds 0 to 2 pass the database and the stored list to a
 * DatabaseWriteTask with the same kind number. The item constructor always sets kind 3, which
 * finds the notification fragment and database and queues a NotificationDatabaseTask for the item.
 * The items and owner fields hold different types per constructor, and onClick casts them back by
 * kind.
 */
package app.bloodoxygen;

import android.view.View;

import alerts.AppComponent;

import androidx.viewpager.widget.Lpt1;

import core.ServiceLocator;

import dispatch.NotificationDatabaseTask;
import app.dispatch2.NotificationAdapter;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object items;
    public final Object owner;


    public ClickListener(AppDatabase appDatabase, List list, int kind) {
        this.kind = kind;
        this.owner = appDatabase;
        this.items = list;
    }

    public ClickListener(Lpt1 holder, NotificationItem notificationItem, int kind) {
        // The kind argument is not stored; this constructor always yields kind 3, so its clicks
        // reach the default branch.
        this.kind = 3;
        this.items = holder;
        this.owner = notificationItem;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AppDatabase appDatabase = (AppDatabase)owner;
                AppDatabase database = (AppDatabase) appDatabase;
                // Null check that fails on the main thread at click time rather than inside the
                // queued task.
                database.getClass();
                AppDatabase.appExecutors.diskIO.execute(new DatabaseWriteTask(database, (List) this.items, 0));
                break;
            }case 1: {
                AppDatabase appDatabase = (AppDatabase)owner;
                AppDatabase database = (AppDatabase) appDatabase;
                database.getClass();
                AppDatabase.appExecutors.diskIO.execute(new DatabaseWriteTask(database, (List) this.items, 1));
                break;
            }case 2: {
                AppDatabase appDatabase = (AppDatabase)owner;
                AppDatabase database = (AppDatabase) appDatabase;
                database.getClass();
                AppDatabase.appExecutors.diskIO.execute(new DatabaseWriteTask(database, (List) this.items, 2));
                break;
            }default: {
                Lpt1 holder = (Lpt1) this.items;
                NotificationItem notificationItem = (NotificationItem)owner;
                // The fragment comes from a weak reference held by the holder's adapter; if that
                // reference has been cleared, the getClass call below throws NullPointerException.
                NotificationFragment notificationFragment = (NotificationFragment)((NotificationAdapter)holder.volatile_).fragmentRef.get();
                notificationFragment.getClass();
                NotificationDatabase notificationDatabase = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
                notificationDatabase.getClass();
                AppDatabase.appExecutors.diskIO.execute(new NotificationDatabaseTask(notificationFragment, notificationDatabase, notificationItem, 2));
                break;
            }
        }
    }
}
