package app.workout;

import alerts.AppComponent;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WeatherEntry;
import hu.selronia.tibowa.db.WorkoutValueEntity;

/**
 * One Runnable for several background jobs, picked by taskType. object must be of the type that
 * case casts to, or run throws ClassCastException.
 */
public final class BackgroundTask implements Runnable {
    public final int taskType;
    public final Object object;

    public BackgroundTask(Object object, int taskType) {
        this.taskType = taskType;
        this.object = object;
    }

    @Override
    public void run() {
        switch (taskType) {
            // Updates one pulse entry inside a transaction. endTransaction in finally rolls it
            // back if the update throws.
            case 0: {
                final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final WorkoutValueEntity pulseEntry = (WorkoutValueEntity) object;
                final WorkoutValueEntity[] pulseEntries = {pulseEntry};
                final RoomDatabase database = dao.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    dao.pulseUpdateAdapter.handleMultiple(pulseEntries);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
            }
            // Deletes this city's entries older than today, then inserts the new one. These run as
            // two separate transactions, so a failed insert still leaves the delete committed.
            case 1: {
                final HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final WeatherEntry weatherEntry = (WeatherEntry) object;
                long cityId = weatherEntry.cityId;
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    HealthDao.deleteOlderThanToday(dao, cityId);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                final HealthDao insertDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                final RoomDatabase insertDatabase = insertDao.database;
                insertDatabase.assertNotSuspendingTransaction();
                insertDatabase.beginTransaction();
                try {
                    insertDao.weatherInsertionAdapter.insertAndReturnId(weatherEntry);
                    insertDatabase.setTransactionSuccessful();
                } finally {
                    insertDatabase.endTransaction();
                }
                break;
            }
            // Re-applies the picker's current colour and its stored state.
            case 2: {
                final ColorPickerView view = (ColorPickerView) object;
                final int pickerColor = view.getColor();
                view.class_(pickerColor);
                view.public_(view.volatile_);
                break;
            }
            // Any other taskType is treated as a brightness slider.
            default: {
                final BrightnessSlideBar view = (BrightnessSlideBar) object;
                // maxX is the rightmost selector position. It is also the default when nothing has
                // been saved.
                final int maxX = view.getWidth() - view.b.getWidth();
                if (view.getPreferenceName() != null) {
                    final Context context = view.getContext();
                    // The shared SliderPreferences instance is created lazily on first use.
                    if (SliderPreferences.instance == null) {
                        SliderPreferences.instance = new SliderPreferences(context);
                    }
                    final SliderPreferences sliderPreferences = SliderPreferences.instance;
                    final String preferenceName = view.getPreferenceName();
                    // The saved position is stored under the preference name plus
                    // "_SLIDER_BRIGHTNESS".
                    int position = ((SharedPreferences) sliderPreferences.sharedPreferences)
                            .getInt(preferenceName + "_SLIDER_BRIGHTNESS", maxX);
                    view.return_(view.getSelectorSize() / 2 + position);
                } else {
                    // Without a preference name, the selector starts at the far right.
                    view.b.setX(maxX);
                }
            }
        }
    }
}
