/*
 * Runs the activity export through the real UI under Robolectric. Records are seeded through
 * HealthDao on the disk executor; MainActivity is started with Taps, the export screen is opened
 * from the More menu, and the ExportDataFragment page is taken from the screen's child fragments.
 * The first test confirms the date in the picker, fires the export, answers the
 * ACTION_CREATE_DOCUMENT request with a temporary file and reads the CSV back. The second only
 * checks that the picker can step to the previous month. Afterwards the static database and
 * preference singletons are closed and cleared.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import core.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The CSV export from the More sheet: the activity card's date field opens the date picker; the chosen day is
 * the start, and the card's export writes the records from that day on, oldest first under a header of the table's
 * columns, into the document the user picks; the start then moves to the newest record written.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void theActivityRecordsFromThePickedDayAreWrittenOldestFirst() throws Exception {
        // Midnight UTC of the chosen day in epoch ms; the record times below are offsets from it
        // in hours of 3600000 ms.
        long day = LocalDate.of(2026, 12, 10).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        AppComponent component = (AppComponent) ServiceLocator.getAppComponent();
        // Two records fall on the day (08:00 and 09:00) and one at 23:00 the evening before. They
        // are inserted out of time order, so the order in the file must come from the export
        // itself.
        AppDatabase.appExecutors.diskIO.submit(() -> component.getDatabase().getHealthDao().insertActivities(Arrays.asList(
                new ActivityEntity(day + 9 * 3600000L, 2026, 50, 12, 10, 9, 0, 100, 70, 4),
                new ActivityEntity(day - 3600000L, 2026, 50, 12, 9, 23, 0, 50, 35, 2),
                new ActivityEntity(day + 8 * 3600000L, 2026, 50, 12, 10, 8, 0, 200, 140, 8)))).get();
        // The saved start is the picked day's (the picker opens on it)
        component.getPreferences().putLong("pref_export_activity_time_start", day);

        MainActivity activity = Taps.start();
        Fragment screen = Taps.more(activity, R.id.navigation_fragment_export);
        // Idles one second of looper time so delayed work from opening the screen has run before
        // its pages are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The export screen's first child fragment is the page holding the activity card.
        ExportDataFragment page = (ExportDataFragment) screen.getChildFragmentManager().getFragments().get(0);

        page.binding.activityTimeInput.performClick();
        ShadowLooper.idleMainLooper();
        // The picker lives in the page's parent fragment manager under this tag, so that is where
        // it is looked up.
        DialogFragment picker = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("MiBandDatePickerDialogFragment");
        picker.getDialog().findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming without changing the date keeps the saved start, so activityTime equals day.
        assertEquals(day, (long) page.viewModel.activityTime.getValue());

        page.binding.activityButton.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking export first asks for a destination document; nothing is written until the
        // result comes back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        File document = File.createTempFile("export", ".csv");
        document.deleteOnExit();
        // Answers the request with RESULT_OK and a file Uri, as a document picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        ShadowLooper.idleMainLooper();
        // An empty task on diskIO is awaited so earlier queued disk work, such as the CSV write,
        // has had its turn before the file is read.
        AppDatabase.appExecutors.diskIO.submit(() -> null).get();
        ShadowLooper.idleMainLooper();

        String[] lines = new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8).split("\n");
        assertEquals(3, lines.length); // header + the two records of the picked day
        assertTrue(lines[0].contains("time") && lines[0].contains("value"));
        // Times are matched between commas, so each line must carry the exact epoch value as a
        // whole field. The 08:00 record (day + 28800000) must be on the first data line and the
        // 09:00 record (day + 32400000) on the second.
        assertTrue(lines[1].contains("," + (day + 8 * 3600000L) + ",") && lines[2].contains("," + (day + 9 * 3600000L) + ","));
        // After the export the start has moved to the newest record written, day + 32400000.
        assertEquals(day + 9 * 3600000L, (long) page.viewModel.activityTime.getValue());
    }

    @Test
    public void aMonthBeforeTheSavedStartCanBeOpenedInThePicker() throws Exception {
        long day = LocalDate.of(2026, 12, 10).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // The screen saves the first record's time as the start
        AppDatabase.appExecutors.diskIO.submit(() -> ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao()
                .insertActivities(Arrays.asList(new ActivityEntity(day, 2026, 50, 12, 10, 0, 0, 100, 70, 4)))).get();

        MainActivity activity = Taps.start();
        Fragment screen = Taps.more(activity, R.id.navigation_fragment_export);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ExportDataFragment page = (ExportDataFragment) screen.getChildFragmentManager().getFragments().get(0);

        page.binding.activityTimeInput.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("MiBandDatePickerDialogFragment");
        TextView month = picker.getDialog().findViewById(R.id.month_navigation_fragment_toggle);
        // The month label's text before navigating; a different text afterwards shows the picker
        // moved.
        String opened = month.getText().toString();
        // The user steps back to the month before the saved start
        picker.getDialog().findViewById(R.id.month_navigation_previous).performClick();
        ShadowLooper.idleMainLooper();
        assertNotEquals(opened, month.getText().toString());
    }
}
