/*
 * Inserts a list of rows through the health DAO's weather insertion adapter inside one
 * transaction. The kind is stored, but the same insert runs for every value.
 */
package androidx.fragment.app;

import alerts.AppComponent;

import androidx.room.RoomDatabase;

import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;

import java.util.List;

/**
 * The project's own Runnable that the shrinker placed in this package (not a class of the fragment
 * library). WeatherLoader submits it to the database executor with a list of hh_weather rows:
 * kinds 1 (AccuWeather 12-hour forecast), 2 (AccuWeather 5-day), 3 (OpenWeatherMap hourly forecast)
 * and 4 (OpenWeatherMap 16-day) all insert the list in one transaction. The older rows were
 * already cleared when the current weather of the same refresh was stored.
 */
public final class LPt2 implements Runnable {
    public final List entries;
    public final int kind;

    public LPt2(List entries, int kind) {
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
        final RoomDatabase database = dao.database;
        // Checked before beginTransaction, as Room requires for a blocking transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.weatherInsertionAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            // If the insert throws, the transaction is never marked successful and endTransaction
            // rolls it back, so either all entries are stored or none.
            database.endTransaction();
        }
    }
}
