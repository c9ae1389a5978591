/*
 * Drives paging for the pulse chart in two stages, chosen by type. A type 0 instance watches a
 * list source and, once the fragment's view model is ready, builds a Pager whose source factory is
 * ComparatorFactory with selector 10. It observes the Pager's LiveData with a new type 1 instance.
 * The type 1 instance hands each PagingData to the fragment's adapter.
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

public final class SettingsDataObserver implements Observer {
    public final int type;
    public final PulseChartFragment fragment;
    /**
     * Set and read only by the type 0 instance, so each rebuild can detach the stream it created
     * before.
     */
    private LiveData pagingLiveData;

    public SettingsDataObserver(PulseChartFragment pulseChartFragment, int i) {
        this.type = i;
        this.fragment = pulseChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        PulseChartFragment pulseChartFragment;
        if (i == 0) {
            List list = (List) obj;
            pulseChartFragment = this.fragment;
            // Emissions that arrive before the view model is ready are ignored, and no pager is
            // built for them.
            if (pulseChartFragment.viewModel.isReady()) {
                // Removes every observer bound to the view lifecycle owner on the previous stream,
                // so only the newest pager feeds the adapter.
                if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(pulseChartFragment.getViewLifecycleOwner());
                this.pagingLiveData = PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(pulseChartFragment, 10)));
                this.pagingLiveData.observe(pulseChartFragment.getViewLifecycleOwner(), new SettingsDataObserver(pulseChartFragment, 1));
            }
        } else {
            PagingData coM3 = (PagingData) obj;
            pulseChartFragment = this.fragment;
            // The PagingData is submitted against the view lifecycle, so collection follows the
            // fragment's view rather than the fragment.
            pulseChartFragment.adapter.submitData(pulseChartFragment.getViewLifecycleOwner().getLifecycle(), coM3);
        }
    }
}
