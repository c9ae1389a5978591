/*
 * Wraps Room access to the hh_notification_group, hh_notification and hh_notification_correction
 * tables. Writes go through the prebuilt adapters or shared statements. Each write runs in its own
 * transaction, which commits only once setTransactionSuccessful is reached, so a throwing write
 * rolls back just that one change. Reads acquire a RoomSQLiteQuery and bind its arguments, then
 * either count rows through count or hand the query to QueryCallable, which turns rows into
 * entities. getAllGroups instead returns LiveData that re-runs that callable whenever the group
 * table changes.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the notification groups, the packages in them and their text corrections.
 */
public final class NotificationDao {
    public final RoomDatabase database;
    public final HealthEntityInsertAdapter groupInsertionAdapter;
    public final HealthEntityInsertAdapter notificationInsertionAdapter;
    public final HealthEntityInsertAdapter correctionInsertionAdapter;
    public final EntityUpdateAdapter groupDeletionAdapter;
    public final EntityUpdateAdapter notificationDeletionAdapter;
    public final EntityUpdateAdapter correctionDeletionAdapter;
    public final EntityUpdateAdapter groupUpdateAdapter;
    public final UpdateQuery notificationUpdateAdapter;
    public final UpdateQuery correctionUpdateAdapter;
    /** Deletes every group (and, by cascade, their packages and corrections). */
    public final DeleteQuery deleteAllGroupsStatement;
    /** Deletes the corrections of the bound group id. */
    public final DeleteQuery deleteCorrectionsStatement;

    /**
     * Builds every adapter and shared statement once, all bound to the same database, so the
     * methods reuse them instead of compiling SQL on each call. deleteGroup is the exception and
     * compiles its statement every time.
     */
    public NotificationDao(RoomDatabase database) {
        this.database = database;
        this.groupInsertionAdapter = new HealthEntityInsertAdapter(database, 16);
        this.notificationInsertionAdapter = new HealthEntityInsertAdapter(database, 17);
        this.correctionInsertionAdapter = new HealthEntityInsertAdapter(database, 18);
        this.groupDeletionAdapter = new EntityUpdateAdapter(database, 26);
        this.notificationDeletionAdapter = new EntityUpdateAdapter(database, 27);
        this.correctionDeletionAdapter = new EntityUpdateAdapter(database, 28);
        this.groupUpdateAdapter = new EntityUpdateAdapter(database, 29);
        this.notificationUpdateAdapter = new UpdateQuery(database, 0);
        this.correctionUpdateAdapter = new UpdateQuery(database, 1);
        this.deleteAllGroupsStatement = new DeleteQuery(database, 13);
        this.deleteCorrectionsStatement = new DeleteQuery(database, 14);
    }

    /** Stores a new group and returns its id. */
    public long insertGroup(NotificationGroupEntity group) {
        // Room throws here if this blocking call is made while a coroutine-style transaction is
        // suspended, so all methods start with this check before opening their own transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id comes back from the insert adapter and is returned only after the commit is
            // marked, so a caller never gets an id for a rolled-back row.
            long id = groupInsertionAdapter.insertAndReturnId(group);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /** Stores a package of a group and returns its id. */
    public long insertNotification(NotificationItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = notificationInsertionAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /** Writes every column of a stored group. */
    public void saveGroup(NotificationGroupEntity group) {
        // Goes through handle, so the update runs inside its own transaction like the inserts.
        handle(groupUpdateAdapter, group);
    }

    /** Writes every column of a stored package entry. */
    public void saveNotification(NotificationItem item) {
        // notificationUpdateAdapter is an UpdateQuery, and it is passed where handle expects an
        // EntityDeletionOrUpdateAdapter, so UpdateQuery must be one for this to compile.
        handle(notificationUpdateAdapter, item);
    }

    /** Deletes a group; its packages and corrections go with it. */
    public void deleteGroup(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM hh_notification_group WHERE `id` = ?");
        // The id is bound before the transaction opens. An id with no row deletes nothing, and
        // executeUpdateDelete's row count is ignored, so that case raises no error.
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the text corrections of a group. */
    public void deleteCorrections(long groupId) {
        database.assertNotSuspendingTransaction();
        // The statement is borrowed from the shared DeleteQuery. The outer finally hands it back
        // even when the delete or the transaction throws; without that, the pooled statement would
        // stay checked out.
        SupportSQLiteStatement statement = deleteCorrectionsStatement.acquire();
        statement.bindLong(1, groupId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteCorrectionsStatement.release(statement);
        }
    }

    /** How many package entries all groups hold. */
    public int countNotifications() {
        // COUNT(0) counts every row regardless of column values. The query is acquired with zero
        // arguments because nothing is bound.
        return count(RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_notification", 0));
    }

    public int countGroups() {
        return count(RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_notification_group", 0));
    }

    /** Whether some group holds the package. */
    public boolean hasApp(String packageName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_notification WHERE `package_name` = ?", 1);
        query.bindString(1, packageName);
        // count returns the number of rows with this package name, so any positive count, whether
        // it comes from one group or several, gives true.
        return count(query) > 0;
    }

    /**
     * Shared by all counting queries. The query must be freshly acquired and have all its
     * arguments bound, and this method takes ownership of it.
     */
    private int count(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // An empty cursor yields 0 rather than an error, although a COUNT query always returns
            // one row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // The cursor is closed before the query is returned to Room's pool, and both happen
            // even if reading throws.
            query.release();
        }
    }

    /** The group of the id, or null. */
    public NotificationGroupEntity getGroupById(Long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_notification_group WHERE `id` = ?", 1);
        // id is a boxed Long unboxed for bindLong, so passing null throws a NullPointerException
        // before any query runs.
        query.bindLong(1, id);
        List<NotificationGroupEntity> groups = (List<NotificationGroupEntity>) new QueryCallable(this, query, 0).call();
        // Only the first row is used. Since id selects at most one row, an empty list means no
        // such group.
        return groups.isEmpty() ? null : groups.get(0);
    }

    /** All groups in their order, re-read whenever the group table changes (QueryCallable kind 1 releases the query when collected). */
    public LiveData<List<NotificationGroupEntity>> getAllGroups() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_notification_group ORDER BY `_order` ASC", 0);
        // Only hh_notification_group is observed, so changes to packages or corrections do not
        // re-emit this list. The false argument means the query is not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"hh_notification_group"}, false, new QueryCallable(this, query, 1));
    }

    /** The packages of a group in their order. */
    public ArrayList<NotificationItem> getNotificationsByGroup(long groupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_notification WHERE `group_id` = ? ORDER BY `_order` ASC", 1);
        query.bindLong(1, groupId);
        // The result of call is cast unchecked to ArrayList. If call returns any other List type,
        // a ClassCastException follows here.
        return (ArrayList<NotificationItem>) new QueryCallable(this, query, 2).call();
    }

    /** The text corrections of a group. */
    public ArrayList<NotificationCorrectionEntity> getCorrectionsByGroupId(long groupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_notification_correction WHERE `group_id` = ?", 1);
        query.bindLong(1, groupId);
        return (ArrayList<NotificationCorrectionEntity>) new QueryCallable(this, query, 3).call();
    }

    /**
     * Runs one update or delete adapter on one entity in its own transaction. If adapter.handle
     * throws, setTransactionSuccessful is skipped and endTransaction rolls the change back.
     */
    private void handle(androidx.room.EntityDeletionOrUpdateAdapter adapter, Object entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
