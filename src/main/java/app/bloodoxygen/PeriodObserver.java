package app.bloodoxygen;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Kind 0 starts paging once the view model is ready. Any other kind submits each page to the
 * adapter.
 */
public final class PeriodObserver implements Observer {
    public final int kind;
    public final OxygenMonthlyFragment owner;

    @Override
    public final void onChanged(Object obj) {
        int i = 0;
        switch (this.kind) {
            case 0:
                List entities = (List) obj;
                OxygenMonthlyFragment fragment = this.owner;
                if (fragment.viewModel.isReady()) {
                    // Calendar mode uses 4 as the third config value, and every other mode uses 6.
                    if ("CALENDAR".equals((String) fragment.adapter.mode)) {
                        i = 4;
                    } else {
                        i = 6;
                    }
                    Com3_2 config = new Com3_2(3, 2, i);
                    ComparatorFactory comparatorFactory = new ComparatorFactory(fragment, 2);
                    lpT8_2.catch_(new Aux_2(new com3_2(comparatorFactory, null), null, config).public_).public_(fragment.getViewLifecycleOwner(), new PeriodObserver(fragment, 1));
                    return;
                }
                return;
            default:
                CoM3 pagingData = (CoM3) obj;
                OxygenMonthlyFragment oxygenMonthlyFragment = this.owner;
                oxygenMonthlyFragment.adapter.submitData(oxygenMonthlyFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
        }
    }

    public PeriodObserver(OxygenMonthlyFragment oxygenMonthlyFragment, int i) {
        this.kind = i;
        this.owner = oxygenMonthlyFragment;
    }
}
