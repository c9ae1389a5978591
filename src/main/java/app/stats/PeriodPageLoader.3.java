package app.stats;

import android.text.SpannableString;

import alerts.AppComponent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;

import app.sleep.DateChartFragment;
import app.sleep.SleepDailyAdapter;
import app.sleep.SleepDailyData;

import appcontainer.ServiceLocator;

import com.bumptech.glide.LPt1;

import formatting.DurationFormatter;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import step.chart.MonthlyChartFragment;
import step.chart.PeriodItemData;
import step.chart.StepChartAdapter2;

import utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Paging loader that turns a slice of the fragment's period list into chart items, starting at
 * offset and holding at most loadSize entries. The keys are list indexes: the previous key is
 * offset - 1 and the next key is offset + loadSize.
 */
public final class PeriodPageLoader implements Callable {
    public final GuavaPagingSource owner;
    public final int offset;
    public final PagingSource.LoadParams params;

    /**
     * Builds one page of daily sleep items. When the fragment is gone or not yet CREATED, the page
     * is empty but keys are still computed, so paging can go on.
     */
    private final Object loadDailyPage() {
        GuavaPagingSource owner0 = this.owner;
        PagingSource.LoadParams params = this.params;
        int offset = this.offset;
        int loadSize = params.getLoadSize();
        SleepDailyAdapter owner1 = (SleepDailyAdapter) owner0.pager;

        List data = new ArrayList(loadSize);
        if (owner1.fragmentRef != null && (owner1.fragmentRef.get() != null) && ((DateChartFragment) owner1.fragmentRef.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List models = ((List) ((DateChartFragment) owner1.fragmentRef.get()).viewModel.dailyPeriods.getValue());
            // Clamped to the list size, so a final short page loads only what is left. For
            // example, 10 models with offset 8 and loadSize 5 read indexes 8 and 9.
            int end = Math.min(models.size(), offset + loadSize);

            for (int i = offset; i < end; i++) {
                DailyPeriodModel model = (DailyPeriodModel) models.get(i);
                SleepDailyData item = new SleepDailyData();

                // The item is added before it is filled, so an ad model still takes its slot as an
                // empty SleepDailyData and indexes stay aligned with the model list.
                data.add(item);
                if (!model.ad) {
                    ArrayList<SleepValueEntity> sleeps = ((AppComponent) ServiceLocator.getComponent()).database().healthDao().getSleepValuesOrdered(model.id);
                    item.dailyPeriodModel = model;
                    item.entities = sleeps;
                    // With no sleep values, timeStart and timeEnd keep whatever the model already
                    // held, and the sum title is built from those values.
                    if (!sleeps.isEmpty()) {
                        item.dailyPeriodModel.timeStart = sleeps.get(0).time;
                        SleepValueEntity last = (SleepValueEntity) CalendarUtils.getItemAt(sleeps, 1);
                        // The end is the last value's start plus its duration, so the whole span
                        // covers the final stage too.
                        item.dailyPeriodModel.timeEnd = last.time + last.duration;
                    }
                    int deep = 0;
                    int light = 0;
                    int awake = 0;
                    for (SleepValueEntity value : sleeps) {
                        // Stages other than AWAKE, LIGHT and DEEP add to none of the three totals.
                        // They still fall inside the overall span used for the sum title.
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
                    // The sum title is the whole span from first start to last end. It can differ
                    // from deep + light + awake when there are gaps or other stages.
                    item.sumTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), item.dailyPeriodModel.timeEnd - item.dailyPeriodModel.timeStart, false);
                    item.deepTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), deep, false);
                    item.lightTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), light, false);
                    item.awakeTitle = DurationFormatter.format(((DateChartFragment) owner1.fragmentRef.get()).getContext(), awake, false);
                }
            }

            // The item binding is triggered only by the first page, and only when that page holds
            // something.
            if (offset == 0 && !data.isEmpty()) {
                ((DateChartFragment) owner1.fragmentRef.get()).bindDailyItems(((DateChartFragment) owner1.fragmentRef.get()).binding.dailyItems);
            }
        }

        // The previous key is null at offset 0, which ends paging backward. The next key is null
        // once offset + loadSize passes the last index. For example, 10 models with offset 5 and
        // loadSize 5 give no next key, because 9 >= 10 is false. This reads fragmentRef again
        // outside the guard above.
        return new PagingSource.LoadResult.Page(data, offset <= 0 ? null : offset - 1, ((List) ((DateChartFragment) owner1.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size() - 1 >= offset + params.getLoadSize() ? offset + params.getLoadSize() : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Builds one page of monthly activity items. It fills the period's time range once when
     * needed, loads the activity data, then reduces it to per-period and per-week figures.
     */
    private final Object loadMonthlyPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int offset = this.offset;
        int loadSize = params.getLoadSize();
        StepChartAdapter2 owner2 = (StepChartAdapter2) owner.pager;

        List cachedValues = new ArrayList(loadSize);
        if (owner2.fragmentRef != null && (owner2.fragmentRef.get() != null)) {
            Fragment fragment = (MonthlyChartFragment) owner2.fragmentRef.get();
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List models = ((List) ((MonthlyChartFragment) owner2.fragmentRef.get()).viewModel.monthlyPeriods.getValue());
                int end = Math.min(models.size(), offset + loadSize);

                for (int i = offset; i < end; i++) {
                    MonthlyPeriodModel monthlyPeriod = (MonthlyPeriodModel) models.get(i);

                    // A weekCounter of -1 marks a period whose time range is not computed yet.
                    // Setting it below stores the range, so later loads skip this step.
                    if (monthlyPeriod.weekCounter == -1) {
                        Calendar weekCalendar = Calendar.getInstance();
                        long firstDayOfMonth;

                        String trackerType = owner2.trackerType;

                        // the calendar layout spans whole weeks, the other layouts just the month
                        switch (trackerType) {
                            case "CALENDAR":
                                weekCalendar.set(Calendar.YEAR, monthlyPeriod.year);
                                weekCalendar.set(Calendar.MONTH, monthlyPeriod.month - 1);
                                CalendarUtils.setDayAndHourFields(weekCalendar, Calendar.DAY_OF_MONTH, weekCalendar.getActualMinimum(Calendar.DAY_OF_MONTH), Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                                CalendarUtils.setMinuteAndSecondFields(weekCalendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
                                weekCalendar.set(Calendar.MILLISECOND, weekCalendar.getActualMinimum(Calendar.MILLISECOND));
                                firstDayOfMonth = weekCalendar.getTimeInMillis();
                                // Steps back to the first day of the week, so the range starts at
                                // the week that holds the 1st of the month.
                                while (weekCalendar.get(Calendar.DAY_OF_WEEK) != weekCalendar.getFirstDayOfWeek()) {
                                    weekCalendar.add(Calendar.DAY_OF_MONTH, -1);
                                }
                                monthlyPeriod.timeStart = weekCalendar.getTimeInMillis();
                                // Restarts from the first day of the month, because the calendar
                                // was moved back into the previous month above.
                                weekCalendar.setTimeInMillis(firstDayOfMonth);
                                weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                                // Steps forward from the last day to the next first-day-of-week,
                                // then subtracts 1 ms. The range therefore ends just before the
                                // week after the month begins, taking in the whole final week.
                                while (weekCalendar.get(Calendar.DAY_OF_WEEK) != weekCalendar.getFirstDayOfWeek())
                                    weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                weekCalendar.add(Calendar.MILLISECOND, -1);
                                monthlyPeriod.timeEnd = weekCalendar.getTimeInMillis();
                                monthlyPeriod.weekCounter = DurationFormatter.computeWeekCounter(weekCalendar, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, 3);
                                break;
                            case "COMPACT":
                            default:
                                weekCalendar.set(Calendar.YEAR, monthlyPeriod.year);
                                weekCalendar.set(Calendar.MONTH, monthlyPeriod.month - 1);
                                CalendarUtils.setDayAndHourFields(weekCalendar, Calendar.DAY_OF_MONTH, weekCalendar.getActualMinimum(Calendar.DAY_OF_MONTH), Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                                CalendarUtils.setMinuteAndSecondFields(weekCalendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
                                weekCalendar.set(Calendar.MILLISECOND, weekCalendar.getActualMinimum(Calendar.MILLISECOND));
                                monthlyPeriod.timeStart = weekCalendar.getTimeInMillis();
                                weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                                // One day past the last day, minus 1 ms, gives the last
                                // millisecond of the month as an inclusive end.
                                weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                weekCalendar.add(Calendar.MILLISECOND, -1);
                                monthlyPeriod.timeEnd = weekCalendar.getTimeInMillis();
                                monthlyPeriod.weekCounter = DurationFormatter.computeWeekCounter(weekCalendar, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, 3);
                                break;
                        }
                    }
                    PeriodItemData item = new PeriodItemData();

                    HealthDao healthDao = ((AppComponent) ServiceLocator.getComponent()).database().healthDao();
                    RoomDatabase database = healthDao.database;
                    // The hourly query runs inside its own transaction. endTransaction in the
                    // finally block closes it even if the query throws, and without
                    // setTransactionSuccessful the transaction is rolled back.
                    database.beginTransaction();
                    LinkedHashMap dataPoints;
                    try {
                        dataPoints = HealthDao.getActivityByHour(healthDao, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, owner2.calendar);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }

                    // Starts at Integer.MAX_VALUE in the last three fields, so the first entry of
                    // a week always passes the <= test and replaces it.
                    ActivityEntity weeklyMaxValues = new ActivityEntity(0L, 0, 0, 0, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    Float weeklySums = 0f;
                    HashMap maxValuesPerWeek = new HashMap(7);
                    HashMap sumPerWeek = new HashMap(7);
                    int maxValueInPeriod = 0;
                    int maxValueInWeek = 0;
                    int week = -1;
                    int availableWeeks = 0;
                    int minValueInPeriod = Integer.MAX_VALUE;
                    int totalValueInPeriod = 0;
                    int minValueInWeek = Integer.MAX_VALUE;

                    for (ActivityEntity entity : (Collection<ActivityEntity>) dataPoints.values()) {
                        owner2.calendar.setTimeInMillis(entity.time);
                        // A distanceUnit other than STEP, DISTANCE or CALORIE leaves the value at
                        // 0 for every entry.
                        int value = 0;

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
                        if (value < minValueInPeriod)
                            minValueInPeriod = value;
                        if (value > maxValueInPeriod)
                            maxValueInPeriod = value;
                        // Only entries in the period's own month count toward the week min and
                        // max, the total and availableWeeks. Padding days from the neighbouring
                        // months in the calendar layout still count toward the period min and max.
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
                            // continue skips the week-change handling below, which runs only on
                            // the first entry of a new week.
                            continue;
                        }
                        // On a week change, the finished week's entity and sum are stored under
                        // the old week number before the next week is started.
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
                    // Stores the last open week. With no data points this puts week -1 with the
                    // sentinel entity and a sum of 0.
                    maxValuesPerWeek.put(week, weeklyMaxValues);
                    sumPerWeek.put(week, weeklySums);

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
                            item.selectedIndex = 2131231460;
                            break;
                        case "DISTANCE": {
                            float totalDistance = (float) totalValueInPeriod / 1000;
                            float minWeeklyDistance = (float) minValueInWeek / 1000;
                            float maxWeeklyDistance = (float) maxValueInWeek / 1000;
                            // Rounds to whole distance units before the IMPERIAL scaling. The
                            // total is already divided by 1000 at this point.
                            float avgWeeklyDistance = availableWeeks > 0 ? Math.round(totalDistance / availableWeeks) : 0;
                            String systemType = (String) owner2.extra;
                            switch (systemType) {
                                case "METRIC":
                                    item.progress = (float) minValueInPeriod / 1000;
                                    item.distance = (float) maxValueInPeriod / 1000;
                                    item.stepsByDate = sumPerWeek;
                                    // Rewrites the sums in place. stepsByDate refers to the same
                                    // map, so it receives the scaled values.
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
                                    // Divides metres by 1000 to get kilometres, then multiplies by
                                    // 0.6213712 to get miles. For example, 5000 gives 5 km, which
                                    // gives about 3.107 mi.
                                    item.progress = (float) minValueInPeriod / 1000 * 0.6213712f;
                                    item.distance = (float) maxValueInPeriod / 1000 * 0.6213712f;
                                    item.stepsByDate = sumPerWeek;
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
                            // This resource id is set for every system type. If extra is neither
                            // METRIC nor IMPERIAL, the labels and the by-date maps stay unset.
                            item.selectedIndex = 2131231459;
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
                            float totalCalories = (float) totalValueInPeriod / 1000;

                            // The cast to int truncates. For example, 2500 gives 2.5, which shows
                            // as 2.
                            item.caloriesLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, (int) totalCalories), fragment.getString(2132017419));
                            item.stepsLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, (int) ((float) minValueInWeek / 1000)), fragment.getString(2132017419));
                            item.distanceLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, (int) ((float) maxValueInWeek / 1000)), fragment.getString(2132017419));
                            if (availableWeeks > 0)
                                item.dateLabel = LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, Math.round(totalCalories / availableWeeks)), fragment.getString(2132017419));

                            item.selectedIndex = 2131231458;
                            break;
                        }
                        default:
                            break;
                    }
                    item.monthlyPeriod = monthlyPeriod;
                    item.activitiesByDate = dataPoints;
                    cachedValues.add(item);
                }
            }
        }

        // Uses the same key rule as the daily page, based on the size of the monthly list.
        return new PagingSource.LoadResult.Page(cachedValues, offset <= 0 ? null : offset - 1, ((List) ((MonthlyChartFragment) owner2.fragmentRef.get()).viewModel.monthlyPeriods.getValue()).size() - 1 >= offset + params.getLoadSize() ? offset + params.getLoadSize() : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
