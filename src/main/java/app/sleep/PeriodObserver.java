/*
 * Turns a list of sleep dates into week periods and pages them into DayChartFragment's adapter. A
 * kind 0 observer acts only when the view model is ready and the fragment has a pendingItems list.
 * It then rebuilds pendingItems with one WeeklyPeriodModel per distinct week, replaces its pager
 * and attaches a kind 1 observer. A kind 1 observer submits each PagingData to the fragment's
 * adapter under the view lifecycle.
 */
package app.sleep;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import util.CalendarUtils;
import app.stats.ComparatorFactory;
import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PeriodObserver implements Observer {

    public final DayChartFragment fragment;
    public final int kind;
    private LiveData pagingLiveData;

    public PeriodObserver(DayChartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                List dailyPeriods = (List) o;
                DayChartFragment dayPeriods = fragment;
                if (dayPeriods.viewModel.isReady()) {
                    // With no pendingItems list, nothing is rebuilt and no pager is created.
                    if (dayPeriods.pendingItems != null) {
                        dayPeriods.pendingItems.clear();
                        // Holds the week start times already emitted, so several dates in one week
                        // collapse to one entry.
                        Set<Long> starts = new HashSet<>();
                        Calendar calendar = Calendar.getInstance();
                        for (WeeklyPeriodModel period : (List<WeeklyPeriodModel>) dailyPeriods) {
                            calendar.set(Calendar.YEAR, period.year);
                            // Models store months from 1 and Calendar from 0, so 3 (March) becomes
                            // Calendar.MARCH (2); the constructor call below adds the 1 back.
                            calendar.set(Calendar.MONTH, period.month - 1);
                            CalendarUtils.setAndResetToMinimum(calendar, Calendar.DAY_OF_MONTH, period.day,
                                    Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                            CalendarUtils.resetToMinimum(calendar, Calendar.MINUTE, Calendar.MINUTE,
                                    Calendar.SECOND, Calendar.SECOND);
                            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

                            // Step back to the first day of the week
                            while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                                calendar.add(Calendar.DAY_OF_MONTH, -1);
                            }

                            // Only the first date seen in each week creates an entry, so
                            // pendingItems keeps the order of the incoming list.
                            if (!starts.contains(calendar.getTimeInMillis())) {
                                WeeklyPeriodModel weeklyPeriodModel = new WeeklyPeriodModel(
                                        calendar.get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH) + 1,
                                        calendar.get(Calendar.DAY_OF_MONTH),
                                        0L
                                );
                                // timeEnd is seven days later minus one millisecond, an inclusive
                                // end just before the next week's start. The calendar is moved
                                // here, but the next iteration sets year and month again before
                                // setting the day.
                                weeklyPeriodModel.timeStart = calendar.getTimeInMillis();
                                calendar.add(Calendar.DATE, 7);
                                calendar.add(Calendar.MILLISECOND, -1);
                                weeklyPeriodModel.timeEnd = calendar.getTimeInMillis();
                                dayPeriods.pendingItems.add(
                                        weeklyPeriodModel
                                );
                                starts.add(weeklyPeriodModel.timeStart);
                            }
                        }
                        // Built only after pendingItems is complete, and the previous pager is
                        // unsubscribed before the new one is observed.
                        PagingConfig config = new PagingConfig(3, 2, 6);
                        ComparatorFactory pagingSourceFactory = new ComparatorFactory(dayPeriods, 17);
                        if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(dayPeriods.getViewLifecycleOwner());
                        this.pagingLiveData = PagingLiveData.getLiveData(new Pager(config
                        , null, pagingSourceFactory));
                        this.pagingLiveData.observe(dayPeriods.getViewLifecycleOwner(), new PeriodObserver(dayPeriods, 1));
                    }
                }
                break;
            default:
                PagingData pagingData = (PagingData) o;
                dayPeriods = fragment;
                dayPeriods.adapter.submitData(dayPeriods.getViewLifecycleOwner().getLifecycle(), pagingData);
                break;
        }
    }
}
