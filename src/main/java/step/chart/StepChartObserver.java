/*
 * Observer used by StepHistoryFragment in two modes. In mode 0 it acts on a change only once the
 * view model reports ready, building a Pager whose source factory is a ComparatorFactory with mode
 * 20 and observing the resulting PagingData LiveData through a fresh mode-1 observer. Any earlier
 * page LiveData loses its observer first, so repeated changes don't leave several pagers feeding
 * the adapter. In mode 1 each PagingData is submitted to the fragment's adapter against the view
 * lifecycle.
 */
package step.chart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

public final class StepChartObserver implements Observer {
    public final int mode;
    public final StepHistoryFragment fragment;
    private LiveData pageData;
    private StepChartObserver pageObserver;

    public StepChartObserver(StepHistoryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0: {
                StepHistoryFragment fragment = this.fragment;
                if (fragment.viewModel.isReady()) {
                    PagingConfig pagingConfig = new PagingConfig(3, 2, 6);
                    ComparatorFactory sourceFactory = new ComparatorFactory(fragment, 20);
                    if (this.pageData != null) {
                        this.pageData.removeObserver(this.pageObserver);
                    }
                    this.pageData = PagingLiveData.getLiveData(new Pager(pagingConfig, null, sourceFactory));
                    this.pageObserver = new StepChartObserver(fragment, 1);
                    this.pageData.observe(fragment.getViewLifecycleOwner(), this.pageObserver);
                }
                break;
            }
            default: {
                StepHistoryFragment fragment = this.fragment;
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) value);
                break;
            }
        }
    }
}
