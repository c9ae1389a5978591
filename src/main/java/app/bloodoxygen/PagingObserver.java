package app.bloodoxygen;

import app.stats.ComparatorFactory;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import java.util.List;

/**
 * Kind 0 watches a list and builds a pager. Any other kind submits each paging data value to the
 * adapter.
 */
public final class PagingObserver implements Observer {
    public final int kind;
    public final OxygenHourlyFragment fragment;

    public PagingObserver(OxygenHourlyFragment oxygenHourlyFragment, int kind) {
        this.kind = kind;
        this.fragment = oxygenHourlyFragment;
    }

    @Override
    public void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                List bloodOxygen = (List)object;
                OxygenHourlyFragment oxygenHourlyFragment = this.fragment;
                // List changes are ignored while the view model is inactive.
                if (!oxygenHourlyFragment.viewModel.isActive()) break;
                Com3_2 pagingConfig = new Com3_2(3, 2, 6);
                ComparatorFactory pagingSourceFactory = new ComparatorFactory(oxygenHourlyFragment, 4);
                Aux_2 pager = new Aux_2(new com3_2(pagingSourceFactory, null), null, pagingConfig);
                // Every list change creates a new pager and a kind-1 observer bound to the view
                // lifecycle, so observation ends when the view is destroyed.
                lpT8_2.catch_(pager.public_).public_(oxygenHourlyFragment.getViewLifecycleOwner(), new PagingObserver(oxygenHourlyFragment, 1));
                break;
            }
            default: {
                CoM3 pagingData = (CoM3)object;
                OxygenHourlyFragment oxygenHourlyFragment = this.fragment;
                // Submitting with the view's lifecycle ties the paging work to the view.
                oxygenHourlyFragment.adapter.class_(oxygenHourlyFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
            }
        }
    }
}
