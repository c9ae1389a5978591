package app.bloodoxygen;

import alerts.AppComponent;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ads.BaseViewModel;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

import locator.ServiceLocator;

import util.AppUtils;

/**
 * Holds the date lists for the blood oxygen charts at daily, weekly and monthly granularity, each
 * as a query re-run when hh_blood_oxygen changes.
 */
public final class BloodOxygenDatesViewModel extends BaseViewModel {
    public androidx.room.lPT5 dailyDates = null;
    public androidx.room.lPT5 dailyDatesByIndex = null;
    public androidx.room.lPT5 weeklyDates = null;
    public androidx.room.lPT5 monthlyDates = null;

    public BloodOxygenDatesViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle args) {
        // Marks loading as started on every onCreate, even when all lists already exist.
        refreshing_.try_(true);
        // Each list is created once; later onCreate calls reuse the existing one.
        if (dailyDates == null) {
            HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getApp());
            // The constant 0 id column and the -1 counter columns below fill fields the mapped
            // rows expect but the table does not store.
            androidx.room.LPt5 query = androidx.room.LPt5.class_(0,
                    "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_oxygen ORDER BY `time` DESC");
            dailyDates = dao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 4));
        }
        if (dailyDatesByIndex == null) {
            HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getApp());
            androidx.room.LPt5 query = androidx.room.LPt5.class_(0,
                    "SELECT DISTINCT year, month, day, 0 id FROM hh_blood_oxygen ORDER BY `time` DESC");
            dailyDatesByIndex = dao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 5));
        }
        if (weeklyDates == null) {
            HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getApp());
            androidx.room.LPt5 query = androidx.room.LPt5.class_(0,
                    "SELECT DISTINCT year, month, -1 weekCounter FROM hh_blood_oxygen ORDER BY `time` DESC");
            weeklyDates = dao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 6));
        }
        if (monthlyDates == null) {
            HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getApp());
            androidx.room.LPt5 query = androidx.room.LPt5.class_(0,
                    "SELECT DISTINCT year, -1 monthCounter FROM hh_blood_oxygen ORDER BY `time` DESC");
            monthlyDates = dao.database.getInvalidationTracker()
                    .class_(new String[]{"hh_blood_oxygen"}, false, new RecordListQuery(dao, query, 7));
        }
    }
}
