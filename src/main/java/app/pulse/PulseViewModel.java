package app.pulse;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPt5;
import androidx.room.lPT5;

import app.ads.BaseViewModel;
import app.core.ServiceLocator;
import app.util.CalendarUtils;

import hu.selronia.tibowa.db.RecordListQuery;
import hu.selronia.tibowa.db.HealthDao;

import alerts.AppComponent;

/**
 * Holds four lists of distinct periods from hh_pulse, each refreshed by Room whenever that table
 * changes.
 */
public final class PulseViewModel extends BaseViewModel {
    public lPT5 dailyPulseData = null;
    public lPT5 detailsPulseData = null;
    public lPT5 weeklyPulseData = null;
    public lPT5 monthlyPulseData = null;

    public PulseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Loading is flagged before the queries are set up.
        loading.try_(Boolean.TRUE);

        // Each list is built only once, so recreating the view reuses the existing data.
        if (dailyPulseData == null) {
            HealthDao healthDao = CalendarUtils.healthDaoOf((AppComponent) ServiceLocator.get());
            // Distinct days, newest first; the constant 0 id fills the id column.
            LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, month, day, 0 id FROM hh_pulse ORDER BY `time` DESC");
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 0);
            dailyPulseData = healthDao.database.getInvalidationTracker().class_(new String[]{"hh_pulse"}, false, recordListQuery);
        }

        if (detailsPulseData == null) {
            HealthDao healthDao = CalendarUtils.healthDaoOf((AppComponent) ServiceLocator.get());
            LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, month, day, 0 id FROM hh_pulse ORDER BY `time` DESC");
            // Same query as the daily list, but mode 1 gives the details screen its own result.
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 1);
            detailsPulseData = healthDao.database.getInvalidationTracker().class_(new String[]{"hh_pulse"}, false, recordListQuery);
        }

        if (weeklyPulseData == null) {
            HealthDao healthDao = CalendarUtils.healthDaoOf((AppComponent) ServiceLocator.get());
            // weekCounter is a -1 placeholder column, not read from the table.
            LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, month, -1 weekCounter FROM hh_pulse ORDER BY `time` DESC");
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 2);
            weeklyPulseData = healthDao.database.getInvalidationTracker().class_(new String[]{"hh_pulse"}, false, recordListQuery);
        }

        if (monthlyPulseData == null) {
            HealthDao healthDao = CalendarUtils.healthDaoOf((AppComponent) ServiceLocator.get());
            // Months collapse to one row per year, with -1 as a placeholder counter.
            LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, -1 monthCounter FROM hh_pulse ORDER BY `time` DESC");
            RecordListQuery recordListQuery = new RecordListQuery(healthDao, query, 3);
            monthlyPulseData = healthDao.database.getInvalidationTracker().class_(new String[]{"hh_pulse"}, false, recordListQuery);
        }
    }
}
