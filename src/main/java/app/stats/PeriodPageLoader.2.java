package app.stats;

import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.paging.PagingSource;
import app.bloodpressure.chart.BloodPressureChartData;
import app.bloodpressure.chart.BloodPressureWeeklyData2;
import app.bloodpressure.chart.DayChartFragment;
import app.bloodpressure.chart.MonthlyChartFragment;
import app.bloodoxygen.MonthlyChartsAdapter;
import app.bloodoxygen.WeeklyChartAdapter;
import dates.CalendarUtils;
import alerts.AppComponent;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;
import locator.ServiceLocator;
import time.DurationFormatter;
import app.workout.WeeklyChartFragment;
import app.workout.WorkoutWeeklyData;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class PeriodPageLoader implements Callable {
    public final Track owner;
    public final int offset;
    public final PagingSource.LoadParams params;

    private final Object loadMonthlyPage() {
        Track owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        MonthlyChartsAdapter adapter = (MonthlyChartsAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            MonthlyChartFragment fragment = (MonthlyChartFragment) adapter.fragmentRef.get();
            // Pages are built only while the fragment is at least CREATED. Otherwise an empty page
            // is returned with the same keys.
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List periods = (List) fragment.viewModel.periods.getValue();
                // Caps the range at the end of the list, so the last page may hold fewer than
                // loadSize items.
                int min = Math.min(periods.size(), loadSize + offset);
                for (int i = offset; i < min; i++) {
                    MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel) periods.get(i);
                    // A weekCounter of -1 marks a period whose bounds are not yet computed. The
                    // bounds and the week count are filled in once and stored on the shared model,
                    // so later loads of the same page skip this block.
                    if (monthlyPeriodModel.weekCounter == -1) {
                        Calendar instance = Calendar.getInstance();
                        String str = (String) adapter.chartMonthlyType;
                        if (str.equals("CALENDAR")) {
                            // The month widened to whole weeks
                            instance.set(1, monthlyPeriodModel.year);
                            // Calendar months count from zero, while the model's month counts from
                            // one.
                            instance.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setAndResetToMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                            CalendarUtils.resetToMinimum(instance, 12, 12, 13, 13);
                            instance.set(14, instance.getActualMinimum(14));
                            long timeInMillis = instance.getTimeInMillis();
                            // Walks back one day at a time until the first day of the week, so the
                            // page starts on a full week even when the month begins midweek. For
                            // example, if weeks start on Monday and the 1st is a Thursday, the
                            // start moves back three days to the previous Monday.
                            while (instance.get(7) != instance.getFirstDayOfWeek()) {
                                instance.add(5, -1);
                            }
                            monthlyPeriodModel.timeStart = instance.getTimeInMillis();
                            // Goes back to midnight on the 1st, saved before the backward walk, so
                            // the end is measured from the month itself and not from the widened
                            // start.
                            instance.setTimeInMillis(timeInMillis);
                            instance.set(5, instance.getActualMaximum(5));
                            // Walks forward from the last day of the month until the next first
                            // day of the week. That day is one past the final week, so the
                            // millisecond taken off below makes the end inclusive. If the month
                            // ends exactly at a week boundary, this lands on the day after the
                            // month's last day.
                            while (instance.get(7) != instance.getFirstDayOfWeek()) {
                                instance.add(5, 1);
                            }
                            // Taking one millisecond off the exclusive boundary gives an inclusive
                            // end of 23:59:59.999 on the last day shown. This matches the closed
                            // range passed to getBloodPressures.
                            instance.add(14, -1);
                            monthlyPeriodModel.timeEnd = instance.getTimeInMillis();
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(instance, monthlyPeriodModel.timeStart, monthlyPeriodModel.timeEnd, 3);
                        } else {
                            // "COMPACT" and any other type: the calendar month itself
                            instance.set(1, monthlyPeriodModel.year);
                            instance.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setAndResetToMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                            CalendarUtils.resetToMinimum(instance, 12, 12, 13, 13);
                            instance.set(14, instance.getActualMinimum(14));
                            monthlyPeriodModel.timeStart = instance.getTimeInMillis();
                            instance.set(5, instance.getActualMaximum(5));
                            // Moving one day past the last day of the month, then back one
                            // millisecond, gives 23:59:59.999 on the last day. For example, for
                            // February in a leap year the end is the 29th at 23:59:59.999.
                            instance.add(5, 1);
                            instance.add(14, -1);
                            monthlyPeriodModel.timeEnd = instance.getTimeInMillis();
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(instance, monthlyPeriodModel.timeStart, monthlyPeriodModel.timeEnd, 3);
                        }
                    }
                    BloodPressureChartData bloodPressureChartData = new BloodPressureChartData();
                    HealthDao healthDao = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao();
                    long timeStart = monthlyPeriodModel.timeStart;
                    long timeEnd = monthlyPeriodModel.timeEnd;
                    Calendar calendar = (Calendar) adapter.calendar;
                    ArrayList entities = healthDao.getBloodPressures(timeStart, timeEnd);
                    // Entries keyed by the start of their day
                    HashMap hashMap = new HashMap<>(entities.size());
                    for (BloodPressureEntity bloodPressureEntity : (ArrayList<BloodPressureEntity>) entities) {
                        calendar.setTimeInMillis(bloodPressureEntity.timestamp);
                        calendar.set(11, calendar.getActualMinimum(11));
                        CalendarUtils.resetToMinimum(calendar, 12, 12, 13, 13);
                        calendar.set(14, calendar.getActualMinimum(14));
                        // The entity's timestamp is overwritten with the start of its day. When
                        // several readings fall on the same day, the later one in query order
                        // replaces the earlier one, so each day keeps a single reading.
                        bloodPressureEntity.timestamp = calendar.getTimeInMillis();
                        hashMap.put(bloodPressureEntity.timestamp, bloodPressureEntity);
                    }
                    HashMap weeklyMinimums = new HashMap<>(7);
                    HashMap weeklyAverages = new HashMap<>(7);
                    SparseIntArray countsByWeek = new SparseIntArray(6);
                    // The 255 and 0 starting values are left as they are when no reading exists.
                    // An empty month then shows titles of 255 and 0, and a chart range from 255 to
                    // 0.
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
                    // Aggregates run over the one-per-day map, not over every reading, so each day
                    // is counted once.
                    for (BloodPressureEntity entity : (Collection<BloodPressureEntity>) hashMap.values()) {
                        ((Calendar) adapter.calendar).setTimeInMillis(entity.timestamp);
                        // Week of year, according to the adapter calendar's own first-day and
                        // minimal-days settings. The key is in that calendar's numbering, so in
                        // the widened CALENDAR layout the days before and after the month fall
                        // into their own week keys.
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
                            // The first reading of a week starts a new entity that holds running
                            // sums, so stored readings are left unchanged. The timestamp then
                            // follows the last day added to that week.
                            BloodPressureEntity newWeekSum = new BloodPressureEntity(0L, 0, 0, 0, 0, 0,
                                    0, entity.valueSystolic, entity.valueDiastolic, false);
                            weeklyAverages.put(week, newWeekSum);
                        } else {
                            weekSum.valueSystolic += entity.valueSystolic;
                            weekSum.valueDiastolic += entity.valueDiastolic;
                            weekSum.timestamp = entity.timestamp;
                        }
                        // SparseIntArray.get returns 0 for a missing key, so the first reading of
                        // a week stores 1.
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
                    bloodPressureChartData.pulseEntries = hashMap;
                    bloodPressureChartData.minSystolicTitle = SpannableString.valueOf(String.valueOf(monthMinSystolic));
                    bloodPressureChartData.maxSystolicTitle = SpannableString.valueOf(String.valueOf(monthMaxSystolic));
                    // The average is set only when the month has at least one reading of its own.
                    // Otherwise the title is left unset, which also avoids dividing by zero.
                    if (monthCount > 0) {
                        bloodPressureChartData.avgSystolicTitle = SpannableString.valueOf(String.valueOf(Math.round(monthSystolicSum / monthCount)));
                    }
                    bloodPressureChartData.minDiastolicTitle = SpannableString.valueOf(String.valueOf(monthMinDiastolic));
                    bloodPressureChartData.maxDiastolicTitle = SpannableString.valueOf(String.valueOf(monthMaxDiastolic));
                    if (monthCount > 0) {
                        bloodPressureChartData.avgDiastolicTitle = SpannableString.valueOf(String.valueOf(Math.round(monthDiastolicSum / monthCount)));
                    }
                    bloodPressureChartData.weeklyAverages = weeklyAverages;
                    bloodPressureChartData.weeklyMinimums = weeklyMinimums;
                    // One shared axis range covers both series, from the lowest diastolic or
                    // systolic value to the highest.
                    bloodPressureChartData.minValue = Math.min(minSystolic, minDiastolic);
                    bloodPressureChartData.maxValue = Math.max(maxSystolic, maxDiastolic);
                    list.add(bloodPressureChartData);
                }
            }
        }
        int nextOffset = offset + params.getLoadSize();
        // Keys are list indexes into the periods list. The previous key is offset - 1, and there
        // is none at 0. The next key is offset + loadSize, given only while that index exists. For
        // example, with 12 periods, offset 8 and loadSize 4, the next offset is 12, which is
        // greater than the last index 11, so the next key is null.
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((MonthlyChartFragment) adapter.fragmentRef.get()).viewModel.periods.getValue()).size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private final Object loadWeeklyPage() {
        Track owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        WeeklyChartAdapter adapter = (WeeklyChartAdapter) owner.adapter;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = adapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            DayChartFragment fragment = (DayChartFragment) adapter.fragmentRef.get();
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                ArrayList entries = fragment.entries;
                int min = Math.min(entries.size(), loadSize + offset);
                for (int i = offset; i < min; i++) {
                    WeeklyPeriodModel item = (WeeklyPeriodModel) entries.get(i);
                    BloodPressureWeeklyData2 bloodPressureWeeklyData2 = new BloodPressureWeeklyData2();
                    HealthDao healthDao = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao();
                    long timeStart = item.timeStart;
                    long timeEnd = item.timeEnd;
                    Calendar calendar = adapter.calendar;
                    ArrayList entities = healthDao.getBloodPressures(timeStart, timeEnd);
                    // Entries keyed by day of week
                    HashMap hashMap = new HashMap<>(7);
                    for (BloodPressureEntity bloodPressureEntity : (ArrayList<BloodPressureEntity>) entities) {
                        calendar.setTimeInMillis(bloodPressureEntity.timestamp);
                        // Keyed by DAY_OF_WEEK (1 to 7), so only one reading per weekday is kept:
                        // the last one in query order.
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
                    bloodPressureWeeklyData2.minValue = Math.min(minSystolic, minDiastolic);
                    bloodPressureWeeklyData2.maxValue = Math.max(maxSystolic, maxDiastolic);
                    // The min and max titles show systolic values. The diastolic values go to
                    // separate text fields.
                    bloodPressureWeeklyData2.minTitle = SpannableString.valueOf(String.valueOf(minSystolic));
                    bloodPressureWeeklyData2.maxTitle = SpannableString.valueOf(String.valueOf(maxSystolic));
                    // Averages are computed over the kept days only, one per weekday. They are set
                    // only when at least one day exists, which avoids dividing by zero.
                    if (!bloodPressureWeeklyData2.pulseEntries.isEmpty()) {
                        bloodPressureWeeklyData2.avgTitle = SpannableString.valueOf(String.valueOf(Math.round(systolicSum / hashMap.size())));
                    }
                    bloodPressureWeeklyData2.minDiastolicText = SpannableString.valueOf(String.valueOf(minDiastolic));
                    bloodPressureWeeklyData2.maxDiastolicText = SpannableString.valueOf(String.valueOf(maxDiastolic));
                    if (!bloodPressureWeeklyData2.pulseEntries.isEmpty()) {
                        bloodPressureWeeklyData2.avgDiastolicText = SpannableString.valueOf(String.valueOf(Math.round(diastolicSum / hashMap.size())));
                    }
                    list.add(bloodPressureWeeklyData2);
                }
            }
        }
        int nextOffset = params.getLoadSize() + offset;
        Integer prevKey;
        if (offset <= 0) {
            prevKey = null;
        } else {
            prevKey = offset - 1;
        }
        Integer nextKey = ((DayChartFragment) adapter.fragmentRef.get()).entries.size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private final Object loadWorkoutPage() {
        Track owner = this.owner;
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
                    HealthDao healthDao = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao();
                    long timeStart = item.timeStart;
                    long timeEnd = item.timeEnd;
                    Calendar calendar = adapter.calendar;
                    ArrayList workouts = healthDao.getWorkouts(timeStart, timeEnd);
                    // Workouts keyed by day of week
                    HashMap hashMap = new HashMap<>(7);
                    for (WorkoutEntityWeekMonthYearModel workoutEntityWeekMonthYearModel : (ArrayList<WorkoutEntityWeekMonthYearModel>) workouts) {
                        calendar.setTimeInMillis(workoutEntityWeekMonthYearModel.time);
                        // One workout per weekday is kept: the last one in query order. All sums
                        // and the average below cover only those kept workouts.
                        hashMap.put(calendar.get(Calendar.DAY_OF_WEEK), workoutEntityWeekMonthYearModel);
                    }
                    data.weeklyPeriodModel = item;
                    data.workoutsByDay = hashMap;
                    // Long.MAX_VALUE stays in place when the week has no workouts. Only
                    // maxDuration is stored, and it is 0 in that case.
                    long minDuration = Long.MAX_VALUE;
                    int heartRateSum = 0;
                    long maxDuration = 0L;
                    long stepSum = 0L;
                    long calorieSum = 0L;
                    long durationSum = 0L;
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
                    data.maxDuration = maxDuration;
                    // The step and calorie titles are set only for positive totals, so an empty
                    // week has neither.
                    if (stepSum > 0L) {
                        data.stepTitle = SpannableString.valueOf(fragment.getString(R.string.item_score_step_metric, Long.valueOf(stepSum)));
                    }
                    if (calorieSum > 0L) {
                        // The calorie sum is divided by 1000 before display and cut to int.
                        String string = fragment.getString(R.string.item_score_kcal_metric, Integer.valueOf((int) (calorieSum / 1000L)));
                        data.calorieTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), string, fragment.getString(R.string.item_score_kcal));
                    }
                    // Durations are in milliseconds, while formatElapsedTime takes seconds. For
                    // example, 5,400,000 ms becomes 5400 s, shown as "1:30:00".
                    data.elapsedTitle = DateUtils.formatElapsedTime(durationSum / 1000L);
                    // The heart-rate average is taken over the kept days and set only when at
                    // least one workout exists.
                    if (!hashMap.isEmpty()) {
                        data.heartRateTitle = String.valueOf(Math.round(heartRateSum / hashMap.size()));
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
        Integer nextKey = ((WeeklyChartFragment) adapter.fragmentRef.get()).items.size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
