/*
 * Gathers chart data for one group, then hands it to the main thread. It counts all notifications,
 * and it reads the package name of each notification row whose group_id matches. Both results go
 * into a ChartViewModel, together with the view model, the reloadChart flag and the NavController.
 * That object is queued on the main-thread executor.
 */
package app.dispatch2;

import androidx.room.util.DBUtil;
import alerts.AppComponent;

import android.database.Cursor;

import androidx.navigation.NavController;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import core.ServiceLocator;



import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;

public final class GroupPackagesLoader implements Runnable {
    public final NavController fragment;
    public final long group;
    public final NotificationDatabase db;
    public final GroupChartViewModel model;
    public final boolean reloadChart;

    public GroupPackagesLoader(GroupChartViewModel model, NotificationDatabase db, long group, boolean reloadChart, NavController fragment) {
        this.model = model;
        this.db = db;
        this.group = group;
        this.reloadChart = reloadChart;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        GroupChartViewModel groupChartViewModel = this.model;
        int countNotifications = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getNotificationDao().countNotifications();
        NotificationDao dao = this.db.getNotificationDao();
        // The query takes exactly one bind argument, which is filled with the group id just below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT `package_name` FROM hh_notification WHERE `group_id` = ?", 1);
        query.bindLong(1, this.group);
        RoomDatabase roomDatabase = (RoomDatabase) dao.database;
        // Room rejects this blocking query if it is made inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, query, false);
        String[] packagesByGroup;
        try {
            // The array has one slot per row, so packages repeat. For example, three notifications
            // from two apps give three entries with one name twice. A NULL column is kept as a
            // null entry.
            packagesByGroup = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                packagesByGroup[i] = cursor.isNull(0) ? null : cursor.getString(0);
                i++;
            }
        } finally {
            // Closing the cursor and releasing the pooled query run even if reading a row throws.
            cursor.close();
            query.release();
        }
        AppDatabase.appExecutors.mainThread.execute(new ChartViewModel(groupChartViewModel, this.reloadChart, countNotifications, packagesByGroup, this.fragment));
    }
}
