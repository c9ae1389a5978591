package app.sleep;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import util.CalendarUtils;
import app.stats.ComparatorFactory;
import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * With kind 0 it turns daily rows into week periods and starts paging. Any other kind submits the
 * paging data to the adapter.
 */
public final class PeriodObserver implements Observer {

    public final DayChartFragment fragment;
    public final int kind;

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
                if (dayPeriods.viewModel.hasData()) {
                    // With no pending list nothing is rebuilt, and paging is not started.
                    if (dayPeriods.pendingItems != null) {
                        dayPeriods.pendingItems.clear();
                        Set<Long> starts = new HashSet<>();
                        Calendar calendar = Calendar.getInstance();
                        for (WeeklyPeriodModel period : (List<WeeklyPeriodModel>) dailyPeriods) {
                            calendar.set(Calendar.YEAR, period.year);
                            calendar.set(Calendar.MONTH, period.month - 1);
                            CalendarUtils.setDate(calendar, Calendar.DAY_OF_MONTH, period.day,
                                    Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                            CalendarUtils.setTime(calendar, Calendar.MINUTE, Calendar.MINUTE,
                                    Calendar.SECOND, Calendar.SECOND);
                            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

                            // Step back to the first day of the week
                            while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                                calendar.add(Calendar.DAY_OF_MONTH, -1);
                            }

                            // Several days in one week map to the same start, and only the first
                            // of them adds a week.
                            if (!starts.contains(calendar.getTimeInMillis())) {
                                WeeklyPeriodModel weeklyPeriodModel = new WeeklyPeriodModel(
                                        calendar.get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH) + 1,
                                        calendar.get(Calendar.DAY_OF_MONTH),
                                        0L
                                );
                                weeklyPeriodModel.timeStart = calendar.getTimeInMillis();
                                // The end is start + 7 days - 1 ms, so weeks never overlap. For
                                // example, a Monday 00:00:00.000 start ends on Sunday
                                // 23:59:59.999.
                                calendar.add(Calendar.DATE, 7);
                                calendar.add(Calendar.MILLISECOND, -1);
                                weeklyPeriodModel.timeEnd = calendar.getTimeInMillis();
                                dayPeriods.pendingItems.add(
                                        weeklyPeriodModel
                                );
                                starts.add(weeklyPeriodModel.timeStart);
                            }
                        }
                        Com3_2 config = new Com3_2(3, 2, 6);
                        com3_2 pagingSourceFactory = new com3_2(
                                new ComparatorFactory(dayPeriods, 17),
                                null
                        );
                        // Each kind-0 change attaches a new kind-1 observer to the view lifecycle
                        // owner.
                        lpT8_2.catch_(new Aux_2(pagingSourceFactory, null,
                                config
                        ).public_)
                                .public_(
                                dayPeriods.getViewLifecycleOwner(),
                                new PeriodObserver(dayPeriods, 1)
                        );
                    }
                }
                break;
            default:
                CoM3 pagingData = (CoM3) o;
                dayPeriods = fragment;
                dayPeriods.adapter.class_(dayPeriods.getViewLifecycleOwner().getLifecycle(), pagingData);
                break;
        }
    }
}
