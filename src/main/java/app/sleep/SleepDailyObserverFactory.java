package app.sleep;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

/**
 * kind 0 sets up daily paging when it is enabled; other kinds forward each paging snapshot to the
 * adapter.
 */
public final class SleepDailyObserverFactory implements Observer {

  public final int kind;
  public final DateChartFragment owner;

  public SleepDailyObserverFactory(DateChartFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object observer) {
    switch (this.kind) {
      case 0:
        DateChartFragment dailyFragment = this.owner;
        if (dailyFragment.viewModel.isPagingEnabled()) {
          Com3_2 config = new Com3_2(3,2,6);
          ComparatorFactory comparatorFactory = new ComparatorFactory(dailyFragment, 15);
          // The nested observer is kind 1, so the snapshots it receives reach the default branch.
          lpT8_2.catch_(new Aux_2(new com3_2(comparatorFactory, null), null, config).public_).public_(dailyFragment.getViewLifecycleOwner(), new SleepDailyObserverFactory(dailyFragment, 1));
        }
        return;
      default:
        CoM3 pagingData = (CoM3)observer;
        DateChartFragment dateChartFragment = this.owner;
        dateChartFragment.adapter.class_(dateChartFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
    }
  }
}
