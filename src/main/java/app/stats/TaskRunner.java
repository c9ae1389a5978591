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
 * Kinds: 1 blood oxygen, 4 blood pressure, 25 pulse, 29 sleep. (Kind 21, the notification groups'
 * swipe of ViewClickListener kind 2, is the notifications part's.)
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

    /** Runs the DeleteQuery of the given type for the row's year, month and day in one transaction. */
    private void deleteDay(int deleteQueryType) {
        RoomDatabase roomDatabase = (AppDatabase) database;
        DailyPeriodModel day = (DailyPeriodModel) item;
        DeleteQuery query = new DeleteQuery(roomDatabase, deleteQueryType);
        SupportSQLiteStatement statement = query.acquire();
        statement.bindLong(1, day.year);
        statement.bindLong(2, day.month);
        statement.bindLong(3, day.day);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            query.release(statement);
        }
    }
}
