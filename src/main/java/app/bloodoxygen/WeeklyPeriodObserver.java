/*
 * Turns daily oxygen entries into distinct week ranges and pages them into the daily fragment's
 * adapter. Kind 0 rebuilds the fragment's cached entries. It moves each entry's date to the
 * calendar's first day of the week and keeps one model per week start, spanning to one millisecond
 * before the next week. It then replaces the pager and observes it with a kind-1 observer. Kind 1
 * submits each PagingData to the fragment's adapter.
 */
package app.bloodoxygen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import util.CalendarUtils;

public final class WeeklyPeriodObserver implements Observer {
    public final int kind;
    public final OxygenDailyFragment owner;
    /**
     * The LiveData and the observer of the current pager are kept so the next change can detach
     * exactly that observer.
     */
    private LiveData pagingLiveData;
    private WeeklyPeriodObserver pagingObserver;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List<WeeklyPeriodModel> entities = (List<WeeklyPeriodModel>) obj;
                OxygenDailyFragment fragment = this.owner;
                // Nothing is rebuilt until the view model is ready and the fragment's cache list
                // exists.
                if (fragment.viewModel.isReady() && fragment.cachedEntries != null) {
                    fragment.cachedEntries.clear();
                    HashSet hashSet = new HashSet();
                    Calendar calendar = Calendar.getInstance();
                    for (WeeklyPeriodModel entity : entities) {
                        calendar.set(Calendar.YEAR, entity.year);
                        // Entity months are 1-based while Calendar months are 0-based. The +1 when
                        // the model is built reverses this.
                        calendar.set(Calendar.MONTH, entity.month - 1);
                        // One calendar is reused for every entry, so year, month, day and the time
                        // fields are all set again on each pass.
                        CalendarUtils.setAndResetToMinimum(calendar, Calendar.DAY_OF_MONTH, entity.day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                        CalendarUtils.resetToMinimum(calendar, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
                        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                        // step back to the first day of the week, so each week is added once
                        while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                        }
                        // Week starts are compared by epoch millis. Two entries in the same week
                        // reach the same start, and only the first adds a model.
                        if (!hashSet.contains(calendar.getTimeInMillis())) {
                            WeeklyPeriodModel weeklyPeriodModel = new WeeklyPeriodModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0L);
                            weeklyPeriodModel.timeStart = calendar.getTimeInMillis();
                            // Example with Monday as first day: an entry on Wednesday the 10th
                            // walks back to Monday the 8th at 00:00. Adding seven days gives
                            // Monday the 15th, and minus 1 ms gives Sunday the 14th 23:59:59.999
                            // as timeEnd.
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                            calendar.add(Calendar.MILLISECOND, -1);
                            weeklyPeriodModel.timeEnd = calendar.getTimeInMillis();
                            fragment.cachedEntries.add(weeklyPeriodModel);
                            hashSet.add(weeklyPeriodModel.timeStart);
                        }
                    }
                    PagingConfig config = new PagingConfig(3, 2, 6);
                    ComparatorFactory comparatorFactory = new ComparatorFactory(fragment, 3);
                    // Only the observer this instance registered last time is removed, so the old
                    // pager stops feeding the adapter.
                    if (this.pagingLiveData != null) {
                        this.pagingLiveData.removeObserver(this.pagingObserver);
                    }
                    this.pagingObserver = new WeeklyPeriodObserver(fragment, 1);
                    this.pagingLiveData = PagingLiveData.getLiveData(new Pager(config, null, comparatorFactory));
                    // The new observer is registered on the view lifecycle owner and saved so the
                    // next rebuild can remove it.
                    this.pagingLiveData.observe(fragment.getViewLifecycleOwner(), this.pagingObserver);
                    return;
                }
                return;
            default:
                PagingData pagingData = (PagingData) obj;
                OxygenDailyFragment oxygenDailyFragment = this.owner;
                oxygenDailyFragment.adapter.submitData(oxygenDailyFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
        }
    }

    public WeeklyPeriodObserver(OxygenDailyFragment oxygenDailyFragment, int i) {
        this.kind = i;
        this.owner = oxygenDailyFragment;
    }
}
