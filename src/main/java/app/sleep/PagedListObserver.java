package app.sleep;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Kind 0 starts paging once the view model has data. Any other kind submits the paging data to the
 * adapter.
 */
public final class PagedListObserver implements Observer {

    public final BaseFragment fragment;
    public final int kind;

    public PagedListObserver(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                List dailyPeriods = (List) o;
                BaseFragment dayPeriods = fragment;
                // Without data, no pager is created and nothing is observed.
                if (dayPeriods.viewModel.hasData()) {
                    Com3_2 config = new Com3_2(3, 2, 6);
                    com3_2 pagingSourceFactory = new com3_2(
                            new ComparatorFactory(dayPeriods, 18),
                            null
                    );
                    // Each kind-0 change attaches a new kind-1 observer to the view lifecycle
                    // owner.
                    lpT8_2.catch_(new Aux_2(pagingSourceFactory, null,
                            config).public_)
                            .public_(
                                    dayPeriods.getViewLifecycleOwner(),
                                    new PagedListObserver(dayPeriods, 1)
                            );

                }
                break;
            default:
                CoM3 pagingData = (CoM3) o;
                dayPeriods = fragment;
                dayPeriods.adapter.class_(dayPeriods.getViewLifecycleOwner().getLifecycle(), pagingData);
                break;
        }
    }
}
