/*
 * Lets the user pick a start date and export one of three data sets (activity, pulse, workout) to
 * a CSV document they choose. All state lives in an ExportViewModel shared through the parent
 * fragment. The date buttons open a picker dialog with request code 1, 2 or 3. The export buttons
 * launch a create-document intent with code 10, 11 or 12. onActivityResult dispatches on those
 * same codes: it either stores the picked date, or loads rows on the database disk executor,
 * builds the CSV in memory, writes it as UTF-8 to the returned URI and moves that data set's start
 * date forward. Launch codes and result cases must stay paired.
 */
package hu.selronia.tibowa.ui.export;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityEntity;
import unnamed.AppContext;
import unnamed.ExportRow;
import unnamed.ExportType;
import unnamed.ExportViewModel;
import unnamed.FragmentExportDataBinding;
import unnamed.LoadActivitiesCallable;
import unnamed.LoadDetailedActivitiesCallable;
import unnamed.LoadPulseCallable;
import unnamed.LoadWorkoutSamplesCallable;
import unnamed.LoadWorkoutsCallable;
import unnamed.PulseEntity;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WorkoutSampleEntity;

/**
 * Fragment that exports the stored data to CSV files.
 */
public final class ExportDataFragment extends BaseFragmentAbstract {
    /**
     * Assigned in onCreateView and cleared in onDestroyL; the observers and click listeners set up
     * in onViewCreated dereference it, so they are only valid between those two points.
     */
    public FragmentExportDataBinding binding;

    /**
     * Holds the three start dates that drive both the button labels and the default export file
     * names; it is obtained from the parent fragment's scope rather than this fragment's.
     */
    public ExportViewModel viewModel;

    public static final int RESULT_NONE = 0;

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Scoping the provider to the parent fragment means any other child of the same parent
        // that asks for ExportViewModel gets this same instance and sees the same dates.
        viewModel = new ViewModelProvider(getParentFragment()).get(ExportViewModel.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_export_data, container, false);
        // Uses the view lifecycle, not the fragment's, so the layout's LiveData bindings stop
        // updating once the view is destroyed even if the fragment object lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        // The layout also receives the user settings object, alongside the view model.
        binding.setUserSettings(AppContext.instance.core.preferences.userSettings);

        return binding.getRoot();
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        // Releases the inflated view hierarchy so the fragment does not keep it after the view is
        // torn down; any later use of binding would throw.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {

        // Before any observers are attached, a date picker dialog left over from a previous
        // instance is reconnected using the saved state and the parent fragment manager.
        super.onViewCreated(view, savedInstanceState);

        // restore the state of a date picker dialog
        MiBandDatePickerDialogFragment.restoreObserver(savedInstanceState, getParentFragmentManager());

        // observe the activity export start date value
        viewModel.activityStartDate.observe(getViewLifecycleOwner(), startDateValue -> {

            // set date button label text
            if (startDateValue != null) {
                // Renders the epoch-millisecond value as a local date in the device's time zone,
                // so the same stored value can show a different day on devices in different zones;
                // a null value leaves the previous label unchanged.
                binding.activityDateButton.setText(DateTimeFormatter.ISO_LOCAL_DATE
                        .format(Instant.ofEpochMilli(startDateValue)
                                .atZone(ZoneId.systemDefault())
                                .c()));
            }
        });
        // Request code 1 pairs with case 1 in onActivityResult, which writes the picked date back
        // into activityStartDate; the current value is passed in and may still be null.
        binding.activityDateButton.setOnClickListener(view1 -> {

            // show date picker dialog fragment
            MiBandDatePickerDialogFragment
                    .getInstance(1,
                            viewModel.activityStartDate.getValue())
                    .show(getParentFragmentManager());
        });

