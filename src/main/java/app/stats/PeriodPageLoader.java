/*
 * Builds a single page of list or chart items for a GuavaPagingSource: call() switches on
 * loaderType and either slices a ready list or hands off to one loader per chart screen. Each
 * branch casts owner.adapter to the adapter class of its screen, follows adapter.fragmentRef to
 * the fragment, and reads that fragment's period or item list. For chart screens it queries
 * HealthDao once per period in the page, folds the rows into minimum, maximum, sum and average
 * figures and formatted titles, and wraps the items in a PagingSource.LoadResult.Page. The loaders
 * share mutable state with the UI: they write computed time ranges back into the period models,
 * rewrite entity timestamps, and move the adapter's shared Calendar, so anything else using that
 * Calendar during a load sees it changed.
 */
package app.stats;

import androidx.room.util.DBUtil;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import alerts.AppComponent;
import alerts.SwitchingComparator;
import app.bloodoxygen.BloodOxygenDailyData;
import app.bloodoxygen.BloodOxygenWeeklyData2;
import app.bloodoxygen.BloodOxygenWeeklyData;
import app.bloodoxygen.ChartPageAdapter;
import app.bloodoxygen.DailyPeriodAdapter;
import app.bloodoxygen.MonthlyChartsAdapter;
import app.bloodoxygen.OxygenDailyFragment;
import app.bloodoxygen.OxygenHourlyFragment;
import app.bloodoxygen.OxygenMonthlyFragment;
import app.bloodoxygen.OxygenNormalizeFragment;
import app.bloodoxygen.WeeklyChartAdapter;
import app.bloodpressure.chart.BloodPressureChartData;
import app.bloodpressure.chart.BloodPressureDailyAdapter;
import app.bloodpressure.chart.BloodPressureDailyData;
import app.bloodpressure.chart.BloodPressureWeeklyData2;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import app.bloodpressure.chart.ChartNormalizeFragment;
import app.bloodpressure.chart.TimeChartFragment;
import app.format.TextFormatter;
import app.pulse.DailyChartFragment;
import app.pulse.MonthlyPulseData;
import app.pulse.PulseChartFragment;
import app.pulse.PulseDailyData;
import app.pulse.PulseWeeklyData;
import app.pulse.PulseWeeklyChartData;
import app.sleep.DateChartFragment;
import app.sleep.SleepChartData;
import app.sleep.SleepDailyAdapter;
import app.sleep.SleepDailyData;
import app.sleep.SleepWeeklyChartData;
import app.sleep.SleepWeeklyData;
import app.watchface.model.DatePeriod;
import app.workout.ChartListAdapter;
import app.workout.ChartListFragment;
import app.workout.ChartState;
import app.workout.WeeklyChartFragment;
import app.workout.WorkoutWeeklyData;
import app.bloodoxygen.ChartData;
import com.bumptech.glide.LPt1;
import core.ServiceLocator;
import app.options.WatchFaceRenderUtils;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.TiBoWaApplication;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFacePreviewAdapter;
import app.pulse.PulseDailyAdapter;
import step.chart.PeriodItemData;
import step.chart.StepChartAdapter2;
import step.chart.StepChartAdapter3;
import step.chart.StepChartFragment;
import step.chart.StepDailyData;
import step.chart.StepHistoryFragment;
import step.chart.StepWeeklyData;
import timeutil.DurationFormatter;
import util.CalendarUtils;
import app.workout.PeriodViewData;
import app.workout.WorkoutSummaryData;
import step.chart.StepChartState;
import step.chart.YearlyChartAdapter;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Builds one page for a GuavaPagingSource: loaderType (the source's queryType) picks which screen's
 * data is paged, offset is the index of the first item in the page. Every loader returns a Page whose
 * prevKey is offset - 1 (null at offset 0) and whose nextKey is offset + loadSize only while that index
 * still exists, else null, which ends forward paging.
 */
public final class PeriodPageLoader implements Callable {
    /**
     * Selects the branch in call(): values 0 to 26 each have their own branch and any other value
     * builds the yearly workout summary page. It has to agree with the adapter object held by
     * owner, because every branch casts owner.adapter to a fixed adapter class without checking,
     * and a mismatch throws ClassCastException before any page is built.
     */
    public final int loaderType;
    /**
     * The paging source this load serves. Only its adapter field is read, and through it each
     * loader reaches the fragment reference, the fragment's view model or list, the shared
     * Calendar, and the mode strings that pick metrics, units and layouts.
     */
    public final GuavaPagingSource owner;
    /**
     * Index of the first item of this page in the screen's list. An offset of 0 marks a load from
     * the start: it gives a null prevKey, and several loaders use it as the moment to bind the
     * fragment's RecyclerView or pager. Loops run from this index up to the smaller of offset +
     * loadSize and the list size.
     */
    public final int offset;
    /**
     * Paging request parameters; only getLoadSize() is read, once to size and bound the page and
     * again when nextKey is computed at the end of each loader.
     */
    public final PagingSource.LoadParams params;

    /**
     * Only stores the request; no list or database is touched until call() runs, so the fragment's
     * lists and LiveData values are read at load time, not at construction time.
     */
    public PeriodPageLoader(GuavaPagingSource owner, int offset, PagingSource.LoadParams params, int loaderType) {
        this.loaderType = loaderType;
        this.owner = owner;
        this.offset = offset;
        this.params = params;
    }

    /**
     * Daily step history page for StepHistoryFragment: one StepDailyData per day period, filled
     * from that day's activity rows, with workout rows merged in for premium users.
     * adapter.chartType chooses whether step, distance or calorie values feed the maximum and sum,
     * adapter.chartSubtitle chooses metric or imperial display for distance, and adapter.goal
     * turns the day's step count into a percentage with its own title.
     */
    private Object loadStepPage() {
        int loadSize = params.getLoadSize();
        StepChartAdapter3 adapter = (StepChartAdapter3) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        // A missing reference, a cleared reference, or a fragment below CREATED skips the whole
        // loop, so the list stays empty; the key computation at the end still reads the fragment
        // through the reference.
        Reference fragmentRef = adapter.fragmentRef;
        if (fragmentRef != null && fragmentRef.get() != null) {
            Fragment fragment = (StepHistoryFragment) adapter.fragmentRef.get();
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List periods = (List) ((StepHistoryFragment) adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue();
                // Clamps the page to the list end; a offset at or past the size gives an empty
                // page.
                int end = Math.min(periods.size(), loadSize + offset);
                for (int i = offset; i < end; i++) {
                    DailyPeriodModel model = (DailyPeriodModel) periods.get(i);
                    StepDailyData data = new StepDailyData();
                    // The data object is added before it is filled, so periods that are skipped
                    // below still occupy a slot and page positions stay aligned with period
                    // indices.
                    list.add(data);
                    // Periods with ad set stay as a bare StepDailyData with no model, rows or
                    // titles; everything inside this block applies only to the others.
                    if (!model.ad) {
                        ArrayList entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                .getActivitiesOnDate(model.year, model.month, model.day);
                        // Workout rows join the day only when the preferences report premium;
                        // otherwise the day shows activity rows alone and the steps figure counts
                        // only them.
                        if (ServiceLocator.getAppComponent().getPreferences().isPremium()) {
                            ArrayList workouts = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                    .getWorkoutsOnDate(model.year, model.month, model.day);
                            if (!workouts.isEmpty()) {
                                // workouts are merged in as activity rows with negated ids
                                Calendar calendar = Calendar.getInstance();
                                for (WorkoutEntity workout : (ArrayList<WorkoutEntity>) workouts) {
                                    // A single Calendar in the default time zone converts each
                                    // workout's start time into the hour and minute handed to the
                                    // new row, so workouts line up with activity rows by clock
                                    // time.
                                    calendar.setTimeInMillis(workout.timeStart);
                                    entries.add(new ActivityEntity(workout.id * -1L, workout.timeStart, workout.year,
                                            workout.week, workout.month, workout.day, calendar.get(11), calendar.get(12),
                                            workout.step, workout.distance, workout.calorie));
                                }
                                // The sort runs only when workouts were actually added, and orders
                                // the combined list by SwitchingComparator(16) so workout rows sit
                                // among the activity rows instead of at the end.
                                Collections.sort(entries, new SwitchingComparator(16));
                            }
                        }
                        // The model and the row list are stored before the statistics pass, and
                        // data.activityEntities is the same list object that the pass below trims.
                        data.dailyPeriodModel = model;
                        data.activityEntities = entries;
                        // One pass yields three figures: max and sum over the value chosen by
                        // chartType, and steps over the rows' step value whatever chartType is,
                        // since the goal percentage is always about steps.
                        Iterator iterator = entries.iterator();
                        int max = 0;
                        int sum = 0;
                        int steps = 0;
                        while (iterator.hasNext()) {
                            ActivityEntity activityEntity = (ActivityEntity) iterator.next();
                            int value;
                            switch (adapter.chartType) {
                                case "STEP":
                                    value = activityEntity.value;
                                    break;
                                case "DISTANCE":
                                    value = activityEntity.distance;
                                    break;
                                case "CALORIE":
                                    value = activityEntity.calorie;
                                    break;
                                default:
                                    value = 0;
                                    break;
                            }
                            // With >= an equal value leaves max unchanged; max stays 0 for an
                            // empty day or a day where every chosen value is 0.
                            if (value >= max) {
                                max = value;
                            }
                            sum += value;
                            steps += activityEntity.value;
                            // Rows whose chosen value is 0 are removed after being counted,
                            // through the iterator so the loop stays valid. Because the list is
                            // data.activityEntities, the stored list shrinks too. On a calorie
                            // chart, a row with 800 steps and 0 calories disappears from the list,
                            // yet its 800 steps still count toward the goal.
                            if (value == 0) {
                                iterator.remove();
                            }
                        }
                        switch (adapter.chartType) {
                            case "STEP":
                                data.iconRes = R.drawable.ic_row_step;
                                // For the step chart goalPercent receives the day's largest single
                                // row value, not a percentage, while the title shows the day's
                                // total.
                                data.goalPercent = max;
                                data.sumTitle = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(sum)));
                                break;
                            case "DISTANCE": {
                                data.iconRes = R.drawable.ic_row_distance;
                                // Distances are summed in metres, so dividing by 1000 gives
                                // kilometres for the title: a 12,345 m day becomes 12.345 km.
                                float km = sum / 1000.0F;
                                String unitSystem = adapter.chartSubtitle;
                                // Only METRIC and IMPERIAL are handled; any other unit string
                                // leaves goalPercent and sumTitle unset for the distance chart,
                                // though the icon is already set.
                                if (!unitSystem.equals("METRIC")) {
                                    if (unitSystem.equals("IMPERIAL")) {
                                        // 0.0006213712 converts metres straight to miles, so a
                                        // 1,609 m maximum becomes about 1.0; the total instead
                                        // multiplies the kilometre figure by 0.6213712.
                                        data.goalPercent = max * 0.0006213712F;
                                        String text = fragment.getString(2132017409, Float.valueOf(km * 0.6213712F));
                                        data.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), text,
                                                fragment.getString(2132017423));
                                    }
                                } else {
                                    data.goalPercent = max / 1000.0F;
                                    String text = fragment.getString(2132017409, Float.valueOf(km));
                                    data.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), text,
                                            fragment.getString(2132017421));
                                }
                                break;
                            }
                            case "CALORIE": {
                                data.iconRes = R.drawable.ic_row_calorie;
                                // Calorie values are divided by 1000 before display. The maximum
                                // uses float division, keeping fractions, while the total passed
                                // to the title uses integer division, so a sum of 2,999 shows as
                                // 2.
                                data.goalPercent = max / 1000.0F;
                                // The formatted number and a separate unit string from resources
                                // go to LPt1.if__2 together with the context, the same pattern
                                // used for every unit-bearing title in this class.
                                String text = fragment.getString(2132017408, Integer.valueOf(sum / 1000));
                                data.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), text,
                                        fragment.getString(2132017419));
                                break;
                            }
                            default:
                                break;
                        }
                        int goal = adapter.goal;
                        int percent;
                        // A goal of 0 or a day with 0 steps gives 0 without dividing; otherwise
                        // the float product avoids integer truncation before the cast: 7,500 steps
                        // against a goal of 10,000 gives 75, and a day over the goal gives more
                        // than 100.
                        if (goal != 0 && steps != 0) {
                            percent = (int) (steps * 100.0F / goal);
                        } else {
                            percent = 0;
                        }
                        data.goal = percent;
                        String percentText = fragment.getString(2132017408, Integer.valueOf(percent));
                        data.goalTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), percentText, "%");
                    }
                }
            }
        }
        // Binding happens only when a load from offset 0 produced at least one item, so an initial
        // or refreshed load with data triggers it and later pages never do.
        if (offset == 0 && !list.isEmpty()) {
            ((StepHistoryFragment) adapter.fragmentRef.get())
                    .bindRecyclerView(((StepHistoryFragment) adapter.fragmentRef.get()).binding.recyclerView);
        }
        // nextKey adds the requested load size to offset, not the number of items built, so a
        // short final page still yields a candidate that the size test below accepts or rejects.
        int nextKey = offset + params.getLoadSize();
        // The previous key is offset - 1, not offset - loadSize, so a backward load from here
        // starts one item earlier; the next key is offered only while an item exists at that
        // index, e.g. 30 periods, key 20, size 10 gives nextKey 30, and index 29 < 30, so null
        // ends the list.
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((StepHistoryFragment) adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size() - 1 >= nextKey
                        ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Daily blood pressure page for ChartNormalizeFragment: one BloodPressureDailyData per day
     * period, with readings fetched at the granularity named by adapter.normalizeMode and reduced
     * to systolic and diastolic minimum, maximum and average titles plus a combined axis range.
     */
    private Object loadBloodPressurePage() {
        int loadSize = params.getLoadSize();
        BloodPressureDailyAdapter adapter = (BloodPressureDailyAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        // When the reference is null or cleared, or the fragment is below CREATED, no item is
        // built and the list stays empty.
        if (fragmentRef != null && fragmentRef.get() != null) {
            ChartNormalizeFragment fragment = (ChartNormalizeFragment) adapter.fragmentRef.get();
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List periods = (List) fragment.viewModel.dailyPeriodsLiveData.getValue();
                // The loop covers offset up to the smaller bound: with 45 periods, offset 40 and
                // load size 10, indices 40 to 44 are built and the page holds five items.
                int end = Math.min(periods.size(), loadSize + offset);
                for (int i = offset; i < end; i++) {
                    DailyPeriodModel model = (DailyPeriodModel) periods.get(i);
                    BloodPressureDailyData data = new BloodPressureDailyData();
                    list.add(data);
                    // Days flagged with ad keep an empty BloodPressureDailyData in their slot; no
                    // query runs for them.
                    if (!model.ad) {
                        ArrayList entries;
                        // QUARTER_HOUR and HALF_HOUR pass 15 and 30 to the by-minute query, HOUR
                        // uses the hourly query, and MINUTE or any unrecognised mode falls through
                        // to every reading of the date.
                        switch (adapter.normalizeMode) {
                            case "QUARTER_HOUR":
                                entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                        .getBloodPressuresByMinute(model.year, model.month, model.day, 15);
                                break;
                            case "HALF_HOUR":
                                entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                        .getBloodPressuresByMinute(model.year, model.month, model.day, 30);
                                break;
                            case "HOUR":
                                entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                        .getBloodPressuresByHour(model.year, model.month, model.day);
                                break;
                            case "MINUTE":
                            default:
                                entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                        .getBloodPressuresOnDate(model.year, model.month, model.day);
                                break;
                        }
                        data.dailyPeriodModel = model;
                        data.bloodPressureEntries = entries;
                        Iterator iterator = entries.iterator();
                        // Minimums start at 255 and maximums at 0, so the first reading replaces
                        // both; a day without readings keeps 255 and 0 in its min and max titles
                        // and gets no average titles.
                        int minSystolic = 255;
                        int minDiastolic = 255;
                        int maxDiastolic = 0;
                        int maxSystolic = 0;
                        int sumDiastolic = 0;
                        int sumSystolic = 0;
                        while (iterator.hasNext()) {
                            BloodPressureEntity entity = (BloodPressureEntity) iterator.next();
                            int systolic = entity.valueSystolic;
                            if (systolic < minSystolic) {
                                minSystolic = systolic;
                            }
                            if (systolic > maxSystolic) {
                                maxSystolic = systolic;
                            }
                            int diastolic = entity.valueDiastolic;
                            if (diastolic < minDiastolic) {
                                minDiastolic = diastolic;
                            }
                            if (diastolic > maxDiastolic) {
                                maxDiastolic = diastolic;
                            }
                            sumSystolic += systolic;
                            sumDiastolic += diastolic;
                        }
                        // minValue and maxValue span both series so one axis fits the systolic and
                        // the diastolic curve: readings of 118/76 and 135/88 give a range of 76 to
                        // 135.
                        data.minValue = Math.min(minSystolic, minDiastolic);
                        data.maxValue = Math.max(maxSystolic, maxDiastolic);
                        // The min, max and average titles carry systolic figures, and the three
                        // pulse-text fields below carry the diastolic ones.
                        data.minTitle = SpannableString.valueOf(String.valueOf(minSystolic));
                        data.maxTitle = SpannableString.valueOf(String.valueOf(maxSystolic));
                        if (!data.bloodPressureEntries.isEmpty()) {
                            // The float cast makes this a real division before rounding: a
                            // systolic sum of 365 over three readings is 121.67, shown as 122.
                            data.avgTitle = SpannableString.valueOf(String.valueOf(
                                    Math.round((float) sumSystolic / data.bloodPressureEntries.size())));
                        }
                        // Diastolic figures go into the pulse-text fields; the average uses the
                        // same float division, so 229 over three readings is 76.33, shown as 76.
                        data.minPulseText = SpannableString.valueOf(String.valueOf(minDiastolic));
                        data.maxPulseText = SpannableString.valueOf(String.valueOf(maxDiastolic));
                        if (!data.bloodPressureEntries.isEmpty()) {
                            data.avgPulseText = SpannableString.valueOf(String.valueOf(
                                    Math.round((float) sumDiastolic / data.bloodPressureEntries.size())));
                        }
                    }
                }
            }
        }
        // Same first-page rule as the step history: the RecyclerView is bound only from offset 0
        // and only when the page has items.
        if (offset == 0 && !list.isEmpty()) {
            ((ChartNormalizeFragment) adapter.fragmentRef.get())
                    .bindRecyclerView(((ChartNormalizeFragment) adapter.fragmentRef.get()).binding.recyclerView);
        }
        // With 45 periods and offset 40, nextKey is 50; since 44 is below 50 the page gets a null
        // nextKey and forward paging stops.
        int nextKey = params.getLoadSize() + offset;
        // The two Integer.MIN_VALUE arguments are the Paging library's undefined counts for items
        // before and after, so no placeholders are reserved around the page; every loader here
        // passes them.
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((ChartNormalizeFragment) adapter.fragmentRef.get()).viewModel.dailyPeriodsLiveData.getValue()).size() - 1 >= nextKey
                        ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Monthly blood pressure page for the blood pressure MonthlyChartFragment: each month period
     * gets its time range fixed once, its readings loaded and cut down to one per day, and then
     * range-wide, month-only and per-week figures. adapter.chartMonthlyType decides whether the
     * range is the bare month or the month padded out to whole weeks.
     */
    private final Object loadMonthlyPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        MonthlyChartsAdapter adapter = (MonthlyChartsAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        int offset = this.offset;
        // When the fragment is gone or below CREATED the loop is skipped and the page carries no
        // items.
        if (fragmentRef != null && fragmentRef.get() != null) {
            app.bloodpressure.chart.MonthlyChartFragment fragment = (app.bloodpressure.chart.MonthlyChartFragment) adapter.fragmentRef.get();
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List periods = (List) fragment.viewModel.monthlyPeriodsLiveData.getValue();
                int min = Math.min(periods.size(), loadSize + offset);
                for (int i = offset; i < min; i++) {
                    MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel) periods.get(i);
                    // -1 marks a model whose range is not yet computed; the block writes
                    // timeStart, timeEnd and weekCounter into the shared model, so a later load of
                    // the same period reuses them as long as the stored count is not -1.
                    if (monthlyPeriodModel.weekCounter == -1) {
                        // This fresh Calendar uses the default zone and locale, so the locale's
                        // first day of the week, not the setting of adapter.calendar, decides
                        // where the padded weeks begin.
                        Calendar instance = Calendar.getInstance();
                        String str = (String) adapter.chartMonthlyType;
                        if (str.equals("CALENDAR")) {
                            // The month widened to whole weeks
                            instance.set(1, monthlyPeriodModel.year);
                            instance.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setAndResetToMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                            CalendarUtils.resetToMinimum(instance, 12, 12, 13, 13);
                            instance.set(14, instance.getActualMinimum(14));
                            // The month's first instant is kept because the backward walk below
                            // moves the calendar off it, and the end calculation must restart from
                            // that day.
                            long timeInMillis = instance.getTimeInMillis();
                            // Walks back a day at a time until the locale's first day of the week:
                            // with Sunday first and a month beginning on a Tuesday, timeStart
                            // moves back two days into the previous month.
                            while (instance.get(7) != instance.getFirstDayOfWeek()) {
                                instance.add(5, -1);
                            }
                            // timeStart is written into the shared model, so the list item keeps
                            // the padded start for later loads and for the UI.
                            monthlyPeriodModel.timeStart = instance.getTimeInMillis();
                            instance.setTimeInMillis(timeInMillis);
                            instance.set(5, instance.getActualMaximum(5));
                            // Moves to the day after the last day of the month, then forward
                            // until the next first day of the week. That day is one past the
                            // final week, so the millisecond taken off below makes the end
                            // inclusive. If that day already is a first day of the week, no
                            // further days are added.
                            instance.add(5, 1);
                            while (instance.get(7) != instance.getFirstDayOfWeek()) {
                                instance.add(5, 1);
                            }
                            instance.add(14, -1);
                            monthlyPeriodModel.timeEnd = instance.getTimeInMillis();
                            // weekCounter comes from DurationFormatter.countBetween over the final
                            // range with 3 as its last argument; writing it also stops this block
                            // from running again for the model.
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(instance, monthlyPeriodModel.timeStart, monthlyPeriodModel.timeEnd, 3);
                        } else {
                            // "COMPACT" and any other type: the calendar month itself
                            instance.set(1, monthlyPeriodModel.year);
                            instance.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setAndResetToMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                            CalendarUtils.resetToMinimum(instance, 12, 12, 13, 13);
                            instance.set(14, instance.getActualMinimum(14));
                            // Without padding, timeStart is the month's first instant itself.
                            monthlyPeriodModel.timeStart = instance.getTimeInMillis();
                            // Last day plus one day minus one millisecond gives the month's final
                            // instant: for April this is 30 April 23:59:59.999, because the
                            // calendar still sits at the start of a day.
                            instance.set(5, instance.getActualMaximum(5));
                            instance.add(5, 1);
                            instance.add(14, -1);
                            monthlyPeriodModel.timeEnd = instance.getTimeInMillis();
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(instance, monthlyPeriodModel.timeStart, monthlyPeriodModel.timeEnd, 3);
                        }
                    }
                    BloodPressureChartData bloodPressureChartData = new BloodPressureChartData();
                    HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    long timeStart = monthlyPeriodModel.timeStart;
                    long timeEnd = monthlyPeriodModel.timeEnd;
                    // adapter.calendar is shared with the adapter and is left at the last reading
                    // processed; the code below moves it again for each day.
                    Calendar calendar = (Calendar) adapter.calendar;
                    // The query covers the whole range, including padding days from neighbouring
                    // months in CALENDAR layout.
                    ArrayList entities = healthDao.getBloodPressures(timeStart, timeEnd);
                    // Entries keyed by the start of their day
                    HashMap hashMap = new HashMap<>(entities.size());
                    for (BloodPressureEntity bloodPressureEntity : (ArrayList<BloodPressureEntity>) entities) {
                        // Rewriting the timestamp changes the entity object itself, and put
                        // replaces any earlier reading of the same day, so exactly one reading per
                        // day survives: the later one in query order.
                        calendar.setTimeInMillis(bloodPressureEntity.timestamp);
                        calendar.set(11, calendar.getActualMinimum(11));
                        CalendarUtils.resetToMinimum(calendar, 12, 12, 13, 13);
                        calendar.set(14, calendar.getActualMinimum(14));
                        bloodPressureEntity.timestamp = calendar.getTimeInMillis();
                        hashMap.put(bloodPressureEntity.timestamp, bloodPressureEntity);
                    }
                    // Per-week state keyed by WEEK_OF_YEAR from adapter.calendar: weeklyMinimums
                    // holds the reading with the lowest systolic value, weeklyAverages holds
                    // running sums later turned into averages, and countsByWeek counts the days
                    // seen per week.
                    HashMap weeklyMinimums = new HashMap<>(7);
                    HashMap weeklyAverages = new HashMap<>(7);
                    SparseIntArray countsByWeek = new SparseIntArray(6);
                    // Two sets of figures: the unprefixed ones cover every day in the range,
                    // padding days included, while the month-prefixed ones and monthCount only
                    // cover days whose month equals the period's month.
                    int minSystolic = 255;
                    int monthMinSystolic = 255;
                    int monthMaxSystolic = 0;
                    int maxDiastolic = 0;
                    int minDiastolic = 255;
                    int maxSystolic = 0;
                    int monthMaxDiastolic = 0;
                    int monthMinDiastolic = 255;
                    int monthCount = 0;
                    int monthSystolicSum = 0;
                    int monthDiastolicSum = 0;
                    // The map's values are iterated in HashMap order, not date order, which
                    // decides which reading wins a tie below.
                    for (BloodPressureEntity entity : (Collection<BloodPressureEntity>) hashMap.values()) {
                        ((Calendar) adapter.calendar).setTimeInMillis(entity.timestamp);
                        // Week numbers follow adapter.calendar's own first-day-of-week and
                        // minimal-days settings, which may differ from the fresh Calendar used for
                        // the range.
                        int week = ((Calendar) adapter.calendar).get(3);
                        int systolic = entity.valueSystolic;
                        if (systolic < minSystolic) {
                            minSystolic = systolic;
                        }
                        if (systolic > maxSystolic) {
                            maxSystolic = systolic;
                        }
                        int diastolic = entity.valueDiastolic;
                        if (diastolic < minDiastolic) {
                            minDiastolic = diastolic;
                        }
                        if (diastolic > maxDiastolic) {
                            maxDiastolic = diastolic;
                        }
                        // Only days of the month itself count for the titles
                        if (((Calendar) adapter.calendar).get(2) + 1 == monthlyPeriodModel.month) {
                            int monthSystolic = entity.valueSystolic;
                            if (monthSystolic < monthMinSystolic) {
                                monthMinSystolic = monthSystolic;
                            }
                            if (monthSystolic > monthMaxSystolic) {
                                monthMaxSystolic = monthSystolic;
                            }
                            int monthDiastolic = entity.valueDiastolic;
                            if (monthDiastolic < monthMinDiastolic) {
                                monthMinDiastolic = monthDiastolic;
                            }
                            if (monthDiastolic > monthMaxDiastolic) {
                                monthMaxDiastolic = monthDiastolic;
                            }
                            monthCount++;
                            monthSystolicSum += monthSystolic;
                            monthDiastolicSum += monthDiastolic;
                        }
                        BloodPressureEntity weekMinimum = (BloodPressureEntity) weeklyMinimums.get(week);
                        if (weekMinimum == null) {
                            weeklyMinimums.put(week, entity);
                        } else if (entity.valueSystolic <= weekMinimum.valueSystolic) {
                            weeklyMinimums.put(week, entity);
                        }
                        BloodPressureEntity weekSum = (BloodPressureEntity) weeklyAverages.get(week);
                        if (weekSum == null) {
                            // A new entity per week accumulates the sums, so the day readings kept
                            // in hashMap are not altered by the accumulation.
                            BloodPressureEntity newWeekSum = new BloodPressureEntity(0L, 0, 0, 0, 0, 0,
                                    0, entity.valueSystolic, entity.valueDiastolic, false);
                            weeklyAverages.put(week, newWeekSum);
                        } else {
                            weekSum.valueSystolic += entity.valueSystolic;
                            weekSum.valueDiastolic += entity.valueDiastolic;
                            // The sum entity's timestamp follows whichever day of that week was
                            // added last in iteration order.
                            weekSum.timestamp = entity.timestamp;
                        }
                        // SparseIntArray.get returns 0 for a missing key, so the first day of a
                        // week stores 1 and each further day adds one.
                        countsByWeek.put(week, countsByWeek.get(week) + 1);
                    }
                    // Turn the weekly sums into averages
                    for (Map.Entry entry : (Set<Map.Entry>) weeklyAverages.entrySet()) {
                        ((BloodPressureEntity) entry.getValue()).valueSystolic = Math.round(((BloodPressureEntity) entry.getValue()).valueSystolic
                                / countsByWeek.get(((Integer) entry.getKey()).intValue()));
                        ((BloodPressureEntity) entry.getValue()).valueDiastolic = Math.round(((BloodPressureEntity) entry.getValue()).valueDiastolic
                                / countsByWeek.get(((Integer) entry.getKey()).intValue()));
                    }
                    bloodPressureChartData.monthlyPeriodModel = monthlyPeriodModel;
                    // pulseEntries receives the one-reading-per-day map keyed by day start,
                    // padding days included.
                    bloodPressureChartData.pulseEntries = hashMap;
                    // Titles use the month-only figures; with no reading inside the month they
                    // show the 255 and 0 starting values and the two average titles stay unset.
                    bloodPressureChartData.minTitle = SpannableString.valueOf(String.valueOf(monthMinSystolic));
                    bloodPressureChartData.maxTitle = SpannableString.valueOf(String.valueOf(monthMaxSystolic));
                    // The division is between ints, so Math.round only sees a whole number: 605
                    // over 5 days gives 121, and 609 over 5 also gives 121.
                    if (monthCount > 0) {
                        bloodPressureChartData.avgTitle = SpannableString.valueOf(String.valueOf(Math.round(monthSystolicSum / monthCount)));
                    }
                    bloodPressureChartData.minDiastolicTitle = SpannableString.valueOf(String.valueOf(monthMinDiastolic));
                    bloodPressureChartData.maxDiastolicTitle = SpannableString.valueOf(String.valueOf(monthMaxDiastolic));
                    if (monthCount > 0) {
                        bloodPressureChartData.avgDiastolicTitle = SpannableString.valueOf(String.valueOf(Math.round(monthDiastolicSum / monthCount)));
                    }
                    // dailyEntries receives the per-week averages and weeklyEntries the per-week
                    // minimum readings, both keyed by week of year.
                    bloodPressureChartData.dailyEntries = weeklyAverages;
                    bloodPressureChartData.weeklyEntries = weeklyMinimums;
                    // The axis range uses the range-wide figures over both series, so padding days
                    // can widen it beyond what the titles show.
                    bloodPressureChartData.minValue = Math.min(minSystolic, minDiastolic);
                    bloodPressureChartData.maxValue = Math.max(maxSystolic, maxDiastolic);
                    list.add(bloodPressureChartData);
                }
            }
        }
        // Keys follow the class rule, with the monthly period list read again through the fragment
        // for the end test.
        int nextOffset = offset + params.getLoadSize();
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((app.bloodpressure.chart.MonthlyChartFragment) adapter.fragmentRef.get()).viewModel.monthlyPeriodsLiveData.getValue()).size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Weekly blood pressure page for the blood pressure DayChartFragment: each WeeklyPeriodModel
     * in fragment.entries gets the readings of its precomputed range, at most one per weekday,
     * with minimum, maximum and average titles for both series. The period list here is a plain
     * ArrayList field on the fragment rather than LiveData.
     */
    private final Object loadWeeklyPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        WeeklyChartAdapter adapter = (WeeklyChartAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            app.bloodpressure.chart.DayChartFragment fragment = (app.bloodpressure.chart.DayChartFragment) adapter.fragmentRef.get();
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                // The list is read straight from the fragment field, so it must already hold the
                // weekly models when the load runs.
                ArrayList entries = fragment.entries;
                int min = Math.min(entries.size(), loadSize + offset);
                for (int i = offset; i < min; i++) {
                    WeeklyPeriodModel item = (WeeklyPeriodModel) entries.get(i);
                    BloodPressureWeeklyData2 bloodPressureWeeklyData2 = new BloodPressureWeeklyData2();
                    HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    // The weekly models already carry timeStart and timeEnd; this loader never
                    // computes or changes ranges.
                    long timeStart = item.timeStart;
                    long timeEnd = item.timeEnd;
                    Calendar calendar = adapter.calendar;
                    ArrayList entities = healthDao.getBloodPressures(timeStart, timeEnd);
                    // Entries keyed by day of week
                    HashMap hashMap = new HashMap<>(7);
                    for (BloodPressureEntity bloodPressureEntity : (ArrayList<BloodPressureEntity>) entities) {
                        calendar.setTimeInMillis(bloodPressureEntity.timestamp);
                        // Keys are DAY_OF_WEEK values 1 to 7 from adapter.calendar; a later
                        // reading on the same weekday replaces the earlier one, so at most seven
                        // readings remain.
                        hashMap.put(calendar.get(Calendar.DAY_OF_WEEK), bloodPressureEntity);
                    }
                    bloodPressureWeeklyData2.weeklyPeriodModel = item;
                    bloodPressureWeeklyData2.pulseEntries = hashMap;
                    int minSystolic = 255;
                    int minDiastolic = 255;
                    int maxSystolic = 0;
                    int maxDiastolic = 0;
                    int systolicSum = 0;
                    int diastolicSum = 0;
                    // Figures are taken over the surviving weekday readings only, one per day
                    // present.
                    for (BloodPressureEntity bloodPressureEntity2 : (Collection<BloodPressureEntity>) hashMap.values()) {
                        int systolic = bloodPressureEntity2.valueSystolic;
                        if (systolic < minSystolic) {
                            minSystolic = systolic;
                        }
                        if (systolic > maxSystolic) {
                            maxSystolic = systolic;
                        }
                        int diastolic = bloodPressureEntity2.valueDiastolic;
                        if (diastolic < minDiastolic) {
                            minDiastolic = diastolic;
                        }
                        if (diastolic > maxDiastolic) {
                            maxDiastolic = diastolic;
                        }
                        systolicSum += systolic;
                        diastolicSum += diastolic;
                    }
                    // The combined range spans both series for the chart axis; with no readings it
                    // is 255 to 0 and the average titles stay unset.
                    bloodPressureWeeklyData2.minPulse = Math.min(minSystolic, minDiastolic);
                    bloodPressureWeeklyData2.maxPulse = Math.max(maxSystolic, maxDiastolic);
                    bloodPressureWeeklyData2.minTitle = SpannableString.valueOf(String.valueOf(minSystolic));
                    bloodPressureWeeklyData2.maxTitle = SpannableString.valueOf(String.valueOf(maxSystolic));
                    if (!bloodPressureWeeklyData2.pulseEntries.isEmpty()) {
                        // Averages divide by the number of weekdays with a reading using integer
                        // division: a systolic sum of 370 over 3 days gives 123.
                        bloodPressureWeeklyData2.avgTitle = SpannableString.valueOf(String.valueOf(Math.round(systolicSum / hashMap.size())));
                    }
                    bloodPressureWeeklyData2.minPulseText = SpannableString.valueOf(String.valueOf(minDiastolic));
                    bloodPressureWeeklyData2.maxPulseText = SpannableString.valueOf(String.valueOf(maxDiastolic));
                    if (!bloodPressureWeeklyData2.pulseEntries.isEmpty()) {
                        bloodPressureWeeklyData2.avgPulseText = SpannableString.valueOf(String.valueOf(Math.round(diastolicSum / hashMap.size())));
                    }
                    list.add(bloodPressureWeeklyData2);
                }
            }
        }
        int nextOffset = params.getLoadSize() + offset;
        Integer prevKey;
        // prevKey uses the same rule as elsewhere, written out: offset 20 gives 19 and offset 0
        // gives null.
        if (offset <= 0) {
            prevKey = null;
        } else {
            prevKey = offset - 1;
        }
        // The end test reads fragment.entries again: with 12 weeks and nextOffset 10, 11 is at
        // least 10, so paging continues at 10.
        Integer nextKey = ((app.bloodpressure.chart.DayChartFragment) adapter.fragmentRef.get()).entries.size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Weekly workout page for the workout WeeklyChartFragment: each WeeklyPeriodModel in
     * fragment.items gets the workout summaries of its range keyed by weekday, followed by the
     * week's step, calorie, duration and heart-rate figures as titles.
     */
    private final Object loadWorkoutPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        WeeklyChartAdapter adapter = (WeeklyChartAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            WeeklyChartFragment fragment = (WeeklyChartFragment) adapter.fragmentRef.get();
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                ArrayList items = fragment.items;
                int min = Math.min(items.size(), loadSize + offset);
                for (int i = offset; i < min; i++) {
                    WeeklyPeriodModel item = (WeeklyPeriodModel) items.get(i);
                    WorkoutWeeklyData data = new WorkoutWeeklyData();
                    HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    long timeStart = item.timeStart;
                    long timeEnd = item.timeEnd;
                    Calendar calendar = adapter.calendar;
                    // Summaries come from getWorkouts over the week's precomputed range.
                    ArrayList workouts = healthDao.getWorkouts(timeStart, timeEnd);
                    // Workouts keyed by day of week
                    HashMap hashMap = new HashMap<>(7);
                    for (WorkoutEntityWeekMonthYearModel workoutEntityWeekMonthYearModel : (ArrayList<WorkoutEntityWeekMonthYearModel>) workouts) {
                        calendar.setTimeInMillis(workoutEntityWeekMonthYearModel.time);
                        // A weekday with more than one summary keeps only the later one, so the
                        // week's sums cover at most seven summaries.
                        hashMap.put(calendar.get(Calendar.DAY_OF_WEEK), workoutEntityWeekMonthYearModel);
                    }
                    data.dailyPeriodModel = item;
                    data.pulseEntries = hashMap;
                    long minDuration = Long.MAX_VALUE;
                    int heartRateSum = 0;
                    long maxDuration = 0L;
                    long stepSum = 0L;
                    long calorieSum = 0L;
                    long durationSum = 0L;
                    // Durations are in milliseconds; step, calorie and duration sums are long,
                    // while the heart-rate sum is an int over at most seven averages.
                    for (WorkoutEntityWeekMonthYearModel workoutEntityWeekMonthYearModel2 : (Collection<WorkoutEntityWeekMonthYearModel>) hashMap.values()) {
                        long duration = workoutEntityWeekMonthYearModel2.duration;
                        if (duration <= minDuration) {
                            minDuration = duration;
                        }
                        if (duration >= maxDuration) {
                            maxDuration = duration;
                        }
                        durationSum += duration;
                        calorieSum += (long) workoutEntityWeekMonthYearModel2.calorie;
                        stepSum += (long) workoutEntityWeekMonthYearModel2.step;
                        heartRateSum += workoutEntityWeekMonthYearModel2.heartRateAvg;
                    }
                    // totalTime receives the longest single duration of the week, not the sum; the
                    // sum goes into elapsedTitle further down.
                    data.totalTime = maxDuration;
                    // Step and calorie titles stay unset when their sums are 0, so a week without
                    // such data shows no title for them.
                    if (stepSum > 0L) {
                        data.stepTitle = SpannableString.valueOf(fragment.getString(R.string.item_score_step_metric, Long.valueOf(stepSum)));
                    }
                    if (calorieSum > 0L) {
                        // Calories are divided by 1000 with long division before display: 254,300
                        // becomes 254.
                        String string = fragment.getString(R.string.item_score_kcal_metric, Integer.valueOf((int) (calorieSum / 1000L)));
                        data.calorieTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string, fragment.getString(R.string.item_score_kcal));
                    }
                    // formatElapsedTime takes seconds, hence the division: 5,430,000 ms becomes
                    // 5,430 s, shown as 1:30:30.
                    data.elapsedTitle = DateUtils.formatElapsedTime(durationSum / 1000L);
                    if (!hashMap.isEmpty()) {
                        // durationTitle receives the average heart rate over the weekdays present,
                        // with integer division: 450 over 3 days gives 150.
                        data.durationTitle = String.valueOf(Math.round(heartRateSum / hashMap.size()));
                    }
                    list.add(data);
                }
            }
        }
        int nextOffset = offset + params.getLoadSize();
        Integer prevKey;
        if (offset <= 0) {
            prevKey = null;
        } else {
            prevKey = offset - 1;
        }
        // Same end test against fragment.items, read again through the reference.
        Integer nextKey = ((WeeklyChartFragment) adapter.fragmentRef.get()).items.size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Daily sleep page for the sleep DateChartFragment: each DailyPeriodModel becomes a
     * SleepDailyData holding that sleep's stage rows, its start and end, and the total, deep,
     * light and awake durations as formatted text.
     */
    private final Object loadDailyPage() {
        GuavaPagingSource owner0 = this.owner;
        PagingSource.LoadParams params = this.params;
        int offset = this.offset;
        int loadSize = params.getLoadSize();
        SleepDailyAdapter owner1 = (SleepDailyAdapter) owner0.adapter;

        List data = new ArrayList(loadSize);
        // All three conditions share one test; when any fails, data stays empty and neither the
        // loop nor the RecyclerView binding runs.
        if (owner1.fragmentRef != null && (owner1.fragmentRef.get() != null) && ((DateChartFragment) owner1.fragmentRef.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List models = ((List) ((DateChartFragment) owner1.fragmentRef.get()).viewModel.dailyPeriods.getValue());
            int end = Math.min(models.size(), offset + loadSize);

            for (int i = offset; i < end; i++) {
                DailyPeriodModel model = (DailyPeriodModel) models.get(i);
                SleepDailyData item = new SleepDailyData();

                data.add(item);
                if (!model.ad) {
                    // model.id is passed as the sleep id, so each daily period stands for one
                    // recorded sleep and its stage rows.
                    ArrayList<SleepValueEntity> sleeps = ServiceLocator.getAppComponent().getDatabase().getHealthDao().getSleepValuesBySleepId(model.id);
                    item.dailyPeriodModel = model;
                    item.entities = sleeps;
                    // Without rows the model keeps the start and end it already had, and sumTitle
                    // below is built from those.
                    if (!sleeps.isEmpty()) {
                        // The shared period model is changed in place: timeStart becomes the first
                        // row's time, and timeEnd the time plus duration of the row
                        // CalendarUtils.getItem returns for argument 1.
                        item.dailyPeriodModel.timeStart = sleeps.get(0).time;
                        SleepValueEntity last = (SleepValueEntity) CalendarUtils.getItem(sleeps, 1);
                        item.dailyPeriodModel.timeEnd = last.time + last.duration;
                    }
                    int deep = 0;
                    int light = 0;
                    int awake = 0;
                    // Stage durations are summed into ints; a row of any stage other than AWAKE,
                    // LIGHT or DEEP adds to none of the three.
                    for (SleepValueEntity value : sleeps) {
                        switch (SleepStage.valueOf(value.value)) {
                            case AWAKE:
                                awake += value.duration;
                                break;
                            case LIGHT:
                                light += value.duration;
                                break;
                            case DEEP:
                                deep += value.duration;
                                break;
                        }
                    }
                    // sumTitle spans start to end, so it includes every stage and any gaps between
                    // rows, unlike the three stage sums.
                    item.sumTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), item.dailyPeriodModel.timeEnd - item.dailyPeriodModel.timeStart, false);
                    item.deepTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), deep, false);
                    item.lightTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), light, false);
                    item.awakeTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), awake, false);
                }
            }

            // Here the binding check sits inside the fragment branch, so it only runs when the
            // fragment passed the lifecycle test and at least one item was built from offset 0.
            if (offset == 0 && !data.isEmpty()) {
                ((DateChartFragment) owner1.fragmentRef.get()).bindRecyclerView(((DateChartFragment) owner1.fragmentRef.get()).binding.recyclerView);
            }
        }

        // Keys follow the class rule; the end test reads viewModel.dailyPeriods again, e.g. 60
        // days, offset 30 and size 30 give nextKey 60, and 59 is below 60, so paging ends.
        return new PagingSource.LoadResult.Page(data, offset <= 0 ? null : offset - 1, ((List) ((DateChartFragment) owner1.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size() - 1 >= offset + params.getLoadSize() ? offset + params.getLoadSize() : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Monthly activity page for the step MonthlyChartFragment: each MonthlyPeriodModel in
     * viewModel.weeklyPeriods gets its range fixed once, its daily activity rows read inside a
     * transaction, and figures per range, per in-month day and per week. On this adapter
     * trackerType chooses the range layout, distanceUnit names the metric (STEP, DISTANCE or
     * CALORIE) and extra holds the unit system.
     */
    private final Object loadStepMonthlyPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int offset = this.offset;
        int loadSize = params.getLoadSize();
        StepChartAdapter2 owner2 = (StepChartAdapter2) owner.adapter;

        List cachedValues = new ArrayList(loadSize);
        // A cleared reference or a fragment below CREATED leaves cachedValues empty.
        if (owner2.fragmentRef != null && (owner2.fragmentRef.get() != null)) {
            Fragment fragment = (step.chart.MonthlyChartFragment) owner2.fragmentRef.get();
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List models = ((List) ((step.chart.MonthlyChartFragment) owner2.fragmentRef.get()).viewModel.weeklyPeriods.getValue());
                int end = Math.min(models.size(), offset + loadSize);

                for (int i = offset; i < end; i++) {
                    MonthlyPeriodModel monthlyPeriod = (MonthlyPeriodModel) models.get(i);

                    // -1 marks a month whose range is missing; the computed start, end and week
                    // count are written into the shared model.
                    if (monthlyPeriod.weekCounter == -1) {
                        Calendar weekCalendar = Calendar.getInstance();
                        long firstDayOfMonth;

                        // trackerType is compared as a string; only CALENDAR gets whole weeks.
                        String trackerType = owner2.trackerType;

                        // the calendar layout spans whole weeks, the other layouts just the month
                        switch (trackerType) {
                            case "CALENDAR":
                                weekCalendar.set(Calendar.YEAR, monthlyPeriod.year);
                                weekCalendar.set(Calendar.MONTH, monthlyPeriod.month - 1);
                                CalendarUtils.setAndResetToMinimum(weekCalendar, Calendar.DAY_OF_MONTH, weekCalendar.getActualMinimum(Calendar.DAY_OF_MONTH), Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                                CalendarUtils.resetToMinimum(weekCalendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
                                weekCalendar.set(Calendar.MILLISECOND, weekCalendar.getActualMinimum(Calendar.MILLISECOND));
                                firstDayOfMonth = weekCalendar.getTimeInMillis();
                                // With Monday first and a month beginning on a Sunday, this walks
                                // back six days to the Monday before.
                                while (weekCalendar.get(Calendar.DAY_OF_WEEK) != weekCalendar.getFirstDayOfWeek()) {
                                    weekCalendar.add(Calendar.DAY_OF_MONTH, -1);
                                }
                                monthlyPeriod.timeStart = weekCalendar.getTimeInMillis();
                                weekCalendar.setTimeInMillis(firstDayOfMonth);
                                // The calendar is first reset to the saved first instant, then
                                // moved to the month's last day, so the end walk starts from
                                // midnight of that day.
                                weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                                // Steps forward from the day after the last day to the next
                                // first-day-of-week, then subtracts 1 ms. The range therefore ends
                                // just before the week after the month ends, taking in the whole
                                // final week.
                                weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                while (weekCalendar.get(Calendar.DAY_OF_WEEK) != weekCalendar.getFirstDayOfWeek())
                                    weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                weekCalendar.add(Calendar.MILLISECOND, -1);
                                monthlyPeriod.timeEnd = weekCalendar.getTimeInMillis();
                                monthlyPeriod.weekCounter = DurationFormatter.countBetween(weekCalendar, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, 3);
                                break;
                            // COMPACT and any other trackerType share the bare-month range from
                            // the first to the last millisecond of the month.
                            case "COMPACT":
                            default:
                                weekCalendar.set(Calendar.YEAR, monthlyPeriod.year);
                                weekCalendar.set(Calendar.MONTH, monthlyPeriod.month - 1);
                                CalendarUtils.setAndResetToMinimum(weekCalendar, Calendar.DAY_OF_MONTH, weekCalendar.getActualMinimum(Calendar.DAY_OF_MONTH), Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                                CalendarUtils.resetToMinimum(weekCalendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
                                weekCalendar.set(Calendar.MILLISECOND, weekCalendar.getActualMinimum(Calendar.MILLISECOND));
                                monthlyPeriod.timeStart = weekCalendar.getTimeInMillis();
                                weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                                weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                weekCalendar.add(Calendar.MILLISECOND, -1);
                                monthlyPeriod.timeEnd = weekCalendar.getTimeInMillis();
                                monthlyPeriod.weekCounter = DurationFormatter.countBetween(weekCalendar, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, 3);
                                break;
                        }
                    }
                    PeriodItemData item = new PeriodItemData();

                    // The read runs inside a transaction that the finally block always ends;
                    // setTransactionSuccessful is reached only when queryDailyActivity returns, so
                    // a thrown query ends the transaction without marking it successful.
                    HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    RoomDatabase database = healthDao.database;
                    database.beginTransaction();
                    LinkedHashMap dataPoints;
                    try {
                        dataPoints = HealthDao.queryDailyActivity(healthDao, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, owner2.calendar);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }

                    // weeklyMaxValues starts as an entity built with Integer.MAX_VALUE arguments;
                    // for each week it ends up holding the last entry that passes the <= test
                    // against the current holder.
                    ActivityEntity weeklyMaxValues = new ActivityEntity(0L, 0, 0, 0, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    // weeklySums is a boxed Float, so each += unboxes, adds and boxes again; it
                    // holds the running total of the current week only.
                    Float weeklySums = 0f;
                    HashMap maxValuesPerWeek = new HashMap(7);
                    HashMap sumPerWeek = new HashMap(7);
                    // Despite the Week in their names, minValueInWeek, maxValueInWeek,
                    // availableWeeks and totalValueInPeriod track days inside the month: their
                    // minimum, maximum, count and sum. minValueInPeriod and maxValueInPeriod cover
                    // every row in the range.
                    int maxValueInPeriod = 0;
                    int maxValueInWeek = 0;
                    int week = -1;
                    int availableWeeks = 0;
                    int minValueInPeriod = Integer.MAX_VALUE;
                    int totalValueInPeriod = 0;
                    int minValueInWeek = Integer.MAX_VALUE;

                    // Rows are grouped into weeks as consecutive runs in the map's insertion
                    // order: a row with the same WEEK_OF_YEAR as the previous row joins the
                    // current week, any other closes it. If a week showed up in two separate runs,
                    // the second put would replace the first.
                    for (ActivityEntity entity : (Collection<ActivityEntity>) dataPoints.values()) {
                        owner2.calendar.setTimeInMillis(entity.time);
                        int value = 0;

                        // A distanceUnit other than the three metric names leaves value at 0 for
                        // every row.
                        String customMetricType = owner2.distanceUnit;
                        switch (customMetricType) {
                            case "STEP":
                                value = entity.value;
                                break;
                            case "DISTANCE":
                                value = entity.distance;
                                break;
                            case "CALORIE":
                                value = entity.calorie;
                                break;
                        }
                        // Range-wide extremes include padding days from the neighbouring months in
                        // CALENDAR layout.
                        if (value < minValueInPeriod)
                            minValueInPeriod = value;
                        if (value > maxValueInPeriod)
                            maxValueInPeriod = value;
                        // Calendar.MONTH is zero-based, hence the + 1 before comparing with the
                        // model's month.
                        if (owner2.calendar.get(Calendar.MONTH) + 1 == monthlyPeriod.month) {
                            if (value <= minValueInWeek)
                                minValueInWeek = value;
                            if (value >= maxValueInWeek)
                                maxValueInWeek = value;
                            availableWeeks++;
                            totalValueInPeriod += value;
                        }
                        // same week as the previous entry: keep the entry with the lowest value and add to the sum
                        if (owner2.calendar.get(Calendar.WEEK_OF_YEAR) == week) {
                            String metricType = owner2.distanceUnit;

                            switch (metricType) {
                                case "STEP":
                                    if (value <= weeklyMaxValues.value) {
                                        weeklyMaxValues = entity;
                                    }
                                    break;
                                case "DISTANCE":
                                    if (value <= weeklyMaxValues.distance) {
                                        weeklyMaxValues = entity;
                                    }
                                    break;
                                case "CALORIE":
                                    if (value <= weeklyMaxValues.calorie) {
                                        weeklyMaxValues = entity;
                                    }
                                    break;
                            }
                            weeklySums += value;
                            continue;
                        }
                        // At a week change the finished week's holder and sum are stored under its
                        // week number and both are reset; on the first row week is still -1, so
                        // nothing is stored yet.
                        if (week != -1) {
                            maxValuesPerWeek.put(week, weeklyMaxValues);
                            weeklyMaxValues = new ActivityEntity(0L, 0, 0, 0, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                            sumPerWeek.put(week, weeklySums);
                            weeklySums = 0f;
                            week = owner2.calendar.get(Calendar.WEEK_OF_YEAR);
                        } else
                            week = owner2.calendar.get(Calendar.WEEK_OF_YEAR);
                        String metricType = owner2.distanceUnit;

                        switch (metricType) {
                            case "STEP":
                                if (value <= weeklyMaxValues.value) {
                                    weeklyMaxValues = entity;
                                }
                                break;
                            case "DISTANCE":
                                if (value <= weeklyMaxValues.distance) {
                                    weeklyMaxValues = entity;
                                }
                                break;
                            case "CALORIE":
                                if (value <= weeklyMaxValues.calorie) {
                                    weeklyMaxValues = entity;
                                }
                                break;
                        }
                        weeklySums += value;
                    }
                    // The last run is stored after the loop. With no rows at all, week is still
                    // -1, so key -1 gets the starting entity and a zero sum.
                    maxValuesPerWeek.put(week, weeklyMaxValues);
                    sumPerWeek.put(week, weeklySums);

                    // Across the branches, progress and distance take the range-wide minimum and
                    // maximum, stepsByDate the weekly sums, caloriesByDate the weekly holders, and
                    // the four labels the in-month minimum, maximum, total and per-day average.
                    String metricType = owner2.distanceUnit;

                    switch (metricType) {
                        case "STEP":
                            item.progress = minValueInPeriod;
                            item.distance = maxValueInPeriod;
                            item.stepsByDate = sumPerWeek;
                            item.caloriesByDate = maxValuesPerWeek;
                            item.stepsLabel = SpannableString.valueOf(fragment.getString(2132017737, minValueInWeek));
                            item.distanceLabel = SpannableString.valueOf(fragment.getString(2132017737, maxValueInWeek));
                            item.caloriesLabel = SpannableString.valueOf(fragment.getString(2132017737, totalValueInPeriod));
                            if (availableWeeks > 0)
                                item.dateLabel = SpannableString.valueOf(fragment.getString(2132017737, Math.round(totalValueInPeriod / availableWeeks)));
                            item.iconRes = R.drawable.ic_row_step;
                            break;
                        case "DISTANCE": {
                            // Distances arrive in metres; the kilometre figures use float
                            // division, so 7,250 becomes 7.25.
                            float totalDistance = (float) totalValueInPeriod / 1000;
                            float minWeeklyDistance = (float) minValueInWeek / 1000;
                            float maxWeeklyDistance = (float) maxValueInWeek / 1000;
                            // The average is rounded to whole kilometres: 84.6 km over 30 days is
                            // 2.82, shown as 3.0; with no in-month day it is 0.
                            float avgWeeklyDistance = availableWeeks > 0 ? Math.round(totalDistance / availableWeeks) : 0;
                            // A unit string other than METRIC or IMPERIAL only leads to iconRes
                            // being set, and the weekly sums stay in metres.
                            String systemType = (String) owner2.extra;
                            switch (systemType) {
                                case "METRIC":
                                    item.progress = (float) minValueInPeriod / 1000;
                                    item.distance = (float) maxValueInPeriod / 1000;
                                    // stepsByDate holds the very map that is rescaled next, so the
                                    // item sees kilometres once the loop is done.
                                    item.stepsByDate = sumPerWeek;
                                    // setValue on each entry rewrites the weekly sums in place
                                    // from metres to kilometres.
                                    for (Object entry1 : sumPerWeek.entrySet()) {
                                        ((Map.Entry) entry1).setValue((Float) (((Map.Entry) entry1).getValue()) / 1000f);
                                    }
                                    item.caloriesByDate = maxValuesPerWeek;
                                    item.caloriesLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, totalDistance), fragment.getString(2132017421));
                                    item.stepsLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, minWeeklyDistance), fragment.getString(2132017421));
                                    item.distanceLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, maxWeeklyDistance), fragment.getString(2132017421));
                                    item.dateLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, avgWeeklyDistance), fragment.getString(2132017421));
                                    break;
                                case "IMPERIAL":
                                    item.progress = (float) minValueInPeriod / 1000 * 0.6213712f;
                                    item.distance = (float) maxValueInPeriod / 1000 * 0.6213712f;
                                    item.stepsByDate = sumPerWeek;
                                    // 0.0006213712 turns metres straight into miles: a 16,093 m
                                    // week becomes about 10.0.
                                    for (Object entry2 : sumPerWeek.entrySet()) {
                                        ((Map.Entry) entry2).setValue(((Float) (((Map.Entry) entry2).getValue())) * 0.0006213712f);
                                    }
                                    item.caloriesByDate = maxValuesPerWeek;
                                    item.caloriesLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, totalDistance * 0.6213712f), fragment.getString(2132017423));
                                    item.stepsLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, minWeeklyDistance * 0.6213712f), fragment.getString(2132017423));
                                    item.distanceLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, maxWeeklyDistance * 0.6213712f), fragment.getString(2132017423));
                                    item.dateLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, avgWeeklyDistance * 0.6213712f), fragment.getString(2132017423));
                                    break;
                            }
                            item.iconRes = R.drawable.ic_row_distance;
                            break;
                        }
                        case "CALORIE": {
                            item.progress = (float) minValueInPeriod / 1000;
                            item.distance = (float) maxValueInPeriod / 1000;
                            item.stepsByDate = sumPerWeek;
                            for (Object entry3 : sumPerWeek.entrySet()) {
                                ((Map.Entry) entry3).setValue((Float) (((Map.Entry) entry3).getValue()) / 1000f);
                            }
                            item.caloriesByDate = maxValuesPerWeek;
                            // Totals and in-month extremes are divided by 1000 as floats before
                            // the int casts below.
                            float totalCalories = (float) totalValueInPeriod / 1000;

                            // The int casts truncate: a total of 1,999.9 shows as 1,999, and the
                            // in-month minimum and maximum labels truncate the same way.
                            item.caloriesLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, (int) totalCalories), fragment.getString(2132017419));
                            item.stepsLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, (int) ((float) minValueInWeek / 1000)), fragment.getString(2132017419));
                            item.distanceLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, (int) ((float) maxValueInWeek / 1000)), fragment.getString(2132017419));
                            // Here the float quotient is rounded, unlike the step branch: 1,999.9
                            // over 10 days is 199.99, shown as 200.
                            if (availableWeeks > 0)
                                item.dateLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, Math.round(totalCalories / availableWeeks)), fragment.getString(2132017419));

                            item.iconRes = R.drawable.ic_row_calorie;
                            break;
                        }
                        default:
                            break;
                    }
                    // activitiesByDate keeps the day map as read, in insertion order, alongside
                    // the weekly maps.
                    item.monthlyPeriod = monthlyPeriod;
                    item.activitiesByDate = dataPoints;
                    cachedValues.add(item);
                }
            }
        }

        // The end test reads viewModel.weeklyPeriods again; with 24 months, offset 20 and size 5
        // the candidate 25 exceeds 23, so nextKey is null.
        return new PagingSource.LoadResult.Page(cachedValues, offset <= 0 ? null : offset - 1, ((List) ((step.chart.MonthlyChartFragment) owner2.fragmentRef.get()).viewModel.weeklyPeriods.getValue()).size() - 1 >= offset + params.getLoadSize() ? offset + params.getLoadSize() : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    // Builds pages of period-based chart data (blood pressure, sleep and activity) for the paging source
    // and its chart fragment.
    private final Object loadBloodPressurePages() {
        // Each DatePeriod in yearlyPeriodsLiveData spans one calendar year; a single grouped SQL
        // query returns one averaged reading per month of it, which is keyed by month and reduced
        // to systolic and diastolic minimum, maximum and average titles.
        GuavaPagingSource guavaPagingSource = this.owner;
        PagingSource.LoadParams loadParams = params;
        int loadSize = loadParams.getLoadSize();
        ChartPageAdapter chartPageAdapter = (ChartPageAdapter) guavaPagingSource.adapter;
        ArrayList arrayList = new ArrayList(loadSize);
        int offset = this.offset;
        if (chartPageAdapter.fragmentRef != null && chartPageAdapter.fragmentRef.get() != null) {
            TimeChartFragment timeChartFragment = (TimeChartFragment) chartPageAdapter.fragmentRef.get();
            if (((LifecycleRegistry) timeChartFragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List periods = (List) timeChartFragment.viewModel.yearlyPeriodsLiveData.getValue();
                // The loop bound is recomputed each pass but does not change, since periods is not
                // modified inside.
                for (int index = offset; index < Math.min(periods.size(), loadSize + offset); index++) {
                    DatePeriod datePeriod = (DatePeriod) periods.get(index);
                    // monthCounter -1 means the year range is not computed yet; it is set to 1
                    // afterwards, so each DatePeriod is computed once and its stored range reused
                    // on later loads.
                    if (datePeriod.monthCounter == -1) {
                        // The setters work on the adapter's shared Calendar in field order year,
                        // month, day, hour, minute, second and millisecond (Calendar fields 1, 2,
                        // 5, 11, 12, 13, 14).
                        chartPageAdapter.calendar.set(1, datePeriod.year);
                        Calendar calendar = chartPageAdapter.calendar;
                        calendar.set(2, calendar.getActualMinimum(2));
                        Calendar calendar2 = chartPageAdapter.calendar;
                        calendar2.set(5, calendar2.getActualMinimum(5));
                        Calendar calendar3 = chartPageAdapter.calendar;
                        calendar3.set(11, calendar3.getActualMinimum(11));
                        Calendar calendar4 = chartPageAdapter.calendar;
                        calendar4.set(12, calendar4.getActualMinimum(12));
                        Calendar calendar5 = chartPageAdapter.calendar;
                        calendar5.set(13, calendar5.getActualMinimum(13));
                        Calendar calendar6 = chartPageAdapter.calendar;
                        calendar6.set(14, calendar6.getActualMinimum(14));
                        datePeriod.timeStart = chartPageAdapter.calendar.getTimeInMillis();
                        Calendar calendar7 = chartPageAdapter.calendar;
                        // The month is moved to its maximum before the day, so the day's actual
                        // maximum is taken for December and gives 31.
                        calendar7.set(2, calendar7.getActualMaximum(2));
                        Calendar calendar8 = chartPageAdapter.calendar;
                        calendar8.set(5, calendar8.getActualMaximum(5));
                        Calendar calendar9 = chartPageAdapter.calendar;
                        calendar9.set(11, calendar9.getActualMaximum(11));
                        Calendar calendar10 = chartPageAdapter.calendar;
                        calendar10.set(12, calendar10.getActualMaximum(12));
                        Calendar calendar11 = chartPageAdapter.calendar;
                        calendar11.set(13, calendar11.getActualMaximum(13));
                        Calendar calendar12 = chartPageAdapter.calendar;
                        calendar12.set(14, calendar12.getActualMaximum(14));
                        // timeEnd is the year's last millisecond, 31 December 23:59:59.999, which
                        // the inclusive <= bound of the query expects.
                        datePeriod.timeEnd = chartPageAdapter.calendar.getTimeInMillis();
                        datePeriod.monthCounter = 1;
                    }
                    BloodPressureWeeklyData bloodPressureWeeklyData = new BloodPressureWeeklyData();
                    HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    long timeStart = datePeriod.timeStart;
                    long timeEnd = datePeriod.timeEnd;
                    Calendar monthCalendar = chartPageAdapter.calendar;
                    // GROUP BY year, month yields one row per month with data; time is the month's
                    // earliest reading and both pressures are averages, while the constant columns
                    // fill the remaining constructor arguments.
                    androidx.room.RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire( "SELECT MIN(`time`) time, AVG(`value_systolic`) value_systolic, AVG(`value_diastolic`) value_diastolic, 0 id, `year` year, 0 week, `month` month, 0 day, 0 hour, 0 minute, 0 _synchronized  FROM hh_blood_pressure WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`", 2);
                    // Both bounds are inclusive, matching a range that ends on the year's final
                    // millisecond.
                    acquire.bindLong(1, timeStart);
                    acquire.bindLong(2, timeEnd);
                    RoomDatabase roomDatabase = healthDao.database;
                    // Room's check that this blocking query is not run inside a suspending
                    // transaction; the cursor is closed and the pooled query released in finally,
                    // even if reading a row throws.
                    roomDatabase.assertNotSuspendingTransaction();
                    Cursor query = DBUtil.query(roomDatabase, acquire, false);
                    ArrayList arrayList2;
                    try {
                        arrayList2 = new ArrayList(query.getCount());
                        // Columns: time, value_systolic, value_diastolic, id, year, week, month, day, hour, minute, _synchronized
                        while (query.moveToNext()) {
                            // The constructor takes id, time, year, week, month, day, hour,
                            // minute, systolic, diastolic and the synchronized flag, so cursor
                            // indices 3, 0, 4 to 9, 1, 2 and 10 reorder the selected columns into
                            // it.
                            arrayList2.add(new BloodPressureEntity(query.getLong(3), query.getLong(0), query.getInt(4), query.getInt(5), query.getInt(6), query.getInt(7), query.getInt(8), query.getInt(9), query.getInt(1), query.getInt(2), query.getInt(10) != 0));
                        }
                    } finally {
                        query.close();
                        acquire.release();
                    }
                    HashMap hashMap = new HashMap(12);
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) it.next();
                        monthCalendar.setTimeInMillis(bloodPressureEntity.timestamp);
                        // Keys are zero-based months 0 to 11 from the shared Calendar; the
                        // grouping already gives at most one row per month, so nothing is
                        // replaced.
                        hashMap.put(Integer.valueOf(monthCalendar.get(2)), bloodPressureEntity);
                    }
                    bloodPressureWeeklyData.weeklyPeriodModel = datePeriod;
                    bloodPressureWeeklyData.pulseEntries = hashMap;
                    Iterator it2 = hashMap.values().iterator();
                    int maxSystolic = 0;
                    int maxDiastolic = 0;
                    int sumSystolic = 0;
                    int sumDiastolic = 0;
                    int minSystolic = 255;
                    int minDiastolic = 255;
                    while (it2.hasNext()) {
                        BloodPressureEntity bloodPressureEntity2 = (BloodPressureEntity) it2.next();
                        int systolic = bloodPressureEntity2.valueSystolic;
                        if (systolic < minSystolic) {
                            minSystolic = systolic;
                        }
                        if (systolic > maxSystolic) {
                            maxSystolic = systolic;
                        }
                        int diastolic = bloodPressureEntity2.valueDiastolic;
                        if (diastolic < minDiastolic) {
                            minDiastolic = diastolic;
                        }
                        if (diastolic > maxDiastolic) {
                            maxDiastolic = diastolic;
                        }
                        sumSystolic += systolic;
                        sumDiastolic += diastolic;
                    }
                    // The axis range covers both averaged series across the months present.
                    bloodPressureWeeklyData.minValue = Math.min(minSystolic, minDiastolic);
                    bloodPressureWeeklyData.maxValue = Math.max(maxSystolic, maxDiastolic);
                    bloodPressureWeeklyData.minTitle = SpannableString.valueOf(String.valueOf(minSystolic));
                    bloodPressureWeeklyData.maxTitle = SpannableString.valueOf(String.valueOf(maxSystolic));
                    if (!bloodPressureWeeklyData.pulseEntries.isEmpty()) {
                        // Integer division of the summed monthly averages by the number of months:
                        // 1,450 over 12 months gives 120.
                        bloodPressureWeeklyData.avgTitle = SpannableString.valueOf(String.valueOf(Math.round(sumSystolic / hashMap.size())));
                    }
                    // rangeTitle, footerTitle and dateTitle carry the diastolic minimum, maximum
                    // and average.
                    bloodPressureWeeklyData.rangeTitle = SpannableString.valueOf(String.valueOf(minDiastolic));
                    bloodPressureWeeklyData.footerTitle = SpannableString.valueOf(String.valueOf(maxDiastolic));
                    if (!bloodPressureWeeklyData.pulseEntries.isEmpty()) {
                        bloodPressureWeeklyData.dateTitle = SpannableString.valueOf(String.valueOf(Math.round(sumDiastolic / hashMap.size())));
                    }
                    arrayList.add(bloodPressureWeeklyData);
                }
            }
        }
        // Keys: with 5 years, offset 0 and size 3, nextKey 3 is kept because 4 is at least 3.
        return new PagingSource.LoadResult.Page(arrayList, offset <= 0 ? null : Integer.valueOf(offset - 1), ((List) ((TimeChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.yearlyPeriodsLiveData.getValue()).size() - 1 >= loadParams.getLoadSize() + offset ? Integer.valueOf(loadParams.getLoadSize() + offset) : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Weekly sleep page for the sleep DayChartFragment: each WeeklyPeriodModel in pendingItems
     * gets its daily sleep totals keyed by weekday, then the shortest, longest, total and average
     * night as duration text.
     */
    private final Object loadSleepPages() {
        GuavaPagingSource guavaPagingSource = this.owner;
        int loadSize = params.getLoadSize();
        WeeklyChartAdapter weeklyChartAdapter = (WeeklyChartAdapter) guavaPagingSource.adapter;
        ArrayList arrayList = new ArrayList(loadSize);
        int offset = this.offset;
        // The reference and lifecycle checks share one condition; when any fails, the page has no
        // items.
        if (weeklyChartAdapter.fragmentRef != null && weeklyChartAdapter.fragmentRef.get() != null && ((LifecycleRegistry) ((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List list = (List) ((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).pendingItems;
            for (int index = offset; index < Math.min(list.size(), loadSize + offset); index++) {
                WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) list.get(index);
                SleepWeeklyChartData sleepWeeklyChartData = new SleepWeeklyChartData();
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                long timeStart = weeklyPeriodModel.timeStart;
                long timeEnd = weeklyPeriodModel.timeEnd;
                Calendar calendar = weeklyChartAdapter.calendar;
                // Daily totals come from getDailySleepDurations over the week's precomputed range.
                ArrayList sleepModels = healthDao.getDailySleepDurations(timeStart, timeEnd);
                HashMap hashMap = new HashMap(7);
                Iterator it = sleepModels.iterator();
                while (it.hasNext()) {
                    SleepEntityWeekMonthYearModel sleepEntityWeekMonthYearModel = (SleepEntityWeekMonthYearModel) it.next();
                    calendar.setTimeInMillis(sleepEntityWeekMonthYearModel.time);
                    // Keys are DAY_OF_WEEK values; a second total on the same weekday replaces the
                    // first.
                    hashMap.put(Integer.valueOf(calendar.get(7)), sleepEntityWeekMonthYearModel);
                }
                sleepWeeklyChartData.weeklyPeriodModel = weeklyPeriodModel;
                sleepWeeklyChartData.entries = hashMap;
                // Only a week with data computes figures; an empty week goes to the zero titles in
                // the else branch.
                if (!hashMap.isEmpty()) {
                    long minDuration = Long.MAX_VALUE;
                    long maxDuration = 0;
                    long totalDuration = 0;
                    for (SleepEntityWeekMonthYearModel sleepEntityWeekMonthYearModel2 : (Collection<SleepEntityWeekMonthYearModel>) hashMap.values()) {
                        long duration = sleepEntityWeekMonthYearModel2.duration;
                        if (duration <= minDuration) {
                            minDuration = duration;
                        }
                        if (duration >= maxDuration) {
                            maxDuration = duration;
                        }
                        totalDuration += duration;
                    }
                    // startTime and endTime receive the shortest and longest durations of the
                    // week, not clock times.
                    sleepWeeklyChartData.startTime = minDuration;
                    sleepWeeklyChartData.endTime = maxDuration;
                    sleepWeeklyChartData.minTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), minDuration, false);
                    sleepWeeklyChartData.maxTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), maxDuration, false);
                    sleepWeeklyChartData.summaryTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), totalDuration, false);
                    if (!hashMap.isEmpty()) {
                        // total / size is long division before Math.round: 25,200,001 ms over 3
                        // nights gives 8,400,000 ms.
                        sleepWeeklyChartData.avgTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), Math.round(totalDuration / hashMap.size()), false);
                    }
                } else {
                    // An empty week shows zero for all four titles, while startTime and endTime
                    // keep their defaults.
                    sleepWeeklyChartData.minTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                    sleepWeeklyChartData.maxTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                    sleepWeeklyChartData.summaryTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                    sleepWeeklyChartData.avgTitle = DurationFormatter.format(((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                }
                arrayList.add(sleepWeeklyChartData);
            }
        }
        // prevKey is written with offset > 0 here, the same rule as offset <= 0 elsewhere.
        return new PagingSource.LoadResult.Page(arrayList, offset > 0 ? Integer.valueOf(offset - 1) : null, ((app.sleep.DayChartFragment) weeklyChartAdapter.fragmentRef.get()).pendingItems.size() - 1 >= params.getLoadSize() + offset ? Integer.valueOf(params.getLoadSize() + offset) : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Weekly activity page for StepChartFragment: each WeeklyPeriodModel gets its activity rows
     * per weekday, read inside a transaction, reduced to lowest, highest and total for the metric
     * named by trackerType, and formatted with distanceUnit as the unit system for distance.
     */
    private final Object loadActivityPages() {
        GuavaPagingSource guavaPagingSource = this.owner;
        int loadSize = params.getLoadSize();
        StepChartAdapter2 stepChartAdapter2 = (StepChartAdapter2) guavaPagingSource.adapter;
        ArrayList arrayList = new ArrayList(loadSize);
        int offset = this.offset;
        if (stepChartAdapter2.fragmentRef != null && stepChartAdapter2.fragmentRef.get() != null) {
            StepChartFragment stepChartFragment = (StepChartFragment) stepChartAdapter2.fragmentRef.get();
            if (((LifecycleRegistry) stepChartFragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List list = (List) ((StepChartFragment) stepChartAdapter2.fragmentRef.get()).items;
                for (int index = offset; index < Math.min(list.size(), loadSize + offset); index++) {
                    WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) list.get(index);
                    StepWeeklyData stepWeeklyData = new StepWeeklyData();
                    HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    long timeStart = weeklyPeriodModel.timeStart;
                    long timeEnd = weeklyPeriodModel.timeEnd;
                    Calendar calendar = stepChartAdapter2.calendar;
                    RoomDatabase roomDatabase = healthDao.database;
                    roomDatabase.beginTransaction();
                    HashMap activityByDayOfWeek;
                    try {
                        // The transaction is always ended in finally; it is marked successful only
                        // when activityByDayOfWeek returns.
                        activityByDayOfWeek = HealthDao.activityByDayOfWeek(healthDao, timeStart, timeEnd, calendar);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    stepWeeklyData.weeklyPeriodModel = weeklyPeriodModel;
                    stepWeeklyData.entries = activityByDayOfWeek;
                    Iterator it = activityByDayOfWeek.values().iterator();
                    int lowest = Integer.MAX_VALUE;
                    int highest = 0;
                    int total = 0;
                    while (it.hasNext()) {
                        ActivityEntity activityEntity = (ActivityEntity) it.next();
                        String str = stepChartAdapter2.trackerType;
                        int trackerKind = -1;
                        // The hash switch followed by equals maps trackerType to 0 for STEP, 1 for
                        // DISTANCE, 2 for CALORIE and -1 for anything else; the same mapping is
                        // repeated after the loop.
                        switch (str.hashCode()) {
                            case 2555596:
                                if (str.equals("STEP")) {
                                    trackerKind = 0;
                                }
                                break;
                            case 1071086581:
                                if (str.equals("DISTANCE")) {
                                    trackerKind = 1;
                                }
                                break;
                            case 1266721517:
                                if (str.equals("CALORIE")) {
                                    trackerKind = 2;
                                }
                                break;
                            default:
                                break;
                        }
                        // An unknown trackerType counts every row as 0, which puts lowest at 0 as
                        // soon as any row exists.
                        int value = trackerKind != 0 ? trackerKind != 1 ? trackerKind != 2 ? 0 : activityEntity.calorie : activityEntity.distance : activityEntity.value;
                        // <= and >= let ties replace the held value, which makes no difference for
                        // plain ints; lowest stays Integer.MAX_VALUE for an empty week.
                        if (value <= lowest) {
                            lowest = value;
                        }
                        if (value >= highest) {
                            highest = value;
                        }
                        total += value;
                    }
                    String str2 = stepChartAdapter2.trackerType;
                    int kind = -1;
                    switch (str2.hashCode()) {
                        case 2555596:
                            if (str2.equals("STEP")) {
                                kind = 0;
                            }
                            break;
                        case 1071086581:
                            if (str2.equals("DISTANCE")) {
                                kind = 1;
                            }
                            break;
                        case 1266721517:
                            if (str2.equals("CALORIE")) {
                                kind = 2;
                            }
                            break;
                        default:
                            break;
                    }
                    // minValue holds the lowest value and
                    // maxValue holds the highest. This holds in every branch, so readers of
                    // StepWeeklyData depend on this mapping.
                    if (kind != 0) {
                        if (kind == 1) {
                            stepWeeklyData.iconRes = R.drawable.ic_row_distance;
                            float totalKm = total / 1000.0f;
                            float lowestKm = lowest / 1000.0f;
                            float highestKm = highest / 1000.0f;
                            // Average per day with data, rounded to whole kilometres: 23.4 km over
                            // 4 days is 5.85, shown as 6.0.
                            float round = !activityByDayOfWeek.isEmpty() ? Math.round(totalKm / activityByDayOfWeek.size()) : 0.0f;
                            String str3 = stepChartAdapter2.distanceUnit;
                            // A distanceUnit other than METRIC or IMPERIAL leaves the distance
                            // item with only its icon.
                            if (str3.equals("METRIC")) {
                                stepWeeklyData.minValue = lowestKm;
                                stepWeeklyData.maxValue = highestKm;
                                stepWeeklyData.sumTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(totalKm)), stepChartFragment.getString(2132017421));
                                stepWeeklyData.minTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(lowestKm)), stepChartFragment.getString(2132017421));
                                stepWeeklyData.maxTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(highestKm)), stepChartFragment.getString(2132017421));
                                stepWeeklyData.avgTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(round)), stepChartFragment.getString(2132017421));
                            } else if (str3.equals("IMPERIAL")) {
                                // kilometres to miles
                                stepWeeklyData.minValue = lowestKm * 0.6213712f;
                                stepWeeklyData.maxValue = highestKm * 0.6213712f;
                                stepWeeklyData.sumTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(totalKm * 0.6213712f)), stepChartFragment.getString(2132017423));
                                stepWeeklyData.minTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(stepWeeklyData.minValue)), stepChartFragment.getString(2132017423));
                                stepWeeklyData.maxTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(stepWeeklyData.maxValue)), stepChartFragment.getString(2132017423));
                                stepWeeklyData.avgTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(round * 0.6213712f)), stepChartFragment.getString(2132017423));
                            }
                        } else if (kind == 2) {
                            stepWeeklyData.iconRes = R.drawable.ic_row_calorie;
                            stepWeeklyData.minValue = lowest / 1000.0f;
                            stepWeeklyData.maxValue = highest / 1000.0f;
                            // totalKcal is truncated to an int, and the average below divides that
                            // int by the day count with integer division: 9,999 over 7 days gives
                            // 1,428.
                            int totalKcal = (int) (total / 1000.0f);
                            stepWeeklyData.sumTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf(totalKcal)), stepChartFragment.getString(2132017419));
                            // The int casts truncate the float extremes, so 1,234.9 shows as
                            // 1,234.
                            stepWeeklyData.minTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf((int) stepWeeklyData.minValue)), stepChartFragment.getString(2132017419));
                            stepWeeklyData.maxTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf((int) stepWeeklyData.maxValue)), stepChartFragment.getString(2132017419));
                            if (!activityByDayOfWeek.isEmpty()) {
                                stepWeeklyData.avgTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf(Math.round(totalKcal / activityByDayOfWeek.size()))), stepChartFragment.getString(2132017419));
                            }
                        }
                    } else {
                        stepWeeklyData.iconRes = R.drawable.ic_row_step;
                        // Step figures are stored and shown unconverted.
                        stepWeeklyData.maxValue = highest;
                        stepWeeklyData.minValue = lowest;
                        stepWeeklyData.sumTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(total)));
                        stepWeeklyData.minTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(lowest)));
                        stepWeeklyData.maxTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(highest)));
                        if (!activityByDayOfWeek.isEmpty()) {
                            // Integer division of the week's steps by the days with data: 50,003
                            // over 7 gives 7,143.
                            stepWeeklyData.avgTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(Math.round(total / activityByDayOfWeek.size()))));
                        }
                    }
                    arrayList.add(stepWeeklyData);
                }
            }
        }
        // The end test reads fragment.items again through the reference.
        return new PagingSource.LoadResult.Page(arrayList, offset > 0 ? Integer.valueOf(offset - 1) : null, ((StepChartFragment) stepChartAdapter2.fragmentRef.get()).items.size() - 1 >= offset + params.getLoadSize() ? Integer.valueOf(offset + params.getLoadSize()) : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Builds one page of chart items for the sleep and pulse chart paging sources.
     */
    private final Object loadWeeklyPages() {
        // Each MonthlyPeriodModel gets its range computed once, its daily sleep totals keyed by
        // day start in query order, month-only titles, and per-week minimum, total and average
        // maps built by walking the days as consecutive weekly runs.
        GuavaPagingSource pagingSource = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        MonthlyChartsAdapter monthlyChartsAdapter = (MonthlyChartsAdapter) pagingSource.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = monthlyChartsAdapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null && ((app.sleep.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get())
                .getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List pages = (List) ((app.sleep.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.weeklyPeriods.getValue();
            int end = Math.min(pages.size(), loadSize + offset);
            for (int i = offset; i < end; i++) {
                MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel) pages.get(i);
                if (monthlyPeriodModel.weekCounter == -1) {
                    // A fresh default-locale Calendar does the range arithmetic; adapter.calendar
                    // is used only for keys and weeks.
                    Calendar calendar2 = Calendar.getInstance();
                    String chartMonthlyType = (String) monthlyChartsAdapter.chartMonthlyType;
                    switch (chartMonthlyType) {
                        case "CALENDAR": {
                            // Whole weeks: from the start of the week holding the 1st to the end of the week holding the last day
                            calendar2.set(1, monthlyPeriodModel.year);
                            calendar2.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setAndResetToMinimum(calendar2, 5, calendar2.getActualMinimum(5), 11, 11);
                            CalendarUtils.resetToMinimum(calendar2, 12, 12, 13, 13);
                            calendar2.set(14, calendar2.getActualMinimum(14));
                            // timeInMillis saves the month's first instant so the end calculation
                            // can restart there after the backward walk.
                            long timeInMillis = calendar2.getTimeInMillis();
                            while (calendar2.get(7) != calendar2.getFirstDayOfWeek()) {
                                calendar2.add(5, -1);
                            }
                            monthlyPeriodModel.timeStart = calendar2.getTimeInMillis();
                            calendar2.setTimeInMillis(timeInMillis);
                            calendar2.set(5, calendar2.getActualMaximum(5));
                            // With Monday first, a month ending on Friday the 31st goes to
                            // Saturday the 1st, then forward to Monday the 3rd; minus 1 ms gives
                            // Sunday the 2nd at 23:59:59.999.
                            calendar2.add(5, 1);
                            while (calendar2.get(7) != calendar2.getFirstDayOfWeek()) {
                                calendar2.add(5, 1);
                            }
                            calendar2.add(14, -1);
                            long timeInMillis2 = calendar2.getTimeInMillis();
                            monthlyPeriodModel.timeEnd = timeInMillis2;
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(calendar2, monthlyPeriodModel.timeStart, timeInMillis2, 3);
                            break;
                        }
                        case "COMPACT":
                        default: {
                            calendar2.set(1, monthlyPeriodModel.year);
                            calendar2.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setAndResetToMinimum(calendar2, 5, calendar2.getActualMinimum(5), 11, 11);
                            CalendarUtils.resetToMinimum(calendar2, 12, 12, 13, 13);
                            calendar2.set(14, calendar2.getActualMinimum(14));
                            monthlyPeriodModel.timeStart = calendar2.getTimeInMillis();
                            calendar2.set(5, calendar2.getActualMaximum(5));
                            calendar2.add(5, 1);
                            calendar2.add(14, -1);
                            long timeInMillis3 = calendar2.getTimeInMillis();
                            monthlyPeriodModel.timeEnd = timeInMillis3;
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(calendar2, monthlyPeriodModel.timeStart, timeInMillis3, 3);
                            break;
                        }
                    }
                }
                SleepChartData sleepChartData = new SleepChartData();
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                long timeStart = monthlyPeriodModel.timeStart;
                long timeEnd = monthlyPeriodModel.timeEnd;
                Calendar calendar = (Calendar) monthlyChartsAdapter.calendar;
                ArrayList sleepEntries = healthDao.getDailySleepDurations(timeStart, timeEnd);
                // LinkedHashMap keeps the order in which the query returned the days, which the
                // weekly runs below depend on; a second total for the same day replaces the value
                // but keeps the first position.
                LinkedHashMap sortedEntries = new LinkedHashMap<>(sleepEntries.size());
                for (SleepEntityWeekMonthYearModel sleepEntity : (ArrayList<SleepEntityWeekMonthYearModel>) sleepEntries) {
                    // Entries are keyed by the start of their day
                    calendar.setTimeInMillis(sleepEntity.time);
                    calendar.set(11, calendar.getActualMinimum(11));
                    CalendarUtils.resetToMinimum(calendar, 12, 12, 13, 13);
                    calendar.set(14, calendar.getActualMinimum(14));
                    // The chained assignment cuts the entity's own time to its day start and uses
                    // that as the key.
                    sortedEntries.put(sleepEntity.time = calendar.getTimeInMillis(), sleepEntity);
                }
                // Boxed Long figures: the month ones cover days inside the month, the week ones
                // the current run, and minDuration and maxDuration every day in the range.
                Long monthMin = Long.MAX_VALUE;
                Long monthMax = 0L;
                Long monthTotal = 0L;
                Long weekMin = Long.MAX_VALUE;
                Long weekMax = 0L;
                Long weekTotal = 0L;
                HashMap weeklyMins = new HashMap<>(7);
                HashMap weeklyTotals = new HashMap<>(7);
                HashMap weeklyAverages = new HashMap<>(7);
                int weekCount = 0;
                int monthCount = 0;
                long maxDuration = 0L;
                long minDuration = Long.MAX_VALUE;
                int week = -1;
                // adapter.calendar is moved to each day so its month and week can be read.
                for (SleepEntityWeekMonthYearModel sleepEntity : (Collection<SleepEntityWeekMonthYearModel>) sortedEntries.values()) {
                    ((Calendar) monthlyChartsAdapter.calendar).setTimeInMillis(sleepEntity.time);
                    long duration = sleepEntity.duration;
                    if (duration < minDuration) {
                        minDuration = duration;
                    }
                    if (duration > maxDuration) {
                        maxDuration = duration;
                    }
                    // Zero-based MONTH plus one is compared with the model's month, so padding
                    // days of neighbouring months stay out of the titles.
                    if (((Calendar) monthlyChartsAdapter.calendar).get(2) + 1 == monthlyPeriodModel.month) {
                        if (sleepEntity.duration <= monthMin) {
                            monthMin = sleepEntity.duration;
                        }
                        if (sleepEntity.duration >= monthMax) {
                            monthMax = sleepEntity.duration;
                        }
                        monthCount++;
                        monthTotal = monthTotal + sleepEntity.duration;
                    }
                    // A day with the same WEEK_OF_YEAR as the previous one extends the run; its
                    // minimum and maximum are checked here and again just below, which changes
                    // nothing the second time.
                    if (((Calendar) monthlyChartsAdapter.calendar).get(3) == week) {
                        if (sleepEntity.duration <= weekMin) {
                            weekMin = sleepEntity.duration;
                        }
                        if (sleepEntity.duration >= weekMax) {
                            weekMax = sleepEntity.duration;
                        }
                    } else {
                        // Closing a run stores its minimum, total and average; weekCount is at
                        // least 1 here because the closed run added a day. Example: Monday 7 h and
                        // Tuesday 6 h in week 10, then a day in week 11, stores 6 h, 13 h and 6.5
                        // h for week 10.
                        if (week != -1) {
                            weeklyMins.put(week, weekMin);
                            weekMin = Long.MAX_VALUE;
                            weeklyTotals.put(week, weekTotal);
                            // Long division in milliseconds, so the weekly average drops any
                            // remainder below a millisecond.
                            Long weekAverage = weekTotal / weekCount;
                            weeklyAverages.put(week, weekAverage);
                            weekTotal = 0L;
                        }
                        // The new run's week is taken and its count restarted before the day
                        // itself is added below.
                        week = ((Calendar) monthlyChartsAdapter.calendar).get(3);
                        weekCount = 0;
                    }
                    if (sleepEntity.duration <= weekMin) {
                        weekMin = sleepEntity.duration;
                    }
                    if (sleepEntity.duration >= weekMax) {
                        weekMax = sleepEntity.duration;
                    }
                    weekTotal = weekTotal + sleepEntity.duration;
                    weekCount++;
                }
                // After the loop the open run is stored. With no days, week is still -1, so key -1
                // gets Long.MAX_VALUE, 0 and an average of 0, thanks to the weekCount check.
                weeklyMins.put(week, weekMin);
                weeklyTotals.put(week, weekTotal);
                Long weekAverage = 0L;
                if (weekCount > 0) {
                    weekAverage = weekTotal / weekCount;
                }
                weeklyAverages.put(week, weekAverage);
                sleepChartData.labelTitle = DurationFormatter.format(((app.sleep.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(), monthMin, false);
                sleepChartData.footerTitle = DurationFormatter.format(((app.sleep.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(), monthMax, false);
                sleepChartData.summaryTitle = DurationFormatter.format(((app.sleep.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(), monthTotal, false);
                if (monthCount > 0) {
                    // The average is set only when at least one day falls in the month. Otherwise
                    // unitTitle keeps its default. The division is integer division, so the
                    // value is already floored before Math.round.
                    sleepChartData.unitTitle = DurationFormatter.format(((app.sleep.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(),
                            Math.round(monthTotal.longValue() / monthCount), false);
                }
                sleepChartData.monthlyPeriodModel = monthlyPeriodModel;
                sleepChartData.sortedEntries = sortedEntries;
                // minValue and maxValue cover every day in the range, padding days included.
                sleepChartData.minValue = minDuration;
                sleepChartData.maxValue = maxDuration;
                // dailyMap gets the weekly totals, valueMap the weekly averages and weeklyMap the
                // weekly minimums, all keyed by week of year.
                sleepChartData.dailyMap = weeklyTotals;
                sleepChartData.valueMap = weeklyAverages;
                sleepChartData.weeklyMap = weeklyMins;
                list.add(sleepChartData);
            }
        }
        int nextKey = offset + params.getLoadSize();
        PagingSource.LoadResult.Page result2;
        // The end test reads viewModel.weeklyPeriods again through the reference.
        result2 = new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((app.sleep.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.weeklyPeriods.getValue()).size() - 1 >= nextKey ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
        return result2;
    }

    /**
     * Daily pulse page for PulseChartFragment: for each day period, readings at the granularity
     * named by adapter.chartKind, reduced to lowest, highest and average value as plain strings.
     */
    private final Object loadDailyPages() {
        GuavaPagingSource pagingSource = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        PulseDailyAdapter pulseChartAdapter = (PulseDailyAdapter) pagingSource.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = pulseChartAdapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null && ((PulseChartFragment) pulseChartAdapter.fragmentRef.get())
                .getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List pages = (List) ((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).viewModel.dayPulseData.getValue();
            int end = Math.min(pages.size(), loadSize + offset);
            for (int i = offset; i < end; i++) {
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) pages.get(i);
                PulseDailyData pulseDailyData = new PulseDailyData();
                list.add(pulseDailyData);
                if (!dailyPeriodModel.ad) {
                    String chartKind = pulseChartAdapter.chartKind;
                    ArrayList pulseEntries;
                    // QUARTER_HOUR and HALF_HOUR pass 15 and 30 to the by-minute query, HOUR uses
                    // the hourly query, and MINUTE or any unknown kind reads every reading of the
                    // date.
                    switch (chartKind) {
                        case "QUARTER_HOUR":
                            pulseEntries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                    .getPulsesByMinute(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day, 15);
                            break;
                        case "HALF_HOUR":
                            pulseEntries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                    .getPulsesByMinute(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day, 30);
                            break;
                        case "HOUR":
                            pulseEntries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                    .getPulsesByHour(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day);
                            break;
                        case "MINUTE":
                        default:
                            pulseEntries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                    .getPulsesOnDate(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day);
                            break;
                    }
                    pulseDailyData.dailyPeriodModel = dailyPeriodModel;
                    pulseDailyData.pulseEntries = pulseEntries;
                    Iterator it = pulseEntries.iterator();
                    // i3 is the running minimum from 255, i2 the maximum from 0 and i4 the sum;
                    // ties replace the held value, which changes nothing for ints.
                    int i3 = 255;
                    int i2 = 0;
                    int i4 = 0;
                    while (it.hasNext()) {
                        int i5 = ((PulseEntity) it.next()).value;
                        if (i5 <= i3) {
                            i3 = i5;
                        }
                        if (i5 >= i2) {
                            i2 = i5;
                        }
                        i4 += i5;
                    }
                    // A day without readings keeps 255 and 0 as its range and titles, and avgTitle
                    // stays unset.
                    pulseDailyData.minValue = i3;
                    pulseDailyData.maxValue = i2;
                    pulseDailyData.minTitle = String.valueOf(i3);
                    pulseDailyData.maxTitle = String.valueOf(i2);
                    if (!pulseDailyData.pulseEntries.isEmpty()) {
                        // Integer division: a sum of 2,150 over 30 readings gives 71.
                        pulseDailyData.avgTitle = String.valueOf(Math.round(i4 / pulseDailyData.pulseEntries.size()));
                    }
                }
            }
        }
        // The RecyclerView is bound only by a load from offset 0 that built at least one item.
        if (offset == 0 && !list.isEmpty()) {
            ((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).bindRecyclerView(((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).binding.recyclerView);
        }
        // Keys follow the class rule with viewModel.dayPulseData as the list read for the end
        // test.
        int nextKey = params.getLoadSize() + offset;
        PagingSource.LoadResult.Page result2;
        return result2 = new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).viewModel.dayPulseData.getValue()).size() - 1 >= nextKey ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Yearly sleep page for the sleep TimelineChartFragment: each DatePeriod's year range feeds
     * one grouped query returning, per month, its first sleep time and summed sleep durations; the
     * months are keyed 0 to 11 and reduced to shortest, longest, total and average month.
     */
    private final Object loadMonthlyPages() {
        GuavaPagingSource pagingSource = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        ChartPageAdapter chartPageAdapter = (ChartPageAdapter) pagingSource.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = chartPageAdapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            app.sleep.TimelineChartFragment timelineChartFragment = (app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get();
            // A fragment below CREATED or a cleared reference yields a page with no items.
            if (timelineChartFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List pages = (List) timelineChartFragment.viewModel.monthlyPeriods.getValue();
                int min = Math.min(pages.size(), loadSize + offset);
                for (int i2 = offset; i2 < min; i2++) {
                    DatePeriod datePeriod = (DatePeriod) pages.get(i2);
                    // Same one-time year range as the other yearly loaders, on the adapter's
                    // shared Calendar.
                    if (datePeriod.monthCounter == -1) {
                        // Whole year: from the first to the last millisecond
                        chartPageAdapter.calendar.set(1, datePeriod.year);
                        chartPageAdapter.calendar.set(2, chartPageAdapter.calendar.getActualMinimum(2));
                        chartPageAdapter.calendar.set(5, chartPageAdapter.calendar.getActualMinimum(5));
                        chartPageAdapter.calendar.set(11, chartPageAdapter.calendar.getActualMinimum(11));
                        chartPageAdapter.calendar.set(12, chartPageAdapter.calendar.getActualMinimum(12));
                        chartPageAdapter.calendar.set(13, chartPageAdapter.calendar.getActualMinimum(13));
                        chartPageAdapter.calendar.set(14, chartPageAdapter.calendar.getActualMinimum(14));
                        datePeriod.timeStart = chartPageAdapter.calendar.getTimeInMillis();
                        chartPageAdapter.calendar.set(2, chartPageAdapter.calendar.getActualMaximum(2));
                        chartPageAdapter.calendar.set(5, chartPageAdapter.calendar.getActualMaximum(5));
                        chartPageAdapter.calendar.set(11, chartPageAdapter.calendar.getActualMaximum(11));
                        chartPageAdapter.calendar.set(12, chartPageAdapter.calendar.getActualMaximum(12));
                        chartPageAdapter.calendar.set(13, chartPageAdapter.calendar.getActualMaximum(13));
                        chartPageAdapter.calendar.set(14, chartPageAdapter.calendar.getActualMaximum(14));
                        datePeriod.timeEnd = chartPageAdapter.calendar.getTimeInMillis();
                        datePeriod.monthCounter = 1;
                    }
                    SleepWeeklyData sleepWeeklyData = new SleepWeeklyData();
                    HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    long timeStart = datePeriod.timeStart;
                    long timeEnd = datePeriod.timeEnd;
                    Calendar calendar = chartPageAdapter.calendar;
                    // SUM(time_end - time_start) adds the length of every sleep in the month; rows
                    // are chosen by their time column, so a sleep counts in the month of that
                    // value.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration  FROM hh_sleep WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`", 2);
                    // Both bounds are inclusive, matching the year's last millisecond stored as
                    // timeEnd.
                    query.bindLong(1, timeStart);
                    query.bindLong(2, timeEnd);
                    RoomDatabase database = healthDao.database;
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(database, query, false);
                    ArrayList arrayList;
                    try {
                        arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Column 0 is the month's earliest time and column 1 its summed
                            // duration, matching the two-argument constructor's order.
                            long time = cursor.getLong(0);
                            long duration = cursor.getLong(1);
                            arrayList.add(new SleepEntityWeekMonthYearModel(time, duration));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    HashMap hashMap = new HashMap<>(12);
                    for (SleepEntityWeekMonthYearModel sleepEntityWeekMonthYearModel : (ArrayList<SleepEntityWeekMonthYearModel>) arrayList) {
                        calendar.setTimeInMillis(sleepEntityWeekMonthYearModel.time);
                        // Zero-based month keys; the grouping gives one row per year and month, so
                        // keys do not clash within one year.
                        hashMap.put(calendar.get(2), sleepEntityWeekMonthYearModel);
                    }
                    sleepWeeklyData.weeklyPeriodModel = datePeriod;
                    sleepWeeklyData.entries = hashMap;
                    // An empty year skips the reduction and gets zero titles in the else branch.
                    boolean empty = hashMap.isEmpty();
                    long j2 = 0L;
                    if (!empty) {
                        long j = Long.MAX_VALUE;
                        long j3 = 0L;
                        for (SleepEntityWeekMonthYearModel sleepEntityWeekMonthYearModel2 : (Collection<SleepEntityWeekMonthYearModel>) hashMap.values()) {
                            long j4 = sleepEntityWeekMonthYearModel2.duration;
                            if (j4 <= j) {
                                j = j4;
                            }
                            if (j4 >= j2) {
                                j2 = j4;
                            }
                            j3 += j4;
                        }
                        // startTime and endTime receive the shortest and longest monthly totals,
                        // not clock times.
                        sleepWeeklyData.startTime = j;
                        sleepWeeklyData.endTime = j2;
                        sleepWeeklyData.minTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), j, false);
                        sleepWeeklyData.maxTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), j2, false);
                        sleepWeeklyData.summaryTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), j3, false);
                        if (!hashMap.isEmpty()) {
                            // Average over months with data, long division first: 900,000,000 ms
                            // over 4 months gives 225,000,000 ms.
                            sleepWeeklyData.avgTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(),
                                    Math.round(j3 / hashMap.size()), false);
                        }
                    } else {
                        // An empty year shows zero for every title, while startTime and endTime
                        // keep their defaults.
                        sleepWeeklyData.minTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                        sleepWeeklyData.maxTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                        sleepWeeklyData.summaryTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                        sleepWeeklyData.avgTitle = DurationFormatter.format(((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                    }
                    list.add(sleepWeeklyData);
                }
            }
        }
        int nextKey = params.getLoadSize() + offset;
        PagingSource.LoadResult.Page result2;
        result2 = new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((app.sleep.TimelineChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.monthlyPeriods.getValue()).size() - 1 >= nextKey ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
        return result2;
    }

    /**
     * Monthly pulse page for the pulse MonthlyChartFragment: the same shape as the monthly blood
     * pressure loader with one value per day, keeping the month-only lowest and highest readings
     * for the titles, range-wide extremes for the axis, and per-week minimum readings and
     * averages.
     */
    private final Object loadMonthlyPage3() {
        GuavaPagingSource track = this.owner;
        // getClass() on the owner and, below, on the adapter throws NullPointerException for a
        // null object before any work starts.
        track.getClass();
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        MonthlyChartsAdapter monthlyChartsAdapter = (MonthlyChartsAdapter) track.adapter;
        monthlyChartsAdapter.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = monthlyChartsAdapter.fragmentRef;
        int offset = this.offset;
        if (reference != null && reference.get() != null && ((LifecycleRegistry) ((app.pulse.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
            List list = (List) ((app.pulse.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.monthPulseData.getValue();
            int min = Math.min(list.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel) list.get(index);
                // CALENDAR mode spans the whole weeks around the month, any other mode the month itself
                computePeriod:
                {
                    // The labelled computePeriod block lets the CALENDAR branch leave with break
                    // and skip the bare-month code that follows it.
                    if (monthlyPeriodModel.weekCounter == -1) {
                        Calendar calendar = Calendar.getInstance();
                        String displayMode = (String) monthlyChartsAdapter.chartMonthlyType;
                        int hashCode = displayMode.hashCode();
                        // Only a mode that matches CALENDAR takes the padded branch; every other
                        // mode, COMPACT included, continues to the bare-month code after this if.
                        if (hashCode != 604302142) {
                            if (hashCode == 1668466435) {
                                displayMode.equals("COMPACT");
                            }
                        } else if (displayMode.equals("CALENDAR")) {
                            calendar.set(1, monthlyPeriodModel.year);
                            calendar.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setAndResetToMinimum(calendar, 5, calendar.getActualMinimum(5), 11, 11);
                            CalendarUtils.resetToMinimum(calendar, 12, 12, 13, 13);
                            calendar.set(14, calendar.getActualMinimum(14));
                            long monthStart = calendar.getTimeInMillis();
                            while (calendar.get(7) != calendar.getFirstDayOfWeek()) {
                                calendar.add(5, -1);
                            }
                            monthlyPeriodModel.timeStart = calendar.getTimeInMillis();
                            calendar.setTimeInMillis(monthStart);
                            calendar.set(5, calendar.getActualMaximum(5));
                            // From the day after the last day of the month, steps forward to the
                            // next first-day-of-week; the millisecond taken off below makes the
                            // period end just before that day.
                            calendar.add(5, 1);
                            while (calendar.get(7) != calendar.getFirstDayOfWeek()) {
                                calendar.add(5, 1);
                            }
                            calendar.add(14, -1);
                            // The chained assignment stores the end in the model and keeps it for
                            // the countBetween call.
                            long periodEnd = monthlyPeriodModel.timeEnd = calendar.getTimeInMillis();
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(calendar, monthlyPeriodModel.timeStart, periodEnd, 3);
                            break computePeriod;
                        }
                        calendar.set(1, monthlyPeriodModel.year);
                        calendar.set(2, monthlyPeriodModel.month - 1);
                        CalendarUtils.setAndResetToMinimum(calendar, 5, calendar.getActualMinimum(5), 11, 11);
                        CalendarUtils.resetToMinimum(calendar, 12, 12, 13, 13);
                        calendar.set(14, calendar.getActualMinimum(14));
                        monthlyPeriodModel.timeStart = calendar.getTimeInMillis();
                        calendar.set(5, calendar.getActualMaximum(5));
                        calendar.add(5, 1);
                        calendar.add(14, -1);
                        long periodEnd = monthlyPeriodModel.timeEnd = calendar.getTimeInMillis();
                        monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(calendar, monthlyPeriodModel.timeStart, periodEnd, 3);
                    }
                }
                MonthlyPulseData monthlyPulseData = new MonthlyPulseData();
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                long timeStart = monthlyPeriodModel.timeStart;
                long timeEnd = monthlyPeriodModel.timeEnd;
                Calendar dayCalendar = (Calendar) monthlyChartsAdapter.calendar;
                // Rows from getDailyPulses have their timestamps cut to the start of their day,
                // which changes the entity objects in place.
                ArrayList pulses = healthDao.getDailyPulses(timeStart, timeEnd);
                HashMap hashMap = new HashMap(pulses.size());
                for (PulseEntity pulse : (ArrayList<PulseEntity>) pulses) {
                    dayCalendar.setTimeInMillis(pulse.timestamp);
                    dayCalendar.set(11, dayCalendar.getActualMinimum(11));
                    CalendarUtils.resetToMinimum(dayCalendar, 12, 12, 13, 13);
                    dayCalendar.set(14, dayCalendar.getActualMinimum(14));
                    long dayStart = dayCalendar.getTimeInMillis();
                    pulse.timestamp = dayStart;
                    // A later row for the same day replaces the earlier one, so one value per day
                    // remains.
                    hashMap.put(dayStart, pulse);
                }
                // minPulse and maxPulse start as entities built with Integer.MAX_VALUE and with 0
                // in the same argument position; the first in-month reading replaces them, and
                // with <= and >= ties move to the later reading.
                PulseEntity minPulse = new PulseEntity(0L, 0, 0, 0, 0, 0, 0, Integer.MAX_VALUE, false);

                PulseEntity maxPulse = new PulseEntity(0L, 0, 0, 0, 0, 0, 0, 0, false);

                HashMap weeklyMinimums = new HashMap(7);
                HashMap weeklyAverages = new HashMap(7);
                SparseIntArray weekDayCounts = new SparseIntArray(6);
                // maxValue and minValue, starting at 0 and 255, cover every day in the range
                // including padding days, while total and sum only count in-month days.
                int maxValue = 0;
                int minValue = 255;
                int total = 0;
                int sum = 0;

                for (PulseEntity pulse2 : (Collection<PulseEntity>) hashMap.values()) {
                    ((Calendar) monthlyChartsAdapter.calendar).setTimeInMillis(pulse2.timestamp);
                    int week = ((Calendar) monthlyChartsAdapter.calendar).get(3);
                    int value = pulse2.value;
                    if (value < minValue) {
                        minValue = value;
                    }
                    if (value > maxValue) {
                        maxValue = value;
                    }
                    if (((Calendar) monthlyChartsAdapter.calendar).get(2) + 1 == monthlyPeriodModel.month) {
                        int monthValue = pulse2.value;
                        if (monthValue <= minPulse.value) {
                            minPulse = pulse2;
                        }
                        if (monthValue >= maxPulse.value) {
                            maxPulse = pulse2;
                        }
                        total++;
                        sum += monthValue;
                    }
                    PulseEntity weekMinimum = (PulseEntity) weeklyMinimums.get(week);
                    if (weekMinimum == null) {
                        weeklyMinimums.put(week, pulse2);
                    } else if (pulse2.value <= weekMinimum.value) {
                        weeklyMinimums.put(week, pulse2);
                    }
                    PulseEntity weekAverage = (PulseEntity) weeklyAverages.get(week);
                    if (weekAverage == null) {
                        // A separate entity per week holds the running sum, so the day entries in
                        // hashMap stay unchanged.
                        PulseEntity newWeekAverage = new PulseEntity(0L, 0, 0, 0, 0, 0, 0, pulse2.value, false);
                        weeklyAverages.put(week, newWeekAverage);
                    } else {
                        weekAverage.value += pulse2.value;
                        weekAverage.timestamp = pulse2.timestamp;
                    }
                    // SparseIntArray.get returns 0 for an absent week, so the first day of a week
                    // stores 1.
                    weekDayCounts.put(week, weekDayCounts.get(week) + 1);
                }
                // Integer division before Math.round: a week of 72, 75 and 80 sums to 227 and
                // averages 75.
                for (Map.Entry entry : (Set<Map.Entry>) weeklyAverages.entrySet()) {
                    ((PulseEntity) entry.getValue()).value = Math.round(((PulseEntity) entry.getValue()).value / weekDayCounts.get(((Integer) entry.getKey()).intValue()));
                }
                monthlyPulseData.monthlyPeriodModel = monthlyPeriodModel;
                monthlyPulseData.pulseEntries = hashMap;
                monthlyPulseData.minTitle = String.valueOf(minPulse.value);
                monthlyPulseData.maxTitle = String.valueOf(maxPulse.value);
                if (total > 0) {
                    // Month average with integer division: 2,205 over 30 days gives 73.
                    monthlyPulseData.avgTitle = String.valueOf(Math.round(sum / total));
                }
                // dataByMonth receives the weekly averages and dataByKey the weekly minimum
                // readings, both keyed by week of year.
                monthlyPulseData.dataByMonth = weeklyAverages;
                monthlyPulseData.dataByKey = weeklyMinimums;
                monthlyPulseData.minValue = minValue;
                monthlyPulseData.maxValue = maxValue;
                arrayList.add(monthlyPulseData);
            }
        }
        // Keys: with 18 months, offset 12 and size 6, the candidate 18 exceeds 17, so nextKey is
        // null and prevKey is 11.
        int nextOffset = offset + params.getLoadSize();
        Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
        Integer nextKey = ((List) ((app.pulse.MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.monthPulseData.getValue()).size() + (-1) >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new PagingSource.LoadResult.Page(arrayList, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Weekly pulse page for the pulse TimelineChartFragment: each WeeklyPeriodModel in items gets
     * its daily pulses keyed by weekday and the lowest, highest and average of them.
     */
    private final Object loadWeeklyPage2() {
        GuavaPagingSource track = this.owner;
        track.getClass();
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        WeeklyChartAdapter weeklyChartAdapter = (WeeklyChartAdapter) track.adapter;
        weeklyChartAdapter.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = weeklyChartAdapter.fragmentRef;
        int offset = this.offset;
        if (reference != null && reference.get() != null && ((LifecycleRegistry) ((app.pulse.TimelineChartFragment) weeklyChartAdapter.fragmentRef.get()).getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
            ArrayList periods = ((app.pulse.TimelineChartFragment) weeklyChartAdapter.fragmentRef.get()).items;
            int min = Math.min(periods.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) periods.get(index);
                PulseWeeklyData pulseWeeklyData = new PulseWeeklyData();
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                long timeStart = weeklyPeriodModel.timeStart;
                long timeEnd = weeklyPeriodModel.timeEnd;
                Calendar calendar = weeklyChartAdapter.calendar;
                // Daily pulse rows come from getDailyPulses over the week's precomputed range.
                ArrayList pulses = healthDao.getDailyPulses(timeStart, timeEnd);
                HashMap hashMap = new HashMap(7);
                for (PulseEntity pulse : (ArrayList<PulseEntity>) pulses) {
                    calendar.setTimeInMillis(pulse.timestamp);
                    // DAY_OF_WEEK keys: a later row on the same weekday replaces the earlier one.
                    hashMap.put(calendar.get(7), pulse);
                }
                pulseWeeklyData.weeklyPeriodModel = weeklyPeriodModel;
                pulseWeeklyData.pulseEntries = hashMap;
                int maxValue = 0;
                int sum = 0;
                int minValue = 255;
                // Minimum starts at 255 and maximum at 0, so an empty week shows 255 and 0 and
                // gets no average title.
                for (PulseEntity pulse : (Collection<PulseEntity>) hashMap.values()) {
                    int value = pulse.value;
                    if (value <= minValue) {
                        minValue = value;
                    }
                    if (value >= maxValue) {
                        maxValue = value;
                    }
                    sum += value;
                }
                pulseWeeklyData.minValue = minValue;
                pulseWeeklyData.maxValue = maxValue;
                pulseWeeklyData.minTitle = String.valueOf(minValue);
                pulseWeeklyData.maxTitle = String.valueOf(maxValue);
                if (!hashMap.isEmpty()) {
                    // Integer division over the weekdays present: 511 over 7 days gives 73.
                    pulseWeeklyData.avgTitle = String.valueOf(Math.round(sum / hashMap.size()));
                }
                arrayList.add(pulseWeeklyData);
            }
        }
        int nextOffset = params.getLoadSize() + offset;
        Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
        // The end test reads the fragment's items field again.
        Integer nextKey = ((app.pulse.TimelineChartFragment) weeklyChartAdapter.fragmentRef.get()).items.size() + (-1) >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new PagingSource.LoadResult.Page(arrayList, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Yearly pulse page for the pulse DailyChartFragment: each DatePeriod in yearPulseData spans a
     * year, one grouped query averages the readings per month, and the monthly averages are
     * reduced to lowest, highest and average.
     */
    private final Object loadMonthlySummaryPage() {
        GuavaPagingSource track = this.owner;
        track.getClass();
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        ChartPageAdapter chartPageAdapter = (ChartPageAdapter) track.adapter;
        chartPageAdapter.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = chartPageAdapter.fragmentRef;
        int offset = this.offset;
        if (reference != null && reference.get() != null && ((LifecycleRegistry) ((DailyChartFragment) chartPageAdapter.fragmentRef.get()).getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
            List list = (List) ((DailyChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.yearPulseData.getValue();
            int min = Math.min(list.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                DatePeriod datePeriod = (DatePeriod) list.get(index);
                // The year range is computed once on the adapter's shared Calendar, after which
                // monthCounter 1 marks it as done.
                if (datePeriod.monthCounter == -1) {
                    chartPageAdapter.calendar.set(1, datePeriod.year);
                    chartPageAdapter.calendar.set(2, chartPageAdapter.calendar.getActualMinimum(2));
                    chartPageAdapter.calendar.set(5, chartPageAdapter.calendar.getActualMinimum(5));
                    chartPageAdapter.calendar.set(11, chartPageAdapter.calendar.getActualMinimum(11));
                    chartPageAdapter.calendar.set(12, chartPageAdapter.calendar.getActualMinimum(12));
                    chartPageAdapter.calendar.set(13, chartPageAdapter.calendar.getActualMinimum(13));
                    chartPageAdapter.calendar.set(14, chartPageAdapter.calendar.getActualMinimum(14));
                    datePeriod.timeStart = chartPageAdapter.calendar.getTimeInMillis();
                    chartPageAdapter.calendar.set(2, chartPageAdapter.calendar.getActualMaximum(2));
                    chartPageAdapter.calendar.set(5, chartPageAdapter.calendar.getActualMaximum(5));
                    chartPageAdapter.calendar.set(11, chartPageAdapter.calendar.getActualMaximum(11));
                    chartPageAdapter.calendar.set(12, chartPageAdapter.calendar.getActualMaximum(12));
                    chartPageAdapter.calendar.set(13, chartPageAdapter.calendar.getActualMaximum(13));
                    chartPageAdapter.calendar.set(14, chartPageAdapter.calendar.getActualMaximum(14));
                    datePeriod.timeEnd = chartPageAdapter.calendar.getTimeInMillis();
                    datePeriod.monthCounter = 1;
                }
                PulseWeeklyChartData pulseYearlyData = new PulseWeeklyChartData();
                HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                long timeStart = datePeriod.timeStart;
                long timeEnd = datePeriod.timeEnd;
                Calendar calendar = chartPageAdapter.calendar;
                healthDao.getClass();
                // one averaged row per month of the period
                androidx.room.RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT MIN(`time`) time, AVG(`value`) value, 0 id, `year` year, 0 week, `month` month, 0 day, 0 hour, 0 minute, 0 _synchronized  FROM hh_pulse WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`", 2);
                // Both bounds are inclusive, matching the year's last millisecond as timeEnd.
                query.bindLong(1, timeStart);
                query.bindLong(2, timeEnd);
                androidx.room.RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                // maxValue starts at 0 for each period, so an empty year shows 255 as minimum and
                // 0 as maximum.
                int maxValue = 0;
                Cursor cursor = DBUtil.query(database, query, false);
                ArrayList pulses;
                try {
                    pulses = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Cursor columns are 0 time, 1 averaged value, 2 id, 3 year, 4 week, 5
                        // month, 6 day, 7 hour, 8 minute and 9 _synchronized; the constructor
                        // takes id and time first and the value just before the flag.
                        pulses.add(new PulseEntity(cursor.getLong(2), cursor.getLong(0), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(1), cursor.getInt(9) != 0));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                HashMap hashMap = new HashMap(12);
                for (PulseEntity pulse : (ArrayList<PulseEntity>) pulses) {
                    calendar.setTimeInMillis(pulse.timestamp);
                    // Zero-based month keys, one per grouped row.
                    hashMap.put(calendar.get(2), pulse);
                }
                pulseYearlyData.weeklyPeriodModel = datePeriod;
                pulseYearlyData.pulseEntries = hashMap;
                int sum = 0;
                int minValue = 255;
                for (PulseEntity pulse : (Collection<PulseEntity>) hashMap.values()) {
                    int value = pulse.value;
                    if (value <= minValue) {
                        minValue = value;
                    }
                    if (value >= maxValue) {
                        maxValue = value;
                    }
                    sum += value;
                }
                // minValue and maxValue are taken over the monthly averages, not over single
                // readings.
                pulseYearlyData.minValue = minValue;
                pulseYearlyData.maxValue = maxValue;
                pulseYearlyData.minTitle = String.valueOf(minValue);
                pulseYearlyData.maxTitle = String.valueOf(maxValue);
                if (!hashMap.isEmpty()) {
                    // Integer division of summed monthly averages: 876 over 12 months gives 73.
                    pulseYearlyData.avgTitle = String.valueOf(Math.round(sum / hashMap.size()));
                }
                arrayList.add(pulseYearlyData);
            }
        }
        int nextOffset = params.getLoadSize() + offset;
        // Same end rule written the other way round: a size minus one below nextOffset gives null.
        return new PagingSource.LoadResult.Page(arrayList, offset <= 0 ? null : Integer.valueOf(offset - 1), ((List) ((DailyChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.yearPulseData.getValue()).size() + (-1) < nextOffset ? null : Integer.valueOf(nextOffset), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Workout list page for ChartListFragment: each DailyPeriodModel in workoutDays stands for one
     * workout, whose heart-rate samples and stored summary are loaded by the model's id and turned
     * into heart-rate, calorie, step, type and duration texts.
     */
    private final Object loadDailyPage2() {
        GuavaPagingSource track = this.owner;
        track.getClass();
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        ChartListAdapter chartState = (ChartListAdapter) track.adapter;
        chartState.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = chartState.fragmentRef;
        int offset = this.offset;
        // A missing fragment or one below CREATED leaves the page without items.
        if (reference != null && reference.get() != null && ((LifecycleRegistry) ((ChartListFragment) chartState.fragmentRef.get()).getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
            List list = (List) ((ChartListFragment) chartState.fragmentRef.get()).viewModel.workoutDays.getValue();
            int min = Math.min(list.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) list.get(index);
                ChartState item = new ChartState();
                arrayList.add(item);
                if (!dailyPeriodModel.ad) {
                    // Two queries per workout: the heart-rate samples for the chart, and the
                    // workout row itself for the summary figures.
                    ArrayList workoutValues = ServiceLocator.getAppComponent().getDatabase().getHealthDao().getWorkoutValues(dailyPeriodModel.id, MeasurementType.HEART_RATE);
                    item.periodModel = dailyPeriodModel;
                    item.workouts = workoutValues;
                    WorkoutEntity workoutById = ServiceLocator.getAppComponent().getDatabase().getHealthDao().getWorkoutById(dailyPeriodModel.id);
                    item.workoutEntity = workoutById;
                    // Minimum, maximum and average heart rate come from the stored workout row,
                    // not from the samples.
                    int heartRateMin = workoutById.heartRateMin;
                    item.minHeartRate = heartRateMin;
                    item.maxHeartRate = workoutById.heartRateMax;
                    item.minHeartRateText = String.valueOf(heartRateMin);
                    item.maxHeartRateText = String.valueOf(item.maxHeartRate);
                    item.avgHeartRateText = String.valueOf(item.workoutEntity.heartRateAvg);
                    // Calorie and step texts appear only for positive values; calories are divided
                    // by 1000 with integer division, so 12,800 shows as 12.
                    if (item.workoutEntity.calorie > 0) {
                        String string = ((ChartListFragment) chartState.fragmentRef.get()).getString(R.string.general_kcal_value, Integer.valueOf(item.workoutEntity.calorie / 1000));
                        item.calorieText = com.bumptech.glide.LPt1.if__2(((ChartListFragment) chartState.fragmentRef.get()).getContext(), string, ((ChartListFragment) chartState.fragmentRef.get()).getString(R.string.general_kcal));
                    }
                    if (item.workoutEntity.step > 0) {
                        item.stepsText = SpannableString.valueOf(((ChartListFragment) chartState.fragmentRef.get()).getString(R.string.workout_info_step, Integer.valueOf(item.workoutEntity.step)));
                    }
                    // The type label comes from TextFormatter for the workout's type enum.
                    item.typeLabel = TextFormatter.formatWorkoutType(item.workoutEntity.getTypeEnum2());
                    // getDuration() is in milliseconds and formatElapsedTime takes seconds:
                    // 2,700,000 ms shows as 45:00.
                    item.durationText = DateUtils.formatElapsedTime(item.workoutEntity.getDuration() / 1000L);
                }
            }
        }
        // The list's RecyclerView is bound only by a load from offset 0 that built at least one
        // item.
        if (offset == 0 && !arrayList.isEmpty()) {
            ((ChartListFragment) chartState.fragmentRef.get()).bindRecyclerView(((ChartListFragment) chartState.fragmentRef.get()).binding.recyclerView);
        }
        int nextOffset = params.getLoadSize() + offset;
        // Keys: with 40 workouts, offset 20 and size 20, 39 is below 40, so nextKey is null.
        return new PagingSource.LoadResult.Page(arrayList, offset <= 0 ? null : Integer.valueOf(offset - 1), ((List) ((ChartListFragment) chartState.fragmentRef.get()).viewModel.workoutDays.getValue()).size() + (-1) < nextOffset ? null : Integer.valueOf(nextOffset), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Yearly activity page for the step WeeklyChartFragment: each DatePeriod in monthlyPeriods
     * spans a year, activity is read per month inside a transaction, and the chartType metric
     * gives lowest, highest, total and average month, with unitSystem choosing kilometres or miles
     * for distance.
     */
    private final Object loadStatsPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        YearlyChartAdapter loader = (YearlyChartAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = loader.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            step.chart.WeeklyChartFragment fragment = (step.chart.WeeklyChartFragment) loader.fragmentRef.get();
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List years = (List) fragment.viewModel.monthlyPeriods.getValue();
                int end = Math.min(years.size(), loadSize + offset);
                for (int i = offset; i < end; i++) {
                    DatePeriod period = (DatePeriod) years.get(i);
                    // monthCounter -1 triggers the one-time year range, after which it is 1.
                    if (period.monthCounter == -1) {
                        // Span the whole year, from its first to its last millisecond
                        Calendar calendar = loader.calendar;
                        calendar.set(1, period.year);
                        calendar.set(2, calendar.getActualMinimum(2));
                        calendar.set(5, calendar.getActualMinimum(5));
                        calendar.set(11, calendar.getActualMinimum(11));
                        calendar.set(12, calendar.getActualMinimum(12));
                        calendar.set(13, calendar.getActualMinimum(13));
                        calendar.set(14, calendar.getActualMinimum(14));
                        period.timeStart = calendar.getTimeInMillis();
                        calendar.set(2, calendar.getActualMaximum(2));
                        calendar.set(5, calendar.getActualMaximum(5));
                        calendar.set(11, calendar.getActualMaximum(11));
                        calendar.set(12, calendar.getActualMaximum(12));
                        calendar.set(13, calendar.getActualMaximum(13));
                        calendar.set(14, calendar.getActualMaximum(14));
                        period.timeEnd = calendar.getTimeInMillis();
                        period.monthCounter = 1;
                    }
                    StepChartState item = new StepChartState();
                    HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                    long timeStart = period.timeStart;
                    long timeEnd = period.timeEnd;
                    Calendar calendar = loader.calendar;
                    RoomDatabase database = dao.database;
                    // The monthly read runs inside a transaction ended in finally and marked
                    // successful only when activityByMonth returns.
                    database.beginTransaction();
                    HashMap map;
                    try {
                        map = HealthDao.activityByMonth(dao, timeStart, timeEnd);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    item.chartData = period;
                    item.entries = map;
                    int minValue = Integer.MAX_VALUE;
                    int maxValue = 0;
                    int total = 0;
                    for (ActivityEntity entity : (Collection<ActivityEntity>) map.values()) {
                        loader.calendar.setTimeInMillis(entity.time);
                        int value;
                        // Any chartType other than the three known ones counts as 0 here and leaves
                        // the item without icon or texts below.
                        switch (loader.chartType) {
                            case "STEP":
                                value = entity.value;
                                break;
                            case "DISTANCE":
                                value = entity.distance;
                                break;
                            case "CALORIE":
                                value = entity.calorie;
                                break;
                            default:
                                value = 0;
                                break;
                        }
                        // Strict comparisons here; minValue stays Integer.MAX_VALUE and maxValue 0
                        // for a year without rows.
                        if (value < minValue) {
                            minValue = value;
                        }
                        if (value > maxValue) {
                            maxValue = value;
                        }
                        total += value;
                    }
                    // Each known chartType sets the icon, the axis values and four texts; the
                    // average texts appear only when months exist.
                    switch (loader.chartType) {
                        case "STEP":
                            item.iconRes = R.drawable.ic_row_step;
                            item.minValue = minValue;
                            item.maxValue = maxValue;
                            item.totalText = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(total)));
                            item.minText = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(minValue)));
                            item.maxText = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(maxValue)));
                            if (!map.isEmpty()) {
                                // Integer division of the yearly total by months with data:
                                // 1,200,000 steps over 12 months gives 100,000.
                                item.averageText = SpannableString.valueOf(fragment.getString(2132017737,
                                        Integer.valueOf(Math.round(total / map.size()))));
                            }
                            break;
                        case "DISTANCE": {
                            item.iconRes = R.drawable.ic_row_distance;
                            float totalKm = total / 1000.0F;
                            float minKm = minValue / 1000.0F;
                            float maxKm = maxValue / 1000.0F;
                            float averageKm;
                            if (!map.isEmpty()) {
                                // Rounded to whole kilometres: 1,830.4 km over 12 months is
                                // 152.53, shown as 153.0.
                                averageKm = Math.round(totalKm / map.size());
                            } else {
                                averageKm = 0.0F;
                            }
                            String unitSystem = loader.unitSystem;
                            // A unitSystem other than METRIC or IMPERIAL leaves the distance item
                            // with only its icon.
                            if (!unitSystem.equals("METRIC")) {
                                if (unitSystem.equals("IMPERIAL")) {
                                    // Kilometres to miles
                                    item.minValue = minKm * 0.6213712F;
                                    item.maxValue = maxKm * 0.6213712F;
                                    String string = fragment.getString(2132017409, Float.valueOf(totalKm * 0.6213712F));
                                    item.totalText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string,
                                            fragment.getString(2132017423));
                                    String string1 = fragment.getString(2132017409, Float.valueOf(item.minValue));
                                    item.minText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string1,
                                            fragment.getString(2132017423));
                                    String string2 = fragment.getString(2132017409, Float.valueOf(item.maxValue));
                                    item.maxText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string2,
                                            fragment.getString(2132017423));
                                    String string3 = fragment.getString(2132017409, Float.valueOf(averageKm * 0.6213712F));
                                    item.averageText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string3,
                                            fragment.getString(2132017423));
                                }
                            } else {
                                item.minValue = minKm;
                                item.maxValue = maxKm;
                                String string = fragment.getString(2132017409, Float.valueOf(totalKm));
                                item.totalText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string,
                                        fragment.getString(2132017421));
                                String string1 = fragment.getString(2132017409, Float.valueOf(minKm));
                                item.minText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string1,
                                        fragment.getString(2132017421));
                                String string2 = fragment.getString(2132017409, Float.valueOf(maxKm));
                                item.maxText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string2,
                                        fragment.getString(2132017421));
                                String string3 = fragment.getString(2132017409, Float.valueOf(averageKm));
                                item.averageText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string3,
                                        fragment.getString(2132017421));
                            }
                            break;
                        }
                        case "CALORIE": {
                            item.iconRes = R.drawable.ic_row_calorie;
                            item.minValue = minValue / 1000.0F;
                            item.maxValue = maxValue / 1000.0F;
                            // The kilocalorie total is truncated to an int, and the min and max
                            // texts truncate their float values too.
                            int totalKcal = (int) (total / 1000.0F);
                            String string = fragment.getString(2132017408, Integer.valueOf(totalKcal));
                            item.totalText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string,
                                    fragment.getString(2132017419));
                            String string1 = fragment.getString(2132017408, Integer.valueOf((int) item.minValue));
                            item.minText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string1,
                                    fragment.getString(2132017419));
                            String string2 = fragment.getString(2132017408, Integer.valueOf((int) item.maxValue));
                            item.maxText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string2,
                                    fragment.getString(2132017419));
                            if (!map.isEmpty()) {
                                // totalKcal / map.size() is integer division before rounding:
                                // 30,000 kcal over 11 months gives 2,727.
                                String string3 = fragment.getString(2132017408,
                                        Integer.valueOf(Math.round(totalKcal / map.size())));
                                item.averageText = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string3,
                                        fragment.getString(2132017419));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    list.add(item);
                }
            }
        }
        // The end test reads viewModel.monthlyPeriods again through the reference.
        int nextOffset = offset + params.getLoadSize();
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((step.chart.WeeklyChartFragment) loader.fragmentRef.get()).viewModel.monthlyPeriods.getValue()).size() - 1 >= nextOffset
                        ? Integer.valueOf(nextOffset) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Monthly workout page for the workout MonthlyChartFragment: each month period in
     * distinctMonths gets its range fixed once, its workout summaries keyed by day start,
     * month-only totals for steps, calories, duration and heart rate, and per-week shortest
     * workouts and summed durations.
     */
    private final Object loadMonthlyWorkoutPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        MonthlyChartsAdapter loader = (MonthlyChartsAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = loader.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null && ((LifecycleRegistry) ((app.workout.MonthlyChartFragment) loader.fragmentRef.get()).getLifecycle())
                .getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            // Months are read from viewModel.distinctMonths; a fragment below CREATED yields no
            // items.
            List periods = (List) ((app.workout.MonthlyChartFragment) loader.fragmentRef.get()).viewModel.distinctMonths.getValue();
            int end = Math.min(periods.size(), loadSize + offset);
            for (int i = offset; i < end; i++) {
                MonthlyPeriodModel model = (MonthlyPeriodModel) periods.get(i);
                // -1 marks a month without a computed range; the results are stored in the shared
                // model.
                if (model.weekCounter == -1) {
                    Calendar instance = Calendar.getInstance();
                    String displayMode = (String) loader.chartMonthlyType;
                    // Only CALENDAR pads the month to whole weeks; any other display mode uses the
                    // bare month.
                    if (displayMode.equals("CALENDAR")) {
                        // Extend the month to whole weeks
                        instance.set(1, model.year);
                        instance.set(2, model.month - 1);
                        CalendarUtils.setAndResetToMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                        CalendarUtils.resetToMinimum(instance, 12, 12, 13, 13);
                        instance.set(14, instance.getActualMinimum(14));
                        long monthStart = instance.getTimeInMillis();
                        while (instance.get(7) != instance.getFirstDayOfWeek()) {
                            instance.add(5, -1);
                        }
                        model.timeStart = instance.getTimeInMillis();
                        instance.setTimeInMillis(monthStart);
                        instance.set(5, instance.getActualMaximum(5));
                        // From 00:00 of the day after the last day, step forward to the next
                        // first day of the week. Subtracting 1 ms then gives the end of the week
                        // before it. For a Monday-first calendar with a month ending on a
                        // Wednesday, this lands on Sunday 23:59:59.999.
                        instance.add(5, 1);
                        while (instance.get(7) != instance.getFirstDayOfWeek()) {
                            instance.add(5, 1);
                        }
                        instance.add(14, -1);
                        long timeEnd = model.timeEnd = instance.getTimeInMillis();
                        model.weekCounter = DurationFormatter.countBetween(instance, model.timeStart, timeEnd, 3);
                    } else {
                        instance.set(1, model.year);
                        instance.set(2, model.month - 1);
                        CalendarUtils.setAndResetToMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                        CalendarUtils.resetToMinimum(instance, 12, 12, 13, 13);
                        instance.set(14, instance.getActualMinimum(14));
                        model.timeStart = instance.getTimeInMillis();
                        instance.set(5, instance.getActualMaximum(5));
                        instance.add(5, 1);
                        instance.add(14, -1);
                        long timeEnd = model.timeEnd = instance.getTimeInMillis();
                        model.weekCounter = DurationFormatter.countBetween(instance, model.timeStart, timeEnd, 3);
                    }
                }
                PeriodViewData item = new PeriodViewData();
                HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                long timeStart = model.timeStart;
                long timeEnd = model.timeEnd;
                Calendar calendar = (Calendar) loader.calendar;
                // Summaries come from getWorkouts over the month's range, padding days included.
                ArrayList workouts = dao.getWorkouts(timeStart, timeEnd);
                // Workouts keyed by the start of their day
                HashMap map = new HashMap<>(workouts.size());
                // Each summary's time is cut to its day start in place, and a second summary on
                // the same day replaces the first in the map.
                for (WorkoutEntityWeekMonthYearModel workout : (ArrayList<WorkoutEntityWeekMonthYearModel>) workouts) {
                    calendar.setTimeInMillis(workout.time);
                    calendar.set(11, calendar.getActualMinimum(11));
                    CalendarUtils.resetToMinimum(calendar, 12, 12, 13, 13);
                    calendar.set(14, calendar.getActualMinimum(14));
                    map.put(workout.time = calendar.getTimeInMillis(), workout);
                }
                // The second constructor argument is the duration, as in the yearly workout
                // query's constructor call, so Long.MAX_VALUE lets the first in-month workout
                // replace this starting entity.
                WorkoutEntityWeekMonthYearModel shortestWorkout = new WorkoutEntityWeekMonthYearModel(0L, Long.MAX_VALUE, 0, 0,
                        0, 0, 0, 0);
                HashMap shortestByWeek = new HashMap<>(7);
                HashMap durationByWeek = new HashMap<>(7);
                // minDuration and maxDuration cover every day in the range; count and the sums
                // cover in-month days only.
                long maxDuration = 0L;
                long calorieSum = 0L;
                long durationSum = 0L;
                int count = 0;
                int heartRateSum = 0;
                long stepSum = 0L;
                long minDuration = Long.MAX_VALUE;
                for (WorkoutEntityWeekMonthYearModel workout : (Collection<WorkoutEntityWeekMonthYearModel>) map.values()) {
                    ((Calendar) loader.calendar).setTimeInMillis(workout.time);
                    int week = ((Calendar) loader.calendar).get(3);
                    long duration = workout.duration;
                    if (duration <= minDuration) {
                        minDuration = duration;
                    }
                    if (duration >= maxDuration) {
                        maxDuration = duration;
                    }
                    // Zero-based MONTH plus one is compared with the model's month to keep padding
                    // days out of the totals.
                    if (((Calendar) loader.calendar).get(2) + 1 == model.month) {
                        long workoutDuration = workout.duration;
                        if (workoutDuration <= shortestWorkout.duration) {
                            shortestWorkout = workout;
                        }
                        count++;
                        durationSum += workoutDuration;
                        calorieSum += (long) workout.calorie;
                        stepSum += (long) workout.step;
                        heartRateSum += workout.heartRateAvg;
                    }
                    // The week's shortest workout is replaced on ties by the later one in
                    // iteration order.
                    WorkoutEntityWeekMonthYearModel weekShortest = (WorkoutEntityWeekMonthYearModel) shortestByWeek.get(week);
                    if (weekShortest == null) {
                        shortestByWeek.put(week, workout);
                    } else if (workout.duration <= weekShortest.duration) {
                        shortestByWeek.put(week, workout);
                    }
                    // durationByWeek holds boxed Long sums; the first day of a week stores its own
                    // duration.
                    Long weekDuration = (Long) durationByWeek.get(week);
                    if (weekDuration == null) {
                        durationByWeek.put(week, workout.duration);
                    } else {
                        durationByWeek.put(week, weekDuration + workout.duration);
                    }
                }
                item.monthlyPeriod = model;
                item.dayNotes = map;
                // Step and calorie texts are set only for positive sums; calories are divided by
                // 1000 with long division.
                if (stepSum > 0L) {
                    item.titleText = SpannableString.valueOf(((app.workout.MonthlyChartFragment) loader.fragmentRef.get())
                            .getString(2132017737, Long.valueOf(stepSum)));
                }
                if (calorieSum > 0L) {
                    String string = ((app.workout.MonthlyChartFragment) loader.fragmentRef.get())
                            .getString(2132017408, Integer.valueOf((int) (calorieSum / 1000L)));
                    item.subtitleText = com.bumptech.glide.LPt1.if__2(((app.workout.MonthlyChartFragment) loader.fragmentRef.get()).getContext(), string,
                            ((app.workout.MonthlyChartFragment) loader.fragmentRef.get()).getString(2132017419));
                }
                // label shows the in-month total duration, converted to seconds for
                // formatElapsedTime.
                item.label = DateUtils.formatElapsedTime(durationSum / 1000L);
                if (count > 0) {
                    // title is the in-month average heart rate with integer division: 445 over 3
                    // workouts gives 148.
                    item.title = String.valueOf(Math.round(heartRateSum / count));
                }
                // dayMarks gets the weekly duration sums and dayFlags the weekly shortest
                // workouts, both keyed by week of year.
                item.dayMarks = durationByWeek;
                item.dayFlags = shortestByWeek;
                // startMillis and endMillis receive the shortest and longest duration in the
                // range, not clock times.
                item.startMillis = minDuration;
                item.endMillis = maxDuration;
                list.add(item);
            }
        }
        // Keys follow the class rule with viewModel.distinctMonths as the list read for the end
        // test.
        int nextOffset = offset + params.getLoadSize();
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((app.workout.MonthlyChartFragment) loader.fragmentRef.get()).viewModel.distinctMonths.getValue()).size() - 1 >= nextOffset
                        ? Integer.valueOf(nextOffset) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Watch face page for WatchFaceEditNewFragment: slices the view model's list of name-to-model
     * entries, reads the model asset for entries on the page that still lack one, and returns the
     * slice. It reads the fragment directly, so the fragment must be attached when the load runs;
     * a null list yields LoadResult.Error instead of a page.
     */
    private final Object loadWatchFacePage() {
        WatchFaceEditNewFragment fragment = (WatchFaceEditNewFragment) ((WatchFacePreviewAdapter) owner.adapter).fragmentRef.get();
        List list = (List) fragment.viewModel.watchFaces.getValue();
        PagingSource.LoadResult result;
        // A null list returns an error result carrying IllegalArgumentException, so the paging
        // library reports a failed load instead of an empty page.
        if (list == null) {
            IllegalArgumentException e = new IllegalArgumentException("watchFaceList is empty");
            result = new PagingSource.LoadResult.Error(e);
        } else {
            int size = list.size();
            PagingSource.LoadParams params = this.params;
            int loadSize = params.getLoadSize();
            int offset = this.offset;
            // subList is a view of the view model's list, so the page and the list share the same
            // entry objects; an offset above the list size makes subList throw.
            List page = list.subList(offset, Math.min(size, loadSize + offset));
            // Load the watch faces of this page that are not loaded yet
            for (Map.Entry entry : (List<Map.Entry>) page) {
                // Only entries with a null value are read, and setValue writes the model into the
                // shared entry, so each asset is read once and later loads reuse it.
                if (entry.getValue() == null) {
                    entry.setValue(WatchFaceRenderUtils.readWatchFaceModelAsset((String) entry.getKey()));
                }
            }
            // selectCurrent is called with the fragment's pager on every load from offset 0 with a
            // non-empty list.
            if (offset == 0 && !list.isEmpty()) {
                fragment.selectCurrent(fragment.binding.pager);
            }
            int nextOffset = params.getLoadSize() + offset;
            Integer prevKey;
            if (offset <= 0) {
                prevKey = null;
            } else {
                // offset is decremented in place to build prevKey; nextOffset was taken before, so
                // it still uses the original offset.
                offset--;
                prevKey = offset;
            }
            // With 9 faces, offset 5 and size 5, the candidate 10 exceeds 8, so nextKey is null.
            Integer nextKey = list.size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null;
            result = new PagingSource.LoadResult.Page(page, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        return result;
    }

    /**
     * Dispatches on loaderType. Cases 0, 9 and 14 page the alarm, do-not-disturb and reminder
     * lists straight from their LiveData, cases 1 to 4 build the blood oxygen daily, monthly,
     * weekly and yearly pages inline, other listed numbers delegate to the loaders above, and any
     * other value builds the yearly workout summary page.
     */
    @Override
    public final Object call() {
        int offset = this.offset;
        PagingSource.LoadParams params = this.params;
        GuavaPagingSource owner = this.owner;
        switch (this.loaderType) {
            case 0:
                {
                    // The alarm fragment is read without a lifecycle check; only the LiveData and
                    // its value are guarded below.
                    ScheduleAdapter pager = (ScheduleAdapter) owner.adapter;
                    LiveData items = ((AlarmFragment) pager.fragmentRef.get()).viewModel.alarms;
                    PagingSource.LoadResult.Page page;
                    // A missing LiveData or null value gives an empty page whose null keys stop
                    // paging in both directions.
                    if (items != null && items.getValue() != null) {
                        int end = Math.min(((List) items.getValue()).size(), offset + params.getLoadSize());
                        // The page is a subList view of the alarm list, and an offset above the
                        // list size makes subList throw.
                        List list = ((List) items.getValue()).subList(offset, end);
                        // Binding the alarm list happens only from offset 0 with a non-empty
                        // slice.
                        if (offset == 0 && !list.isEmpty()) {
                            ((AlarmFragment) pager.fragmentRef.get()).bindRecyclerView(((AlarmFragment) pager.fragmentRef.get()).binding.list);
                        }
                        int next = offset + params.getLoadSize();
                        Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                        Integer nextKey = ((List) items.getValue()).size() - 1 >= next ? Integer.valueOf(next) : null;
                        page = new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                    } else {
                        List list = Collections.emptyList();
                        page = new PagingSource.LoadResult.Page(list, null, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                    return page;
                }
            case 1:
                {
                    int loadSize = params.getLoadSize();
                    // Daily blood oxygen page for OxygenNormalizeFragment: per day period,
                    // readings at the granularity named by normalizeMode, with lowest, highest and
                    // average shown as percent titles.
                    DailyPeriodAdapter pager = (DailyPeriodAdapter) owner.adapter;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    // only build pages while the fragment is still alive
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenNormalizeFragment fragment = (OxygenNormalizeFragment) pager.fragmentRef.get();
                        // A fragment below CREATED leaves the page empty while the key code still
                        // reads its list.
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            List periods = (List) fragment.viewModel.dailyDates.getValue();
                            int end = Math.min(periods.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                DailyPeriodModel model = (DailyPeriodModel) periods.get(i);
                                BloodOxygenDailyData data = new BloodOxygenDailyData();
                                list.add(data);
                                if (!model.ad) {
                                    // normalizeMode becomes an index first: QUARTER_HOUR 0,
                                    // HALF_HOUR 1, HOUR 2, MINUTE 3 and anything else -1; indices
                                    // 3 and -1 both end on the per-date query.
                                    String mode = pager.normalizeMode;
                                    int modeIndex;
                                    switch (mode) {
                                        case "MINUTE":
                                            modeIndex = 3;
                                            break;
                                        case "HOUR":
                                            modeIndex = 2;
                                            break;
                                        case "HALF_HOUR":
                                            modeIndex = 1;
                                            break;
                                        case "QUARTER_HOUR":
                                            modeIndex = 0;
                                            break;
                                        default:
                                            modeIndex = -1;
                                            break;
                                    }
                                    ArrayList entries;
                                    // Index 0 passes 15 and index 1 passes 30 to the by-minute
                                    // query, index 2 uses the hourly query.
                                    if (modeIndex != 0) {
                                        if (modeIndex != 1) {
                                            if (modeIndex != 2) {
                                                entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                                        .getBloodOxygenOnDate(model.year, model.month, model.day);
                                            } else {
                                                entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                                        .getBloodOxygenByHour(model.year, model.month, model.day);
                                            }
                                        } else {
                                            entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                                    .getBloodOxygenByMinute(model.year, model.month, model.day, 30);
                                        }
                                    } else {
                                        entries = ServiceLocator.getAppComponent().getDatabase().getHealthDao()
                                                .getBloodOxygenByMinute(model.year, model.month, model.day, 15);
                                    }
                                    data.dailyPeriodModel = model;
                                    data.bloodOxygenEntries = entries;
                                    Iterator iterator = entries.iterator();
                                    // Minimum starts at 255 and maximum at 0, so a day without
                                    // readings shows 255 and 0 and gets no average title.
                                    int maxVal = 0;
                                    int sum = 0;
                                    int minVal = 255;
                                    while (iterator.hasNext()) {
                                        int value = ((BloodOxygenEntity) iterator.next()).value;
                                        if (value <= minVal) {
                                            minVal = value;
                                        }
                                        if (value >= maxVal) {
                                            maxVal = value;
                                        }
                                        sum += value;
                                    }
                                    data.minValue = minVal;
                                    data.maxValue = maxVal;
                                    data.minTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(minVal),
                                            "%");
                                    data.maxTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(maxVal),
                                            "%");
                                    // Integer division: a sum of 1,940 over 20 readings gives 97.
                                    if (!data.bloodOxygenEntries.isEmpty()) {
                                        data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                                String.valueOf(Math.round(sum / data.bloodOxygenEntries.size())), "%");
                                    }
                                }
                            }
                        }
                    }
                    if (offset == 0 && !list.isEmpty()) {
                        ((OxygenNormalizeFragment) pager.fragmentRef.get()).bindRecyclerView(((OxygenNormalizeFragment) pager.fragmentRef.get()).binding.recyclerView);
                    }
                    // Keys follow the class rule with viewModel.dailyDates read again for the end
                    // test.
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    Integer nextKey = ((List) ((OxygenNormalizeFragment) pager.fragmentRef.get()).viewModel.dailyDates.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 2:
                {
                    int loadSize = params.getLoadSize();
                    // Monthly blood oxygen page for OxygenMonthlyFragment: the same pattern as the
                    // monthly pulse loader, with one reading per day from getDailyBloodOxygen.
                    MonthlyChartsAdapter pager = (MonthlyChartsAdapter) owner.adapter;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenMonthlyFragment fragment = (OxygenMonthlyFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            List periods = (List) fragment.viewModel.weeklyDates.getValue();
                            int end = Math.min(periods.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                MonthlyPeriodModel model = (MonthlyPeriodModel) periods.get(i);
                                // The weekRange label lets the CALENDAR branch leave with break
                                // and skip the bare-month code below it.
                                weekRange: {
                                    // -1 marks a model whose range and week count are still
                                    // missing; both are written into the shared model.
                                    if (model.weekCounter == -1) {
                                        Calendar monthCalendar = Calendar.getInstance();
                                        String type = (String) pager.chartMonthlyType;
                                        int hashCode = type.hashCode();
                                        // Only a type matching CALENDAR takes the padded branch;
                                        // every other type, COMPACT included, falls through to the
                                        // bare month.
                                        if (hashCode != 604302142) {
                                            if (hashCode == 1668466435) {
                                                type.equals("COMPACT");
                                            }
                                        } else if (type.equals("CALENDAR")) {
                                            // calendar layout: extend the month to whole weeks
                                            monthCalendar.set(1, model.year);
                                            monthCalendar.set(2, model.month - 1);
                                            CalendarUtils.setAndResetToMinimum(monthCalendar, 5, monthCalendar.getActualMinimum(5), 11, 11);
                                            CalendarUtils.resetToMinimum(monthCalendar, 12, 12, 13, 13);
                                            monthCalendar.set(14, monthCalendar.getActualMinimum(14));
                                            // monthStart is kept so the end calculation can
                                            // restart from the first of the month after the
                                            // backward walk.
                                            long monthStart = monthCalendar.getTimeInMillis();
                                            while (monthCalendar.get(7) != monthCalendar.getFirstDayOfWeek()) {
                                                monthCalendar.add(5, -1);
                                            }
                                            model.timeStart = monthCalendar.getTimeInMillis();
                                            monthCalendar.setTimeInMillis(monthStart);
                                            // Goes to the day after the last day and then forward
                                            // to the next first-of-week day. Taking off one
                                            // millisecond leaves the end inclusive at
                                            // 23:59:59.999 of the last shown day. If the day after
                                            // the last day is the week start itself, no further
                                            // days are added.
                                            monthCalendar.set(5, monthCalendar.getActualMaximum(5));
                                            monthCalendar.add(5, 1);
                                            while (monthCalendar.get(7) != monthCalendar.getFirstDayOfWeek()) {
                                                monthCalendar.add(5, 1);
                                            }
                                            monthCalendar.add(14, -1);
                                            // The chained assignment stores the end in the model
                                            // and passes it on to countBetween.
                                            long monthEnd = model.timeEnd = monthCalendar.getTimeInMillis();
                                            model.weekCounter = DurationFormatter.countBetween(monthCalendar, model.timeStart, monthEnd, 3);
                                            break weekRange;
                                        }
                                        // compact layout: the month itself
                                        monthCalendar.set(1, model.year);
                                        monthCalendar.set(2, model.month - 1);
                                        CalendarUtils.setAndResetToMinimum(monthCalendar, 5, monthCalendar.getActualMinimum(5), 11, 11);
                                        CalendarUtils.resetToMinimum(monthCalendar, 12, 12, 13, 13);
                                        monthCalendar.set(14, monthCalendar.getActualMinimum(14));
                                        model.timeStart = monthCalendar.getTimeInMillis();
                                        monthCalendar.set(5, monthCalendar.getActualMaximum(5));
                                        monthCalendar.add(5, 1);
                                        monthCalendar.add(14, -1);
                                        long monthEnd = model.timeEnd = monthCalendar.getTimeInMillis();
                                        model.weekCounter = DurationFormatter.countBetween(monthCalendar, model.timeStart, monthEnd, 3);
                                    }
                                }
                                // Each month gets a fresh ChartData filled from the range read
                                // below.
                                ChartData data = new ChartData();
                                HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                                long timeStart = model.timeStart;
                                long timeEnd = model.timeEnd;
                                Calendar dayCalendar = (Calendar) pager.calendar;
                                // Readings cover the whole range, padding days included.
                                ArrayList entries = dao.getDailyBloodOxygen(timeStart, timeEnd);
                                int size = entries.size();
                                HashMap byDay = new HashMap<>(size);
                                // key each reading by the start of its day
                                for (BloodOxygenEntity entity : (ArrayList<BloodOxygenEntity>) entries) {
                                    dayCalendar.setTimeInMillis(entity.timestamp);
                                    dayCalendar.set(11, dayCalendar.getActualMinimum(11));
                                    CalendarUtils.resetToMinimum(dayCalendar, 12, 12, 13, 13);
                                    dayCalendar.set(14, dayCalendar.getActualMinimum(14));
                                    // The timestamp is cut to the day start in place, and a later
                                    // reading on the same day replaces the earlier one in byDay.
                                    byDay.put(entity.timestamp = dayCalendar.getTimeInMillis(), entity);
                                }
                                // lowest and highest start as entities built with
                                // Integer.MAX_VALUE and with 0 in the same argument position;
                                // in-month readings replace them, ties going to the later one.
                                BloodOxygenEntity lowest = new BloodOxygenEntity(0L, 0, 0, 0, 0, 0,
                                        0, Integer.MAX_VALUE, false);
                                BloodOxygenEntity highest = new BloodOxygenEntity(0L, 0, 0, 0, 0,
                                        0, 0, 0, false);
                                HashMap weeklyMinimums = new HashMap<>(7);
                                HashMap weeklyAverages = new HashMap<>(7);
                                SparseIntArray weekCounts = new SparseIntArray(6);
                                // minVal and maxVal, starting at 255 and 0, cover every day in the
                                // range for the axis; monthCount and monthSum cover in-month days
                                // only.
                                int minVal = 255;
                                int maxVal = 0;
                                int monthCount = 0;
                                int monthSum = 0;
                                for (BloodOxygenEntity entity : (Collection<BloodOxygenEntity>) byDay.values()) {
                                    ((Calendar) pager.calendar).setTimeInMillis(entity.timestamp);
                                    int week = ((Calendar) pager.calendar).get(3);
                                    int value = entity.value;
                                    if (value < minVal) {
                                        minVal = value;
                                    }
                                    if (value > maxVal) {
                                        maxVal = value;
                                    }
                                    // only days of the month itself count for the month's figures
                                    if (((Calendar) pager.calendar).get(2) + 1 == model.month) {
                                        // Zero-based MONTH plus one is compared with the model's
                                        // month.
                                        int monthValue = entity.value;
                                        if (monthValue <= lowest.value) {
                                            lowest = entity;
                                        }
                                        if (monthValue >= highest.value) {
                                            highest = entity;
                                        }
                                        monthCount++;
                                        monthSum += monthValue;
                                    }
                                    // The week's lowest reading is the day entity itself, replaced
                                    // on ties by the later one.
                                    BloodOxygenEntity weekMinimum = (BloodOxygenEntity) weeklyMinimums.get(week);
                                    if (weekMinimum == null) {
                                        weeklyMinimums.put(week, entity);
                                    } else if (entity.value <= weekMinimum.value) {
                                        weeklyMinimums.put(week, entity);
                                    }
                                    BloodOxygenEntity weekTotal = (BloodOxygenEntity) weeklyAverages.get(week);
                                    // A separate entity per week holds the running sum, so the day
                                    // readings stay unchanged.
                                    if (weekTotal == null) {
                                        int firstValue = entity.value;
                                        BloodOxygenEntity created = new BloodOxygenEntity(0L, 0, 0,
                                                0, 0, 0, 0, firstValue, false);
                                        weeklyAverages.put(week, created);
                                    } else {
                                        weekTotal.value += entity.value;
                                        weekTotal.timestamp = entity.timestamp;
                                    }
                                    // SparseIntArray.get gives 0 for a new week, so its first day
                                    // stores 1.
                                    weekCounts.put(week, weekCounts.get(week) + 1);
                                }
                                // turn the weekly sums into averages
                                for (Map.Entry entry : (Set<Map.Entry>) weeklyAverages.entrySet()) {
                                    ((BloodOxygenEntity) entry.getValue()).value = Math.round(((BloodOxygenEntity) entry.getValue()).value
                                            / weekCounts.get(((Integer) entry.getKey()).intValue()));
                                }
                                data.monthlyPeriodModel = model;
                                // dailyEntries gets the one-reading-per-day map; weeklyAverages
                                // and weeklyMinimums get the per-week maps.
                                data.dailyEntries = byDay;
                                data.minTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(lowest.value),
                                        "%");
                                data.maxTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(highest.value),
                                        "%");
                                // Integer division: 2,910 over 30 in-month days gives 97.
                                if (monthCount > 0) {
                                    data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                            String.valueOf(Math.round(monthSum / monthCount)), "%");
                                }
                                data.weeklyAverages = weeklyAverages;
                                data.weeklyMinimums = weeklyMinimums;
                                // Axis values use the range-wide extremes, padding days included.
                                data.minValue = minVal;
                                data.maxValue = maxVal;
                                list.add(data);
                            }
                        }
                    }
                    // Keys follow the class rule with viewModel.weeklyDates read again for the end
                    // test.
                    int next = offset + params.getLoadSize();
                    Integer prevKey;
                    if (offset <= 0) {
                        prevKey = null;
                    } else {
                        prevKey = offset - 1;
                    }
                    Integer nextKey = ((List) ((OxygenMonthlyFragment) pager.fragmentRef.get()).viewModel.weeklyDates.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 3:
                {
                    int loadSize = params.getLoadSize();
                    // Weekly blood oxygen page for OxygenDailyFragment: each WeeklyPeriodModel in
                    // the plain cachedEntries list gets its daily readings keyed by weekday and
                    // reduced to percent titles.
                    WeeklyChartAdapter pager = (WeeklyChartAdapter) owner.adapter;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenDailyFragment fragment = (OxygenDailyFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            // cachedEntries is a field on the fragment, so it must hold the weekly
                            // models when the load runs.
                            ArrayList cachedEntries = fragment.cachedEntries;
                            int end = Math.min(cachedEntries.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                WeeklyPeriodModel model = (WeeklyPeriodModel) cachedEntries.get(i);
                                BloodOxygenWeeklyData data = new BloodOxygenWeeklyData();
                                HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                                long timeStart = model.timeStart;
                                long timeEnd = model.timeEnd;
                                Calendar calendar = pager.calendar;
                                // Readings come from getDailyBloodOxygen over the week's
                                // precomputed range.
                                ArrayList entries = dao.getDailyBloodOxygen(timeStart, timeEnd);
                                HashMap byWeekday = new HashMap<>(7);
                                for (BloodOxygenEntity entity : (ArrayList<BloodOxygenEntity>) entries) {
                                    calendar.setTimeInMillis(entity.timestamp);
                                    // DAY_OF_WEEK keys; a later reading on the same weekday
                                    // replaces the earlier one.
                                    byWeekday.put(calendar.get(7), entity);
                                }
                                data.weeklyPeriodModel = model;
                                data.pulseEntries = byWeekday;
                                int maxVal = 0;
                                int sum = 0;
                                int minVal = 255;
                                for (BloodOxygenEntity entity : (Collection<BloodOxygenEntity>) byWeekday.values()) {
                                    int value = entity.value;
                                    if (value <= minVal) {
                                        minVal = value;
                                    }
                                    if (value >= maxVal) {
                                        maxVal = value;
                                    }
                                    sum += value;
                                }
                                data.minValue = minVal;
                                data.maxValue = maxVal;
                                data.minTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(minVal), "%");
                                data.maxTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(maxVal), "%");
                                // Integer division over the weekdays present: 678 over 7 gives 96.
                                if (!data.pulseEntries.isEmpty()) {
                                    data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                            String.valueOf(Math.round(sum / byWeekday.size())), "%");
                                }
                                list.add(data);
                            }
                        }
                    }
                    // The end test reads cachedEntries again through the reference.
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    Integer nextKey = ((OxygenDailyFragment) pager.fragmentRef.get()).cachedEntries.size() - 1 >= next ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 4:
                {
                    int loadSize = params.getLoadSize();
                    // Yearly blood oxygen page for OxygenHourlyFragment: each DatePeriod in
                    // monthlyDates spans a year, and one grouped query gives an averaged reading
                    // per month.
                    ChartPageAdapter pager = (ChartPageAdapter) owner.adapter;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenHourlyFragment fragment = (OxygenHourlyFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            List periods = (List) fragment.viewModel.monthlyDates.getValue();
                            int end = Math.min(periods.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                DatePeriod period = (DatePeriod) periods.get(i);
                                // The year range is computed once on the adapter's shared
                                // Calendar, then monthCounter is set to 1.
                                if (period.monthCounter == -1) {
                                    // the period spans the whole year
                                    pager.calendar.set(1, period.year);
                                    pager.calendar.set(2, pager.calendar.getActualMinimum(2));
                                    pager.calendar.set(5, pager.calendar.getActualMinimum(5));
                                    pager.calendar.set(11, pager.calendar.getActualMinimum(11));
                                    pager.calendar.set(12, pager.calendar.getActualMinimum(12));
                                    pager.calendar.set(13, pager.calendar.getActualMinimum(13));
                                    pager.calendar.set(14, pager.calendar.getActualMinimum(14));
                                    period.timeStart = pager.calendar.getTimeInMillis();
                                    pager.calendar.set(2, pager.calendar.getActualMaximum(2));
                                    pager.calendar.set(5, pager.calendar.getActualMaximum(5));
                                    pager.calendar.set(11, pager.calendar.getActualMaximum(11));
                                    pager.calendar.set(12, pager.calendar.getActualMaximum(12));
                                    pager.calendar.set(13, pager.calendar.getActualMaximum(13));
                                    pager.calendar.set(14, pager.calendar.getActualMaximum(14));
                                    period.timeEnd = pager.calendar.getTimeInMillis();
                                    period.monthCounter = 1;
                                }
                                BloodOxygenWeeklyData2 data = new BloodOxygenWeeklyData2();
                                HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                                long timeStart = period.timeStart;
                                long timeEnd = period.timeEnd;
                                Calendar calendar = pager.calendar;
                                // Per year and month the query returns the earliest time and the
                                // average value; both bounds are inclusive.
                                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                                        "SELECT MIN(`time`) time, AVG(`value`) value, 0 id, `year` year, 0 week, `month` month, 0 day, 0 hour, 0 minute, 0 _synchronized  FROM hh_blood_oxygen WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`", 2);
                                query.bindLong(1, timeStart);
                                query.bindLong(2, timeEnd);
                                RoomDatabase database = dao.database;
                                // Room's check that this blocking query is not run inside a
                                // suspending transaction.
                                database.assertNotSuspendingTransaction();
                                Cursor cursor = DBUtil.query(database, query, false);
                                ArrayList entries;
                                try {
                                    int count = cursor.getCount();
                                    entries = new ArrayList<>(count);
                                    while (cursor.moveToNext()) {
                                        long time = cursor.getLong(0);
                                        long id = cursor.getLong(2);
                                        int year = cursor.getInt(3);
                                        int week = cursor.getInt(4);
                                        int month = cursor.getInt(5);
                                        int day = cursor.getInt(6);
                                        int hour = cursor.getInt(7);
                                        int minute = cursor.getInt(8);
                                        boolean synced = cursor.getInt(9) != 0;
                                        // value is assigned after construction, since this
                                        // constructor call passes no value; it comes from cursor
                                        // column 1.
                                        BloodOxygenEntity entity = new BloodOxygenEntity(id, time, year,
                                                week, month, day, hour, minute, synced);
                                        entity.value = cursor.getInt(1);
                                        entries.add(entity);
                                    }
                                } finally {
                                    cursor.close();
                                    query.release();
                                }
                                HashMap byMonth = new HashMap<>(12);
                                for (BloodOxygenEntity entity : (ArrayList<BloodOxygenEntity>) entries) {
                                    calendar.setTimeInMillis(entity.timestamp);
                                    // Zero-based month keys, one per grouped row.
                                    byMonth.put(calendar.get(2), entity);
                                }
                                data.periodModel = period;
                                data.pulseEntries = byMonth;
                                int maxVal = 0;
                                int sum = 0;
                                int minVal = 255;
                                for (BloodOxygenEntity entity : (Collection<BloodOxygenEntity>) byMonth.values()) {
                                    int value = entity.value;
                                    if (value <= minVal) {
                                        minVal = value;
                                    }
                                    if (value >= maxVal) {
                                        maxVal = value;
                                    }
                                    sum += value;
                                }
                                // sortOrder and sortKey carry the year's lowest and highest
                                // monthly average.
                                data.sortOrder = minVal;
                                data.sortKey = maxVal;
                                data.minTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(minVal), "%");
                                data.maxTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(maxVal), "%");
                                // Integer division over the months present: 1,155 over 12 gives
                                // 96.
                                if (!byMonth.isEmpty()) {
                                    data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                            String.valueOf(Math.round(sum / byMonth.size())), "%");
                                }
                                list.add(data);
                            }
                        }
                    }
                    // Keys follow the class rule with viewModel.monthlyDates read again.
                    int next = offset + params.getLoadSize();
                    Integer prevKey;
                    if (offset <= 0) {
                        prevKey = null;
                    } else {
                        prevKey = offset - 1;
                    }
                    Integer nextKey = ((List) ((OxygenHourlyFragment) pager.fragmentRef.get()).viewModel.monthlyDates.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 5:
                return loadBloodPressurePage();
            case 6:
                return loadMonthlyPage();
            case 7:
                return loadWeeklyPage();
            case 8:
                return loadBloodPressurePages();
            case 9:
                {
                    // The do-not-disturb list is sliced without a null check, so items and its
                    // value must be set before paging starts.
                    ScheduleAdapter pager = (ScheduleAdapter) owner.adapter;
                    LiveData items = ((DndFragment) pager.fragmentRef.get()).viewModel.items;
                    // The slice ends at the smaller of offset plus load size and the list size.
                    int end = Math.min(((List) items.getValue()).size(), offset + params.getLoadSize());
                    // The page is a subList view of the list, not a copy.
                    List list = ((List) items.getValue()).subList(offset, end);
                    if (offset == 0 && !list.isEmpty()) {
                        ((DndFragment) pager.fragmentRef.get()).bindRecyclerView(((DndFragment) pager.fragmentRef.get()).binding.list);
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    Integer nextKey = ((List) items.getValue()).size() - 1 >= next ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 10:
                return loadDailyPages();
            case 11:
                return loadMonthlyPage3();
            case 12:
                return loadWeeklyPage2();
            case 13:
                return loadMonthlySummaryPage();
            case 14:
                {
                    // Reminder list, with the same slicing, binding and key rules as the
                    // do-not-disturb case.
                    ScheduleAdapter pager = (ScheduleAdapter) owner.adapter;
                    LiveData items = ((ReminderFragment) pager.fragmentRef.get()).viewModel.items;
                    // With 7 reminders, offset 0 and size 20, the slice is 0 to 7 and nextKey is
                    // null since 6 is below 20.
                    int end = Math.min(((List) items.getValue()).size(), offset + params.getLoadSize());
                    List list = ((List) items.getValue()).subList(offset, end);
                    if (offset == 0 && !list.isEmpty()) {
                        ((ReminderFragment) pager.fragmentRef.get()).bindRecyclerView(((ReminderFragment) pager.fragmentRef.get()).binding.recyclerView);
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    Integer nextKey = ((List) items.getValue()).size() - 1 >= next ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 15:
                return loadDailyPage();
            case 16:
                return loadWeeklyPages();
            case 17:
                return loadSleepPages();
            case 18:
                return loadMonthlyPages();
            case 19:
                return loadWatchFacePage();
            case 20:
                return loadStepPage();
            case 21:
                return loadStepMonthlyPage();
            case 22:
                return loadActivityPages();
            case 23:
                return loadStatsPage();
            case 24:
                return loadDailyPage2();
            case 25:
                return loadMonthlyWorkoutPage();
            case 26:
                return loadWorkoutPage();
            default:
                {
                    int loadSize = params.getLoadSize();
                    // Yearly workout summary page for the workout DailyChartFragment: each year in
                    // distinctYears gets one grouped query that sums duration, calories, steps and
                    // distance per month and combines heart rates.
                    ChartPageAdapter pager = (ChartPageAdapter) owner.adapter;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        app.workout.DailyChartFragment fragment = (app.workout.DailyChartFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            // Years are read from viewModel.distinctYears; a fragment below
                            // CREATED yields no items.
                            List periods = (List) fragment.viewModel.distinctYears.getValue();
                            int end = Math.min(periods.size(), loadSize + offset);
                            for (int i = offset; i < end; i++) {
                                DatePeriod period = (DatePeriod) periods.get(i);
                                // The year range is computed once and marked with monthCounter 1.
                                if (period.monthCounter == -1) {
                                    // the period spans the whole year
                                    pager.calendar.set(1, period.year);
                                    pager.calendar.set(2, pager.calendar.getActualMinimum(2));
                                    pager.calendar.set(5, pager.calendar.getActualMinimum(5));
                                    pager.calendar.set(11, pager.calendar.getActualMinimum(11));
                                    pager.calendar.set(12, pager.calendar.getActualMinimum(12));
                                    pager.calendar.set(13, pager.calendar.getActualMinimum(13));
                                    pager.calendar.set(14, pager.calendar.getActualMinimum(14));
                                    period.timeStart = pager.calendar.getTimeInMillis();
                                    pager.calendar.set(2, pager.calendar.getActualMaximum(2));
                                    pager.calendar.set(5, pager.calendar.getActualMaximum(5));
                                    pager.calendar.set(11, pager.calendar.getActualMaximum(11));
                                    pager.calendar.set(12, pager.calendar.getActualMaximum(12));
                                    pager.calendar.set(13, pager.calendar.getActualMaximum(13));
                                    pager.calendar.set(14, pager.calendar.getActualMaximum(14));
                                    period.timeEnd = pager.calendar.getTimeInMillis();
                                    period.monthCounter = 1;
                                }
                                WorkoutSummaryData data = new WorkoutSummaryData();
                                HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
                                long timeStart = period.timeStart;
                                long timeEnd = period.timeEnd;
                                Calendar calendar = pager.calendar;
                                // Rows are chosen by time_start; each month row holds the earliest
                                // time, summed time_end - time_start durations, summed calories,
                                // steps and distance, the lowest minimum and highest maximum heart
                                // rate, and the average of the workout averages.
                                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                                        "SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration,SUM(`calorie`) calorie, SUM(`step`) step, SUM(`distance`) distance, MIN(`heart_rate_min`) heart_rate_min, MAX(`heart_rate_max`) heart_rate_max, AVG(`heart_rate_avg`) heart_rate_avg  FROM hh_workout WHERE `time_start` >=? AND `time_start` <=? GROUP BY `year`, `month`", 2);
                                query.bindLong(1, timeStart);
                                query.bindLong(2, timeEnd);
                                RoomDatabase database = dao.database;
                                database.assertNotSuspendingTransaction();
                                Cursor cursor = DBUtil.query(database, query, false);
                                ArrayList workouts;
                                try {
                                    int count = cursor.getCount();
                                    workouts = new ArrayList<>(count);
                                    while (cursor.moveToNext()) {
                                        long time = cursor.getLong(0);
                                        long duration = cursor.getLong(1);
                                        int calorie = cursor.getInt(2);
                                        int step = cursor.getInt(3);
                                        int distance = cursor.getInt(4);
                                        int heartRateMin = cursor.getInt(5);
                                        int heartRateMax = cursor.getInt(6);
                                        int heartRateAvg = cursor.getInt(7);
                                        // The cursor reads calorie before step, while the
                                        // constructor takes step, distance, calorie, so the locals
                                        // are reordered into it.
                                        workouts.add(new WorkoutEntityWeekMonthYearModel(time, duration, step, distance, calorie,
                                                heartRateMin, heartRateMax, heartRateAvg));
                                    }
                                } finally {
                                    cursor.close();
                                    query.release();
                                }
                                HashMap byMonth = new HashMap<>(12);
                                for (WorkoutEntityWeekMonthYearModel model : (ArrayList<WorkoutEntityWeekMonthYearModel>) workouts) {
                                    calendar.setTimeInMillis(model.time);
                                    // Zero-based month keys, one per grouped row.
                                    byMonth.put(calendar.get(2), model);
                                }
                                data.periodModel = period;
                                data.pulseEntries = byMonth;
                                long minDuration = Long.MAX_VALUE;
                                int heartRateSum = 0;
                                long maxDuration = 0L;
                                long stepSum = 0L;
                                long calorieSum = 0L;
                                long durationSum = 0L;
                                // Duration extremes and sums run over the monthly rows, not single
                                // workouts.
                                for (WorkoutEntityWeekMonthYearModel model : (Collection<WorkoutEntityWeekMonthYearModel>) byMonth.values()) {
                                    long duration = model.duration;
                                    if (duration <= minDuration) {
                                        minDuration = duration;
                                    }
                                    if (duration >= maxDuration) {
                                        maxDuration = duration;
                                    }
                                    durationSum += duration;
                                    calorieSum += (long) model.calorie;
                                    stepSum += (long) model.step;
                                    heartRateSum += model.heartRateAvg;
                                }
                                // minDuration and maxDuration are the shortest and longest monthly
                                // totals.
                                data.minDuration = minDuration;
                                data.maxDuration = maxDuration;
                                // Step and calorie titles are set only for positive sums; calories
                                // are divided by 1000 with long division.
                                if (stepSum > 0L) {
                                    data.stepTitle = SpannableString.valueOf(fragment.getString(2132017737, Long.valueOf(stepSum)));
                                }
                                if (calorieSum > 0L) {
                                    String calories = fragment.getString(2132017408, Integer.valueOf((int) (calorieSum / 1000L)));
                                    data.calorieTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), calories,
                                            fragment.getString(2132017419));
                                }
                                data.elapsedTitle = DateUtils.formatElapsedTime(durationSum / 1000L);
                                // durationTitle holds the average of the monthly heart-rate
                                // averages with integer division: 430 over 3 months gives 143.
                                if (!byMonth.isEmpty()) {
                                    data.durationTitle = String.valueOf(Math.round(heartRateSum / byMonth.size()));
                                }
                                list.add(data);
                            }
                        }
                    }
                    // Keys follow the class rule with viewModel.distinctYears read again for the
                    // end test.
                    int next = offset + params.getLoadSize();
                    Integer prevKey;
                    if (offset <= 0) {
                        prevKey = null;
                    } else {
                        prevKey = offset - 1;
                    }
                    Integer nextKey = ((List) ((app.workout.DailyChartFragment) pager.fragmentRef.get()).viewModel.distinctYears.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
        }
    }
}
