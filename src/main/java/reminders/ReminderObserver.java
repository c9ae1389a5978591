/*
 * Turns each delivery of the reminder list into a new paging stream and feeds its pages to the
 * list adapter. A kind-0 observer owns the current stream and creates the kind-1 observer that
 * submits its snapshots.
 */
package reminders;

import app.stats.ComparatorFactory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import hu.selronia.tibowa.ui.reminder.ReminderFragment;

/**
 * Kind 0 receives the reminder list and pages it (loader type 14); kind 1 hands each page snapshot
 * to the list's adapter.
 */
public final class ReminderObserver implements Observer {
    public final int kind;
    public final ReminderFragment fragment;
    private LiveData pagingData;

    public ReminderObserver(ReminderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                // The value received is not read; it only triggers a new pager. Observers of the
                // previous stream are removed first, so old pages stop reaching the adapter.
                if (pagingData != null) {
                    pagingData.removeObservers(fragment.getViewLifecycleOwner());
                }
                pagingData = PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(fragment, 14)));
                pagingData.observe(fragment.getViewLifecycleOwner(), new ReminderObserver(fragment, 1));
                break;
            default:
                // Submitting with the view lifecycle ties page loading to the list's view.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) o);
                break;
        }
    }
}
