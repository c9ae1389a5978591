package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;
import alerts.FetchType;

import core.ServiceLocator;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The CSV export (job 4.2) writes the records of a
 * type from its start time on, oldest first, under a header of the table's columns, and reports the newest time written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class ExportCsvTest {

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
    public void recordsFromTheStartTimeAreWrittenOldestFirst() throws Exception {
        AppComponent component = (AppComponent) ServiceLocator.getAppComponent();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long newest = AppDatabase.appExecutors.diskIO.submit(() -> {
            component.getDatabase().getHealthDao().insertActivities(Arrays.asList(
                    new ActivityEntity(9000L, 2026, 50, 12, 11, 8, 0, 100, 70, 4),
                    new ActivityEntity(7000L, 2026, 50, 12, 11, 7, 0, 200, 140, 8),
                    new ActivityEntity(8000L, 2026, 50, 12, 11, 7, 30, 300, 210, 12)));
            return CsvWriter.writeCsv(FetchType.ACTIVITY, 8000L, out);
        }).get();

        String[] lines = new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n");
        assertEquals(9000L, newest);
        assertEquals(3, lines.length); // header + the records at 8000 and 9000
        assertTrue(lines[0].contains("time") && lines[0].contains("value"));
        assertTrue(lines[1].contains(",8000,") && lines[2].contains(",9000,"));
    }
}