        // observe the pulse export start date value
        viewModel.pulseStartDate.observe(getViewLifecycleOwner(), startDateValue -> {

            // set date button label text
            if (startDateValue != null) {
                binding.pulseDateButton.setText(DateTimeFormatter.ISO_LOCAL_DATE
                        .format(Instant.ofEpochMilli(startDateValue)
                                .atZone(ZoneId.systemDefault())
                                .c()));
            }
        });
        // Request code 2 pairs with case 2 in onActivityResult, which stores the result in
        // pulseStartDate.
        binding.pulseDateButton.setOnClickListener(view1 -> {

            // show date picker dialog fragment
            MiBandDatePickerDialogFragment
                    .getInstance(2,
                            viewModel.pulseStartDate.getValue())
                    .show(getParentFragmentManager());
        });

        // observe the workout export start date value
        viewModel.workoutStartDate.observe(getViewLifecycleOwner(), startDateValue -> {

            // set date button label text
            if (startDateValue != null) {
                binding.workoutDateButton.setText(DateTimeFormatter.ISO_LOCAL_DATE
                        .format(Instant.ofEpochMilli(startDateValue)
                                .atZone(ZoneId.systemDefault())
                                .c()));
            }
        });
        // Request code 3 pairs with case 3 in onActivityResult, which stores the result in
        // workoutStartDate.
        binding.workoutDateButton.setOnClickListener(view1 -> {

            // show date picker dialog fragment
            MiBandDatePickerDialogFragment
                    .getInstance(3,
                            viewModel.workoutStartDate.getValue())
                    .show(getParentFragmentManager());
        });

