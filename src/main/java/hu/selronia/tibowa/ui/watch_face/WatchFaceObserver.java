/*
 * Observes two streams for a WatchFaceEditNewFragment, depending on mode. In mode 0, each emitted
 * list builds a new Pager whose paged LiveData is cached in the view lifecycle and observed by a
 * fresh mode-1 instance. Mode 1 hands every PagingData to the fragment's adapter.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.stats.ComparatorFactory;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import java.util.List;

public final class WatchFaceObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final WatchFaceEditNewFragment fragment;
    /**
     * Only the mode-0 instance sets this; it holds the paged stream currently observed so the next
     * update can detach it.
     */
    private LiveData pagingData;

    public WatchFaceObserver(final WatchFaceEditNewFragment it, final int i) {
        super();
        this.mode = i;
        this.fragment = it;
    }

    @Override
    public final void onChanged(final Object it) {
        switch (this.mode) {
            case 0: {
                final List products = (List) it;
                final var fragment = (WatchFaceEditNewFragment) this.fragment;
                final var options = new PagingConfig(6, 4, 12);
                final var factory = new ComparatorFactory(fragment, 19);

                // cachedIn keeps loaded pages within the view lifecycle, so re-observing the
                // stream does not restart loading.
                final var livedata = PagingLiveData.cachedIn(PagingLiveData.getLiveData(new Pager(options, null, factory)),
                        fragment.getViewLifecycleOwner().getLifecycle());
                // Each product update replaces the previous paged stream's observer with one for the new stream.
                if (pagingData != null) {
                    pagingData.removeObservers(fragment.getViewLifecycleOwner());
                }
                pagingData = livedata;
                livedata.observe(fragment.getViewLifecycleOwner(), new WatchFaceObserver(fragment, 1));
                return;
            }
            default: {
                final PagingData data = (PagingData) it;
                final var fragment = this.fragment;
                // The lifecycle overload of submitData stops collecting when the view lifecycle is
                // destroyed.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), data);
                return;
            }
        }
    }

}
