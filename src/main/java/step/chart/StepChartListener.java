/*
 * LiveData observer for WeeklyChartFragment that works in two modes. Mode 0 waits until the view
 * model is ready, then builds a Pager over a ComparatorFactory source with mode 23 and observes
 * its PagingData through a new mode-1 listener. Mode 1 forwards each PagingData to the fragment's
 * adapter, tied to the view lifecycle.
 */
package step.chart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

public final class StepChartListener implements Observer {
    public final int mode;
    public final WeeklyChartFragment fragment;
    private LiveData pageData;
    private StepChartListener pageObserver;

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
                    // pageData and pageObserver belong to this mode-0 instance, so each change
                    // detaches the previous pager's observer and only the newest pager feeds the
                    // adapter.
                    if (this.pageData != null) {
                        this.pageData.removeObserver(this.pageObserver);
                    }
                    this.pageData = PagingLiveData.getLiveData(new Pager(pagingConfig, null, sourceFactory));
                    this.pageObserver = new StepChartListener(fragment, 1);
                    this.pageData.observe(fragment.getViewLifecycleOwner(), this.pageObserver);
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
