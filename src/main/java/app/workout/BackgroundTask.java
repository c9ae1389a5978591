/*
 * Runs one of two database writes off the caller's thread, picked by taskType: 0 updates a single
 * WorkoutValueEntity through the DAO's pulse update adapter, and 1 calls deleteOlderThanToday for
 * a WeatherEntry's city and then inserts that entry. Both branches fetch the HealthDao from the
 * service locator and wrap each write in its own Room transaction; any other taskType does
 * nothing.
 */
package app.workout;

import alerts.AppComponent;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;


import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WeatherEntry;
import hu.selronia.tibowa.db.WorkoutValueEntity;

public final class BackgroundTask implements Runnable {
    public final int taskType;
    /**
     * Cast according to taskType, a WorkoutValueEntity for 0 and a WeatherEntry for 1; a
     * mismatched object throws ClassCastException in run.
     */
    public final Object object;

    public BackgroundTask(Object object, int taskType) {
        this.taskType = taskType;
        this.object = object;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final WorkoutValueEntity pulseEntry = (WorkoutValueEntity) object;
                // The update adapter takes an array, so the single entry is wrapped in a
                // one-element array.
                final WorkoutValueEntity[] pulseEntries = {pulseEntry};
                final RoomDatabase database = dao.database;
                database.assertNotSuspendingTransaction();
                // The write commits only if setTransactionSuccessful is reached; an exception
                // skips it, and endTransaction in the finally block rolls the transaction back.
                database.beginTransaction();
                try {
                    dao.pulseUpdateAdapter.handleMultiple(pulseEntries);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
            }
            case 1: {
                final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final WeatherEntry weatherEntry = (WeatherEntry) object;
                long cityId = weatherEntry.cityId;
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    HealthDao.deleteOlderThanToday(dao, cityId);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The insert runs in a second, separate transaction, so the deletion stays
                // committed even if the insert throws.
                final HealthDao insertDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final RoomDatabase insertDatabase = insertDao.database;
                insertDatabase.assertNotSuspendingTransaction();
                insertDatabase.beginTransaction();
                try {
                    insertDao.weatherInsertionAdapter.insertAndReturnId(weatherEntry);
                    insertDatabase.setTransactionSuccessful();
                } finally {
                    insertDatabase.endTransaction();
                }
                break;
            }
        }
    }
}
