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
 * Observer for the oxygen normalize fragment: kind 0 watches the daily list and sets up paging,
 * any other kind passes pages to the adapter.
 */
public final class LiveDataObserver implements Observer {
    public final int kind;
    public final OxygenNormalizeFragment fragment;

    public LiveDataObserver(OxygenNormalizeFragment oxygenNormalizeFragment, int i) {
        this.kind = i;
        this.fragment = oxygenNormalizeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                OxygenNormalizeFragment oxygenNormalizeFragment = this.fragment;
                // Paging is set up only when the view model asks for it; otherwise the change is
                // ignored.
                if (oxygenNormalizeFragment.viewModel.shouldLoadPages()) {
                    Com3_2 config = new Com3_2(3, 2, 6);
                    ComparatorFactory comparatorFactory = new ComparatorFactory(oxygenNormalizeFragment, 1);
                    // The paging stream is observed with the view lifecycle owner, so updates stop
                    // when the view is destroyed.
                    lpT8_2.catch_(new Aux_2(new com3_2(comparatorFactory, null), null, config).public_).public_(oxygenNormalizeFragment.getViewLifecycleOwner(), new LiveDataObserver(oxygenNormalizeFragment, 1));
                    return;
                }
                return;
            }
            default: {
                CoM3 pagingData = (CoM3) obj;
                OxygenNormalizeFragment oxygenNormalizeFragment = this.fragment;
                // Hands the page data to the adapter along with the view lifecycle.
                oxygenNormalizeFragment.adapter.class_(oxygenNormalizeFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
