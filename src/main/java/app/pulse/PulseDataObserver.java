/*
 * Drives paging for the daily chart in two stages through one class, chosen by type. A type 0
 * instance watches a list source and, once the fragment's view model is ready, builds a fresh
 * Pager whose source factory is ComparatorFactory with selector 13. It then observes the Pager's
 * LiveData with a new type 1 instance. The type 1 instance forwards each PagingData page stream to
 * the fragment's adapter.
 */
package app.pulse;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import java.util.List;

public final class PulseDataObserver implements Observer {
    public final int type;
    public final DailyChartFragment fragment;
    /**
     * Set and read only by the type 0 instance, so that each rebuild can detach the stream it
     * created before.
     */
    private LiveData pagingLiveData;

    public PulseDataObserver(DailyChartFragment dailyChartFragment, int i) {
        this.type = i;
        this.fragment = dailyChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        DailyChartFragment dailyChartFragment;
        if (i == 0) {
            List list = (List) obj;
            dailyChartFragment = this.fragment;
            // Emissions that arrive before the view model is ready are ignored, and no pager is
            // built for them.
            if (dailyChartFragment.viewModel.isReady()) {
                // Drops every observer bound to the view lifecycle owner on the previous stream,
                // so only the newest pager feeds the adapter.
                if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(dailyChartFragment.getViewLifecycleOwner());
                this.pagingLiveData = PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(dailyChartFragment, 13)));
                // A new instance is made for type 1; its own pagingLiveData stays null because
                // only the type 0 branch uses that field.
                this.pagingLiveData.observe(dailyChartFragment.getViewLifecycleOwner(), new PulseDataObserver(dailyChartFragment, 1));
            }
        } else {
            PagingData coM3 = (PagingData) obj;
            dailyChartFragment = this.fragment;
            // Passing the view lifecycle ties the adapter's collection of this PagingData to the
            // fragment's view, not to the fragment itself.
            dailyChartFragment.adapter.submitData(dailyChartFragment.getViewLifecycleOwner().getLifecycle(), coM3);
        }
    }
}
