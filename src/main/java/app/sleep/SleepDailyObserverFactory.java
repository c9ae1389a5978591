/*
 * Two-role observer for a DateChartFragment. With kind 0, once the view model is ready, it
 * rebuilds a Pager with a fixed PagingConfig(3, 2, 6) and a ComparatorFactory of kind 15, then
 * observes it with a kind 1 instance. With kind 1, each PagingData received is submitted to the
 * fragment's adapter.
 */
package app.sleep;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

public final class SleepDailyObserverFactory implements Observer {

  public final int kind;
  public final DateChartFragment owner;
  private LiveData pagingLiveData;

  public SleepDailyObserverFactory(DateChartFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object observer) {
    switch (this.kind) {
      case 0:
        DateChartFragment dailyFragment = this.owner;
        if (dailyFragment.viewModel.isReady()) {
          PagingConfig config = new PagingConfig(3,2,6);
          ComparatorFactory comparatorFactory = new ComparatorFactory(dailyFragment, 15);
          // Only the LiveData this instance created last is detached; the new observer is bound to
          // the fragment's view lifecycle.
          if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(dailyFragment.getViewLifecycleOwner());
          this.pagingLiveData = PagingLiveData.getLiveData(new Pager(config, null, comparatorFactory));
          this.pagingLiveData.observe(dailyFragment.getViewLifecycleOwner(), new SleepDailyObserverFactory(dailyFragment, 1));
        }
        return;
      default:
        PagingData pagingData = (PagingData)observer;
        DateChartFragment dateChartFragment = this.owner;
        dateChartFragment.adapter.submitData(dateChartFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
    }
  }
}
