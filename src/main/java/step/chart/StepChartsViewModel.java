package step.chart;

import android.app.Application;
import android.os.Bundle;

import alerts.AppComponent;
import androidx.annotation.NonNull;
import androidx.room.LPt5;
import androidx.room.lPT5;

import app.ads.BaseViewModel;
import common.AppUtils;
import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

public final class StepChartsViewModel extends BaseViewModel {

	public lPT5 dailyPeriods = null;
	public lPT5 dailyPeriodIds = null;
	public lPT5 weeklyPeriods = null;
	public lPT5 monthlyPeriods = null;

	public StepChartsViewModel(@NonNull Application app) {
		super(app);
	}

	/**
	 * Creates the observable period queries which are not created yet.
	 */
	@Override
	public final void onCreate(Bundle args) {
		// Loading is flagged before the queries are created.
		loading.try_(Boolean.TRUE);
		// Each observable query is created only once, so a repeated onCreate keeps the existing
		// instances and their observers.
		if (dailyPeriods == null) {
			HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getAppComponent());
			LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, month, day, 0 id FROM hh_activity ORDER BY `time` DESC");
			// The query is tied to hh_activity, so it is re-run whenever that table changes.
			dailyPeriods = dao.database.getInvalidationTracker().class_(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 12));
		}
		if (dailyPeriodIds == null) {
			HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getAppComponent());
			// Same query as the daily periods, mapped by a different row converter selected by its
			// index.
			LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, month, day, 0 id FROM hh_activity ORDER BY `time` DESC");
			dailyPeriodIds = dao.database.getInvalidationTracker().class_(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 13));
		}
		if (weeklyPeriods == null) {
			HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getAppComponent());
			// The -1 placeholder column is filled in later, when weeks are derived from each
			// month.
			LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, month, -1 weekCounter FROM hh_activity ORDER BY `time` DESC");
			weeklyPeriods = dao.database.getInvalidationTracker().class_(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 14));
		}
		if (monthlyPeriods == null) {
			HealthDao dao = AppUtils.getHealthDao((AppComponent) ServiceLocator.getAppComponent());
			LPt5 query = LPt5.class_(0, "SELECT DISTINCT year, -1 monthCounter FROM hh_activity ORDER BY `time` DESC");
			monthlyPeriods = dao.database.getInvalidationTracker().class_(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 15));
		}
	}
}
