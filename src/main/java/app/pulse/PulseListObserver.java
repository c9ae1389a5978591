package app.pulse;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Type 0 starts paging when the month list has data; type 1 submits pages to the adapter.
 */
public final class PulseListObserver implements Observer {
    public final int type;
    public final MonthlyChartFragment fragment;

    public PulseListObserver(MonthlyChartFragment monthlyChartFragment, int i) {
        this.type = i;
        this.fragment = monthlyChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        MonthlyChartFragment monthlyChartFragment;
        if (i == 0) {
            List list = (List) obj;
            monthlyChartFragment = this.fragment;
            if (monthlyChartFragment.viewModel.hasData()) {
                // Calendar view loads 4 items per page; other views load 6.
                lpT8_2.catch_(new Aux_2(new com3_2(new ComparatorFactory(monthlyChartFragment, 11), null), null, new Com3_2(3, 2, "CALENDAR".equals((String) monthlyChartFragment.adapter.viewType) ? 4 : 6)).public_).public_(monthlyChartFragment.getViewLifecycleOwner(), new PulseListObserver(monthlyChartFragment, 1));
            }
        } else {
            CoM3 coM3 = (CoM3) obj;
            monthlyChartFragment = this.fragment;
            monthlyChartFragment.adapter.class_(monthlyChartFragment.getViewLifecycleOwner().getLifecycle(), coM3);
        }
    }
}
