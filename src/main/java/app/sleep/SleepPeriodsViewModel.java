package app.sleep;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPt5;
import androidx.room.lPT5;

import util.CalendarUtils;
import AppContainer.ServiceLocator;
import alerts.AppComponent;
import app.ads.BaseViewModel;
import hu.selronia.tibowa.db.DaoQueryCallable;
import hu.selronia.tibowa.db.HealthDao;

/**
 * Holds four live period lists for the sleep screens. Each is built once and then reused for the
 * life of the view model.
 */
public final class SleepPeriodsViewModel extends BaseViewModel {
    public lPT5 dailyPeriods = null;
    public lPT5 dailyPeriodsNoId = null;
    public lPT5 weeklyPeriods = null;
    public lPT5 monthlyPeriods = null;

    public SleepPeriodsViewModel(@NonNull Application application) {
        super(application);
    }

    // Each period list is re-queried whenever the hh_sleep table changes.
    @Override
    public final void loadPeriods(Bundle savedInstanceState) {
        loading.try_(true);
        // Only a null field triggers a query, so repeated calls, such as after a configuration
        // change, reuse the existing observable.
        if (dailyPeriods == null) {
            HealthDao healthDao = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            String query = "SELECT DISTINCT year, month, day, id FROM hh_sleep ORDER BY `time` DESC";
            LPt5 supportSQLiteQuery = LPt5.class_(0, query);
            dailyPeriods = healthDao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_sleep"}, false, new DaoQueryCallable(healthDao, supportSQLiteQuery, 16));
        }
        if (dailyPeriodsNoId == null) {
            HealthDao healthDao = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            // The constant 0 id collapses rows to one per calendar day, because DISTINCT no longer
            // sees differing ids.
            String query = "SELECT DISTINCT year, month, day, 0 id FROM hh_sleep ORDER BY `time` DESC";
            LPt5 supportSQLiteQuery = LPt5.class_(0, query);
            dailyPeriodsNoId = healthDao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_sleep"}, false, new DaoQueryCallable(healthDao, supportSQLiteQuery, 17));
        }
        if (weeklyPeriods == null) {
            HealthDao healthDao = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            // DISTINCT over year and month gives one row per month. The -1 weekCounter is a
            // constant placeholder column.
            String query = "SELECT DISTINCT year, month, -1 weekCounter FROM hh_sleep ORDER BY `time` DESC";
            LPt5 supportSQLiteQuery = LPt5.class_(0, query);
            weeklyPeriods = healthDao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_sleep"}, false, new DaoQueryCallable(healthDao, supportSQLiteQuery, 18));
        }
        if (monthlyPeriods == null) {
            HealthDao healthDao = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            // One row per year. The -1 monthCounter is a constant placeholder column.
            String query = "SELECT DISTINCT year, -1 monthCounter FROM hh_sleep ORDER BY `time` DESC";
            LPt5 supportSQLiteQuery = LPt5.class_(0, query);
            monthlyPeriods = healthDao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_sleep"}, false, new DaoQueryCallable(healthDao, supportSQLiteQuery, 19));
        }
    }
}
