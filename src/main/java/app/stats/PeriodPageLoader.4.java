package app.stats;

import app.bloodoxygen.ChartPageAdapter;
import app.bloodoxygen.WeeklyChartAdapter;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import app.bloodpressure.chart.TimeChartFragment;
import app.sleep.DayChartFragment;
import app.sleep.SleepWeeklyChartData;
import app.watchface.model.DatePeriod;
import alerts.AppComponent;
import com.bumptech.glide.LPt1;
import core.ServiceLocator;
import format.DurationFormatter;
import step.chart.StepChartAdapter2;
import step.chart.StepChartFragment;
import step.chart.StepWeeklyData;
import util.TextBindingAdapter;

import android.database.Cursor;
import android.text.SpannableString;

import androidx.lifecycle.LPt5;
import androidx.lifecycle.Lpt4;
import androidx.paging.cOm6_2;
import androidx.paging.com6_2;
import androidx.room.RoomDatabase;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

// Builds pages of period-based chart data (blood pressure, sleep and activity) for the paging source
// and its chart fragment.
public final class PeriodPageLoader implements Callable {
    /**
     * Selects which of the three load methods runs; the loaders shown here never read it
     * themselves.
     */
    public final int loaderId;
    public final GuavaPagingSource pagingSource;
    public final int startIndex;
    public final com6_2 params;

