/*
 * Holds the process-wide Room database for the notification settings and builds it lazily, with a
 * shared disk executor and the version 1 to 2 migration.
 */
package hu.selronia.tibowa.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The notification settings: groups of apps, their packages and text corrections, schema
 * version 2.
 */
public abstract class NotificationDatabase extends RoomDatabase {
    public static volatile NotificationDatabase instance;

    public abstract NotificationDao getNotificationDao();

    /**
     * Opens the database on first use; version 1 migrates to 2 by adding vibration_times.
     */
    public static NotificationDatabase getInstance(Context context) {
        // Double-checked locking on the volatile field: later calls return without locking, and
        // the second check inside the lock keeps two threads from building two databases.
        if (instance == null) {
            synchronized (NotificationDatabase.class) {
                if (instance == null) {
                    // The application context is used, so the singleton never keeps the caller's
                    // Activity or Service alive. Room runs its background queries, including
                    // LiveData reads, on AppDatabase's diskIO executor.
                    instance = Room.databaseBuilder(context.getApplicationContext(), NotificationDatabase.class, "notification.db")
                            .setQueryExecutor(AppDatabase.appExecutors.diskIO)
                            .addMigrations(new VersionMigration(1, 2, 11))
                            .build();
                }
            }
        }
        return instance;
    }
}
