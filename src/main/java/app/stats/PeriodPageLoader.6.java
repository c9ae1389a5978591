package app.stats;

import app.bloodoxygen.ChartPageAdapter;
import app.bloodoxygen.MonthlyChartsAdapter;
import app.bloodoxygen.WeeklyChartAdapter;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import androidx.lifecycle.LPt5;
import androidx.paging.cOm6_2;
import androidx.paging.com6_2;

import app.calendar.CalendarUtils;
import app.core.ServiceLocator;
import app.db.QueryHelper;
import app.format.TextFormatter;
import app.period.DurationFormatter;
import app.pulse.DailyChartFragment;
import app.pulse.MonthlyChartFragment;
import app.pulse.MonthlyPulseData;
import app.pulse.PulseWeeklyData;
import app.pulse.PulseYearlyData;
import app.pulse.TimelineChartFragment;

import alerts.AppComponent;
import app.watchface.model.DatePeriod;
import app.workout.ChartListFragment;
import app.workout.ChartState;
import app.workout.WorkoutChartItem;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;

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
    public final com6_2 params;

    private final Object loadMonthlyPage3() {
        Track track = this.owner;
        track.getClass();
        com6_2 params = this.params;
        int loadSize = params.catch_;
        MonthlyChartsAdapter monthlyChartsAdapter = (MonthlyChartsAdapter) track.dataSource;
        monthlyChartsAdapter.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = monthlyChartsAdapter.fragmentRef;
        int offset = this.offset;
        // Loads only while the fragment is still held and at least CREATED; otherwise the page
        // comes back empty but keys are still computed.
        if (reference != null && reference.get() != null && ((LPt5) ((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).getLifecycle()).final_.catch_(androidx.lifecycle.Lpt4.CREATED)) {
            List list = (List) ((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.monthlyPeriods.final_();
            // Clamped to the list size, so an offset at or beyond the end loads nothing.
            int min = Math.min(list.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel) list.get(index);
                // CALENDAR mode spans the whole weeks around the month, any other mode the month itself
                computePeriod:
                {
                    // weekCounter -1 means the bounds of this month have not been worked out yet;
                    // they are filled in once and cached on the model.
                    if (monthlyPeriodModel.weekCounter == -1) {
                        Calendar calendar = Calendar.getInstance();
                        String displayMode = (String) monthlyChartsAdapter.displayMode;
                        int hashCode = displayMode.hashCode();
                        // Any mode other than CALENDAR, including COMPACT and unknown values,
                        // falls through to the plain month bounds below.
                        if (hashCode != 604302142) {
                            if (hashCode == 1668466435) {
                                displayMode.equals("COMPACT");
                            }
                        } else if (displayMode.equals("CALENDAR")) {
                            calendar.set(1, monthlyPeriodModel.year);
                            calendar.set(2, monthlyPeriodModel.month - 1);
                            CalendarUtils.setWithMinimum(calendar, 5, calendar.getActualMinimum(5), 11, 11);
                            CalendarUtils.setMinimums(calendar, 12, 12, 13, 13);
                            calendar.set(14, calendar.getActualMinimum(14));
                            // Instant of the 1st of the month at 00:00; the week start is searched
                            // backwards from here, and the loop below resumes from it to find the
                            // week end.
                            long monthStart = calendar.getTimeInMillis();
                            // Steps back a day at a time until the locale's first day of week, so
                            // the period opens on a whole week; if the 1st already is that day,
                            // the start stays on the 1st.
                            while (calendar.get(7) != calendar.getFirstDayOfWeek()) {
                                calendar.add(5, -1);
                            }
                            monthlyPeriodModel.timeStart = calendar.getTimeInMillis();
                            calendar.setTimeInMillis(monthStart);
                            calendar.set(5, calendar.getActualMaximum(5));
                            // From the last day of the month, steps forward to the next
                            // first-day-of-week; the millisecond taken off below makes the period
                            // end just before that day.
                            while (calendar.get(7) != calendar.getFirstDayOfWeek()) {
                                calendar.add(5, 1);
                            }
                            // The end is inclusive: one millisecond before the next period's
                            // start, matching the inclusive time bounds used by the pulse queries.
                            calendar.add(14, -1);
                            long periodEnd = monthlyPeriodModel.timeEnd = calendar.getTimeInMillis();
                            // Storing a counter other than -1 marks the period as computed, so a
                            // later load of the same model reuses timeStart and timeEnd instead of
                            // recalculating them.
                            monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(calendar, monthlyPeriodModel.timeStart, periodEnd, 3);
                            break computePeriod;
                        }
                        // Plain month: from the 1st at 00:00:00.000 to the last millisecond of the
                        // last day.
                        calendar.set(1, monthlyPeriodModel.year);
                        calendar.set(2, monthlyPeriodModel.month - 1);
                        CalendarUtils.setWithMinimum(calendar, 5, calendar.getActualMinimum(5), 11, 11);
                        CalendarUtils.setMinimums(calendar, 12, 12, 13, 13);
                        calendar.set(14, calendar.getActualMinimum(14));
                        monthlyPeriodModel.timeStart = calendar.getTimeInMillis();
                        calendar.set(5, calendar.getActualMaximum(5));
                        // Moves to the first day of the next month, so the millisecond subtracted
                        // next lands on 23:59:59.999 of the last day, whatever the month's length.
                        calendar.add(5, 1);
                        calendar.add(14, -1);
                        long periodEnd = monthlyPeriodModel.timeEnd = calendar.getTimeInMillis();
                        monthlyPeriodModel.weekCounter = DurationFormatter.countBetween(calendar, monthlyPeriodModel.timeStart, periodEnd, 3);
                    }
                }
                MonthlyPulseData monthlyPulseData = new MonthlyPulseData();
                HealthDao healthDao = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao();
                long timeStart = monthlyPeriodModel.timeStart;
                long timeEnd = monthlyPeriodModel.timeEnd;
                Calendar dayCalendar = (Calendar) monthlyChartsAdapter.calendar;
                ArrayList pulses = healthDao.getDailyPulses(timeStart, timeEnd);
                HashMap hashMap = new HashMap(pulses.size());
                for (PulseEntity pulse : (ArrayList<PulseEntity>) pulses) {
                    // Each pulse row is keyed by the start of its day, so two rows on the same day
                    // keep only the last one read.
                    dayCalendar.setTimeInMillis(pulse.timestamp);
                    dayCalendar.set(11, dayCalendar.getActualMinimum(11));
                    CalendarUtils.setMinimums(dayCalendar, 12, 12, 13, 13);
                    dayCalendar.set(14, dayCalendar.getActualMinimum(14));
                    long dayStart = dayCalendar.getTimeInMillis();
                    pulse.timestamp = dayStart;
                    hashMap.put(dayStart, pulse);
                }
                // Integer.MAX_VALUE as the starting value makes the first in-month reading always
                // win the minimum.
                PulseEntity minPulse = new PulseEntity(0L, 0, 0, 0, 0, 0, 0, Integer.MAX_VALUE, false);

                PulseEntity maxPulse = new PulseEntity(0L, 0, 0, 0, 0, 0, 0, 0, false);

                HashMap weeklyMinimums = new HashMap(7);
                HashMap weeklyAverages = new HashMap(7);
                SparseIntArray weekDayCounts = new SparseIntArray(6);
                int maxValue = 0;
                // Starts at 255, so a month with no readings reports minValue 255 and maxValue 0.
                int minValue = 255;
                int total = 0;
                int sum = 0;

                // In CALENDAR mode the period includes days of the neighbouring months; those
                // count toward the chart range and the weekly figures but not toward the month's
                // min, max and average.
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
                        // Uses <= and >=, so on ties the last pulse visited wins, and HashMap
                        // iteration order decides which one that is.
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
                        // A new object rather than the pulse itself, because the value is used as
                        // a running sum and must not change the entity kept in pulseEntries.
                        PulseEntity newWeekAverage = new PulseEntity(0L, 0, 0, 0, 0, 0, 0, pulse2.value, false);
                        weeklyAverages.put(week, newWeekAverage);
                    } else {
                        // The timestamp follows the last day added, so the week's average is
                        // plotted at one of its days.
                        weekAverage.value += pulse2.value;
                        weekAverage.timestamp = pulse2.timestamp;
                    }
                    weekDayCounts.put(week, weekDayCounts.get(week) + 1);
                }
                for (Map.Entry entry : (Set<Map.Entry>) weeklyAverages.entrySet()) {
                    ((PulseEntity) entry.getValue()).value = Math.round(((PulseEntity) entry.getValue()).value / weekDayCounts.get(((Integer) entry.getKey()).intValue()));
                }
                monthlyPulseData.weeklyPeriodModel = monthlyPeriodModel;
                monthlyPulseData.pulseEntries = hashMap;
                monthlyPulseData.minTitle = String.valueOf(minPulse.value);
                monthlyPulseData.maxTitle = String.valueOf(maxPulse.value);
                // With no in-month readings avgTitle stays unset, while minTitle and maxTitle show
                // the placeholder values MAX_VALUE and 0.
                if (total > 0) {
                    monthlyPulseData.avgTitle = String.valueOf(Math.round(sum / total));
                }
                monthlyPulseData.weeklyAverages = weeklyAverages;
                monthlyPulseData.weeklyMinimums = weeklyMinimums;
                monthlyPulseData.minValue = minValue;
                monthlyPulseData.maxValue = maxValue;
                arrayList.add(monthlyPulseData);
            }
        }
        // Keys are item offsets in the period list: prevKey is the offset just before this page,
        // and nextKey is set only while at least one period lies beyond the page.
        int nextOffset = offset + params.catch_;
        Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
        // Reads fragmentRef again without a null check; the lifecycle check above guarded only the
        // loading loop.
        Integer nextKey = ((List) ((MonthlyChartFragment) monthlyChartsAdapter.fragmentRef.get()).viewModel.monthlyPeriods.final_()).size() + (-1) >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new cOm6_2(arrayList, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private final Object loadWeeklyPage2() {
        Track track = this.owner;
        track.getClass();
        com6_2 params = this.params;
        int loadSize = params.catch_;
        WeeklyChartAdapter weeklyChartAdapter = (WeeklyChartAdapter) track.dataSource;
        weeklyChartAdapter.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = weeklyChartAdapter.fragmentRef;
        int offset = this.offset;
        if (reference != null && reference.get() != null && ((LPt5) ((TimelineChartFragment) weeklyChartAdapter.fragmentRef.get()).getLifecycle()).final_.catch_(androidx.lifecycle.Lpt4.CREATED)) {
            ArrayList periods = ((TimelineChartFragment) weeklyChartAdapter.fragmentRef.get()).items;
            int min = Math.min(periods.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) periods.get(index);
                PulseWeeklyData pulseWeeklyData = new PulseWeeklyData();
                HealthDao healthDao = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao();
                long timeStart = weeklyPeriodModel.timeStart;
                long timeEnd = weeklyPeriodModel.timeEnd;
                Calendar calendar = weeklyChartAdapter.calendar;
                ArrayList pulses = healthDao.getDailyPulses(timeStart, timeEnd);
                HashMap hashMap = new HashMap(7);
                for (PulseEntity pulse : (ArrayList<PulseEntity>) pulses) {
                    calendar.setTimeInMillis(pulse.timestamp);
                    // Keyed by day of week (1..7), so each of a week's days has at most one entry,
                    // and a later row on the same weekday replaces an earlier one.
                    hashMap.put(calendar.get(7), pulse);
                }
                pulseWeeklyData.weeklyPeriodModel = weeklyPeriodModel;
                pulseWeeklyData.pulseEntries = hashMap;
                int maxValue = 0;
                int sum = 0;
                int minValue = 255;
                for (PulseEntity pulse : (Collection<PulseEntity>) hashMap.values()) {
                    int value = pulse.value;
                    // <= and >= here keep one reading on both ends; a single reading gives min =
                    // max = that value.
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
                // Skipped for a week with no data, which avoids dividing by zero; the titles then
                // show 255 and 0.
                if (!hashMap.isEmpty()) {
                    pulseWeeklyData.avgTitle = String.valueOf(Math.round(sum / hashMap.size()));
                }
                arrayList.add(pulseWeeklyData);
            }
        }
        int nextOffset = params.catch_ + offset;
        Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
        Integer nextKey = ((TimelineChartFragment) weeklyChartAdapter.fragmentRef.get()).items.size() + (-1) >= nextOffset ? Integer.valueOf(nextOffset) : null;
        return new cOm6_2(arrayList, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private final Object loadMonthlySummaryPage() {
        Track track = this.owner;
        track.getClass();
        com6_2 params = this.params;
        int loadSize = params.catch_;
        ChartPageAdapter chartPageAdapter = (ChartPageAdapter) track.dataSource;
        chartPageAdapter.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = chartPageAdapter.fragmentRef;
        int offset = this.offset;
        if (reference != null && reference.get() != null && ((LPt5) ((DailyChartFragment) chartPageAdapter.fragmentRef.get()).getLifecycle()).final_.catch_(androidx.lifecycle.Lpt4.CREATED)) {
            List list = (List) ((DailyChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.yearlyPeriods.final_();
            int min = Math.min(list.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                DatePeriod datePeriod = (DatePeriod) list.get(index);
                // monthCounter -1 marks a year whose bounds are still unknown: they are set to Jan
                // 1 00:00:00.000 through the last millisecond of Dec 31, and the counter is set to
                // 1 so they are not computed again.
                if (datePeriod.monthCounter == -1) {
                    // Works on the adapter's shared calendar, which also keys the rows below; its
                    // fields are all set again here, so values left from earlier use do not leak
                    // into the bounds.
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
                PulseYearlyData pulseYearlyData = new PulseYearlyData();
                HealthDao healthDao = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao();
                long timeStart = datePeriod.timeStart;
                long timeEnd = datePeriod.timeEnd;
                Calendar calendar = chartPageAdapter.calendar;
                healthDao.getClass();
                // one averaged row per month of the period
                androidx.room.LPt5 query = androidx.room.LPt5.class_(2, "SELECT MIN(`time`) time, AVG(`value`) value, 0 id, `year` year, 0 week, `month` month, 0 day, 0 hour, 0 minute, 0 _synchronized  FROM hh_pulse WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`");
                query.goto_(1, timeStart);
                query.goto_(2, timeEnd);
                androidx.room.LPT4 database = healthDao.database;
                // A blocking read; it must not run inside a suspending transaction.
                database.assertNotSuspendingTransaction();
                int maxValue = 0;
                Cursor cursor = QueryHelper.query(database, query, false);
                ArrayList pulses;
                try {
                    pulses = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column order follows the SELECT list: 2 is id, 0 time, 3..8 the date
                        // parts, 1 value, 9 the synchronized flag.
                        pulses.add(new PulseEntity(cursor.getLong(2), cursor.getLong(0), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(1), cursor.getInt(9) != 0));
                    }
                } finally {
                    // Closes the cursor and releases the query even if reading a row throws.
                    cursor.close();
                    query.release();
                }
                HashMap hashMap = new HashMap(12);
                for (PulseEntity pulse : (ArrayList<PulseEntity>) pulses) {
                    calendar.setTimeInMillis(pulse.timestamp);
                    // Calendar month 0..11 as key; 12 slots cover a full year.
                    hashMap.put(calendar.get(2), pulse);
                }
                pulseYearlyData.periodModel = datePeriod;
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
                pulseYearlyData.minValue = minValue;
                pulseYearlyData.maxValue = maxValue;
                pulseYearlyData.minTitle = String.valueOf(minValue);
                pulseYearlyData.maxTitle = String.valueOf(maxValue);
                if (!hashMap.isEmpty()) {
                    pulseYearlyData.avgTitle = String.valueOf(Math.round(sum / hashMap.size()));
                }
                arrayList.add(pulseYearlyData);
            }
        }
        int nextOffset = params.catch_ + offset;
        return new cOm6_2(arrayList, offset <= 0 ? null : Integer.valueOf(offset - 1), ((List) ((DailyChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.yearlyPeriods.final_()).size() + (-1) < nextOffset ? null : Integer.valueOf(nextOffset), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private final Object loadDailyPage2() {
        Track track = this.owner;
        track.getClass();
        com6_2 params = this.params;
        int loadSize = params.catch_;
        ChartState chartState = (ChartState) track.dataSource;
        chartState.getClass();
        ArrayList arrayList = new ArrayList(loadSize);
        Reference reference = chartState.fragmentRef;
        int offset = this.offset;
        if (reference != null && reference.get() != null && ((LPt5) ((ChartListFragment) chartState.fragmentRef.get()).getLifecycle()).final_.catch_(androidx.lifecycle.Lpt4.CREATED)) {
            List list = (List) ((ChartListFragment) chartState.fragmentRef.get()).viewModel.dailyPeriods.final_();
            int min = Math.min(list.size(), loadSize + offset);
            for (int index = offset; index < min; index++) {
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) list.get(index);
                WorkoutChartItem item = new WorkoutChartItem();
                arrayList.add(item);
                // Items flagged ad are still added to the page, but left empty, so positions in
                // the list stay aligned with the period list.
                if (!dailyPeriodModel.ad) {
                    ArrayList workoutValues = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao().getWorkoutValues(dailyPeriodModel.id, MeasurementType.HEART_RATE);
                    item.periodModel = dailyPeriodModel;
                    item.workouts = workoutValues;
                    // The workout's min, max and average heart rate are read as stored, not
                    // derived from the values loaded above.
                    WorkoutEntity workoutById = ((AppComponent) ServiceLocator.getComponent()).getDatabase().healthDao().getWorkoutById(dailyPeriodModel.id);
                    item.workoutEntity = workoutById;
                    int heartRateMin = workoutById.heartRateMin;
                    item.minHeartRate = heartRateMin;
                    item.maxHeartRate = workoutById.heartRateMax;
                    item.minHeartRateText = String.valueOf(heartRateMin);
                    item.maxHeartRateText = String.valueOf(item.maxHeartRate);
                    item.avgHeartRateText = String.valueOf(item.workoutEntity.heartRateAvg);
                    if (item.workoutEntity.calorie > 0) {
                        // The stored calorie value is divided by 1000 with integer division, so
                        // for example 2500 is shown as 2.
                        String string = ((ChartListFragment) chartState.fragmentRef.get()).getString(R.string.general_kcal_value, Integer.valueOf(item.workoutEntity.calorie / 1000));
                        item.calorieText = com.bumptech.glide.LPt1.if__2(((ChartListFragment) chartState.fragmentRef.get()).getContext(), string, ((ChartListFragment) chartState.fragmentRef.get()).getString(R.string.general_kcal));
                    }
                    if (item.workoutEntity.step > 0) {
                        item.stepsText = SpannableString.valueOf(((ChartListFragment) chartState.fragmentRef.get()).getString(R.string.workout_info_step, Integer.valueOf(item.workoutEntity.step)));
                    }
                    item.typeLabel = TextFormatter.formatWorkoutType(item.workoutEntity.getTypeEnum2());
                    // formatElapsedTime takes seconds, so the millisecond duration is divided by
                    // 1000 first.
                    item.durationText = DateUtils.formatElapsedTime(item.workoutEntity.getDuration() / 1000L);
                }
            }
        }
        // Only the first page switches the fragment to the content view, and only when that page
        // has at least one item.
        if (offset == 0 && !arrayList.isEmpty()) {
            ((ChartListFragment) chartState.fragmentRef.get()).showView(((ChartListFragment) chartState.fragmentRef.get()).binding.contentView);
        }
        int nextOffset = params.catch_ + offset;
        return new cOm6_2(arrayList, offset <= 0 ? null : Integer.valueOf(offset - 1), ((List) ((ChartListFragment) chartState.fragmentRef.get()).viewModel.dailyPeriods.final_()).size() + (-1) < nextOffset ? null : Integer.valueOf(nextOffset), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

}