    /**
     * Builds one chart page per DatePeriod from offset up to offset + loadSize, clamped to the
     * list size. If the fragment is gone or below CREATED, the page is empty, but the return still
     * dereferences fragmentRef.get().
     */
    private final Object loadBloodPressurePages() {
        GuavaPagingSource guavaPagingSource = pagingSource;
        com6_2 loadParams = params;
        int loadSize = loadParams.catch_;
        ChartPageAdapter chartPageAdapter = (ChartPageAdapter) guavaPagingSource.pager;
        ArrayList arrayList = new ArrayList(loadSize);
        int offset = startIndex;
        if (chartPageAdapter.fragmentRef != null && chartPageAdapter.fragmentRef.get() != null) {
            TimeChartFragment timeChartFragment = (TimeChartFragment) chartPageAdapter.fragmentRef.get();
            if (((LPt5) timeChartFragment.getLifecycle()).final_.catch_(Lpt4.CREATED)) {
                List periods = (List) timeChartFragment.viewModel.periodList.getPeriods();
                for (int index = offset; index < Math.min(periods.size(), loadSize + offset); index++) {
                    DatePeriod datePeriod = (DatePeriod) periods.get(index);
                    // monthCounter == -1 marks a period whose bounds are not filled in yet. This
                    // branch sets them to cover the whole calendar year of datePeriod.year.
                    // Setting monthCounter to 1 afterwards means a later load of the same period
                    // reuses the stored bounds.
                    if (datePeriod.monthCounter == -1) {
                        // The fields run from largest to smallest: year, month, day, hour, minute,
                        // second, millisecond. Month goes before day so that getActualMinimum and
                        // getActualMaximum for the day read the month just set. With month 11
                        // (December), for example, the maximum day is 31.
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
                        // The start is the first millisecond of January 1. The end below is the
                        // last millisecond of December 31, in the calendar's zone.
                        datePeriod.timeStart = chartPageAdapter.calendar.getTimeInMillis();
                        Calendar calendar7 = chartPageAdapter.calendar;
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
                        datePeriod.timeEnd = chartPageAdapter.calendar.getTimeInMillis();
                        datePeriod.monthCounter = 1;
                    }
                    BloodPressureWeeklyData bloodPressureWeeklyData = new BloodPressureWeeklyData();
                    HealthDao healthDao = ((AppComponent) ServiceLocator.get()).getDatabaseComponent().healthDao();
                    long timeStart = datePeriod.timeStart;
                    long timeEnd = datePeriod.timeEnd;
                    // This is the adapter's shared Calendar, which the year-bound code above also
                    // mutates. Loads that overlap on this adapter would corrupt each other's
                    // fields.
                    Calendar monthCalendar = chartPageAdapter.calendar;
                    // The query returns one row per (year, month) with averaged systolic and
                    // diastolic values. Both bounds are inclusive. id, week, day, hour, minute and
                    // _synchronized are constant placeholders.
                    androidx.room.LPt5 acquire = androidx.room.LPt5.class_(2, "SELECT MIN(`time`) time, AVG(`value_systolic`) value_systolic, AVG(`value_diastolic`) value_diastolic, 0 id, `year` year, 0 week, `month` month, 0 day, 0 hour, 0 minute, 0 _synchronized  FROM hh_blood_pressure WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`");
                    acquire.goto_(1, timeStart);
                    acquire.goto_(2, timeEnd);
                    RoomDatabase roomDatabase = healthDao.database;
                    // This throws if called from inside a suspending transaction, so this loader
                    // must run on a plain blocking thread.
                    roomDatabase.assertNotSuspendingTransaction();
                    Cursor query = TextBindingAdapter.query(roomDatabase, acquire, false);
                    ArrayList arrayList2;
                    try {
                        arrayList2 = new ArrayList(query.getCount());
                        // Columns: time, value_systolic, value_diastolic, id, year, week, month, day, hour, minute, _synchronized
                        while (query.moveToNext()) {
                            arrayList2.add(new BloodPressureEntity(query.getLong(3), query.getLong(0), query.getInt(4), query.getInt(5), query.getInt(6), query.getInt(7), query.getInt(8), query.getInt(9), query.getInt(1), query.getInt(2), query.getInt(10) != 0));
                        }
                    } finally {
                        query.close();
                        acquire.release();
                    }
                    // The key is the Calendar month, 0 to 11, taken from each row's MIN(time).
                    // Sized for the twelve months of one year. A second row that falls in the same
                    // month replaces the first.
                    HashMap hashMap = new HashMap(12);
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) it.next();
                        monthCalendar.setTimeInMillis(bloodPressureEntity.timestamp);
                        hashMap.put(Integer.valueOf(monthCalendar.get(2)), bloodPressureEntity);
                    }
                    bloodPressureWeeklyData.weeklyPeriodModel = datePeriod;
                    bloodPressureWeeklyData.pulseEntries = hashMap;
                    Iterator it2 = hashMap.values().iterator();
                    // The mins start at 255, so an empty year leaves min titles reading 255 and
                    // max titles reading 0. The average titles then stay unset.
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
                    // These fields store the overall low and high across both series, which sets
                    // the chart's y-range. Example: systolic 110 to 140 and diastolic 70 to 90
                    // give 70 and 140.
                    bloodPressureWeeklyData.monthCount = Math.min(minSystolic, minDiastolic);
                    bloodPressureWeeklyData.weekCount = Math.max(maxSystolic, maxDiastolic);
                    bloodPressureWeeklyData.minTitle = SpannableString.valueOf(String.valueOf(minSystolic));
                    bloodPressureWeeklyData.maxTitle = SpannableString.valueOf(String.valueOf(maxSystolic));
                    if (!bloodPressureWeeklyData.pulseEntries.isEmpty()) {
                        // This is integer division before rounding, so the result is truncated.
                        // Example: sum 250 over 2 months gives 125, and 251 over 2 also gives 125.
                        bloodPressureWeeklyData.avgTitle = SpannableString.valueOf(String.valueOf(Math.round(sumSystolic / hashMap.size())));
                    }
                    bloodPressureWeeklyData.rangeTitle = SpannableString.valueOf(String.valueOf(minDiastolic));
                    bloodPressureWeeklyData.footerTitle = SpannableString.valueOf(String.valueOf(maxDiastolic));
                    if (!bloodPressureWeeklyData.pulseEntries.isEmpty()) {
                        bloodPressureWeeklyData.dateTitle = SpannableString.valueOf(String.valueOf(Math.round(sumDiastolic / hashMap.size())));
                    }
                    arrayList.add(bloodPressureWeeklyData);
                }
            }
        }
        // The previous key is offset - 1 when offset > 0. The next key is offset + loadSize only
        // when that index exists. Example: 10 periods, offset 8 and loadSize 5 give no next key.
        return new cOm6_2(arrayList, offset <= 0 ? null : Integer.valueOf(offset - 1), ((List) ((TimeChartFragment) chartPageAdapter.fragmentRef.get()).viewModel.periodList.getPeriods()).size() - 1 >= loadParams.catch_ + offset ? Integer.valueOf(loadParams.catch_ + offset) : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Builds one sleep page per week from the fragment's pendingItems, using the same offset and
     * clamp rules as the blood pressure loader.
     */
    private final Object loadSleepPages() {
        GuavaPagingSource guavaPagingSource = pagingSource;
        int loadSize = params.catch_;
        WeeklyChartAdapter weeklyChartAdapter = (WeeklyChartAdapter) guavaPagingSource.pager;
        ArrayList arrayList = new ArrayList(loadSize);
        int offset = startIndex;
        if (weeklyChartAdapter.fragmentRef != null && weeklyChartAdapter.fragmentRef.get() != null && ((LPt5) ((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getLifecycle()).final_.catch_(Lpt4.CREATED)) {
            List list = (List) ((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).pendingItems;
            for (int index = offset; index < Math.min(list.size(), loadSize + offset); index++) {
                WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) list.get(index);
                SleepWeeklyChartData sleepWeeklyChartData = new SleepWeeklyChartData();
                HealthDao healthDao = ((AppComponent) ServiceLocator.get()).getDatabaseComponent().healthDao();
                long timeStart = weeklyPeriodModel.timeStart;
                long timeEnd = weeklyPeriodModel.timeEnd;
                Calendar calendar = weeklyChartAdapter.calendar;
                ArrayList sleepModels = healthDao.getDailySleepDurations(timeStart, timeEnd);
                // The key is the Calendar day of week, 1 to 7. If two records fall on the same
                // weekday, the later one overwrites the earlier. Every stat below uses only the
                // survivors.
                HashMap hashMap = new HashMap(7);
                Iterator it = sleepModels.iterator();
                while (it.hasNext()) {
                    SleepEntityWeekMonthYearModel sleepEntityWeekMonthYearModel = (SleepEntityWeekMonthYearModel) it.next();
                    calendar.setTimeInMillis(sleepEntityWeekMonthYearModel.time);
                    hashMap.put(Integer.valueOf(calendar.get(7)), sleepEntityWeekMonthYearModel);
                }
                sleepWeeklyChartData.weeklyPeriodModel = weeklyPeriodModel;
                sleepWeeklyChartData.entries = hashMap;
                if (!hashMap.isEmpty()) {
                    // The <= and >= comparisons let ties update the value, which gives the same
                    // result. This branch only runs with at least one entry, so Long.MAX_VALUE
                    // never reaches the titles.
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
                    sleepWeeklyChartData.minDuration = minDuration;
                    sleepWeeklyChartData.maxDuration = maxDuration;
                    sleepWeeklyChartData.minTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), minDuration, false);
                    sleepWeeklyChartData.maxTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), maxDuration, false);
                    sleepWeeklyChartData.sumTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), totalDuration, false);
                    if (!hashMap.isEmpty()) {
                        // Long division truncates before Math.round. Example: 25,000 over 3 gives
                        // 8,333. The inner isEmpty check always passes here.
                        sleepWeeklyChartData.avgTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), Math.round(totalDuration / hashMap.size()), false);
                    }
                } else {
                    sleepWeeklyChartData.minTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                    sleepWeeklyChartData.maxTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                    sleepWeeklyChartData.sumTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                    sleepWeeklyChartData.avgTitle = DurationFormatter.format(((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).getContext(), 0L, false);
                }
                arrayList.add(sleepWeeklyChartData);
            }
        }
        return new cOm6_2(arrayList, offset > 0 ? Integer.valueOf(offset - 1) : null, ((DayChartFragment) weeklyChartAdapter.fragmentRef.get()).pendingItems.size() - 1 >= params.catch_ + offset ? Integer.valueOf(params.catch_ + offset) : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Builds one activity page per week from the fragment's items. The metric shown follows
     * trackerType, which is STEP, DISTANCE or CALORIE.
     */
    private final Object loadActivityPages() {
        GuavaPagingSource guavaPagingSource = pagingSource;
        int loadSize = params.catch_;
        StepChartAdapter2 stepChartAdapter2 = (StepChartAdapter2) guavaPagingSource.pager;
        ArrayList arrayList = new ArrayList(loadSize);
        int offset = startIndex;
        if (stepChartAdapter2.fragmentRef != null && stepChartAdapter2.fragmentRef.get() != null) {
            StepChartFragment stepChartFragment = (StepChartFragment) stepChartAdapter2.fragmentRef.get();
            if (((LPt5) stepChartFragment.getLifecycle()).final_.catch_(Lpt4.CREATED)) {
                List list = (List) ((StepChartFragment) stepChartAdapter2.fragmentRef.get()).items;
                for (int index = offset; index < Math.min(list.size(), loadSize + offset); index++) {
                    WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel) list.get(index);
                    StepWeeklyData stepWeeklyData = new StepWeeklyData();
                    HealthDao healthDao = ((AppComponent) ServiceLocator.get()).getDatabaseComponent().healthDao();
                    long timeStart = weeklyPeriodModel.timeStart;
                    long timeEnd = weeklyPeriodModel.timeEnd;
                    Calendar calendar = stepChartAdapter2.calendar;
                    RoomDatabase roomDatabase = healthDao.database;
                    // The per-day activity read runs inside one transaction, so its queries see
                    // consistent data. endTransaction always runs, and without
                    // setTransactionSuccessful it rolls back.
                    roomDatabase.beginTransaction();
                    HashMap activityByDayOfWeek;
                    try {
                        activityByDayOfWeek = HealthDao.activityByDayOfWeek(healthDao, timeStart, timeEnd, calendar);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    stepWeeklyData.weeklyPeriodModel = weeklyPeriodModel;
                    stepWeeklyData.entries = activityByDayOfWeek;
                    Iterator it = activityByDayOfWeek.values().iterator();
                    // With no entries, lowest stays Integer.MAX_VALUE and flows into the min title
                    // and the scaled values.
                    int lowest = Integer.MAX_VALUE;
                    int highest = 0;
                    int total = 0;
                    while (it.hasNext()) {
                        ActivityEntity activityEntity = (ActivityEntity) it.next();
                        String str = stepChartAdapter2.trackerType;
                        int trackerKind = -1;
                        // The switch matches on hashCode first, then confirms with equals. A
                        // trackerType outside the three known values gives 0 for every day.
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
                        // Picks steps (value), distance or calorie depending on the tracker kind.
                        int value = trackerKind != 0 ? trackerKind != 1 ? trackerKind != 2 ? 0 : activityEntity.calorie : activityEntity.distance : activityEntity.value;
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
                    // The field names are swapped on purpose: avgValue holds the lowest value and
                    // minValue holds the highest. This holds in every branch, so readers of
                    // StepWeeklyData depend on this mapping.
                    if (kind != 0) {
                        if (kind == 1) {
                            stepWeeklyData.entryCount = 2131231459;
                            // Distance is divided by 1000 before display. Example: 5,400 becomes
                            // 5.4.
                            float totalKm = total / 1000.0f;
                            float lowestKm = lowest / 1000.0f;
                            float highestKm = highest / 1000.0f;
                            // Math.round turns the daily average into a whole number. Example:
                            // 12.6 over 3 days gives 4.2, shown as 4.0.
                            float round = !activityByDayOfWeek.isEmpty() ? Math.round(totalKm / activityByDayOfWeek.size()) : 0.0f;
                            // If distanceUnit is neither METRIC nor IMPERIAL, every distance value
                            // and title stays unset.
                            String str3 = stepChartAdapter2.distanceUnit;
                            if (str3.equals("METRIC")) {
                                stepWeeklyData.avgValue = lowestKm;
                                stepWeeklyData.minValue = highestKm;
                                stepWeeklyData.sumTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(totalKm)), stepChartFragment.getString(2132017421));
                                stepWeeklyData.minTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(lowestKm)), stepChartFragment.getString(2132017421));
                                stepWeeklyData.maxTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(highestKm)), stepChartFragment.getString(2132017421));
                                stepWeeklyData.avgTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(round)), stepChartFragment.getString(2132017421));
                            } else if (str3.equals("IMPERIAL")) {
                                // kilometres to miles
                                stepWeeklyData.avgValue = lowestKm * 0.6213712f;
                                stepWeeklyData.minValue = highestKm * 0.6213712f;
                                stepWeeklyData.sumTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(totalKm * 0.6213712f)), stepChartFragment.getString(2132017423));
                                stepWeeklyData.minTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(stepWeeklyData.avgValue)), stepChartFragment.getString(2132017423));
                                stepWeeklyData.maxTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(stepWeeklyData.minValue)), stepChartFragment.getString(2132017423));
                                stepWeeklyData.avgTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017409, Float.valueOf(round * 0.6213712f)), stepChartFragment.getString(2132017423));
                            }
                        } else if (kind == 2) {
                            stepWeeklyData.entryCount = 2131231458;
                            stepWeeklyData.avgValue = lowest / 1000.0f;
                            stepWeeklyData.minValue = highest / 1000.0f;
                            // The calorie total is divided by 1000 and truncated to an int. The
                            // average then uses integer division on that truncated total.
                            int totalKcal = (int) (total / 1000.0f);
                            stepWeeklyData.sumTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf(totalKcal)), stepChartFragment.getString(2132017419));
                            stepWeeklyData.minTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf((int) stepWeeklyData.avgValue)), stepChartFragment.getString(2132017419));
                            stepWeeklyData.maxTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf((int) stepWeeklyData.minValue)), stepChartFragment.getString(2132017419));
                            if (!activityByDayOfWeek.isEmpty()) {
                                stepWeeklyData.avgTitle = LPt1.if__2(stepChartFragment.getContext(), stepChartFragment.getString(2132017408, Integer.valueOf(Math.round(totalKcal / activityByDayOfWeek.size()))), stepChartFragment.getString(2132017419));
                            }
                        }
                    } else {
                        stepWeeklyData.entryCount = 2131231460;
                        stepWeeklyData.minValue = highest;
                        stepWeeklyData.avgValue = lowest;
                        stepWeeklyData.sumTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(total)));
                        stepWeeklyData.minTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(lowest)));
                        stepWeeklyData.maxTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(highest)));
                        if (!activityByDayOfWeek.isEmpty()) {
                            // Integer division makes the step average truncate. Example: 10,001
                            // over 2 days gives 5,000.
                            stepWeeklyData.avgTitle = SpannableString.valueOf(stepChartFragment.getString(2132017737, Integer.valueOf(Math.round(total / activityByDayOfWeek.size()))));
                        }
                    }
                    arrayList.add(stepWeeklyData);
                }
            }
        }
        // The page keys follow the same rule as the other loaders. The next key exists only while
        // offset + loadSize is still a valid index into items.
        return new cOm6_2(arrayList, offset > 0 ? Integer.valueOf(offset - 1) : null, ((StepChartFragment) stepChartAdapter2.fragmentRef.get()).items.size() - 1 >= offset + params.catch_ ? Integer.valueOf(offset + params.catch_) : null, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
