/*
 * Connects the alarm list to paging in two stages chosen by caseId. Case 0 reacts to a change by
 * building a Pager over a ComparatorFactory source, caching its stream on the view lifecycle and
 * observing it with a second AlarmObserver using caseId 1. That second observer passes each
 * PagingData it receives to the fragment's adapter.
 */
package app.stats;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import hu.selronia.tibowa.ui.alarm.AlarmFragment;

public final class AlarmObserver implements Observer {
    public final int caseId;
    public final AlarmFragment fragment;

    public AlarmObserver(final AlarmFragment fragment, final int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.caseId) {
            case 0: {
                AlarmFragment fragment = this.fragment;
                PagingConfig config = new PagingConfig(3, 2, 6);
                ComparatorFactory sourceFactory = new ComparatorFactory(fragment, 0);
                // cachedIn keeps loaded pages for as long as the view lifecycle lasts; each case 0
                // call builds a new Pager and adds one more observer.
                PagingLiveData.cachedIn(PagingLiveData.getLiveData(new Pager(config, null, sourceFactory)),
                                fragment.getViewLifecycleOwner().getLifecycle())
                        .observe(fragment.getViewLifecycleOwner(), new AlarmObserver(fragment, 1));
                return;
            }
            default: {
                PagingData pagingData = (PagingData) o;
                AlarmFragment fragment = this.fragment;
                // submitData is tied to the view lifecycle, so the adapter stops collecting this
                // PagingData once that lifecycle is destroyed.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
