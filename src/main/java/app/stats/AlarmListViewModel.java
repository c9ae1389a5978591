/*
 * Builds LiveData over every hh_alarm row whose query Room re-runs after each change to that
 * table, so observers get a fresh list after any insert, update or delete.
 */
package app.stats;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import app.ads.BaseViewModel;
import core.ServiceLocator;
import util.CalendarUtils;

import alerts.AppComponent;

import hu.selronia.tibowa.db.RecordListQuery;
import hu.selronia.tibowa.db.HealthDao;

/**
 * View model holding the alarm list, ordered by enabled state and time.
 */
public final class AlarmListViewModel extends BaseViewModel {

    public LiveData alarms = null;

    public AlarmListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates the {@link #alarms} live query once.
     */
    public final void onCreate(Bundle savedInstanceState) {
        // The null check keeps repeated onCreate calls from replacing the LiveData that observers
        // may already be watching.
        if (this.alarms == null) {
            HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // The query declares zero bind arguments, so the acquired statement is used without
            // binding anything.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_alarm`.`id` AS `id`, `hh_alarm`.`enabled` AS `enabled`, `hh_alarm`.`time` AS `time`, `hh_alarm`.`device_id` AS `device_id`, `hh_alarm`.`name` AS `name`, `hh_alarm`.`enable_bluetooth` AS `enable_bluetooth`, `hh_alarm`.`day_sunday` AS `day_sunday`, `hh_alarm`.`day_monday` AS `day_monday`, `hh_alarm`.`day_tuesday` AS `day_tuesday`, `hh_alarm`.`day_wednesday` AS `day_wednesday`, `hh_alarm`.`day_thursday` AS `day_thursday`, `hh_alarm`.`day_friday` AS `day_friday`, `hh_alarm`.`day_saturday` AS `day_saturday` FROM hh_alarm ORDER BY `enabled` DESC, `time` ASC", 0);
            // Registering hh_alarm as the watched table is what makes the invalidation tracker
            // re-run the query; false runs it outside a transaction, and RecordListQuery, given
            // the DAO and query, turns each run into the row list.
            this.alarms = dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_alarm"}, false, new RecordListQuery(dao, query, 24));
        }
    }
}
