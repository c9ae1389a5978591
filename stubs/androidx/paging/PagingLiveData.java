// Stands in for androidx.paging.PagingLiveData of Paging 3 (not served): a Pager's data as LiveData.
package androidx.paging;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class PagingLiveData {
    private PagingLiveData() {
    }

    /** One PagingData for the pager; each PagingDataAdapter.submitData of it loads from a new source. */
    public static <Key, Value> LiveData<PagingData<Value>> getLiveData(Pager<Key, Value> pager) {
        return new MutableLiveData<>(PagingData.of(pager));
    }

    /** The data is already held by the LiveData, so it stays as long as the LiveData does. */
    public static <T> LiveData<PagingData<T>> cachedIn(LiveData<PagingData<T>> liveData, Lifecycle lifecycle) {
        // Returned unchanged, with nothing cached; Paging would share loaded pages with new
        // observers, while here each submitData loads again from a new source.
        return liveData;
    }
}
