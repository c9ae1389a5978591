/*
 * Observer for a MonthlyChartFragment whose role depends on kind. With kind 0, any change builds a
 * fresh Pager once the view model is ready, and a kind 1 instance is attached to observe that
 * pager's LiveData. With any other kind, each PagingData received is submitted to the fragment's
 * adapter under the view lifecycle.
 */
package app.sleep;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

public final class SleepDailyObserver implements Observer {
  public final int kind;
  public final MonthlyChartFragment owner;
  private LiveData pagingLiveData;

  public SleepDailyObserver(MonthlyChartFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object obj) {
    int i = this.kind;
    MonthlyChartFragment monthlyChartFragment = this.owner;
    switch (i) {
      case 0:
        if (monthlyChartFragment.viewModel.isReady()) {
          PagingConfig config = new PagingConfig(3,  2,  "CALENDAR".equals(monthlyChartFragment.adapter.chartMonthlyType) ? 4 : 6);
          ComparatorFactory comparatorFactory = new ComparatorFactory(monthlyChartFragment,16);
          // Detaches the previous paging LiveData first, so repeated changes do not leave several
          // pagers submitting to the same adapter.
          if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(monthlyChartFragment.getViewLifecycleOwner());
          this.pagingLiveData = PagingLiveData.getLiveData(new Pager(config, null, comparatorFactory));
          this.pagingLiveData.observe(monthlyChartFragment.getViewLifecycleOwner(), new SleepDailyObserver(monthlyChartFragment, 1));
          return;
        }
        return;
      default:
        monthlyChartFragment.adapter.submitData(monthlyChartFragment.getViewLifecycleOwner().getLifecycle(), (PagingData) obj);
        return;
    }
  }
}
