/*
 * Room's concrete NotificationDatabase, which wires the open helper, the invalidation tracker and
 * the DAO. The static accessors give DatabaseOpenDelegate access to the protected mDatabase and
 * mCallbacks fields while it opens the database.
 */
package hu.selronia.tibowa.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Room's implementation of NotificationDatabase: DatabaseOpenDelegate creates, checks and opens its tables.
 */
public final class NotificationDatabase_Impl extends NotificationDatabase {
    private volatile NotificationDao _notificationDao;

    /**
     * Called from the open delegate so that the base class's queries use the freshly opened
     * SupportSQLiteDatabase.
     */
    static void setDatabase(NotificationDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    static List<? extends RoomDatabase.Callback> getCallbacks(NotificationDatabase_Impl database) {
        return database.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacks3(NotificationDatabase_Impl database) {
        return database.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacksForDestructiveMigration(NotificationDatabase_Impl database) {
        return database.mCallbacks;
    }

    @Override
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The string is the schema identity hash Room compares against the one stored in an
        // existing file when opening it.
        return RoomImplSupport.createOpenHelper(config, new DatabaseOpenDelegate(this), "0a8301a84883bab378e1296f4936104c");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These table names are the ones getAllGroups's LiveData can observe; a table left off
        // this list would never report changes.
        return new InvalidationTracker(this, "hh_notification_group", "hh_notification", "hh_notification_correction");
    }

    @Override
    public void clearAllTables() {
        // Empties all three tables through RoomImplSupport, without dropping the schema.
        RoomImplSupport.clearAllTables(this,
                "DELETE FROM `hh_notification_group`",
                "DELETE FROM `hh_notification`",
                "DELETE FROM `hh_notification_correction`");
    }

    @Override
    public NotificationDao getNotificationDao() {
        // The DAO is created lazily and at most once, using the same double-checked locking as
        // getInstance, so every caller shares one NotificationDao and its prepared statements.
        if (_notificationDao == null) {
            synchronized (this) {
                if (_notificationDao == null) {
                    _notificationDao = new NotificationDao(this);
                }
            }
        }
        return _notificationDao;
    }
}
