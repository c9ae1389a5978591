package app.sleep;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

public final class SleepDailyObserver implements Observer {
  public final int kind;
  public final MonthlyChartFragment owner;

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
        if (monthlyChartFragment.viewModel.isPagingEnabled()) {
          // The calendar chart type uses a different last paging setting (4) from the other types
          // (6).
          Com3_2 com3_2 = new Com3_2(3,  2,  "CALENDAR".equals(monthlyChartFragment.adapter.chartType) ? 4 : 6);
          ComparatorFactory comparatorFactory = new ComparatorFactory(monthlyChartFragment,16);
          // The nested observer is kind 1, so the snapshots it receives go to the default branch.
          lpT8_2.catch_(new Aux_2(new com3_2(comparatorFactory, null), null, com3_2).public_).public_(monthlyChartFragment.getViewLifecycleOwner(), new SleepDailyObserver(monthlyChartFragment, 1));
          return;
        }
        return;
      default:
        monthlyChartFragment.adapter.class_(monthlyChartFragment.getViewLifecycleOwner().getLifecycle(), (CoM3) obj);
        return;
    }
  }
}
