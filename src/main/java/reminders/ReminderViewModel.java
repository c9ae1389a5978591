/*
 * Holds the reminder screen's LiveData query result, which is created on the first load and reused
 * afterwards.
 */
package reminders;

import alerts.AppComponent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.ads.BaseViewModel;

import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

/**
 * The reminder list (ReminderFragment): every hh_reminder row, enabled ones first, then by start
 * time; a write to the table runs the query again.
 */
public final class ReminderViewModel extends BaseViewModel {
    /**
     * Stays null until load() runs, so load() must be called before anyone observes it.
     */
    public LiveData items = null;

    public ReminderViewModel(@NonNull Application application) {
        super(application);
    }

    public final void load() {
        // Built once, so the screen keeps observing the same result after it comes back.
        if (items == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // The query has no bound arguments, hence 0.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_reminder ORDER BY `enabled` DESC, `time_start` ASC", 0);
            // While the LiveData is observed, Room's tracker reruns the query whenever hh_reminder
            // changes. The false argument means the query is not run inside a transaction.
            items = healthDao.database.getInvalidationTracker().createLiveData(new String[]{"hh_reminder"}, false, new RecordListQuery(healthDao, query, 25));
        }
    }
}
