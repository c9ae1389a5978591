package hu.selronia.tibowa.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Room's implementation of AppDatabase: DatabaseOpenDelegate creates, checks and opens its tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile HealthDao _healthDao;

    static void setDatabase(AppDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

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
        RoomOpenHelper callback = new RoomOpenHelper(config, new DatabaseOpenDelegate(this), "328afc1441f68a64373aa6879b55adce");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "hh_battery", "hh_pulse", "hh_activity", "hh_alarm", "hh_reminder", "hh_dnd", "hh_weather", "hh_sleep", "hh_sleep_value", "hh_workout", "hh_workout_value", "hh_blood_oxygen", "hh_blood_pressure", "hh_contact");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `hh_battery`");
            db.execSQL("DELETE FROM `hh_pulse`");
            db.execSQL("DELETE FROM `hh_activity`");
            db.execSQL("DELETE FROM `hh_alarm`");
            db.execSQL("DELETE FROM `hh_reminder`");
            db.execSQL("DELETE FROM `hh_dnd`");
            db.execSQL("DELETE FROM `hh_weather`");
            db.execSQL("DELETE FROM `hh_sleep`");
            db.execSQL("DELETE FROM `hh_sleep_value`");
            db.execSQL("DELETE FROM `hh_workout`");
            db.execSQL("DELETE FROM `hh_workout_value`");
            db.execSQL("DELETE FROM `hh_blood_oxygen`");
            db.execSQL("DELETE FROM `hh_blood_pressure`");
            db.execSQL("DELETE FROM `hh_contact`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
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
