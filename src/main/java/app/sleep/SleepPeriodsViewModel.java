/*
 * Holds four LiveData lists of the dates that have sleep records. Each is backed by a DISTINCT
 * query on hh_sleep at a different granularity: per session, per day, per month and per year.
 * loadPeriods sets loading to true and creates only the lists that are still null, so repeated
 * calls reuse the existing queries. Each query is wrapped in a RecordListQuery with its own code
 * and handed to Room's InvalidationTracker.
 */
package app.sleep;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import util.CalendarUtils;
import core.ServiceLocator;
import alerts.AppComponent;
import app.ads.BaseViewModel;
import hu.selronia.tibowa.db.RecordListQuery;
import hu.selronia.tibowa.db.HealthDao;

public final class SleepPeriodsViewModel extends BaseViewModel {
    /**
     * These stay null until loadPeriods runs, so observers must attach after that call.
     */
    public LiveData dailyPeriods = null;
    public LiveData dailyPeriodsNoId = null;
    public LiveData weeklyPeriods = null;
    public LiveData monthlyPeriods = null;

    public SleepPeriodsViewModel(@NonNull Application application) {
        super(application);
    }

    // Each period list is re-queried whenever the hh_sleep table changes.
    public final void loadPeriods(Bundle savedInstanceState) {
        loading.setValue(true);
        if (dailyPeriods == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // Because id is selected, a day with two sleep sessions yields two rows here.
            String query = "SELECT DISTINCT year, month, day, id FROM hh_sleep ORDER BY `time` DESC";
            // Zero bind arguments, since the query has no placeholders.
            RoomSQLiteQuery supportSQLiteQuery = RoomSQLiteQuery.acquire( query, 0);
            // The false argument makes the query run outside a Room transaction.
            dailyPeriods = healthDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_sleep"}, false, new RecordListQuery(healthDao, supportSQLiteQuery, 16));
        }
        if (dailyPeriodsNoId == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // The constant 0 in place of id collapses sessions to one row per day, so the two
            // sessions above give a single row.
            String query = "SELECT DISTINCT year, month, day, 0 id FROM hh_sleep ORDER BY `time` DESC";
            RoomSQLiteQuery supportSQLiteQuery = RoomSQLiteQuery.acquire( query, 0);
            dailyPeriodsNoId = healthDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_sleep"}, false, new RecordListQuery(healthDao, supportSQLiteQuery, 17));
        }
        if (weeklyPeriods == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // One row per year and month; weekCounter is always -1 from this query.
            String query = "SELECT DISTINCT year, month, -1 weekCounter FROM hh_sleep ORDER BY `time` DESC";
            RoomSQLiteQuery supportSQLiteQuery = RoomSQLiteQuery.acquire( query, 0);
            weeklyPeriods = healthDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_sleep"}, false, new RecordListQuery(healthDao, supportSQLiteQuery, 18));
        }
        if (monthlyPeriods == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // One row per year; monthCounter is always -1 from this query.
            String query = "SELECT DISTINCT year, -1 monthCounter FROM hh_sleep ORDER BY `time` DESC";
            RoomSQLiteQuery supportSQLiteQuery = RoomSQLiteQuery.acquire( query, 0);
            monthlyPeriods = healthDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_sleep"}, false, new RecordListQuery(healthDao, supportSQLiteQuery, 19));
        }
    }
}
