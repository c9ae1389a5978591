package app.stats;

import alerts.AppComponent;
import alerts.ItemComparator;
import android.text.SpannableString;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.paging.PagingSource;
import app.bloodpressure.chart.BloodPressureDailyAdapter;
import app.bloodpressure.chart.BloodPressureDailyData;
import app.bloodpressure.chart.ChartNormalizeFragment;
import core.ServiceLocator;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;
import step.chart.StepChartAdapter3;
import step.chart.StepDailyData;
import step.chart.StepHistoryFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

// Builds pages of daily step and blood pressure summaries for the chart fragments.
public final class PeriodPageLoader implements Callable {
    public final int loaderId;
    public final GuavaPagingSource source;
    public final int startKey;
    public final PagingSource.LoadParams params;

    public PeriodPageLoader(GuavaPagingSource source, int startKey, PagingSource.LoadParams params, int loaderId) {
        this.loaderId = loaderId;
        this.source = source;
        this.startKey = startKey;
        this.params = params;
    }

    private Object loadStepPage() {
        int loadSize = params.getLoadSize();
        StepChartAdapter3 adapter = (StepChartAdapter3) source.pager;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        if (fragmentRef != null && fragmentRef.get() != null) {
            Fragment fragment = (StepHistoryFragment) adapter.fragmentRef.get();
            // The fragment must be at least CREATED before its view model and strings are read;
            // otherwise an empty page is returned.
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List periods = (List) ((StepHistoryFragment) adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue();
                // Clamps the page to the list end; a startKey at or past the size gives an empty
                // page.
                int end = Math.min(periods.size(), loadSize + startKey);
                for (int i = startKey; i < end; i++) {
                    DailyPeriodModel model = (DailyPeriodModel) periods.get(i);
                    StepDailyData data = new StepDailyData();
                    list.add(data);
                    // Periods flagged ad get an empty data item with no model or values, so
                    // positions still match dailyPeriods.
                    if (!model.ad) {
                        ArrayList entries = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao()
                                .getActivities(model.year, model.month, model.day);
                        if (ServiceLocator.getSettings().getStepSettings().isWorkoutsIncluded()) {
                            ArrayList workouts = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao()
                                    .getWorkouts(model.year, model.month, model.day);
                            if (!workouts.isEmpty()) {
                                // workouts are merged in as activity rows with negated ids
                                Calendar calendar = Calendar.getInstance();
                                for (WorkoutEntity workout : (ArrayList<WorkoutEntity>) workouts) {
                                    calendar.setTimeInMillis(workout.timeStart);
                                    // Negating the id keeps workout rows apart from real activity
                                    // ids, assuming both are positive; hour and minute come from
                                    // timeStart in the device time zone.
                                    entries.add(new ActivityEntity(workout.id * -1L, workout.timeStart, workout.year,
                                            workout.week, workout.month, workout.day, calendar.get(11), calendar.get(12),
                                            workout.step, workout.distance, workout.calorie));
                                }
                                // Merged workouts are appended at the end, so the list is sorted
                                // again to mix them in with the activity rows.
                                Collections.sort(entries, new ItemComparator(16));
                            }
                        }
                        data.dailyPeriodModel = model;
                        data.activityEntities = entries;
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
                            // Uses >= so max also rises from its start of 0 on a day whose values
                            // are all zero; max stays 0 then.
                            if (value >= max) {
                                max = value;
                            }
                            sum += value;
                            // Goal progress always counts steps, whatever chartType is shown, so
                            // the percent below stays step-based on distance and calorie charts.
                            steps += activityEntity.value;
                            // Rows with no value for the current chartType are dropped after they
                            // were counted, so they never reach the chart; activityEntities is the
                            // same list, so it loses them too.
                            if (value == 0) {
                                iterator.remove();
                            }
                        }
                        switch (adapter.chartType) {
                            case "STEP":
                                data.iconRes = 2131231460;
                                data.maxValue = max;
                                data.sumTitle = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(sum)));
                                break;
                            case "DISTANCE": {
                                data.iconRes = 2131231459;
                                // sum holds metres here; 2500 m gives 2.5 km, and in imperial 2.5
                                // * 0.6213712 is about 1.55 miles.
                                float km = sum / 1000.0F;
                                String unitSystem = adapter.chartSubtitle;
                                // Any unit system other than METRIC or IMPERIAL leaves maxValue
                                // and sumTitle unset.
                                if (!unitSystem.equals("METRIC")) {
                                    if (unitSystem.equals("IMPERIAL")) {
                                        // Converts metres straight to miles for the bar scale:
                                        // 1609 m becomes about 1.0.
                                        data.maxValue = max * 0.0006213712F;
                                        String text = fragment.getString(2132017409, Float.valueOf(km * 0.6213712F));
                                        data.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), text,
                                                fragment.getString(2132017423));
                                    }
                                } else {
                                    data.maxValue = max / 1000.0F;
                                    String text = fragment.getString(2132017409, Float.valueOf(km));
                                    data.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), text,
                                            fragment.getString(2132017421));
                                }
                                break;
                            }
                            case "CALORIE": {
                                data.iconRes = 2131231458;
                                // Calorie values are scaled by 1000 for display; the sum is cut by
                                // integer division, so 1999 shows as 1.
                                data.maxValue = max / 1000.0F;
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
                        // A zero goal or zero steps gives 0% and avoids dividing by zero; 8000
                        // steps on a 10000 goal gives 80, and going past the goal gives more than
                        // 100.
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
        // Runs even when the fragment was gone or not yet CREATED, but then the list is empty, so
        // the callback only fires after a real first page was built for the fragment still held.
        if (startKey == 0 && !list.isEmpty()) {
            ((StepHistoryFragment) adapter.fragmentRef.get())
                    .onFirstPageLoaded(((StepHistoryFragment) adapter.fragmentRef.get()).binding.content);
        }
        int nextKey = startKey + params.getLoadSize();
        // The previous key is startKey - 1, not startKey - loadSize, so a backward load from here
        // starts one item earlier; the next key is offered only while an item exists at that
        // index, e.g. 30 periods, key 20, size 10 gives nextKey 30, and index 29 < 30, so null
        // ends the list.
        return new PagingSource.LoadResult.Page(list, startKey <= 0 ? null : Integer.valueOf(startKey - 1),
                ((List) ((StepHistoryFragment) adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size() - 1 >= nextKey
                        ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private Object loadBloodPressurePage() {
        int loadSize = params.getLoadSize();
        BloodPressureDailyAdapter adapter = (BloodPressureDailyAdapter) source.pager;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        if (fragmentRef != null && fragmentRef.get() != null) {
            ChartNormalizeFragment fragment = (ChartNormalizeFragment) adapter.fragmentRef.get();
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List periods = (List) fragment.viewModel.dailyPeriods.getValue();
                int end = Math.min(periods.size(), loadSize + startKey);
                for (int i = startKey; i < end; i++) {
                    DailyPeriodModel model = (DailyPeriodModel) periods.get(i);
                    BloodPressureDailyData data = new BloodPressureDailyData();
                    list.add(data);
                    if (!model.ad) {
                        ArrayList entries;
                        // Unknown modes fall back to the per-minute query, the same as MINUTE; 15
                        // and 30 are the bucket sizes in minutes.
                        switch (adapter.normalizeMode) {
                            case "QUARTER_HOUR":
                                entries = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao()
                                        .getBloodPressuresByMinutes(model.year, model.month, model.day, 15);
                                break;
                            case "HALF_HOUR":
                                entries = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao()
                                        .getBloodPressuresByMinutes(model.year, model.month, model.day, 30);
                                break;
                            case "HOUR":
                                entries = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao()
                                        .getBloodPressuresByHour(model.year, model.month, model.day);
                                break;
                            case "MINUTE":
                            default:
                                entries = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao()
                                        .getBloodPressures(model.year, model.month, model.day);
                                break;
                        }
                        data.dailyPeriodModel = model;
                        data.bloodPressureEntries = entries;
                        Iterator iterator = entries.iterator();
                        // Minimums start at 255 and maximums at 0, so a day with no entries shows
                        // min 255 and max 0; those values still become texts, only the averages
                        // are skipped.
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
                        // One shared range over both series, so the chart axis fits systolic and
                        // diastolic together.
                        data.minValue = Math.min(minSystolic, minDiastolic);
                        data.maxValue = Math.max(maxSystolic, maxDiastolic);
                        data.minSystolicText = SpannableString.valueOf(String.valueOf(minSystolic));
                        data.maxSystolicText = SpannableString.valueOf(String.valueOf(maxSystolic));
                        // Averages are set only when there are entries, avoiding a division by
                        // zero; 361 over 3 entries rounds 120.33 to 120.
                        if (!data.bloodPressureEntries.isEmpty()) {
                            data.avgSystolicText = SpannableString.valueOf(String.valueOf(
                                    Math.round((float) sumSystolic / data.bloodPressureEntries.size())));
                        }
                        data.minDiastolicText = SpannableString.valueOf(String.valueOf(minDiastolic));
                        data.maxDiastolicText = SpannableString.valueOf(String.valueOf(maxDiastolic));
                        if (!data.bloodPressureEntries.isEmpty()) {
                            data.avgDiastolicText = SpannableString.valueOf(String.valueOf(
                                    Math.round((float) sumDiastolic / data.bloodPressureEntries.size())));
                        }
                    }
                }
            }
        }
        if (startKey == 0 && !list.isEmpty()) {
            ((ChartNormalizeFragment) adapter.fragmentRef.get())
                    .onFirstPageLoaded(((ChartNormalizeFragment) adapter.fragmentRef.get()).binding.content);
        }
        // Same key scheme as the step pages: the next key exists only while dailyPeriods has an
        // item at that index.
        int nextKey = params.getLoadSize() + startKey;
        return new PagingSource.LoadResult.Page(list, startKey <= 0 ? null : Integer.valueOf(startKey - 1),
                ((List) ((ChartNormalizeFragment) adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size() - 1 >= nextKey
                        ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
