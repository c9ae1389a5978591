/*
 * Builds the LiveData lists behind the pulse day, week, month and year views. onCreate turns on
 * the loading flag each time it runs. It creates each stream only while that field is still null,
 * so later calls reuse the existing streams. Every stream is created through Room's invalidation
 * tracker on the hh_pulse table, so it runs its query again whenever that table changes. Day and
 * week run the same SQL and differ only in the RecordListQuery mode.
 */
package app.pulse;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import app.ads.BaseViewModel;
import core.ServiceLocator;
import util.CalendarUtils;

import hu.selronia.tibowa.db.RecordListQuery;
import hu.selronia.tibowa.db.HealthDao;

import alerts.AppComponent;

public final class PulseViewModel extends BaseViewModel {
    /**
     * All four streams stay null until onCreate runs.
     */
    public LiveData dayPulseData = null;
    public LiveData weekPulseData = null;
    public LiveData monthPulseData = null;
    public LiveData yearPulseData = null;

    public PulseViewModel(@NonNull Application application) {
        super(application);
    }

    public final void onCreate(Bundle savedInstanceState) {
        // The loading flag is set on every call, even when all four streams already exist.
        loading.setValue(Boolean.TRUE);

        if (dayPulseData == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // None of these queries has bind arguments, hence the size 0. DISTINCT yields one row
            // per calendar day, newest first, with a constant id column.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, day, 0 id FROM hh_pulse ORDER BY `time` DESC", 0);
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 0);
            // The false flag creates the LiveData without wrapping the query in a transaction.
            // Only changes to hh_pulse trigger a new query.
            dayPulseData = healthDao.database.getInvalidationTracker().createLiveData(new String[]{"hh_pulse"}, false, recordListQuery);
        }

        if (weekPulseData == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, day, 0 id FROM hh_pulse ORDER BY `time` DESC", 0);
            // Uses the same SQL as the day stream; mode 1 instead of 0 is the only difference.
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 1);
            weekPulseData = healthDao.database.getInvalidationTracker().createLiveData(new String[]{"hh_pulse"}, false, recordListQuery);
        }

        if (monthPulseData == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // Yields one row per month, newest first, with a constant -1 weekCounter column.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, -1 weekCounter FROM hh_pulse ORDER BY `time` DESC", 0);
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 2);
            monthPulseData = healthDao.database.getInvalidationTracker().createLiveData(new String[]{"hh_pulse"}, false, recordListQuery);
        }

        if (yearPulseData == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // Yields one row per year, newest first, with a constant -1 monthCounter column.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, -1 monthCounter FROM hh_pulse ORDER BY `time` DESC", 0);
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 3);
            yearPulseData = healthDao.database.getInvalidationTracker().createLiveData(new String[]{"hh_pulse"}, false, recordListQuery);
        }
    }
}
