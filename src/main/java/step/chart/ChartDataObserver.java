/*
 * Turns LiveData updates into chart pages for StepChartFragment, with observerId choosing the
 * branch. Id 0 receives a period list and collapses it into one entry per calendar week in
 * owner.items. It then builds a Pager and observes that Pager's LiveData with a second instance of
 * this class. Any other id receives that Pager's PagingData and hands it to owner.adapter, so
 * owner.items is always refilled before the Pager that follows it is created.
 */
package step.chart;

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

/**
 * Custom observer supporting StepChartFragment context
 */
public final class ChartDataObserver implements Observer {

	public final StepChartFragment owner;
	/**
	 * 0 selects the period-list branch; every other value is treated as PagingData.
	 */
	public final int observerId;

	public ChartDataObserver(StepChartFragment owner, int id) {
		this.observerId = id;
		this.owner = owner;
	}

	@Override
	public final void onChanged(Object o) {
		switch (observerId) {
			case 0:
				List<WeeklyPeriodModel> periods = (List<WeeklyPeriodModel>) o;
				// While the view model is not ready or owner.items is null, the update is dropped
				// rather than deferred.
				if (owner.viewModel.isReady()) {
					if (owner.items != null) {
						owner.items.clear();
						// Week start times already added, so several periods inside one week yield
						// a single entry.
						Set<Long> dayKeys = new HashSet<>();
						Calendar cal = Calendar.getInstance();
						for (WeeklyPeriodModel period : periods) {
							cal.set(Calendar.YEAR, period.year);
							// Calendar months are zero-based while the model counts from 1; the +1
							// below converts back.
							cal.set(Calendar.MONTH, period.month - 1);
							CalendarUtils.setAndResetToMinimum(cal, Calendar.DAY_OF_MONTH, period.day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
							// Time fields are reset to the start of the day so that week starts
							// compare equal as millisecond keys.
							CalendarUtils.resetToMinimum(cal, Calendar.MINUTE, Calendar.MINUTE, Calendar.SECOND, Calendar.SECOND);
							cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
							// Step back to the first day of the week
							while (cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek()) {
								// With Monday as the first day of the week, a Thursday steps back
								// three days.
								cal.add(Calendar.DATE, -1);
							}
							if (!dayKeys.contains(cal.getTimeInMillis())) {
								WeeklyPeriodModel weeklyPeriodModel = new WeeklyPeriodModel(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), 0L);
								weeklyPeriodModel.timeStart = cal.getTimeInMillis();
								cal.add(Calendar.DATE, 7);
								// The end is the last millisecond before the next week starts;
								// adding DATE keeps local midnight even across a daylight-saving
								// change.
								cal.add(Calendar.MILLISECOND, -1);
								weeklyPeriodModel.timeEnd = cal.getTimeInMillis();
								owner.items.add(weeklyPeriodModel);
								dayKeys.add(weeklyPeriodModel.timeStart);
							}

						}

						// Page size 3 and prefetch distance 2.
						PagingConfig config = new PagingConfig(3 ,
										2, 6);
						ComparatorFactory weeklyChartPaging = new ComparatorFactory(owner, 22);
						Pager pager = new Pager(config, null, weeklyChartPaging);
						// Each accepted period-list update creates a new Pager and observes it
						// with id 1, bound to the fragment's view lifecycle.
						PagingLiveData.getLiveData(pager).observe(owner.getViewLifecycleOwner(), new ChartDataObserver(owner, 1));
					}
				}
				break;
			default:
				PagingData pagingData = (PagingData) o;
				// Submitting against the view lifecycle ties the adapter's work to the fragment
				// view.
				owner.adapter.submitData(owner.getViewLifecycleOwner().getLifecycle(), pagingData);
		}
	}
}