        // set click listeners for export buttons
        binding.exportActivityButton.setOnClickListener(view1 ->
                startExport(ExportType.ACTIVITY));
        binding.exportPulseButton.setOnClickListener(view1 ->
                startExport(ExportType.PULSE));
        binding.exportWorkoutButton.setOnClickListener(view1 ->
                startExport(ExportType.WORKOUT));
    }

    /**
     * This and the three following overrides answer false for the base fragment's floating action
     * button, search view, own toolbar and bottom navigation.
     */
    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    /**
     * Starts the CSV export by asking the user for the target document
     *
     * @param exportType the type of data to export
     */
    public final void startExport(@NonNull final ExportType exportType) {

        Bundle bundle = new Bundle();
        // The item id is the lower-cased enum name, so ExportType.PULSE is logged as "pulse";
        // toLowerCase uses the default locale here.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, exportType.name().toLowerCase());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "export");
        FirebaseAnalytics analytics = ((AppComponent) ServiceLocator.getAppComponent()).getAnalytics();
        // Analytics logging is skipped when the component provides no instance, and the export
        // continues either way.
        if (analytics != null) {
            analytics.logEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    bundle);
        }

        // ask for the target uri from user with a save file dialog
        final Intent saveIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, which
        // the later openOutputStream call on the returned URI relies on.
        saveIntent.addCategory(Intent.CATEGORY_OPENABLE);
        saveIntent.setType("text/csv");

        // Each branch launches the save dialog only when its start date is set; with a null date
        // the button press does nothing beyond the analytics event. The launched codes 10, 11 and
        // 12 select the export branch in onActivityResult.
        switch (exportType) {
            case PULSE: {
                // The suggested file name is the start date in ISO form plus a type suffix, giving
                // a title shaped like yyyy-MM-dd_pulse.csv.
                if (viewModel.pulseStartDate.getValue() != null) {
                    // set default file name based on the start date
                    saveIntent.putExtra(Intent.EXTRA_TITLE,
                                        DateTimeFormatter.ISO_LOCAL_DATE
                                                .format(Instant.ofEpochMilli(
                                                        viewModel.pulseStartDate.getValue())
                                                        .atZone(ZoneId.systemDefault())
                                                        .c())
                                                + "_pulse.csv");
                    // start the activity
                    startActivityForResult(saveIntent, 11);
                }
                break;
            }
            case ACTIVITY: {
                // Same as the pulse branch, but with the activity date, an _activity.csv suffix
                // and request code 10.
                if (viewModel.activityStartDate.getValue() != null) {
                    saveIntent.putExtra(Intent.EXTRA_TITLE,
                                        DateTimeFormatter.ISO_LOCAL_DATE
                                                .format(Instant.ofEpochMilli(
                                                        viewModel.activityStartDate.getValue())
                                                        .atZone(ZoneId.systemDefault())
                                                        .c())
                                                + "_activity.csv");
                    // start the activity
                    startActivityForResult(saveIntent, 10);
                }
                break;
            }
            case WORKOUT: {
                // Same as the pulse branch, but with the workout date, a _workout.csv suffix and
                // request code 12.
                if (viewModel.workoutStartDate.getValue() != null) {
                    saveIntent.putExtra(Intent.EXTRA_TITLE,
                                        DateTimeFormatter.ISO_LOCAL_DATE
                                                .format(Instant.ofEpochMilli(viewModel.workoutStartDate.getValue())
                                                        .atZone(ZoneId.systemDefault())
                                                        .c())
                                                + "_workout.csv");
                    // start the activity
                    startActivityForResult(saveIntent, 12);
                }
                break;
            }
        }
    }

    @CallSuper
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check result and call the appropriate method of the view model
        if (resultCode != Activity.RESULT_CANCELED)
            switch (requestCode) {
                // Only results other than RESULT_CANCELED reach this switch. Picker results carry
                // the chosen epoch milliseconds under this extra key, and Bundle.getLong yields 0
                // if the key is missing.
                case 1: {
                    final long activitySyncStartDate = data.getExtras()
                                                .getLong(
                                                        "hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                    // Setting the value fires the observer registered in onViewCreated, which
                    // relabels the matching date button.
                    viewModel.activityStartDate.setValue(activitySyncStartDate);
                    break;
                }
                case 2: {
                    final long pulseSyncStartDate = data.getExtras()
                                             .getLong(
                                                     "hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                    viewModel.pulseStartDate.setValue(pulseSyncStartDate);
                    break;
                }
                case 3: {
                    final long workoutSyncStartDate = data.getExtras()
                                               .getLong(
                                                       "hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                    viewModel.workoutStartDate.setValue(workoutSyncStartDate);
                    break;
                }
                // Activity export: loads summary rows plus detailed activities, merges them,
                // writes one CSV line per row, then advances activityStartDate.
                case 10:
                    // EXPORT ACTIVITY DATA
                    try {
                        // A missing database makes requireNonNull throw; like every failure in
                        // this branch, the catch block below logs it and nothing is written.
                        Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
                        // The query runs on the disk executor while this thread waits up to 5
                        // seconds; a TimeoutException or an execution error also ends in the catch
                        // block.
                        List<ExportRow> activitySeries = (List<ExportRow>) AppDatabase.appExecutors.diskIO
                                .submit(new LoadActivitiesCallable(this))
                                .get(5, TimeUnit.SECONDS);
                        Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
                        // The second query is only issued after the first has finished, so the
                        // worst-case wait for this branch is about 10 seconds.
                        List<ActivityEntity> detailedActivitySeries = (List<ActivityEntity>) AppDatabase.appExecutors
                                .diskIO
                                .submit(new LoadDetailedActivitiesCallable(this))
                                .get(5, TimeUnit.SECONDS);
                        // This merge step appends to activitySeries, so the list returned by
                        // LoadActivitiesCallable must be mutable; an add on an immutable list
                        // would throw and be logged.
                        if (!detailedActivitySeries.isEmpty()) {
                            // add the workouts as activity rows
                            final Calendar calendar = GregorianCalendar.getInstance();
                            for (ActivityEntity activitySample : detailedActivitySeries) {
                                calendar.setTimeInMillis(activitySample.startTime);
                                // Each detailed activity is converted into an ExportRow. Its id is
                                // negated (id 42 becomes -42), and its hour and minute come from
                                // the start time in the default zone; a start at 09:05 local gives
                                // 9 and 5.
                                activitySeries.add(new ExportRow(
                                        activitySample.id * -1L,
                                        activitySample.startTime,
                                        activitySample.kind,
                                        activitySample.intensity,
                                        activitySample.averageHeartRate,
                                        activitySample.maxHeartRate,
                                        calendar.get(Calendar.HOUR_OF_DAY),
                                        calendar.get(Calendar.MINUTE),
                                        activitySample.steps,
                                        activitySample.distance,
                                        activitySample.calories));
                            }
                            // The sort only runs when detailed rows were merged; otherwise the
                            // rows keep the order the callable returned. Either way, get(0) below
                            // supplies the new start date.
                            Collections.sort(activitySeries, new DescendingTimeComparator());
                        }
                        if (!activitySeries.isEmpty()) {
                            final SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Settings are reloaded right before the unit system is read, so a
                            // unit change made elsewhere is reflected in this export.
                            AppContext.instance.core.preferences.userSettings.reload();
                            final String unit = getUserSettings().getUnitSystem();
                            final Date exportDate = new Date();
                            // 35 characters per row is only an initial capacity; the builder grows
                            // if lines are longer.
                            final StringBuilder buffer = new StringBuilder(activitySeries.size() * 35);
                            // add CSV Header
                            buffer.append(
                                    "Time, Steps, Distance(" + getString(
                                            "METRIC".equals(unit)
                                                    ? R.string.const_unit_kilometer
                                                    : R.string.const_unit_mile)
                                            + "), Calories (kcal)");
                            // The header labels the distance in kilometres only for "METRIC" and
                            // in miles for anything else, while the values below are converted
                            // only for "IMPERIAL".
                            buffer.append("\n");
                            // write the data
                            for (ExportRow exportRow : activitySeries) {
                                exportDate.setTime(exportRow.timestamp);
                                int steps = exportRow.steps;
                                // The float division turns the stored distance into kilometres:
                                // 2500 becomes 2.5. With IMPERIAL it is then multiplied by
                                // 0.6213712, giving about 1.5534, which is written as 1.55.
                                float distance = (float) exportRow.distance / 1_000; // km
                                if (unit.equals("IMPERIAL")) {
                                    distance *= 0.6213712f; // mile
                                }

                                // The timestamp is formatted with SimpleDateFormat in the default
                                // locale and time zone, and fields are joined with bare commas and
                                // no quoting.
                                buffer.append(simpleDateFormat.format(exportDate));
                                buffer.append(",");
                                buffer.append(steps);
                                buffer.append(",");
                                // Locale.ROOT forces a dot as the decimal separator, so a locale
                                // that uses a decimal comma cannot split the distance into two CSV
                                // columns.
                                buffer.append(
                                        String.format(Locale.ROOT, "%.2f", distance));
                                buffer.append(",");
                                // Float division followed by an int cast truncates toward zero: a
                                // stored value of 12345 is written as 12.
                                buffer.append((int) (exportRow.calories / 1_000f));
                                buffer.append("\n");
                            }
                            // create content resolver for exporting the data
                            final OutputStream outputStream = requireActivity()
                                    .getContentResolver().openOutputStream(data.getData());
                            // write the data to the output stream
                            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                                    outputStream, StandardCharsets.UTF_8);
                            // The whole file is built in memory first and written in one call, so
                            // the output size is bounded by available memory rather than streamed.
                            outputStreamWriter.write(buffer.toString());
                            // release objects
                            outputStreamWriter.flush();
                            // Closing the writer also closes the stream it wraps, so the writer's
                            // flush and close must come first for the buffered text to reach the
                            // document.
                            outputStreamWriter.close();
                            outputStream.flush();
                            outputStream.close();

                            // update activity date
                            final long activitySyncStartDate = activitySeries.get(0).timestamp;
                            final Calendar calendar = GregorianCalendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY,
                                         calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE,
                                         calendar.getActualMinimum(Calendar.MINUTE));
                            calendar.set(Calendar.SECOND,
                                         calendar.getActualMinimum(Calendar.SECOND));
                            calendar.set(Calendar.MILLISECOND,
                                         calendar.getActualMinimum(Calendar.MILLISECOND));
                            // The first row's timestamp becomes the new start date (the newest row
                            // whenever the descending sort above ran), and the date button is
                            // relabelled through its observer.
                            viewModel.activityStartDate.setValue(activitySyncStartDate);
                        }
                    } catch (Exception ex) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("ExportDataFragment", ex);
                    }
                    break;
                // Pulse export: a single query with a 10-second wait, then one "time,pulse" line
                // per entry; the first entry's timestamp becomes the new pulse start date.
                case 11:
                    // EXPORT PULSE DATA
                    // load all the stored heart beat data
                    try {
                        Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
                        List<PulseEntity> descendingPulseSeries =
                                (List<PulseEntity>) AppDatabase.appExecutors.diskIO
                                        .submit(new LoadPulseCallable(this)).get(10, TimeUnit.SECONDS);
                        // An empty result skips writing and leaves pulseStartDate unchanged.
                        if (!descendingPulseSeries.isEmpty()) {
                            final SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            final Date exportDate = new Date();
                            final StringBuilder buffer = new StringBuilder(
                                    descendingPulseSeries.size() * 35);
                            // add CSV Header
                            buffer.append(
                                    "Time, Pulse");
                            buffer.append("\n");
                            // write the data
                            for (PulseEntity pulseAudit : descendingPulseSeries) {
                                // Each line looks like yyyy-MM-dd HH:mm:ss,72, with the pulse
                                // written as an integer.
                                exportDate.setTime(pulseAudit.timestamp);
                                int pulse = pulseAudit.pulse;
                                buffer.append(simpleDateFormat.format(exportDate));
                                buffer.append(",");
                                buffer.append(pulse);
                                buffer.append("\n");
                            }
                            // create content resolver for exporting the data
                            final OutputStream outputStream = requireActivity().getContentResolver()
                                                                               .openOutputStream(
                                                                                       data.getData());
                            // write the data to the output stream
                            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                                    outputStream, StandardCharsets.UTF_8);
                            outputStreamWriter.write(buffer.toString());
                            // release objects
                            outputStreamWriter.flush();
                            outputStreamWriter.close();
                            outputStream.flush();
                            outputStream.close();

                            // update heart beat date
                            final long pulseSyncStartDate = descendingPulseSeries.get(0).timestamp;
                            final Calendar calendar = GregorianCalendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY,
                                         calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE,
                                         calendar.getActualMinimum(Calendar.MINUTE));
                            calendar.set(Calendar.SECOND,
                                         calendar.getActualMinimum(Calendar.SECOND));
                            calendar.set(Calendar.MILLISECOND,
                                         calendar.getActualMinimum(Calendar.MILLISECOND));
                            // Only the first entry's timestamp is used here, so which moment the
                            // next default file name shows depends on the order LoadPulseCallable
                            // returns.
                            viewModel.pulseStartDate.setValue(pulseSyncStartDate);
                        }
                    } catch (Exception ex) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("ExportDataFragment", ex);
                    }
                    break;

                // Workout export: one CSV line per stored sample, each repeating the parent
                // workout's start, duration and type.
                case 12:
                    // EXPORT WORKOUT DATA
                    try {
                        Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
                        List<ActivityEntity> workoutEntities =
                                (List<ActivityEntity>) AppDatabase.appExecutors.diskIO
                                        .submit(new LoadWorkoutsCallable(this)).get(5, TimeUnit.SECONDS);
                        if (!workoutEntities.isEmpty()) {
                            final Date exportDate = new Date();
                            final SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // load text and value arrays
                            final String[] workoutTexts = getResources().getStringArray(R.array.workout);
                            // The two string arrays are paired by index. Values must not outnumber
                            // texts, or the loop throws ArrayIndexOutOfBoundsException and the
                            // export is logged and abandoned. With a duplicated value, the later
                            // text wins.
                            final String[] workoutValues = getResources()
                                    .getStringArray(R.array.workout_values);
                            // map workout values to their texts
                            final Map<String, String> workoutMap = new HashMap<>();
                            for (int i = 0; i < workoutValues.length; i++) {
                                workoutMap.put(workoutValues[i], workoutTexts[i]);
                            }
                            // create export string builder
                            final StringBuilder buffer = new StringBuilder(
                                    workoutEntities.size() * 200 * 50);
                            // add CSV Header
                            buffer.append(
                                    "Time start, Total time (seconds), Workout type, Time, Pulse");
                            buffer.append("\n");
                            // write the data
                            List<WorkoutSampleEntity> workoutSampleEntities;
                            // Samples are queried once per workout, each with its own 5-second
                            // wait, so a timeout on any single workout abandons the whole file.
                            for (ActivityEntity workoutEntity : workoutEntities) {
                                // query pulse series
                                Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
                                workoutSampleEntities = (List<WorkoutSampleEntity>) AppDatabase.appExecutors
                                        .diskIO
                                        .submit(new LoadWorkoutSamplesCallable(
                                                workoutEntity)).get(5,
                                                                   TimeUnit.SECONDS);
                                // A workout with no samples contributes no lines at all, so it
                                // does not appear in the file.
                                if (!workoutSampleEntities.isEmpty()) {
                                    for (final WorkoutSampleEntity workoutSampleEntity : workoutSampleEntities) {
                                        exportDate.setTime(workoutEntity.startTime);
                                        buffer.append(simpleDateFormat.format(exportDate))
                                                .append(",");
                                        // Integer division converts the duration to whole seconds:
                                        // 1_800_500 ms is written as 1800.
                                        buffer.append(workoutEntity.getDuration() / 1_000)// seconds
                                                .append(",");
                                        // A workout type missing from the map yields null, which
                                        // StringBuilder writes as the text "null".
                                        buffer.append(workoutMap.get(workoutEntity.workoutType))
                                                .append(",");// workout type
                                        // The same Date object is reused: it is set back to the
                                        // workout start at the top of each sample line and to the
                                        // sample time here.
                                        exportDate.setTime(workoutSampleEntity.timestamp);
                                        buffer.append(simpleDateFormat.format(exportDate))
                                                .append(",");
                                        buffer.append(workoutSampleEntity.pulse);
                                        buffer.append("\n");
                                    }
                                }
                            }
                            // create content resolver for exporting the data
                            final OutputStream outputStream = requireActivity()
                                    .getContentResolver().openOutputStream(data.getData());
                            // write the data to the output stream
                            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                                    outputStream, StandardCharsets.UTF_8);
                            outputStreamWriter.write(buffer.toString());
                            // release objects
                            outputStreamWriter.flush();
                            outputStreamWriter.close();
                            outputStream.flush();
                            outputStream.close();

                            // update workout date
                            final long workoutSyncStartDate = workoutEntities.get(0).endTime;
                            // Unlike the other two exports, the new start date comes from the
                            // first workout's end time rather than a sample timestamp.
                            viewModel.workoutStartDate.setValue(workoutSyncStartDate);
                        }
                    } catch (Exception ex) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("ExportDataFragment", ex);
                    }
                    break;
            }
    }

    /**
     * Orders the activity rows from the newest to the oldest.
     */
    private static final class DescendingTimeComparator implements Comparator<ExportRow> {
        @Override
        public int compare(ExportRow first, ExportRow second) {
            // The arguments are swapped to reverse the order: for timestamps 100 and 200,
            // compare(row100, row200) is positive, so the 200 row sorts first.
            return Long.compare(second.timestamp, first.timestamp);
        }
    }
}
