/*
 * Groups the days that have readings into distinct calendar weeks for a DayChartFragment and feeds
 * a pager into the fragment's data source. With selector 0, each new day list rebuilds the
 * fragment's entries as one WeeklyPeriodModel per week with start and end times, then swaps the
 * previous pager for a fresh one observed by a selector-1 instance. Any other selector only
 * submits PagingData, and the entries list is always filled before the pager is created.
 */
package app.bloodpressure.chart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;
import util.CalendarUtils;
import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class WeeklyDataObserver implements Observer {
    public final int selector;
    public final DayChartFragment fragment;
    private LiveData pagingLiveData;

    public WeeklyDataObserver(DayChartFragment dayChartFragment, int selector) {
        this.selector = selector;
        this.fragment = dayChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0: {
                List list = (List) obj;
                DayChartFragment dayChartFragment = this.fragment;
                // The day list is used only when the view model is ready and the fragment has an
                // entries list, which is cleared so weeks are rebuilt from scratch.
                if (dayChartFragment.viewModel.isReady() && dayChartFragment.entries != null) {
                    dayChartFragment.entries.clear();
                    HashSet hashSet = new HashSet();
                    Calendar instance = Calendar.getInstance();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        WeeklyPeriodModel periodModel = (WeeklyPeriodModel) it.next();
                        instance.set(Calendar.YEAR, periodModel.year);
                        // Model months are 1-based while Calendar months are 0-based, hence the -
                        // 1 here and the + 1 when the week model is built.
                        instance.set(Calendar.MONTH, periodModel.month - 1);
                        CalendarUtils.setAndResetToMinimum(instance, Calendar.DAY_OF_MONTH, periodModel.day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                        CalendarUtils.resetToMinimum(instance, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
                        instance.set(Calendar.MILLISECOND, instance.getActualMinimum(Calendar.MILLISECOND));
                        // step back to the first day of the week
                        while (instance.get(Calendar.DAY_OF_WEEK) != instance.getFirstDayOfWeek()) {
                            // Each pass moves one day back, crossing month or year ends as needed;
                            // with Monday first, a Wednesday takes two passes and a Monday none.
                            instance.add(Calendar.DAY_OF_MONTH, -1);
                        }
                        // Days of the same week reach the same start time, so only the first of
                        // them adds a week, and the weeks keep the order of the day list.
                        if (!hashSet.contains(Long.valueOf(instance.getTimeInMillis()))) {
                            WeeklyPeriodModel newWeeklyPeriodModel = new WeeklyPeriodModel(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), 0L);
                            newWeeklyPeriodModel.timeStart = instance.getTimeInMillis();
                            instance.add(Calendar.DAY_OF_MONTH, 7);
                            // The end is seven days after the start less one millisecond, the last
                            // instant before the next week begins.
                            instance.add(Calendar.MILLISECOND, -1);
                            newWeeklyPeriodModel.timeEnd = instance.getTimeInMillis();
                            dayChartFragment.entries.add(newWeeklyPeriodModel);
                            hashSet.add(Long.valueOf(newWeeklyPeriodModel.timeStart));
                        }
                    }
                    // The previous pager's observers are removed first, so repeated list changes
                    // do not leave older pagers feeding the data source.
                    if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(dayChartFragment.getViewLifecycleOwner());
                    this.pagingLiveData = PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(dayChartFragment, 7)));
                    this.pagingLiveData.observe(dayChartFragment.getViewLifecycleOwner(), new WeeklyDataObserver(dayChartFragment, 1));
                }
                return;
            }
            default: {
                PagingData pagingData = (PagingData) obj;
                DayChartFragment dayChartFragment = this.fragment;
                dayChartFragment.dataSource.submitData(dayChartFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
