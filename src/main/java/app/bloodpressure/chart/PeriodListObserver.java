package app.bloodpressure.chart;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Selector 0 reacts to period list changes by starting paging; any other value submits the paged
 * data to the adapter.
 */
public final class PeriodListObserver implements Observer {
    public final int selector;
    public final ChartNormalizeFragment fragment;

    public PeriodListObserver(ChartNormalizeFragment chartNormalizeFragment, int selector) {
        this.selector = selector;
        this.fragment = chartNormalizeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0: {
                List list = (List) obj;
                ChartNormalizeFragment chartNormalizeFragment = this.fragment;
                // The list contents are unused; the emission only triggers paging once the view
                // model is ready, and each emission adds another observer.
                if (chartNormalizeFragment.viewModel.isReady()) {
                    lpT8_2.catch_(new Aux_2(new com3_2(new ComparatorFactory(chartNormalizeFragment, 5), null), null, new Com3_2(3, 2, 6)).public_).public_(chartNormalizeFragment.getViewLifecycleOwner(), new PeriodListObserver(chartNormalizeFragment, 1));
                }
                return;
            }
            default: {
                CoM3 pagingData = (CoM3) obj;
                ChartNormalizeFragment chartNormalizeFragment = this.fragment;
                chartNormalizeFragment.adapter.submitData(chartNormalizeFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
