/*
 * Keeps four LiveData lists of the distinct periods that have rows in hh_blood_pressure, newest
 * first by time, and raises a loading flag while they are set up. The daily and weekly lists run
 * the same per-day query and differ only in the code given to RecordListQuery; the monthly and
 * yearly queries add a constant -1 column.
 */
package app.bloodpressure.chart;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import alerts.AppComponent;
import app.ads.BaseViewModel;
import core.ServiceLocator;
import util.CalendarUtils;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

public final class BloodPressurePeriodsViewModel extends BaseViewModel {
    public LiveData dailyPeriodsLiveData = null;
    public LiveData monthlyPeriodsLiveData = null;
    public LiveData weeklyPeriodsLiveData = null;
    public LiveData yearlyPeriodsLiveData = null;

    public BloodPressurePeriodsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each list is built only while its field is null, so later calls reuse the existing LiveData
     * and only set loading to true again.
     */
    public final void loadPeriods(Bundle bundle) {
        loading.setValue(Boolean.TRUE);
        if (this.dailyPeriodsLiveData == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // The query has no bind parameters, hence an argument count of 0; the constant 0 id
            // column fills the id of each row.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_pressure ORDER BY `time` DESC", 0);
            // Room's invalidation tracker gives a LiveData that runs the query when observed and
            // runs it again whenever hh_blood_pressure changes; false means it is not run inside a
            // transaction.
            this.dailyPeriodsLiveData = healthDao.database.getInvalidationTracker().createLiveData(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao, query, 8));
        }
        if (this.weeklyPeriodsLiveData == null) {
            HealthDao healthDao2 = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_pressure ORDER BY `time` DESC", 0);
            this.weeklyPeriodsLiveData = healthDao2.database.getInvalidationTracker().createLiveData(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao2, query2, 9));
        }
        if (this.monthlyPeriodsLiveData == null) {
            HealthDao healthDao3 = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query3 = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, -1 weekCounter FROM hh_blood_pressure ORDER BY `time` DESC", 0);
            this.monthlyPeriodsLiveData = healthDao3.database.getInvalidationTracker().createLiveData(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao3, query3, 10));
        }
        if (this.yearlyPeriodsLiveData == null) {
            HealthDao healthDao4 = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query4 = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, -1 monthCounter FROM hh_blood_pressure ORDER BY `time` DESC", 0);
            this.yearlyPeriodsLiveData = healthDao4.database.getInvalidationTracker().createLiveData(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao4, query4, 11));
        }
    }
}
