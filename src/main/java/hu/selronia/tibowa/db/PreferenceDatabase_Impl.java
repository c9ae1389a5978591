/*
 * Builds the Room database that holds the single table hh_preference. createOpenHelper hands a
 * DatabaseOpenDelegate and the schema's identity hash to RoomImplSupport, which wraps them in a
 * RoomOpenHelper. The invalidation tracker watches only hh_preference, and clearAllTables empties
 * that table through the shared helper. preferenceDao creates its DAO once per database instance
 * and returns that same instance on every later call.
 */
package hu.selronia.tibowa.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Room's implementation of PreferenceDatabase: DatabaseOpenDelegate creates, checks and opens its tables.
 */
public final class PreferenceDatabase_Impl extends PreferenceDatabase {
    /**
     * volatile lets other threads see the fully built DAO that the double-checked locking in
     * preferenceDao publishes.
     */
    private volatile PreferenceDao _preferenceDao;

    /**
     * mDatabase and mCallbacks are protected members of RoomDatabase, so these static accessors
     * give same-package classes that are not subclasses a way to reach them.
     */
    static void setDatabase(PreferenceDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    static List<? extends RoomDatabase.Callback> getCallbacks(PreferenceDatabase_Impl database) {
        return database.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacks2(PreferenceDatabase_Impl database) {
        return database.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacks3(PreferenceDatabase_Impl database) {
        return database.mCallbacks;
    }

    @Override
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The hash is the schema identity that RoomOpenHelper compares with the one stored in the
        // opened file.
        return RoomImplSupport.createOpenHelper(config, new DatabaseOpenDelegate(this), "7e5359bec7dcd9aeeb68f6b0ee1ca48f");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only hh_preference is tracked, so only writes to that table notify observers.
        return new InvalidationTracker(this, "hh_preference");
    }

    @Override
    public void clearAllTables() {
        RoomImplSupport.clearAllTables(this, "DELETE FROM `hh_preference`");
    }

    @Override
    public PreferenceDao preferenceDao() {
        // The unlocked check skips synchronization once the DAO exists, and the second check
        // inside the lock stops two threads that raced past the first check from each building
        // one.
        if (_preferenceDao == null) {
            synchronized (this) {
                if (_preferenceDao == null) {
                    _preferenceDao = new PreferenceDao(this);
                }
            }
        }
        return _preferenceDao;
    }
}
