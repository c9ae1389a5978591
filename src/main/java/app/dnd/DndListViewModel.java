/*
 * Exposes every stored DND schedule to the list screen as LiveData built from a Room query over
 * the hh_dnd table. The LiveData is registered with Room's invalidation tracker, so while it is
 * observed, a write to hh_dnd makes it run the query again.
 */
package app.dnd;

import alerts.AppComponent;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import app.ads.BaseViewModel;

import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

import util.CalendarUtils;

public final class DndListViewModel extends BaseViewModel {
    public DndListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData items = null;

    public final void loadArgs(Bundle args) {
        // items is built only on the first call; later calls keep the same LiveData instance.
        if (items == null) {
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // Enabled rows come first, and each group is ordered by start time ascending; the 0
            // means the query binds no arguments.
            RoomSQLiteQuery dndListQuery = RoomSQLiteQuery.acquire( "SELECT `hh_dnd`.`id` AS `id`, `hh_dnd`.`enabled` AS `enabled`, `hh_dnd`.`time_start` AS `time_start`, `hh_dnd`.`time_end` AS `time_end`, `hh_dnd`.`name` AS `name`, `hh_dnd`.`enable_call` AS `enable_call`, `hh_dnd`.`enable_notification` AS `enable_notification`, `hh_dnd`.`enable_bluetooth` AS `enable_bluetooth`, `hh_dnd`.`day_sunday` AS `day_sunday`, `hh_dnd`.`day_monday` AS `day_monday`, `hh_dnd`.`day_tuesday` AS `day_tuesday`, `hh_dnd`.`day_wednesday` AS `day_wednesday`, `hh_dnd`.`day_thursday` AS `day_thursday`, `hh_dnd`.`day_friday` AS `day_friday`, `hh_dnd`.`day_saturday` AS `day_saturday` FROM hh_dnd ORDER BY `enabled` DESC, `time_start` ASC", 0);
            // The table array tells the tracker which table's changes should re-run the query, and
            // false asks for the query to run outside a transaction.
            this.items = healthDao.database.getInvalidationTracker().createLiveData(new String[]{"hh_dnd"}, false, new RecordListQuery(healthDao, dndListQuery, 26));
        }
    }
}
