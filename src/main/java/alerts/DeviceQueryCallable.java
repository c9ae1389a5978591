/*
 * Each call reaches the app database through ServiceLocator and answers one request picked by
 * queryType. Most cases hand back a DAO result directly; case 2 runs its own SQL through Room,
 * case 5 renumbers the stored alarms and deletes each of their rows, and case 8 works out a free
 * alarm slot from the device's alarm count. Results come back as Object, so callers must cast to
 * the type each case returns.
 */
package alerts;

import core.ServiceLocator;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.HealthDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one fixed database read or update on the health DAO, chosen by queryType (9: the contacts).
 * Unknown values return the current weather.
 */
public final class DeviceQueryCallable implements Callable {
    /**
     * 0 current weather in a transaction, 1 daily forecasts, 2 a Boolean for any enabled DND row,
     * 3 and 7 a two-element array, 4 all alarms, 5 the renumbered alarms, 6 enabled reminders, 8
     * an Integer slot.
     */
    public final int queryType;

    public DeviceQueryCallable(int queryType) {
        this.queryType = queryType;
    }

    @Override
    public final Object call() {
        switch (queryType) {
            case 0:
                return ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getCurrentWeatherInTransaction();
            case 1:
                return ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getDailyWeatherForecasts();
            case 2: {
                boolean hasEnabledDnd = false;
                final HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                // The query has no bind arguments and yields 1 when at least one hh_dnd row is
                // enabled, otherwise 0.
                final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_dnd WHERE `enabled` = 1", 0);
                final RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                final Cursor cursor = DBUtil.query(database, query, false);
                // An empty cursor leaves the result false; the finally block closes the cursor and
                // hands the query back to Room's pool even if reading throws.
                try {
                    if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                        hasEnabledDnd = true;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return hasEnabledDnd;
            }
            case 3:
                // Index 0 holds the current weather and index 1 the forecasts; case 7 builds the
                // same pair.
                return new Object[] { ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getCurrentWeather(), ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getWeatherForecasts() };
            case 4:
                return ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getAllAlarms();
            case 5: {
                final List<AlarmEntity> alarms = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getAllAlarms();
                // Ids follow list order from 1, so three alarms get 1, 2 and 3 whatever ids they
                // held before.
                int nextDeviceId = 1;
                for (AlarmEntity alarm : alarms) {
                    alarm.setDeviceId(nextDeviceId++);
                    // When the device lacks one-time alarms and an alarm has no weekday set, all
                    // seven days are set, so it repeats daily instead.
                    if ((!ServiceLocator.getDeviceStateCache().getDevice().supportsOneTimeAlarms()) && (!alarm.isDaySunday() && !alarm.isDayMonday() && !alarm.isDayTuesday() && !alarm.isDayWednesday() && !alarm.isDayThursday() && !alarm.isDayFriday() && !alarm.isDaySaturday())) {
                        alarm.setDaySunday(true);
                        alarm.setDayMonday(true);
                        alarm.setDayTuesday(true);
                        alarm.setDayWednesday(true);
                        alarm.setDayThursday(true);
                        alarm.setDayFriday(true);
                        alarm.setDaySaturday(true);
                    }
                    ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().deleteAlarm(alarm);
                }
                return alarms;
            }
            case 6:
                return ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getEnabledReminders();
            case 7:
                return new Object[] { ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getCurrentWeather(), ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getWeatherForecasts() };
            case 8: {
                final HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                // A count of 0 or less leaves the candidate list empty, so the method returns 1.
                final int desiredCount = ServiceLocator.getDeviceStateCache().getDevice().getAlarmCount();
                final List<AlarmEntity> allAlarms = healthDao.getAllAlarms();
                final List<Integer> copyIds = new ArrayList<>();
                for (int i = 1; i <= desiredCount; i++) {
                    copyIds.add(i);
                }
                // Return the lowest device slot not yet taken by an alarm.
                for (AlarmEntity alarm : allAlarms) {
                    // The Integer cast picks remove(Object), removing the id value rather than the
                    // element at that index. With a count of 4 and alarms on slots 1 and 3, [2, 4]
                    // remains and 2 is returned.
                    copyIds.remove((Integer) alarm.getDeviceId());
                }
                if (!copyIds.isEmpty()) {
                    return copyIds.get(0);
                } else {
                    // Also reached when every slot from 1 to the count is taken.
                    return 1;
                }
            }
            case 9:
                return ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getAllContacts();
            default:
                return ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getCurrentWeather();
        }
    }
}
