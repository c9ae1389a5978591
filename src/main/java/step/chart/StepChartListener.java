package step.chart;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

public final class StepChartListener implements Observer {
    public final int mode;
    public final WeeklyChartFragment fragment;

    public StepChartListener(WeeklyChartFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0: {
                WeeklyChartFragment fragment = this.fragment;
                if (fragment.viewModel.isReady()) {
                    PagingConfig pagingConfig = new PagingConfig(3, 2, 6);
                    ComparatorFactory sourceFactory = new ComparatorFactory(fragment, 23);
                    PagingLiveData.getLiveData(new Pager(pagingConfig, null, sourceFactory)).observe(fragment.getViewLifecycleOwner(), new StepChartListener(fragment, 1));
                }
                break;
            }
            default: {
                WeeklyChartFragment fragment = this.fragment;
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) value);
                break;
            }
        }
    }
}
