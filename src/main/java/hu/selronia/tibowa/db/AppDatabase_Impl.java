/*
 * Gives Room what AppDatabase leaves abstract: the open helper built around DatabaseOpenDelegate,
 * the tables whose changes invalidation observers track, clearing of every table, and one lazily
 * made HealthDao. The static accessors let code in this package set the open database and read the
 * registered callbacks, both protected fields of RoomDatabase.
 */
package hu.selronia.tibowa.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Room's implementation of AppDatabase: DatabaseOpenDelegate creates, checks and opens its tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile for the double-checked lock in getHealthDao, so at most one HealthDao is made per
     * database.
     */
    private volatile HealthDao _healthDao;

    static void setDatabase(AppDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    /**
     * This accessor and the two below return the same callback list.
     */
    static List<? extends RoomDatabase.Callback> getCallbacks(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacks3(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacksForDestructiveMigration(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    @Override
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Room opens the database only through the helper returned here, with the delegate
        // supplying table creation, checks and open handling.
        return RoomImplSupport.createOpenHelper(config, new DatabaseOpenDelegate(this), "328afc1441f68a64373aa6879b55adce");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Every table has to be named here: a table left out would not notify observers when its
        // rows change.
        return new InvalidationTracker(this, "hh_battery", "hh_pulse", "hh_activity", "hh_alarm", "hh_reminder", "hh_dnd", "hh_weather", "hh_sleep", "hh_sleep_value", "hh_workout", "hh_workout_value", "hh_blood_oxygen", "hh_blood_pressure", "hh_contact");
    }

    @Override
    public void clearAllTables() {
        // Empties all fourteen tables but keeps the schema; a new table has to be added both here
        // and to the tracker list above.
        RoomImplSupport.clearAllTables(this,
                "DELETE FROM `hh_battery`",
                "DELETE FROM `hh_pulse`",
                "DELETE FROM `hh_activity`",
                "DELETE FROM `hh_alarm`",
                "DELETE FROM `hh_reminder`",
                "DELETE FROM `hh_dnd`",
                "DELETE FROM `hh_weather`",
                "DELETE FROM `hh_sleep`",
                "DELETE FROM `hh_sleep_value`",
                "DELETE FROM `hh_workout`",
                "DELETE FROM `hh_workout_value`",
                "DELETE FROM `hh_blood_oxygen`",
                "DELETE FROM `hh_blood_pressure`",
                "DELETE FROM `hh_contact`");
    }

    @Override
    public HealthDao getHealthDao() {
        if (_healthDao == null) {
            synchronized (this) {
                if (_healthDao == null) {
                    _healthDao = new HealthDao(this);
                }
            }
        }
        return _healthDao;
    }
}
