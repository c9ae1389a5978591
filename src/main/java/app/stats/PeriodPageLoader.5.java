package app.stats;

import android.database.Cursor;
import androidx.lifecycle.Lifecycle;
import androidx.paging.PagingSource;
import androidx.room.LPt5;
import androidx.room.RoomDatabase;

import app.bloodoxygen.ChartPageAdapter;
import app.bloodoxygen.MonthlyChartsAdapter;
import alerts.AppComponent;
import dates.CalendarUtils;
import dbutil.QueryUtils;
import di.ServiceLocator;
import format.DurationFormatter;
import app.watchface.model.DatePeriod;
import pulse.PulseChartAdapter;
import app.pulse.PulseChartFragment;
import app.pulse.PulseDailyData;
import app.sleep.MonthlyChartFragment;
import app.sleep.SleepChartData;
import app.sleep.SleepWeeklyData;
import app.sleep.TimelineChartFragment;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntry;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds one page of chart items for the sleep and pulse chart paging sources.
 */
public final class PeriodPageLoader implements Callable {
    public final int loaderType;
    public final PeriodPagingSource pagingSource;
    public final int offset;
    public final PagingSource.LoadParams params;

    private final Object loadWeeklyPages() {
        PeriodPagingSource pagingSource = this.pagingSource;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        MonthlyChartsAdapter monthlyChartsAdapter = (MonthlyChartsAdapter) pagingSource.owner;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = monthlyChartsAdapter.fragmentRef;
        int offset = this.offset;
        // Items are built only while the fragment is alive and at least CREATED. Otherwise the
        // page is empty, but the key calculation below still reads fragmentRef.get().
        if (fragmentRef != null && fragmentRef.get() != null && ((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get())
                .getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List pages = (List) ((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.periodSource.getPages();
            // Items come from the view model's page list starting at the offset. There are at most
            // loadSize of them, and fewer at the end of the list.
            int end = Math.min(pages.size(), loadSize + offset);
            for (int i = offset; i < end; i++) {
                MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel) pages.get(i);
                // A weekCounter of -1 marks a period whose range has not been computed yet. It is
                // filled in once, and later loads reuse the stored timeStart and timeEnd.
                if (monthlyPeriodModel.weekCounter == -1) {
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
                            long timeInMillis = calendar2.getTimeInMillis();
                            // Step back until DAY_OF_WEEK equals the locale's first day of the
                            // week. For example, a month starting on Wednesday in a Monday-first
                            // locale starts two days earlier.
                            while (calendar2.get(7) != calendar2.getFirstDayOfWeek()) {
                                calendar2.add(5, -1);
                            }
                            monthlyPeriodModel.timeStart = calendar2.getTimeInMillis();
                            calendar2.setTimeInMillis(timeInMillis);
                            calendar2.set(5, calendar2.getActualMaximum(5));
                            // Move to the first day of the next month, then forward to the next
                            // week start. Subtracting one millisecond gives the inclusive end of
                            // the last week that holds a day of this month.
                            calendar2.add(5, 1);
                            while (calendar2.get(7) != calendar2.getFirstDayOfWeek()) {
                                calendar2.add(5, 1);
                            }
                            calendar2.add(14, -1);
                            long timeInMillis2 = calendar2.getTimeInMillis();
                            monthlyPeriodModel.timeEnd = timeInMillis2;
                            // The week counter is computed over the same range, starting from the
                            // calendar as it stands at the end instant.
                            monthlyPeriodModel.weekCounter = DurationFormatter.computeWeekCounter(calendar2, monthlyPeriodModel.timeStart, timeInMillis2, 3);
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
                            // The end is the last millisecond of the month: the first instant of
                            // the next month minus 1 ms.
                            calendar2.set(5, calendar2.getActualMaximum(5));
                            calendar2.add(5, 1);
                            calendar2.add(14, -1);
                            long timeInMillis3 = calendar2.getTimeInMillis();
                            monthlyPeriodModel.timeEnd = timeInMillis3;
                            monthlyPeriodModel.weekCounter = DurationFormatter.computeWeekCounter(calendar2, monthlyPeriodModel.timeStart, timeInMillis3, 3);
                            break;
                        }
                    }
                }
                SleepChartData sleepChartData = new SleepChartData();
                HealthDao healthDao = ((AppComponent) ServiceLocator.get()).getDatabase().getHealthDao();
                long timeStart = monthlyPeriodModel.timeStart;
                long timeEnd = monthlyPeriodModel.timeEnd;
                // This is the adapter's shared Calendar instance. Building a page mutates it, so
                // no other code can rely on its state across this call.
                Calendar calendar = (Calendar) monthlyChartsAdapter.calendar;
                ArrayList sleepEntries = healthDao.getSleepDurationsByDay(timeStart, timeEnd);
                // A LinkedHashMap keeps the query's order. Truncating each time to midnight makes
                // two rows on the same day share a key, and the later row replaces the earlier
                // one.
                LinkedHashMap sortedEntries = new LinkedHashMap<>(sleepEntries.size());
                for (SleepEntityWeekMonthYearModel sleepEntity : (ArrayList<SleepEntityWeekMonthYearModel>) sleepEntries) {
                    // Entries are keyed by the start of their day
                    calendar.setTimeInMillis(sleepEntity.time);
                    calendar.set(11, calendar.getActualMinimum(11));
                    CalendarUtils.resetToMinimum(calendar, 12, 12, 13, 13);
                    calendar.set(14, calendar.getActualMinimum(14));
                    sortedEntries.put(sleepEntity.time = calendar.getTimeInMillis(), sleepEntity);
                }
                // These are boxed Long sentinels. If no day falls in the month, the minimum is
                // formatted as Long.MAX_VALUE and the other figures as 0.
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
                for (SleepEntityWeekMonthYearModel sleepEntity : (Collection<SleepEntityWeekMonthYearModel>) sortedEntries.values()) {
                    ((Calendar) monthlyChartsAdapter.calendar).setTimeInMillis(sleepEntity.time);
                    long duration = sleepEntity.duration;
                    if (duration < minDuration) {
                        minDuration = duration;
                    }
                    if (duration > maxDuration) {
                        maxDuration = duration;
                    }
                    // Month totals count only days in this period's month. In CALENDAR mode the
                    // range also covers the leading and trailing days of the first and last week,
                    // and those days feed only the weekly and overall figures.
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
                    // Calendar field 3 is WEEK_OF_YEAR. Entries arrive in ascending day order, so
                    // one week's days are contiguous and each change of week number closes the
                    // previous week exactly once.
                    if (((Calendar) monthlyChartsAdapter.calendar).get(3) == week) {
                        if (sleepEntity.duration <= weekMin) {
                            weekMin = sleepEntity.duration;
                        }
                        if (sleepEntity.duration >= weekMax) {
                            weekMax = sleepEntity.duration;
                        }
                    } else {
                        if (week != -1) {
                            weeklyMins.put(week, weekMin);
                            weekMin = Long.MAX_VALUE;
                            weeklyTotals.put(week, weekTotal);
                            // Closing a week: its minimum, total and average go into the maps
                            // under its WEEK_OF_YEAR number before the accumulators restart. The
                            // count is at least 1 here because every week that is entered counts
                            // the entry that opened it.
                            Long weekAverage = weekTotal / weekCount;
                            weeklyAverages.put(week, weekAverage);
                            weekTotal = 0L;
                        }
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
                // The loop never closes the last week, so it is stored here. With no entries, week
                // stays -1 and an entry under key -1 holds Long.MAX_VALUE as its minimum and 0 as
                // its total and average.
                weeklyMins.put(week, weekMin);
                weeklyTotals.put(week, weekTotal);
                Long weekAverage = 0L;
                if (weekCount > 0) {
                    weekAverage = weekTotal / weekCount;
                }
                weeklyAverages.put(week, weekAverage);
                sleepChartData.minValue = DurationFormatter.format(((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(), monthMin, false);
                sleepChartData.maxValue = DurationFormatter.format(((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(), monthMax, false);
                sleepChartData.totalValue = DurationFormatter.format(((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(), monthTotal, false);
                if (monthCount > 0) {
                    // The average is set only when at least one day falls in the month. Otherwise
                    // averageValue keeps its default. The division is integer division, so the
                    // value is already floored before Math.round.
                    sleepChartData.averageValue = DurationFormatter.format(((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getContext(),
                            Math.round(monthTotal.longValue() / monthCount), false);
                }
                sleepChartData.monthlyPeriodModel = monthlyPeriodModel;
                sleepChartData.sortedEntries = sortedEntries;
                sleepChartData.minDuration = minDuration;
                sleepChartData.maxDuration = maxDuration;
                sleepChartData.dailyMap = weeklyTotals;
                sleepChartData.valueMap = weeklyAverages;
                sleepChartData.weeklyMap = weeklyMins;
                list.add(sleepChartData);
            }
        }
        int nextKey = offset + params.getLoadSize();
        PagingSource.LoadResult.Page result2;
        // The previous key is offset - 1 and is null only on the first page; the next key is
        // offset + loadSize and is null once it would index past the last period. Both placeholder
        // counts are Integer.MIN_VALUE, which Paging reads as unknown. For example, offset 20 with
        // loadSize 10 over 25 periods gives prev 19 and next null, since 24 < 30.
        result2 = new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.periodSource.getPages()).size() - 1 >= nextKey ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
        return result2;
    }

    private final Object loadDailyPages() {
        PeriodPagingSource pagingSource = this.pagingSource;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        PulseChartAdapter pulseChartAdapter = (PulseChartAdapter) pagingSource.owner;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = pulseChartAdapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null && ((PulseChartFragment) pulseChartAdapter.fragmentRef.get())
                .getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List pages = (List) ((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).viewModel.dailySource.getPages();
            int end = Math.min(pages.size(), loadSize + offset);
            for (int i = offset; i < end; i++) {
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) pages.get(i);
                PulseDailyData pulseDailyData = new PulseDailyData();
                list.add(pulseDailyData);
                // Periods flagged ad still get an empty PulseDailyData so that positions stay
                // aligned with the page list. Only the other periods are filled from the database.
                if (!dailyPeriodModel.ad) {
                    String chartKind = pulseChartAdapter.chartKind;
                    ArrayList pulseEntries;
                    // The chart kind selects the bucket size: 15 or 30 minutes, one hour, or raw
                    // per-minute rows. Unknown kinds fall back to per-minute rows.
                    switch (chartKind) {
                        case "QUARTER_HOUR":
                            pulseEntries = ((AppComponent) ServiceLocator.get()).getDatabase().getHealthDao()
                                    .getPulsesByMinute(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day, 15);
                            break;
                        case "HALF_HOUR":
                            pulseEntries = ((AppComponent) ServiceLocator.get()).getDatabase().getHealthDao()
                                    .getPulsesByMinute(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day, 30);
                            break;
                        case "HOUR":
                            pulseEntries = ((AppComponent) ServiceLocator.get()).getDatabase().getHealthDao()
                                    .getPulsesByHour(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day);
                            break;
                        case "MINUTE":
                        default:
                            pulseEntries = ((AppComponent) ServiceLocator.get()).getDatabase().getHealthDao()
                                    .getPulsesOnDate(dailyPeriodModel.year, dailyPeriodModel.month, dailyPeriodModel.day);
                            break;
                    }
                    pulseDailyData.dailyPeriodModel = dailyPeriodModel;
                    pulseDailyData.pulseEntries = pulseEntries;
                    Iterator it = pulseEntries.iterator();
                    // The minimum starts at 255 and the maximum at 0. With no entries, the titles
                    // read 255 and 0 and avgTitle stays unset. Pulse values above 255 cannot lower
                    // this starting minimum.
                    int i3 = 255;
                    int i2 = 0;
                    int i4 = 0;
                    while (it.hasNext()) {
                        int i5 = ((PulseEntry) it.next()).value;
                        if (i5 <= i3) {
                            i3 = i5;
                        }
                        if (i5 >= i2) {
                            i2 = i5;
                        }
                        i4 += i5;
                    }
                    pulseDailyData.minValue = i3;
                    pulseDailyData.maxValue = i2;
                    pulseDailyData.minTitle = String.valueOf(i3);
                    pulseDailyData.maxTitle = String.valueOf(i2);
                    if (!pulseDailyData.pulseEntries.isEmpty()) {
                        // This is integer division, so an average of 72.6 shows as 72.
                        pulseDailyData.avgTitle = String.valueOf(Math.round(i4 / pulseDailyData.pulseEntries.size()));
                    }
                }
            }
        }
        // The daily entries view is shown only after the first page has produced at least one
        // item.
        if (offset == 0 && !list.isEmpty()) {
            ((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).showEntries(((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).binding.dailyEntries);
        }
        int nextKey = params.getLoadSize() + offset;
        PagingSource.LoadResult.Page result2;
        return result2 = new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((PulseChartFragment) pulseChartAdapter.fragmentRef.get()).viewModel.dailySource.getPages()).size() - 1 >= nextKey ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private final Object loadMonthlyPages() {
        PeriodPagingSource pagingSource = this.pagingSource;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        ChartPageAdapter chartPageAdapter = (ChartPageAdapter) pagingSource.owner;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = chartPageAdapter.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            TimelineChartFragment timelineChartFragment = (TimelineChartFragment) chartPageAdapter.fragmentRef.get();
            if (timelineChartFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List pages = (List) timelineChartFragment.viewModel.timelineSource.getPages();
                int min = Math.min(pages.size(), loadSize + offset);
                for (int i2 = offset; i2 < min; i2++) {
                    DatePeriod datePeriod = (DatePeriod) pages.get(i2);
                    // A monthCounter of -1 marks a year whose range has not been computed yet.
                    // After the setup below it is set to 1, so the range is computed only once.
                    if (datePeriod.monthCounter == -1) {
                        // Whole year: from the first to the last millisecond
                        chartPageAdapter.calendar.set(1, datePeriod.year);
                        // Each field is set to its actual minimum, from month down to millisecond,
                        // to give the year's first instant. The maximum pass below then walks the
                        // same fields to reach the last instant.
                        chartPageAdapter.calendar.set(2, chartPageAdapter.calendar.getActualMinimum(2));
                        chartPageAdapter.calendar.set(5, chartPageAdapter.calendar.getActualMinimum(5));
                        chartPageAdapter.calendar.set(11, chartPageAdapter.calendar.getActualMinimum(11));
                        chartPageAdapter.calendar.set(12, chartPageAdapter.calendar.getActualMinimum(12));
                        chartPageAdapter.calendar.set(13, chartPageAdapter.calendar.getActualMinimum(13));
                        chartPageAdapter.calendar.set(14, chartPageAdapter.calendar.getActualMinimum(14));
                        datePeriod.timeStart = chartPageAdapter.calendar.getTimeInMillis();
                        // The month is set before the day, so that getActualMaximum for the day
                        // applies to the last month of the year.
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
                    HealthDao healthDao = ((AppComponent) ServiceLocator.get()).getDatabase().getHealthDao();
                    long timeStart = datePeriod.timeStart;
                    long timeEnd = datePeriod.timeEnd;
                    Calendar calendar = chartPageAdapter.calendar;
                    // The query sums sleep time per calendar month, and each row is stamped with
                    // the earliest time in that month. Both bounds are inclusive.
                    LPt5 query = LPt5.class_(2,
                            "SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration  FROM hh_sleep WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`");
                    query.goto_(1, timeStart);
                    query.goto_(2, timeEnd);
                    RoomDatabase database = healthDao.__db;
                    // A blocking query must not run inside a suspending transaction. The cursor
                    // and the query are released in finally, even when reading fails.
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = QueryUtils.query(database, query, false);
                    ArrayList arrayList;
                    try {
                        arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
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
                        // Rows are keyed by month index from Calendar field 2, which is 0-based
                        // (January is 0). There are at most 12 keys, and a later row for the same
                        // month replaces an earlier one.
                        hashMap.put(calendar.get(2), sleepEntityWeekMonthYearModel);
                    }
                    sleepWeeklyData.weeklyPeriodModel = datePeriod;
                    sleepWeeklyData.entries = hashMap;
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
                        sleepWeeklyData.minValue = j;
                        sleepWeeklyData.maxValue = j2;
                        sleepWeeklyData.minTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), j, false);
                        sleepWeeklyData.maxTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), j2, false);
                        sleepWeeklyData.totalTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), j3, false);
                        // This inner check always holds, because this branch runs only when the
                        // map is non-empty. The average uses integer division.
                        if (!hashMap.isEmpty()) {
                            sleepWeeklyData.avgTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(),
                                    Math.round(j3 / hashMap.size()), false);
                        }
                    } else {
                        // An empty year shows zero for every title, while minValue and maxValue
                        // keep their defaults.
                        sleepWeeklyData.minTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                        sleepWeeklyData.maxTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                        sleepWeeklyData.totalTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                        sleepWeeklyData.avgTitle = DurationFormatter.format(((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).getContext(), 0L, false);
                    }
                    list.add(sleepWeeklyData);
                }
            }
        }
        int nextKey = params.getLoadSize() + offset;
        PagingSource.LoadResult.Page result2;
        result2 = new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((TimelineChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.timelineSource.getPages()).size() - 1 >= nextKey ? Integer.valueOf(nextKey) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
        return result2;
    }
}
