/*
 * Keeps one lazily opened Room database per process, stored as app.db, whose queries run on the
 * single disk thread of the shared AppExecutors; its tables are reached through HealthDao.
 */
package hu.selronia.tibowa.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The health database (hh_* tables of the band's records, alarms, reminders, do-not-disturb
 * periods, weather and contacts), schema version 12.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built database.
     */
    public static volatile AppDatabase instance;
    public static final AppExecutors appExecutors = new AppExecutors();

    public abstract HealthDao getHealthDao();

    /**
     * Opens the database on first use; every version from 1 on migrates step by step to 12.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to whichever
                    // context the first caller passed.
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db")
                            .setQueryExecutor(appExecutors.diskIO);
                    // VersionMigration types 0 to 10 lead from version 1 to 12, one version each.
                    for (int type = 0; type <= 10; type++) {
                        builder.addMigrations(new VersionMigration(type + 1, type + 2, type));
                    }
                    // No destructive fallback is set, so opening a database whose version has no
                    // chain of these migrations to 12, one above 12 for instance, makes Room throw
                    // instead of wiping it.
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
