package app.stats;

import android.text.SpannableString;
import android.text.format.DateUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;

import base.AppContextHolder;
import calendar.CalendarUtils;
import core.MainApplication;
import faces.WatchFaceLoader;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFacePreviewAdapter;
import loaders.MonthlyWorkoutLoader;
import period.DurationFormatter;
import periods.YearlyPeriodModel;
import workout.MonthlyWorkoutFragment;
import workout.MonthlyWorkoutItem;
import yearly.YearlyActivityFragment;
import yearly.YearlyActivityItem;
import yearly.YearlyActivityLoader;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class PeriodPageLoader implements Callable {
    public final int loaderType;
    public final GuavaPagingSource owner;
    public final int offset;
    public final PagingSource.LoadParams params;

    /**
     * Builds one page of yearly activity items, one per year from the view model's list, starting
     * at this.offset. Items are only built while the fragment is alive and at least CREATED;
     * otherwise the page is empty but still carries paging keys.
     */
    private final Object loadStatsPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        YearlyActivityLoader loader = (YearlyActivityLoader) owner.delegate;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = loader.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null) {
            YearlyActivityFragment fragment = (YearlyActivityFragment) loader.fragmentRef.get();
            if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                List years = (List) fragment.viewModel.years.getValue();
                int end = Math.min(years.size(), loadSize + offset);
                for (int i = offset; i < end; i++) {
                    YearlyPeriodModel period = (YearlyPeriodModel) years.get(i);
                    // A monthCounter of -1 marks a year whose time range is not computed yet.
                    // Setting it to 1 below caches timeStart and timeEnd on the model, so later
                    // loads skip this block.
                    if (period.monthCounter == -1) {
                        // Span the whole year, from its first to its last millisecond
                        Calendar calendar = loader.calendar;
                        // Field numbers are java.util.Calendar constants: 1 YEAR, 2 MONTH, 5
                        // DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 14 MILLISECOND. The
                        // month must be set before the day, because the actual day bounds depend
                        // on the month in force.
                        calendar.set(1, period.year);
                        calendar.set(2, calendar.getActualMinimum(2));
                        calendar.set(5, calendar.getActualMinimum(5));
                        calendar.set(11, calendar.getActualMinimum(11));
                        calendar.set(12, calendar.getActualMinimum(12));
                        calendar.set(13, calendar.getActualMinimum(13));
                        calendar.set(14, calendar.getActualMinimum(14));
                        period.timeStart = calendar.getTimeInMillis();
                        // Month goes to December first, so the following day maximum is 31 and
                        // timeEnd is the last millisecond of the year.
                        calendar.set(2, calendar.getActualMaximum(2));
                        calendar.set(5, calendar.getActualMaximum(5));
                        calendar.set(11, calendar.getActualMaximum(11));
                        calendar.set(12, calendar.getActualMaximum(12));
                        calendar.set(13, calendar.getActualMaximum(13));
                        calendar.set(14, calendar.getActualMaximum(14));
                        period.timeEnd = calendar.getTimeInMillis();
                        period.monthCounter = 1;
                    }
                    YearlyActivityItem item = new YearlyActivityItem();
                    HealthDao dao = ((MainApplication) AppContextHolder.get()).getDatabase().healthDao();
                    long timeStart = period.timeStart;
                    long timeEnd = period.timeEnd;
                    // loader.calendar is shared across all years and is also moved inside the
                    // value loop, so it carries no state between iterations.
                    Calendar calendar = loader.calendar;
                    RoomDatabase database = dao.database;
                    // The daily query runs in its own transaction so that all rows for one year
                    // are read as one consistent snapshot.
                    database.beginTransaction();
                    HashMap map;
                    try {
                        map = HealthDao.queryDailyActivity(dao, timeStart, timeEnd, calendar);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    item.period = period;
                    item.dailyValues = map;
                    // On an empty map minValue stays Integer.MAX_VALUE and maxValue and total stay
                    // 0.
                    int minValue = Integer.MAX_VALUE;
                    int maxValue = 0;
                    int total = 0;
                    for (ActivityEntity entity : (Collection<ActivityEntity>) map.values()) {
                        loader.calendar.setTimeInMillis(entity.time);
                        int value;
                        // Any dataType other than the three known ones counts as 0 here and leaves
                        // the item without icon or texts below.
                        switch (loader.dataType) {
                            case "STEP":
                                value = entity.step;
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
                        if (value < minValue) {
                            minValue = value;
                        }
                        if (value > maxValue) {
                            maxValue = value;
                        }
                        total += value;
                    }
                    switch (loader.dataType) {
                        case "STEP":
                            item.iconRes = 2131231460;
                            item.minValue = minValue;
                            item.maxValue = maxValue;
                            item.totalText = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(total)));
                            item.minText = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(minValue)));
                            item.maxText = SpannableString.valueOf(fragment.getString(2132017737, Integer.valueOf(maxValue)));
                            if (!map.isEmpty()) {
                                item.averageText = SpannableString.valueOf(fragment.getString(2132017737,
                                        Integer.valueOf(Math.round(total / map.size()))));
                            }
                            break;
                        case "DISTANCE": {
                            item.iconRes = 2131231459;
                            // Distance is summed in metres and shown in kilometres: a total of
                            // 12500 becomes 12.5.
                            float totalKm = total / 1000.0F;
                            float minKm = minValue / 1000.0F;
                            float maxKm = maxValue / 1000.0F;
                            float averageKm;
                            if (!map.isEmpty()) {
                                averageKm = Math.round(totalKm / map.size());
                            } else {
                                averageKm = 0.0F;
                            }
                            String unitSystem = loader.unitSystem;
                            // Any unit system other than METRIC or IMPERIAL leaves the distance
                            // texts and values unset.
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
                            item.iconRes = 2131231458;
                            // Calories are stored in thousandths: a stored 250000 is shown as 250.
                            item.minValue = minValue / 1000.0F;
                            item.maxValue = maxValue / 1000.0F;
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
        // nextKey exists only while at least one item remains past this page. With 10 years and
        // loadSize 5, offset 0 gives nextKey 5, and offset 5 gives none because 9 is less than 10.
        int nextOffset = offset + params.getLoadSize();
        // prevKey is null on the first page. Integer.MIN_VALUE is Paging's "count undefined" for
        // the items before and after.
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((YearlyActivityFragment) loader.fragmentRef.get()).viewModel.years.getValue()).size() - 1 >= nextOffset
                        ? Integer.valueOf(nextOffset) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Builds one page of monthly workout items. It follows the same lifecycle guard and key rules
     * as loadStatsPage.
     */
    private final Object loadMonthlyWorkoutPage() {
        GuavaPagingSource owner = this.owner;
        PagingSource.LoadParams params = this.params;
        int loadSize = params.getLoadSize();
        MonthlyWorkoutLoader loader = (MonthlyWorkoutLoader) owner.delegate;
        ArrayList list = new ArrayList<>(loadSize);
        Reference fragmentRef = loader.fragmentRef;
        int offset = this.offset;
        if (fragmentRef != null && fragmentRef.get() != null && ((LifecycleRegistry) ((MonthlyWorkoutFragment) loader.fragmentRef.get()).getLifecycle())
                .getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            List periods = (List) ((MonthlyWorkoutFragment) loader.fragmentRef.get()).viewModel.periods.getValue();
            int end = Math.min(periods.size(), loadSize + offset);
            for (int i = offset; i < end; i++) {
                MonthlyPeriodModel model = (MonthlyPeriodModel) periods.get(i);
                // A weekCounter of -1 marks a month whose range is not computed yet. Both branches
                // fill timeStart, timeEnd and weekCounter, which caches them on the model.
                if (model.weekCounter == -1) {
                    Calendar instance = Calendar.getInstance();
                    String displayMode = (String) loader.displayMode;
                    // In CALENDAR mode the range covers whole weeks, so it may take in days of the
                    // previous and next months.
                    if (displayMode.equals("CALENDAR")) {
                        // Extend the month to whole weeks
                        instance.set(1, model.year);
                        instance.set(2, model.month - 1);
                        CalendarUtils.setThenMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                        CalendarUtils.setMinimums(instance, 12, 12, 13, 13);
                        instance.set(14, instance.getActualMinimum(14));
                        long monthStart = instance.getTimeInMillis();
                        // Field 7 is DAY_OF_WEEK. Stepping back one day at a time reaches the
                        // first day of the week on or before the 1st, as set by the calendar's
                        // locale.
                        while (instance.get(7) != instance.getFirstDayOfWeek()) {
                            instance.add(5, -1);
                        }
                        model.timeStart = instance.getTimeInMillis();
                        instance.setTimeInMillis(monthStart);
                        instance.set(5, instance.getActualMaximum(5));
                        // From 00:00 of the last day, step forward to the next first day of the
                        // week. Subtracting 1 ms then gives the end of the week before it. For a
                        // Monday-first calendar with a month ending on a Wednesday, this lands on
                        // Sunday 23:59:59.999.
                        while (instance.get(7) != instance.getFirstDayOfWeek()) {
                            instance.add(5, 1);
                        }
                        instance.add(14, -1);
                        long timeEnd = model.timeEnd = instance.getTimeInMillis();
                        model.weekCounter = DurationFormatter.countBetween(instance, model.timeStart, timeEnd, 3);
                    } else {
                        instance.set(1, model.year);
                        instance.set(2, model.month - 1);
                        CalendarUtils.setThenMinimum(instance, 5, instance.getActualMinimum(5), 11, 11);
                        CalendarUtils.setMinimums(instance, 12, 12, 13, 13);
                        instance.set(14, instance.getActualMinimum(14));
                        model.timeStart = instance.getTimeInMillis();
                        instance.set(5, instance.getActualMaximum(5));
                        // 00:00 of the last day plus one day minus 1 ms is the last millisecond of
                        // the month.
                        instance.add(5, 1);
                        instance.add(14, -1);
                        long timeEnd = model.timeEnd = instance.getTimeInMillis();
                        model.weekCounter = DurationFormatter.countBetween(instance, model.timeStart, timeEnd, 3);
                    }
                }
                MonthlyWorkoutItem item = new MonthlyWorkoutItem();
                HealthDao dao = ((MainApplication) AppContextHolder.get()).getDatabase().healthDao();
                long timeStart = model.timeStart;
                long timeEnd = model.timeEnd;
                Calendar calendar = (Calendar) loader.calendar;
                ArrayList workouts = dao.getWorkouts(timeStart, timeEnd);
                // Workouts keyed by the start of their day
                HashMap map = new HashMap<>(workouts.size());
                for (WorkoutEntityWeekMonthYearModel workout : (ArrayList<WorkoutEntityWeekMonthYearModel>) workouts) {
                    calendar.setTimeInMillis(workout.time);
                    calendar.set(11, calendar.getActualMinimum(11));
                    CalendarUtils.setMinimums(calendar, 12, 12, 13, 13);
                    calendar.set(14, calendar.getActualMinimum(14));
                    map.put(workout.time = calendar.getTimeInMillis(), workout);
                }
                // The Long.MAX_VALUE duration is a sentinel, so the first in-month workout always
                // replaces it.
                WorkoutEntityWeekMonthYearModel shortestWorkout = new WorkoutEntityWeekMonthYearModel(0L, Long.MAX_VALUE, 0, 0,
                        0, 0, 0, 0);
                HashMap shortestByWeek = new HashMap<>(7);
                HashMap durationByWeek = new HashMap<>(7);
                long maxDuration = 0L;
                long calorieSum = 0L;
                long durationSum = 0L;
                int count = 0;
                int heartRateSum = 0;
                long stepSum = 0L;
                long minDuration = Long.MAX_VALUE;
                // Field 3 is WEEK_OF_YEAR. minDuration, maxDuration and the per-week maps include
                // every day in the range, including neighbouring-month days in CALENDAR mode.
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
                    // Sums, count and shortestWorkout take only days inside the model's own month;
                    // MONTH is 0-based, hence the +1.
                    if (((Calendar) loader.calendar).get(2) + 1 == model.month) {
                        long workoutDuration = workout.duration;
                        // The comparison uses <= so that on equal durations the later workout in
                        // iteration order wins. The same rule applies to the per-week shortest
                        // below.
                        if (workoutDuration <= shortestWorkout.duration) {
                            shortestWorkout = workout;
                        }
                        count++;
                        durationSum += workoutDuration;
                        calorieSum += (long) workout.calorie;
                        stepSum += (long) workout.step;
                        heartRateSum += workout.heartRateAvg;
                    }
                    WorkoutEntityWeekMonthYearModel weekShortest = (WorkoutEntityWeekMonthYearModel) shortestByWeek.get(week);
                    if (weekShortest == null) {
                        shortestByWeek.put(week, workout);
                    } else if (workout.duration <= weekShortest.duration) {
                        shortestByWeek.put(week, workout);
                    }
                    Long weekDuration = (Long) durationByWeek.get(week);
                    if (weekDuration == null) {
                        durationByWeek.put(week, workout.duration);
                    } else {
                        durationByWeek.put(week, weekDuration + workout.duration);
                    }
                }
                item.period = model;
                item.dailyWorkouts = map;
                if (stepSum > 0L) {
                    item.stepText = SpannableString.valueOf(((MonthlyWorkoutFragment) loader.fragmentRef.get())
                            .getString(2132017737, Long.valueOf(stepSum)));
                }
                if (calorieSum > 0L) {
                    String string = ((MonthlyWorkoutFragment) loader.fragmentRef.get())
                            .getString(2132017408, Integer.valueOf((int) (calorieSum / 1000L)));
                    item.calorieText = com.bumptech.glide.LPt1.if__2(((MonthlyWorkoutFragment) loader.fragmentRef.get()).getContext(), string,
                            ((MonthlyWorkoutFragment) loader.fragmentRef.get()).getString(2132017419));
                }
                // Durations are in milliseconds, and formatElapsedTime takes seconds. This text is
                // set even when there are no workouts, giving a zero time.
                item.durationText = DateUtils.formatElapsedTime(durationSum / 1000L);
                if (count > 0) {
                    // Integer average heart rate over in-month workouts only. It is skipped when
                    // count is 0 to avoid division by zero.
                    item.heartRateText = String.valueOf(Math.round(heartRateSum / count));
                }
                item.durationByWeek = durationByWeek;
                item.shortestByWeek = shortestByWeek;
                // With no workouts these stay Long.MAX_VALUE and 0.
                item.minDuration = minDuration;
                item.maxDuration = maxDuration;
                list.add(item);
            }
        }
        int nextOffset = offset + params.getLoadSize();
        return new PagingSource.LoadResult.Page(list, offset <= 0 ? null : Integer.valueOf(offset - 1),
                ((List) ((MonthlyWorkoutFragment) loader.fragmentRef.get()).viewModel.periods.getValue()).size() - 1 >= nextOffset
                        ? Integer.valueOf(nextOffset) : null,
                Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Builds one page of watch face entries straight from the view model's list. A null list
     * yields an Error result instead of a page.
     */
    private final Object loadWatchFacePage() {
        WatchFaceEditNewFragment fragment = (WatchFaceEditNewFragment) ((WatchFacePreviewAdapter) owner.delegate).fragmentRef.get();
        List list = (List) fragment.viewModel.watchFaces.getValue();
        PagingSource.LoadResult result;
        if (list == null) {
            IllegalArgumentException e = new IllegalArgumentException("watchFaceList is empty");
            result = new PagingSource.LoadResult.Error(e);
        } else {
            int size = list.size();
            PagingSource.LoadParams params = this.params;
            int loadSize = params.getLoadSize();
            int offset = this.offset;
            // subList is a view of the list, so setValue on its entries stores the loaded face in
            // the view model's own list. Later pages and reloads then reuse it instead of loading
            // it again.
            List page = list.subList(offset, Math.min(size, loadSize + offset));
            // Load the watch faces of this page that are not loaded yet
            for (Map.Entry entry : (List<Map.Entry>) page) {
                if (entry.getValue() == null) {
                    entry.setValue(WatchFaceLoader.load((String) entry.getKey()));
                }
            }
            // Only the first page of a non-empty list moves the pager to the current face.
            if (offset == 0 && !list.isEmpty()) {
                fragment.selectCurrent(fragment.binding.pager);
            }
            int nextOffset = params.getLoadSize() + offset;
            Integer prevKey;
            if (offset <= 0) {
                prevKey = null;
            } else {
                offset--;
                prevKey = offset;
            }
            // Same key rule as the other loaders: nextKey is absent once nextOffset reaches the
            // list size.
            Integer nextKey = list.size() - 1 >= nextOffset ? Integer.valueOf(nextOffset) : null;
            result = new PagingSource.LoadResult.Page(page, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        return result;
    }
}
