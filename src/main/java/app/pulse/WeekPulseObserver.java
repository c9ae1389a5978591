package app.pulse;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import util.CalendarUtils;

/**
 * Weekly pulse page (TimelineChartFragment): kind 0 turns the days that hold pulse records into one
 * entry per week (in the fragment's items) and starts paging (loader type 12); any other kind hands
 * each page to the adapter.
 */
public final class WeekPulseObserver implements Observer {
    public final int kind;
    public final TimelineChartFragment owner;
    private LiveData pagingLiveData;

    public WeekPulseObserver(TimelineChartFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TimelineChartFragment fragment = this.owner;
        if (this.kind != 0) {
            fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) obj);
            return;
        }
        if (!fragment.viewModel.isReady() || fragment.items == null) {
            return;
        }
        collectWeeks((List<WeeklyPeriodModel>) obj, fragment.items);
        if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(fragment.getViewLifecycleOwner());
        this.pagingLiveData = PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(fragment, 12)));
        this.pagingLiveData.observe(fragment.getViewLifecycleOwner(), new WeekPulseObserver(fragment, 1));
    }

    /** One entry per week (its first day, with timeStart/timeEnd) of the given days, newest first as given. */
    public static void collectWeeks(List<WeeklyPeriodModel> days, List weeks) {
        weeks.clear();
        HashSet<Long> weekStarts = new HashSet<>();
        Calendar calendar = Calendar.getInstance();
        for (WeeklyPeriodModel day : days) {
            calendar.set(Calendar.YEAR, day.year);
            calendar.set(Calendar.MONTH, day.month - 1);
            CalendarUtils.setAndResetToMinimum(calendar, Calendar.DAY_OF_MONTH, day.day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
            CalendarUtils.resetToMinimum(calendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            if (weekStarts.add(calendar.getTimeInMillis())) {
                WeeklyPeriodModel week = new WeeklyPeriodModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0L);
                week.timeStart = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                calendar.add(Calendar.MILLISECOND, -1);
                week.timeEnd = calendar.getTimeInMillis();
                weeks.add(week);
            }
        }
    }
}
