/*
 * Checks the start times ExportViewModel fills in during onCreate. A pulse start saved in the
 * preferences is taken as is, the activity start falls back to the oldest activity record, and a
 * type with neither stays null. The oldest-record lookup runs on the disk executor and its result
 * is only visible after the main looper is idled, so the test waits on the executor first and then
 * idles.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.os.Looper;

import core.ServiceLocator;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The CSV export page starts each data type at its saved start time, or else at the oldest stored record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class ExportStartTimesTest {

    @After
    public void close() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        if (PreferenceDatabase.instance != null) PreferenceDatabase.instance.close();
        AppDatabase.instance = null;
        NotificationDatabase.instance = null;
        PreferenceDatabase.instance = null;
        alerts.AppPreferences.instance = null;
    }

    @Test
    public void aSavedStartTimeIsKeptAndAMissingOneIsTheOldestRecord() throws Exception {
        AppComponent component = (AppComponent) ServiceLocator.getAppComponent();
        component.getPreferences().putLong("pref_export_pulse_time_start", 5000L);
        // Inserted newest first (9000, then 7000), so taking the first inserted row would give the
        // wrong start.
        AppDatabase.appExecutors.diskIO.submit(() -> component.getDatabase().getHealthDao().insertActivities(Arrays.asList(
                new ActivityEntity(9000L, 2026, 50, 12, 11, 8, 0, 100, 70, 4),
                new ActivityEntity(7000L, 2026, 50, 12, 11, 7, 0, 200, 140, 8)))).get();

        ExportViewModel viewModel = new ExportViewModel(RuntimeEnvironment.getApplication());
        viewModel.onCreate(null);
        AppDatabase.appExecutors.diskIO.submit(() -> null).get(); // the oldest-record lookup
        // Delivers the values the lookup posted to the LiveData fields before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5000L, viewModel.pulseTime.getValue());
        // 7000 is the smaller of the two record times, so the oldest record wins regardless of
        // insert order.
        assertEquals(7000L, viewModel.activityTime.getValue());
        assertNull(viewModel.sleepTime.getValue()); // nothing stored, nothing saved
    }
}
