// Stands in for androidx.paging.ListenableFuturePagingSource of Paging 3 (paging-guava, not served): a
// PagingSource whose pages come from a Guava ListenableFuture.
package androidx.paging;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableFuturePagingSource<Key, Value> extends PagingSource<Key, Value> {

    /** Completes with a LoadResult (a Page or an Error) for the given params. */
    public abstract ListenableFuture<?> loadFuture(LoadParams<Key> params);
}
