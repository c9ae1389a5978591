package app.stats;

import android.database.Cursor;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import appbase.AppGraph;
import appcore.AppLocator;

import app.bloodoxygen.BloodOxygenDailyData;
import app.bloodoxygen.BloodOxygenWeeklyData;
import app.bloodoxygen.BloodOxygenWeeklyData2;
import app.bloodoxygen.ChartPageAdapter;
import app.bloodoxygen.DailyPeriodAdapter;
import bloodoxygen.MonthlyChartData;
import bloodoxygen.MonthlySummaryAdapter;
import app.bloodoxygen.OxygenDailyFragment;
import app.bloodoxygen.OxygenHourlyFragment;
import app.bloodoxygen.OxygenMonthlyFragment;
import app.bloodoxygen.OxygenNormalizeFragment;
import app.bloodoxygen.WeeklyChartAdapter;

import dateutil.CalendarFields;
import dbutil.DbQuery;

import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import app.watchface.model.DatePeriod;
import periodutil.PeriodCounter;

import workout.WorkoutYearlyData;
import workout.WorkoutYearlyFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Builds one page for a paging source; loaderType picks which screen's data is paged, and offset
 * is the index of the first item in the page. Every branch returns a Page whose prevKey is offset
 * - 1 (null at offset 0) and whose nextKey is offset + loadSize only while that index still
 * exists, else null, which ends forward paging.
 */
public final class PeriodPageLoader implements Callable {

    public final int loaderType;
    public final GuavaPagingSource owner;
    public final int offset;
    public final PagingSource.LoadParams params;

