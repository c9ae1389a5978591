/*
 * Holds four lists of periods read from hh_activity. Each LiveData is created on the first refresh
 * and reused afterwards, so later calls only set loading to true. Every query is registered with
 * Room's invalidation tracker on hh_activity, so its LiveData reruns whenever that table changes.
 * The queries differ in the columns made DISTINCT and in the number handed to RecordListQuery.
 */
package step.chart;

import android.app.Application;
import android.os.Bundle;

import alerts.AppComponent;
import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import app.ads.BaseViewModel;
import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

public final class StepChartsViewModel extends BaseViewModel {

	public LiveData dailyPeriods = null;
	public LiveData dailyPeriodIds = null;
	public LiveData weeklyPeriods = null;
	public LiveData monthlyPeriods = null;

	public StepChartsViewModel(@NonNull Application app) {
		super(app);
	}

	/**
	 * Creates the observable period queries which are not created yet.
	 */
	public final void refresh(Bundle args) {
		// Set before the null checks, so it happens even when all four LiveData objects already
		// exist.
		loading.setValue(Boolean.TRUE);
		if (dailyPeriods == null) {
			HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
			RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, day, 0 id FROM hh_activity ORDER BY `time` DESC", 0);
			// false runs the query outside a transaction.
			dailyPeriods = dao.database.getInvalidationTracker().createLiveData(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 12));
		}
		if (dailyPeriodIds == null) {
			HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
			// Same SQL as dailyPeriods; only the RecordListQuery number 13 differs.
			RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, day, 0 id FROM hh_activity ORDER BY `time` DESC", 0);
			dailyPeriodIds = dao.database.getInvalidationTracker().createLiveData(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 13));
		}
		if (weeklyPeriods == null) {
			HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
			// DISTINCT on year and month yields one row per month with activity, newest first,
			// with weekCounter fixed at -1 in every row.
			RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, month, -1 weekCounter FROM hh_activity ORDER BY `time` DESC", 0);
			weeklyPeriods = dao.database.getInvalidationTracker().createLiveData(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 14));
		}
		if (monthlyPeriods == null) {
			HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
			// One row per year with activity, with monthCounter fixed at -1.
			RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT DISTINCT year, -1 monthCounter FROM hh_activity ORDER BY `time` DESC", 0);
			monthlyPeriods = dao.database.getInvalidationTracker().createLiveData(new String[] { "hh_activity" }, false,
					new RecordListQuery(dao, query, 15));
		}
	}
}
