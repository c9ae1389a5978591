/*
 * Runs one of several jobs picked by kind, using three untyped slots whose meaning changes per
 * kind. For the day deletes, the slots hold an unused adapter, the AppDatabase and a
 * DailyPeriodModel. For kind 13 they hold the history adapter and two BatteryEntity records. For
 * kind 14 they hold a PeriodViewModel and an AppPreferences, and for kind 21 a
 * NotificationDatabase and a group. The battery kind ends by posting its result to the main
 * thread.
 */
package app.stats;

import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DeleteQuery;
import hu.selronia.tibowa.model.DailyPeriodModel;

/**
 * The day rows' "delete" popup item (MenuItemClickListener): deletes every reading of the row's day
 * on the database thread, with the day deletes the database declares (DeleteQuery types 0-4). The
 * day lists follow the tables (their view models re-query on change), so nothing else is refreshed.
 * Kinds: 1 blood oxygen, 4 blood pressure, 25 pulse, 29 sleep; 13 the battery chart, 14 the home screen's period texts;
 * 21 is the notification groups' swipe (ViewClickListener kind 2).
 * Written from its callers; the step and workout rows delete through DatabaseTask, whose undo has no
 * counterpart here (the plainest body the callers allow).
 */
public final class TaskRunner implements Runnable {
    public final Object adapter;
    public final Object database;
    public final Object item;
    public final int kind;

    public TaskRunner(Object adapter, Object database, Object item, int kind) {
        this.adapter = adapter;
        this.database = database;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds map to query types as follows: 25 to 0, 1 to 1, 4 to 2 and 29 to 4. Type 3 is
        // never chosen here, and unknown kinds do nothing.
        switch (kind) {
            case 1:
                deleteDay(1);
                break;
            case 4:
                deleteDay(2);
                break;
            case 25:
                deleteDay(0);
                break;
            case 29:
                deleteDay(4);
                break;
            case 13:
                showBatteryPeriod();
                break;
            case 14:
                // PeriodViewModel.load: the connection period's texts, read off the main thread.
                ((app.devices.PeriodViewModel) adapter).loadPeriodLabels((alerts.AppPreferences) item);
                break;
            case 21:
                // The notification groups' swipe (ViewClickListener kind 2): like the day rows' kinds,
                // the swiped row is deleted -- the group, and with it its apps and corrections (the
                // tables cascade); the list follows the groups' LiveData.
                ((NotificationDatabase) database).getNotificationDao().deleteGroup(((NotificationGroupEntity) item).getId());
                break;
            default:
                break;
        }
    }

    /**
     * Kind 13 (BatteryHistoryAdapter.saveRecord): the battery chart of the chosen charging period. database = the
     * chosen record (the period's start), item = the record that ends it; the battery rows between the two, oldest first,
     * become the chart's samples.
     */
    private void showBatteryPeriod() {
        final app.devices.BatteryHistoryAdapter history = (app.devices.BatteryHistoryAdapter) adapter;
        final hu.selronia.tibowa.db.BatteryEntity start = (hu.selronia.tibowa.db.BatteryEntity) database;
        final hu.selronia.tibowa.db.BatteryEntity end = (hu.selronia.tibowa.db.BatteryEntity) item;
        final java.util.List<hu.selronia.tibowa.db.BatteryEntity> samples = new java.util.ArrayList<>();
        // The whole history is read and filtered in memory, with both ends inclusive. For
        // start.time 100 and end.time 200, rows at 100, 150 and 200 are kept, and a row at 201 is
        // not.
        for (hu.selronia.tibowa.db.BatteryEntity entity : ((alerts.AppComponent) core.ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getHistory()) {
            if (entity.time >= start.time && entity.time <= end.time) {
                // Inserting at index 0 reverses the order in which getHistory returns the rows.
                samples.add(0, entity);
            }
        }
        // The chart itself is set on the main thread by transport.DispatchTask kind 1 (the battery chart's loader).
        AppDatabase.appExecutors.mainThread.execute(new app.transport.DispatchTask(history, start, end, samples, 1));
    }

    /** Runs the DeleteQuery of the given type for the row's year, month and day in one transaction. */
    private void deleteDay(int deleteQueryType) {
        // The Object slots are cast here, so the day-delete kinds must be given an AppDatabase and
        // a DailyPeriodModel.
        RoomDatabase roomDatabase = (AppDatabase) database;
        DailyPeriodModel day = (DailyPeriodModel) item;
        DeleteQuery query = new DeleteQuery(roomDatabase, deleteQueryType);
        SupportSQLiteStatement statement = query.acquire();
        // The year, month and day are bound to placeholders 1, 2 and 3 in that order.
        statement.bindLong(1, day.year);
        statement.bindLong(2, day.month);
        statement.bindLong(3, day.day);
        try {
            roomDatabase.beginTransaction();
            try {
                // setTransactionSuccessful is reached only if the delete did not throw; otherwise
                // endTransaction ends the transaction without committing the delete.
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The outer finally hands the statement back to the query even when the transaction
            // fails.
            query.release(statement);
        }
    }
}