    @Override
    public final Object call() {
        int offset = this.offset;
        PagingSource.LoadParams params = this.params;
        GuavaPagingSource owner = this.owner;
        // Cases 5 to 8, 10 to 13 and 15 to 26 go to helper methods; every other type not listed
        // falls to the default branch, the yearly workout chart.
        switch (this.loaderType) {
            case 0:
                {
                    FragmentItemsPager pager = (FragmentItemsPager) owner.pager;
                    LiveData items = ((AlarmFragment) pager.fragmentRef.get()).viewModel.items;
                    PagingSource.LoadResult.Page page;
                    if (items != null && items.getValue() != null) {
                        // The end index is clamped to the list size, so a short last page is
                        // returned instead of throwing; an offset past the size would still make
                        // subList throw.
                        int end = Math.min(((List) items.getValue()).size(), offset + params.getLoadSize());
                        List list = ((List) items.getValue()).subList(offset, end);
                        // The list view is shown only when the first page has items, so an empty
                        // first load leaves the fragment's empty state in place.
                        if (offset == 0 && !list.isEmpty()) {
                            ((AlarmFragment) pager.fragmentRef.get()).showList(((AlarmFragment) pager.fragmentRef.get()).binding.listView);
                        }
                        int next = offset + params.getLoadSize();
                        Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                        // With 10 items, offset 0 and load size 5, next is 5 and 9 >= 5 gives
                        // nextKey 5; at offset 5 next is 10 and 9 >= 10 fails, so nextKey is null
                        // and paging stops.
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
                    // Blood oxygen by day: one BloodOxygenDailyData per day period, filled from
                    // readings grouped at the pager's normalize resolution.
                    int loadSize = params.getLoadSize();
                    DailyPeriodAdapter pager = (DailyPeriodAdapter) owner.pager;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    // only build pages while the fragment is still alive
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenNormalizeFragment fragment = (OxygenNormalizeFragment) pager.fragmentRef.get();
                        // Fragments below CREATED get no rows, and the page comes back empty but
                        // still paged by keys.
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            List periods = (List) fragment.viewModel.dailyPeriods.getValue();
                            int end = Math.min(periods.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                DailyPeriodModel model = (DailyPeriodModel) periods.get(i);
                                BloodOxygenDailyData data = new BloodOxygenDailyData();
                                // The data object is added before it is filled, so placeholder
                                // periods still take a slot in the page and keep positions aligned
                                // with the period list.
                                list.add(data);
                                if (!model.placeholder) {
                                    String mode = pager.normalizeMode;
                                    int modeIndex;
                                    // Any mode string outside the four listed maps to -1, and the
                                    // nested checks below send -1 to the per-minute query just
                                    // like "MINUTE".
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
                                    if (modeIndex != 0) {
                                        if (modeIndex != 1) {
                                            if (modeIndex != 2) {
                                                entries = ((AppGraph) AppLocator.get()).getDatabase().healthDao()
                                                        .getBloodOxygenByMinute(model.year, model.month, model.day);
                                            } else {
                                                entries = ((AppGraph) AppLocator.get()).getDatabase().healthDao()
                                                        .getBloodOxygenByHour(model.year, model.month, model.day);
                                            }
                                        } else {
                                            entries = ((AppGraph) AppLocator.get()).getDatabase().healthDao()
                                                    .getBloodOxygenByInterval(model.year, model.month, model.day, 30);
                                        }
                                    } else {
                                        entries = ((AppGraph) AppLocator.get()).getDatabase().healthDao()
                                                .getBloodOxygenByInterval(model.year, model.month, model.day, 15);
                                    }
                                    data.dailyPeriodModel = model;
                                    data.bloodOxygenEntries = entries;
                                    Iterator iterator = entries.iterator();
                                    int maxVal = 0;
                                    int sum = 0;
                                    // Min starts at 255 and max at 0, so a day with no readings
                                    // shows 255 and 0 as its titles; the average title is only set
                                    // when readings exist.
                                    int minVal = 255;
                                    while (iterator.hasNext()) {
                                        int value = ((BloodOxygenEntity) iterator.next()).value;
                                        // With <= and >= a later equal value replaces the earlier
                                        // one; for plain ints this changes nothing.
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
                                    if (!data.bloodOxygenEntries.isEmpty()) {
                                        data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                                String.valueOf(Math.round(sum / data.bloodOxygenEntries.size())), "%");
                                    }
                                }
                            }
                        }
                    }
                    // This reads fragmentRef again, outside the alive check above.
                    if (offset == 0 && !list.isEmpty()) {
                        ((OxygenNormalizeFragment) pager.fragmentRef.get()).showList(((OxygenNormalizeFragment) pager.fragmentRef.get()).binding.listView);
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    // nextKey is based on the size of the full period list, not on how many items
                    // this page built.
                    Integer nextKey = ((List) ((OxygenNormalizeFragment) pager.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 2:
                {
                    // Blood oxygen by month: each month period gets daily readings, month
                    // min/max/average and per-week minimums and averages.
                    int loadSize = params.getLoadSize();
                    MonthlySummaryAdapter pager = (MonthlySummaryAdapter) owner.pager;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenMonthlyFragment fragment = (OxygenMonthlyFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            List periods = (List) fragment.viewModel.monthlyPeriods.getValue();
                            int end = Math.min(periods.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                MonthlyPeriodModel model = (MonthlyPeriodModel) periods.get(i);
                                weekRange: {
                                    // A weekCounter of -1 means the period's time range is not
                                    // worked out yet; once computed, timeStart, timeEnd and
                                    // weekCounter are stored on the model and reused on later
                                    // loads.
                                    if (model.weekCounter == -1) {
                                        Calendar monthCalendar = Calendar.getInstance();
                                        String type = (String) pager.chartMonthlyType;
                                        int hashCode = type.hashCode();
                                        // Strings are told apart by hashCode and then equals. Only
                                        // "CALENDAR" takes the whole-week range; "COMPACT" and any
                                        // other value fall through to the plain month range.
                                        if (hashCode != 604302142) {
                                            if (hashCode == 1668466435) {
                                                type.equals("COMPACT");
                                            }
                                        } else if (type.equals("CALENDAR")) {
                                            // calendar layout: extend the month to whole weeks
                                            monthCalendar.set(1, model.year);
                                            monthCalendar.set(2, model.month - 1);
                                            // The month's first day at 00:00:00.000 is the start
                                            // point for both layouts.
                                            CalendarFields.setWithMinimum(monthCalendar, 5, monthCalendar.getActualMinimum(5), 11, 11);
                                            CalendarFields.setMinimums(monthCalendar, 12, 12, 13, 13);
                                            monthCalendar.set(14, monthCalendar.getActualMinimum(14));
                                            long monthStart = monthCalendar.getTimeInMillis();
                                            // Steps back one day at a time to the locale's first
                                            // day of the week. For a month starting on a Wednesday
                                            // with weeks starting Monday, the range begins two
                                            // days earlier.
                                            while (monthCalendar.get(7) != monthCalendar.getFirstDayOfWeek()) {
                                                monthCalendar.add(5, -1);
                                            }
                                            model.timeStart = monthCalendar.getTimeInMillis();
                                            // The calendar is put back to the month start so the
                                            // end can be counted from inside the month, not from
                                            // the moved-back week start.
                                            monthCalendar.setTimeInMillis(monthStart);
                                            // Goes to the last day and then forward to the next
                                            // first-of-week day. Taking off one millisecond leaves
                                            // the end inclusive at 23:59:59.999 of the last shown
                                            // day. If the month's last day is the week start
                                            // itself, no days are added.
                                            monthCalendar.set(5, monthCalendar.getActualMaximum(5));
                                            while (monthCalendar.get(7) != monthCalendar.getFirstDayOfWeek()) {
                                                monthCalendar.add(5, 1);
                                            }
                                            monthCalendar.add(14, -1);
                                            long monthEnd = model.timeEnd = monthCalendar.getTimeInMillis();
                                            model.weekCounter = PeriodCounter.countBetween(monthCalendar, model.timeStart, monthEnd, 3);
                                            break weekRange;
                                        }
                                        // compact layout: the month itself
                                        monthCalendar.set(1, model.year);
                                        monthCalendar.set(2, model.month - 1);
                                        CalendarFields.setWithMinimum(monthCalendar, 5, monthCalendar.getActualMinimum(5), 11, 11);
                                        CalendarFields.setMinimums(monthCalendar, 12, 12, 13, 13);
                                        monthCalendar.set(14, monthCalendar.getActualMinimum(14));
                                        model.timeStart = monthCalendar.getTimeInMillis();
                                        monthCalendar.set(5, monthCalendar.getActualMaximum(5));
                                        // One day past the last day minus one millisecond is the
                                        // month's last instant, 23:59:59.999.
                                        monthCalendar.add(5, 1);
                                        monthCalendar.add(14, -1);
                                        long monthEnd = model.timeEnd = monthCalendar.getTimeInMillis();
                                        model.weekCounter = PeriodCounter.countBetween(monthCalendar, model.timeStart, monthEnd, 3);
                                    }
                                }
                                MonthlyChartData data = new MonthlyChartData();
                                HealthDao dao = ((AppGraph) AppLocator.get()).getDatabase().healthDao();
                                long timeStart = model.timeStart;
                                long timeEnd = model.timeEnd;
                                // The pager's shared Calendar is changed here and in the loop
                                // below, so two loads running at once on the same pager would
                                // clash.
                                Calendar dayCalendar = (Calendar) pager.calendar;
                                ArrayList entries = dao.getDailyBloodOxygen(timeStart, timeEnd);
                                int size = entries.size();
                                // Readings are keyed by midnight of their day, so if a day has
                                // more than one reading only the last one put is kept. The
                                // entity's timestamp is also overwritten with that midnight.
                                HashMap byDay = new HashMap<>(size);
                                // key each reading by the start of its day
                                for (BloodOxygenEntity entity : (ArrayList<BloodOxygenEntity>) entries) {
                                    dayCalendar.setTimeInMillis(entity.timestamp);
                                    dayCalendar.set(11, dayCalendar.getActualMinimum(11));
                                    CalendarFields.setMinimums(dayCalendar, 12, 12, 13, 13);
                                    dayCalendar.set(14, dayCalendar.getActualMinimum(14));
                                    byDay.put(entity.timestamp = dayCalendar.getTimeInMillis(), entity);
                                }
                                // The seed minimum holds Integer.MAX_VALUE and the seed maximum
                                // holds 0, so the first in-month reading replaces both. With no
                                // in-month reading the titles show those seed values.
                                BloodOxygenEntity lowest = new BloodOxygenEntity(0L, 0, 0, 0, 0, 0,
                                        0, Integer.MAX_VALUE, false);
                                BloodOxygenEntity highest = new BloodOxygenEntity(0L, 0, 0, 0, 0,
                                        0, 0, 0, false);
                                HashMap weeklyMinimums = new HashMap<>(7);
                                HashMap weeklyAverages = new HashMap<>(7);
                                SparseIntArray weekCounts = new SparseIntArray(6);
                                // These extremes take in every fetched day, including padding days
                                // from nearby months in the calendar layout. The lowest, highest
                                // and average fields below count only days of the month itself.
                                int minVal = 255;
                                int maxVal = 0;
                                int monthCount = 0;
                                int monthSum = 0;
                                for (BloodOxygenEntity entity : (Collection<BloodOxygenEntity>) byDay.values()) {
                                    ((Calendar) pager.calendar).setTimeInMillis(entity.timestamp);
                                    // The key is the week of the year from the pager calendar
                                    // (field 3 is WEEK_OF_YEAR), so which week a day falls in
                                    // follows that calendar's locale rules.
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
                                    BloodOxygenEntity weekMinimum = (BloodOxygenEntity) weeklyMinimums.get(week);
                                    if (weekMinimum == null) {
                                        weeklyMinimums.put(week, entity);
                                    } else if (entity.value <= weekMinimum.value) {
                                        weeklyMinimums.put(week, entity);
                                    }
                                    // The map holds a running sum in value and the latest day's
                                    // timestamp; it becomes an average only after the loop. The
                                    // first day of each week makes a new entity, so the fetched
                                    // readings are not changed.
                                    BloodOxygenEntity weekTotal = (BloodOxygenEntity) weeklyAverages.get(week);
                                    if (weekTotal == null) {
                                        int firstValue = entity.value;
                                        BloodOxygenEntity created = new BloodOxygenEntity(0L, 0, 0,
                                                0, 0, 0, 0, firstValue, false);
                                        weeklyAverages.put(week, created);
                                    } else {
                                        weekTotal.value += entity.value;
                                        weekTotal.timestamp = entity.timestamp;
                                    }
                                    // SparseIntArray.get returns 0 for a missing key, so the first
                                    // day of a week counts as 1.
                                    weekCounts.put(week, weekCounts.get(week) + 1);
                                }
                                // turn the weekly sums into averages
                                for (Map.Entry entry : (Set<Map.Entry>) weeklyAverages.entrySet()) {
                                    ((BloodOxygenEntity) entry.getValue()).value = Math.round(((BloodOxygenEntity) entry.getValue()).value
                                            / weekCounts.get(((Integer) entry.getKey()).intValue()));
                                }
                                data.monthlyPeriodModel = model;
                                data.dailyEntries = byDay;
                                data.minTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(lowest.value),
                                        "%");
                                data.maxTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(highest.value),
                                        "%");
                                // With no days in the month the average title is left unset, which
                                // also keeps the division below from dividing by zero.
                                if (monthCount > 0) {
                                    data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                            String.valueOf(Math.round(monthSum / monthCount)), "%");
                                }
                                data.weeklyAverages = weeklyAverages;
                                data.weeklyMinimums = weeklyMinimums;
                                data.minValue = minVal;
                                data.maxValue = maxVal;
                                list.add(data);
                            }
                        }
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey;
                    if (offset <= 0) {
                        prevKey = null;
                    } else {
                        prevKey = offset - 1;
                    }
                    Integer nextKey = ((List) ((OxygenMonthlyFragment) pager.fragmentRef.get()).viewModel.monthlyPeriods.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 3:
                {
                    // Blood oxygen by week: one BloodOxygenWeeklyData per week from the fragment's
                    // cached week models.
                    int loadSize = params.getLoadSize();
                    WeeklyChartAdapter pager = (WeeklyChartAdapter) owner.pager;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenDailyFragment fragment = (OxygenDailyFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            ArrayList cachedEntries = fragment.cachedEntries;
                            int end = Math.min(cachedEntries.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                WeeklyPeriodModel model = (WeeklyPeriodModel) cachedEntries.get(i);
                                BloodOxygenWeeklyData data = new BloodOxygenWeeklyData();
                                HealthDao dao = ((AppGraph) AppLocator.get()).getDatabase().healthDao();
                                long timeStart = model.timeStart;
                                long timeEnd = model.timeEnd;
                                Calendar calendar = pager.calendar;
                                ArrayList entries = dao.getDailyBloodOxygen(timeStart, timeEnd);
                                HashMap byWeekday = new HashMap<>(7);
                                for (BloodOxygenEntity entity : (ArrayList<BloodOxygenEntity>) entries) {
                                    calendar.setTimeInMillis(entity.timestamp);
                                    // Keyed by day of week (field 7), so only the last reading on
                                    // each weekday is kept; the min, max and average below use
                                    // those at most seven values.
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
                                if (!data.pulseEntries.isEmpty()) {
                                    data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                            String.valueOf(Math.round(sum / byWeekday.size())), "%");
                                }
                                list.add(data);
                            }
                        }
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    // nextKey is based on the size of cachedEntries, the same list the page was
                    // sliced from.
                    Integer nextKey = ((OxygenDailyFragment) pager.fragmentRef.get()).cachedEntries.size() - 1 >= next ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 4:
                {
                    // Blood oxygen by year: each year period gets one averaged row per month, read
                    // straight from the database.
                    int loadSize = params.getLoadSize();
                    ChartPageAdapter pager = (ChartPageAdapter) owner.pager;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        OxygenHourlyFragment fragment = (OxygenHourlyFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            List periods = (List) fragment.viewModel.yearlyPeriods.getValue();
                            int end = Math.min(periods.size(), offset + loadSize);
                            for (int i = offset; i < end; i++) {
                                DatePeriod period = (DatePeriod) periods.get(i);
                                // A monthCounter of -1 marks a year period whose bounds are not
                                // yet set. After the first load it holds 1, and the stored bounds
                                // are reused.
                                if (period.monthCounter == -1) {
                                    // the period spans the whole year
                                    pager.calendar.set(1, period.year);
                                    // Fields are set from largest to smallest so each
                                    // getActualMinimum/Maximum uses the month already chosen;
                                    // setting the day before the month would clamp it against the
                                    // wrong month's length.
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
                                HealthDao dao = ((AppGraph) AppLocator.get()).getDatabase().healthDao();
                                long timeStart = period.timeStart;
                                long timeEnd = period.timeEnd;
                                Calendar calendar = pager.calendar;
                                RoomSQLiteQuery query = RoomSQLiteQuery.class_(2,
                                        "SELECT MIN(`time`) time, AVG(`value`) value, 0 id, `year` year, 0 week, `month` month, 0 day, 0 hour, 0 minute, 0 _synchronized  FROM hh_blood_oxygen WHERE `time` >=? AND `time` <=? GROUP BY `year`, `month`");
                                query.bindLong(1, timeStart);
                                query.bindLong(2, timeEnd);
                                RoomDatabase database = dao.database;
                                // Room throws if this runs inside a suspending transaction, so
                                // this blocking read must not be called from a coroutine
                                // transaction.
                                database.assertNotSuspendingTransaction();
                                Cursor cursor = DbQuery.query(database, query, false);
                                // The cursor and query are released in finally so a failure while
                                // reading rows does not leak them.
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
                                        // The constructor gets the minute column (always 0) in the
                                        // value slot, so the real average is written afterwards.
                                        // cursor.getInt truncates the AVG result, so an average of
                                        // 95.8 becomes 95.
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
                                    // Keyed by the month of the earliest reading (0 = January),
                                    // which gives one entry per month in the year.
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
                                // The yearly min and max go into sortOrder and sortKey; with no
                                // months these stay 255 and 0, and no average title is set.
                                data.sortOrder = minVal;
                                data.sortKey = maxVal;
                                data.minTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(minVal), "%");
                                data.maxTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), String.valueOf(maxVal), "%");
                                if (!byMonth.isEmpty()) {
                                    data.avgTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(),
                                            String.valueOf(Math.round(sum / byMonth.size())), "%");
                                }
                                list.add(data);
                            }
                        }
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey;
                    if (offset <= 0) {
                        prevKey = null;
                    } else {
                        prevKey = offset - 1;
                    }
                    Integer nextKey = ((List) ((OxygenHourlyFragment) pager.fragmentRef.get()).viewModel.yearlyPeriods.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 5:
                return loadPageOfType5();
            case 6:
                return loadPageOfType6();
            case 7:
                return loadPageOfType7();
            case 8:
                return loadPageOfType8();
            case 9:
                {
                    FragmentItemsPager pager = (FragmentItemsPager) owner.pager;
                    LiveData items = ((DndFragment) pager.fragmentRef.get()).viewModel.items;
                    // Unlike case 0, there is no null check here, so a missing LiveData value
                    // throws instead of returning an empty page.
                    int end = Math.min(((List) items.getValue()).size(), offset + params.getLoadSize());
                    List list = ((List) items.getValue()).subList(offset, end);
                    if (offset == 0 && !list.isEmpty()) {
                        ((DndFragment) pager.fragmentRef.get()).showList(((DndFragment) pager.fragmentRef.get()).binding.listView);
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    Integer nextKey = ((List) items.getValue()).size() - 1 >= next ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 10:
                return loadPageOfType10();
            case 11:
                return loadPageOfType11();
            case 12:
                return loadPageOfType12();
            case 13:
                return loadPageOfType13();
            case 14:
                {
                    FragmentItemsPager pager = (FragmentItemsPager) owner.pager;
                    LiveData items = ((ReminderFragment) pager.fragmentRef.get()).viewModel.items;
                    int end = Math.min(((List) items.getValue()).size(), offset + params.getLoadSize());
                    List list = ((List) items.getValue()).subList(offset, end);
                    if (offset == 0 && !list.isEmpty()) {
                        ((ReminderFragment) pager.fragmentRef.get()).showList(((ReminderFragment) pager.fragmentRef.get()).binding.listView);
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey = offset <= 0 ? null : Integer.valueOf(offset - 1);
                    Integer nextKey = ((List) items.getValue()).size() - 1 >= next ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            case 15:
                return loadPageOfType15();
            case 16:
                return loadPageOfType16();
            case 17:
                return loadPageOfType17();
            case 18:
                return loadPageOfType18();
            case 19:
                return loadPageOfType19();
            case 20:
                return loadPageOfType20();
            case 21:
                return loadPageOfType21();
            case 22:
                return loadPageOfType22();
            case 23:
                return loadPageOfType23();
            case 24:
                return loadPageOfType24();
            case 25:
                return loadPageOfType25();
            case 26:
                return loadPageOfType26();
            default:
                {
                    // Workouts by year: each year period gets monthly sums of duration, calories
                    // and steps, plus heart-rate figures.
                    int loadSize = params.getLoadSize();
                    ChartPageAdapter pager = (ChartPageAdapter) owner.pager;
                    ArrayList list = new ArrayList<>(loadSize);
                    Reference fragmentRef = pager.fragmentRef;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        WorkoutYearlyFragment fragment = (WorkoutYearlyFragment) pager.fragmentRef.get();
                        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                            List periods = (List) fragment.viewModel.yearlyPeriods.getValue();
                            int end = Math.min(periods.size(), loadSize + offset);
                            for (int i = offset; i < end; i++) {
                                DatePeriod period = (DatePeriod) periods.get(i);
                                // Same lazy year bounds as the blood oxygen yearly case; the first
                                // load stores them on the shared DatePeriod.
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
                                WorkoutYearlyData data = new WorkoutYearlyData();
                                HealthDao dao = ((AppGraph) AppLocator.get()).getDatabase().healthDao();
                                long timeStart = period.timeStart;
                                long timeEnd = period.timeEnd;
                                Calendar calendar = pager.calendar;
                                RoomSQLiteQuery query = RoomSQLiteQuery.class_(2,
                                        "SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration,SUM(`calorie`) calorie, SUM(`step`) step, SUM(`distance`) distance, MIN(`heart_rate_min`) heart_rate_min, MAX(`heart_rate_max`) heart_rate_max, AVG(`heart_rate_avg`) heart_rate_avg  FROM hh_workout WHERE `time_start` >=? AND `time_start` <=? GROUP BY `year`, `month`");
                                query.bindLong(1, timeStart);
                                query.bindLong(2, timeEnd);
                                RoomDatabase database = dao.database;
                                database.assertNotSuspendingTransaction();
                                Cursor cursor = DbQuery.query(database, query, false);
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
                                        // The constructor takes step, distance, calorie in that
                                        // order, unlike the column order calorie, step, distance,
                                        // so these must stay matched by name.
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
                                    byMonth.put(calendar.get(2), model);
                                }
                                data.periodModel = period;
                                data.workouts = byMonth;
                                // With no months minDuration stays Long.MAX_VALUE and maxDuration
                                // stays 0.
                                long minDuration = Long.MAX_VALUE;
                                // heartRateSum is an int while the other sums are longs.
                                int heartRateSum = 0;
                                long maxDuration = 0L;
                                long stepSum = 0L;
                                long calorieSum = 0L;
                                long durationSum = 0L;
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
                                data.minDuration = minDuration;
                                data.maxDuration = maxDuration;
                                // Steps and calorie titles are set only when their sums are
                                // positive, so months with no steps or calories leave them unset.
                                if (stepSum > 0L) {
                                    data.stepsTitle = SpannableString.valueOf(fragment.getString(2132017737, Long.valueOf(stepSum)));
                                }
                                if (calorieSum > 0L) {
                                    // Calories are divided by 1000 and truncated to an int before
                                    // formatting, so a sum of 2999 shows as 2.
                                    String calories = fragment.getString(2132017408, Integer.valueOf((int) (calorieSum / 1000L)));
                                    data.calorieTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), calories,
                                            fragment.getString(2132017419));
                                }
                                // formatElapsedTime takes seconds, so the summed durations are
                                // divided by 1000; 5,430,000 gives 5430 seconds, shown as
                                // "1:30:30".
                                data.durationTitle = DateUtils.formatElapsedTime(durationSum / 1000L);
                                if (!byMonth.isEmpty()) {
                                    // The heart-rate average is the mean of the monthly averages,
                                    // not weighted by workout count, and integer division
                                    // truncates it before the rounding.
                                    data.heartRateAvgTitle = String.valueOf(Math.round(heartRateSum / byMonth.size()));
                                }
                                list.add(data);
                            }
                        }
                    }
                    int next = offset + params.getLoadSize();
                    Integer prevKey;
                    if (offset <= 0) {
                        prevKey = null;
                    } else {
                        prevKey = offset - 1;
                    }
                    Integer nextKey = ((List) ((WorkoutYearlyFragment) pager.fragmentRef.get()).viewModel.yearlyPeriods.getValue()).size() - 1 >= next
                            ? Integer.valueOf(next) : null;
                    return new PagingSource.LoadResult.Page(list, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
        }
    }
}
