/*
 * Provides four Room-backed LiveData streams over the hh_workout table, each newest first: every
 * workout row, plus its distinct days, months and years. init marks loading and builds each stream
 * only while its field is still null, so repeated calls reuse the existing streams. Through the
 * invalidation tracker, each stream re-runs its query whenever hh_workout changes.
 */
package app.workout;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import app.ads.BaseViewModel;
import alerts.AppComponent;
import core.ServiceLocator;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

public final class WorkoutHistoryViewModel extends BaseViewModel {
    public LiveData workoutDays;
    public LiveData distinctDays, distinctMonths, distinctYears;

    public WorkoutHistoryViewModel(@NonNull Application application) {
        super(application);
        // Fields start null because init uses null to decide which streams still need building.
        workoutDays = null;
        distinctDays = null;
        distinctMonths = null;
        distinctYears = null;
    }

    public void init(Bundle extras) {
        loading.setValue(Boolean.TRUE);
        if (null == workoutDays) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            String sql = "SELECT year, month, day, id FROM hh_workout ORDER BY `time_start` DESC";
            // Zero bind arguments, since the SQL has no placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( sql, 0);
            // Watching hh_workout means any change to that table, such as a deleted workout,
            // pushes a fresh result to observers; false runs the query outside a transaction.
            LiveData temp = healthDao.database.getInvalidationTracker()
                .createLiveData(new String[]{"hh_workout"}, false,
                    new RecordListQuery(healthDao, query, 20)
                );
            workoutDays = temp;
        }
        if (null == distinctDays) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // The id column is the constant 0, so DISTINCT yields one row per year, month and day
            // instead of one per workout.
            String sql = "SELECT DISTINCT year, month, day, 0 id FROM hh_workout ORDER BY `time` DESC";
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( sql, 0);
            LiveData temp = healthDao.database.getInvalidationTracker()
                .createLiveData(new String[]{"hh_workout"}, false,
                    new RecordListQuery(healthDao, query, 21)
                );
            distinctDays = temp;
        }
        if (null == distinctMonths) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // Adds a constant -1 weekCounter column, and DISTINCT keeps one row per year and
            // month.
            String sql = "SELECT DISTINCT year, month, -1 weekCounter FROM hh_workout ORDER BY `time` DESC";
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( sql, 0);
            LiveData temp = healthDao.database.getInvalidationTracker()
                .createLiveData(new String[]{"hh_workout"}, false,
                    new RecordListQuery(healthDao, query, 22)
                );
            distinctMonths = temp;
        }
        if (null == distinctYears) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            String sql = "SELECT DISTINCT year, -1 monthCounter FROM hh_workout ORDER BY `time` DESC";
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire( sql, 0);
            LiveData temp = healthDao.database.getInvalidationTracker()
                .createLiveData(new String[]{"hh_workout"}, false,
                    new RecordListQuery(healthDao, query, 23)
                );
            distinctYears = temp;
        }
    }
}
