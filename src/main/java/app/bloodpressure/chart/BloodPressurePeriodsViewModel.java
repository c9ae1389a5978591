package app.bloodpressure.chart;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.LPt5;
import androidx.room.lPT5;

import alerts.AppComponent;
import app.ads.BaseViewModel;
import app.di.ServiceLocator;
import app.util.CalendarUtils;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

/**
 * Holds one live query per period granularity over hh_blood_pressure; each is created once and
 * reused.
 */
public final class BloodPressurePeriodsViewModel extends BaseViewModel {
    public lPT5 dailyPeriodsLiveData = null;
    public lPT5 monthlyPeriodsLiveData = null;
    public lPT5 weeklyPeriodsLiveData = null;
    public lPT5 yearlyPeriodsLiveData = null;

    public BloodPressurePeriodsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void loadPeriods(Bundle bundle) {
        // Loading is flagged on every call, even when all queries already exist.
        loading.try_(Boolean.TRUE);
        // Null checks keep repeated calls from creating duplicate queries and observers.
        if (this.dailyPeriodsLiveData == null) {
            HealthDao healthDao = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_pressure ORDER BY `time` DESC");
            // Watching hh_blood_pressure makes the result re-run whenever that table changes.
            this.dailyPeriodsLiveData = healthDao.database.getInvalidationTracker().class_(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao, query, 8));
        }
        if (this.weeklyPeriodsLiveData == null) {
            HealthDao healthDao2 = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            // Same daily-distinct query as above; weeks are formed later by grouping these days.
            LPt5 query2 = LPt5.class_(0, "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_pressure ORDER BY `time` DESC");
            this.weeklyPeriodsLiveData = healthDao2.database.getInvalidationTracker().class_(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao2, query2, 9));
        }
        if (this.monthlyPeriodsLiveData == null) {
            HealthDao healthDao3 = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            // One row per month; weekCounter is fixed at -1 in the query itself.
            LPt5 query3 = LPt5.class_(0, "SELECT DISTINCT year, month, -1 weekCounter FROM hh_blood_pressure ORDER BY `time` DESC");
            this.monthlyPeriodsLiveData = healthDao3.database.getInvalidationTracker().class_(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao3, query3, 10));
        }
        if (this.yearlyPeriodsLiveData == null) {
            HealthDao healthDao4 = CalendarUtils.getHealthDao((AppComponent) ServiceLocator.getComponent());
            // One row per year with monthCounter fixed at -1.
            LPt5 query4 = LPt5.class_(0, "SELECT DISTINCT year, -1 monthCounter FROM hh_blood_pressure ORDER BY `time` DESC");
            this.yearlyPeriodsLiveData = healthDao4.database.getInvalidationTracker().class_(new String[]{"hh_blood_pressure"}, false, new RecordListQuery(healthDao4, query4, 11));
        }
    }
}
