/*
 * Feeds the DND list data into the fragment's paging adapter in two stages, chosen by kind. Kind 0
 * reacts to a changed list by building a fresh Pager and observing its PagingData with a kind 1
 * observer. Kind 1 submits each PagingData to the adapter. Both stages observe with the fragment's
 * view lifecycle owner.
 */
package app.dnd;

import app.stats.ComparatorFactory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import hu.selronia.tibowa.ui.dnd.DndFragment;

import java.util.List;

public final class DndLiveDataObserver implements Observer {
    public final int kind;
    public final DndFragment fragment;
    private LiveData pagingData;

    public DndLiveDataObserver(DndFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                List list = (List) o;
                DndFragment fragment = this.fragment;
                PagingConfig pagingConfig = new PagingConfig(3, 2, 6);
                ComparatorFactory factory = new ComparatorFactory(fragment, 9);
                // Observers on the previous pager's LiveData are removed first, so only the newest
                // pager feeds the adapter; on the first change pagingData is still null.
                if (pagingData != null) {
                    pagingData.removeObservers(fragment.getViewLifecycleOwner());
                }
                pagingData = PagingLiveData.getLiveData(new Pager(pagingConfig, null, factory));
                pagingData.observe(fragment.getViewLifecycleOwner(), new DndLiveDataObserver(fragment, 1));
                break;
            default:
                PagingData pagingData = (PagingData) o;
                fragment = this.fragment;
                // submitData is tied to the view lifecycle, so the adapter's work on this
                // PagingData stops when that lifecycle is destroyed.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                break;
        }
    }
}
