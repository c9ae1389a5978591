/*
 * Builds four database-backed LiveData lists of distinct blood oxygen dates, newest first: two at
 * day level, one at month level with a constant week column, and one at year level with a constant
 * month column. Each stream is created only when its field is still null, so repeated onCreate
 * calls reuse the existing streams. Every stream comes from Room's invalidation tracker watching
 * hh_blood_oxygen, so its query runs again whenever that table changes.
 */
package app.bloodoxygen;

import androidx.room.RoomSQLiteQuery;
import alerts.AppComponent;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ads.BaseViewModel;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

import core.ServiceLocator;


public final class BloodOxygenDatesViewModel extends BaseViewModel {
    public androidx.lifecycle.LiveData dailyDates = null;
    public androidx.lifecycle.LiveData dailyDatesByIndex = null;
    public androidx.lifecycle.LiveData weeklyDates = null;
    public androidx.lifecycle.LiveData monthlyDates = null;

    public BloodOxygenDatesViewModel(@NonNull Application application) {
        super(application);
    }

    public final void onCreate(Bundle args) {
        // Loading is raised on every call, even when all four streams already exist and no query
        // is built.
        loading.setValue(true);
        // The null check keeps one query and one stream per view model across repeated onCreate
        // calls.
        if (dailyDates == null) {
            HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // The second argument is 0 because the SQL has no bound parameters; the 0 id column is
            // a constant added to every row.
            androidx.room.RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            // The table array decides which writes trigger a new query, and false means the query
            // is not run inside a transaction.
            dailyDates = dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 4));
        }
        // Same SQL as dailyDates; only the integer passed to RecordListQuery differs, 5 instead of
        // 4.
        if (dailyDatesByIndex == null) {
            HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            androidx.room.RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            dailyDatesByIndex = dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 5));
        }
        if (weeklyDates == null) {
            HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            androidx.room.RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, month, -1 weekCounter FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            weeklyDates = dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 6));
        }
        if (monthlyDates == null) {
            HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            androidx.room.RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT DISTINCT year, -1 monthCounter FROM hh_blood_oxygen ORDER BY `time` DESC", 0);
            monthlyDates = dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 7));
        }
    }
}
