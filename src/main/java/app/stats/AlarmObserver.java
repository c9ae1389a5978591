package app.stats;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.Lpt7_2;
import androidx.paging.com3_2;

import hu.selronia.tibowa.ui.alarm.AlarmFragment;

/**
 * caseId 0 builds the paging pipeline when the first value arrives; caseId 1 feeds each paging
 * result to the adapter.
 */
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
                // Paging configuration built with 3, 2 and 6 as its arguments.
                Com3_2 config = new Com3_2(3, 2, 6);
                AlarmPagingSourceFactory sourceFactory = new AlarmPagingSourceFactory(fragment, 0);
                // The flow is tied to the view lifecycle, so it stops when the view is destroyed,
                // and its results are observed by a case-1 observer.
                Lpt7_2.const_(lpT8_2.catch_(new Aux_2(new com3_2(sourceFactory, null), null, config).public_),
                                fragment.getViewLifecycleOwner().getLifecycle())
                        .public_(fragment.getViewLifecycleOwner(), new AlarmObserver(fragment, 1));
                return;
            }
            default: {
                CoM3 pagingData = (CoM3) o;
                AlarmFragment fragment = this.fragment;
                // The view lifecycle is passed so the adapter stops collecting this data once the
                // view is gone.
                fragment.adapter.class_(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
