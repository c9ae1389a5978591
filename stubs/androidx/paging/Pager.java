// Stands in for androidx.paging.Pager of Paging 3 (not served): the config and source factory that a
// PagingData is loaded from.
package androidx.paging;

import kotlin.jvm.functions.Function0;

public final class Pager<Key, Value> {
    final PagingConfig config;
    final Key initialKey;
    final Function0<? extends PagingSource<Key, Value>> pagingSourceFactory;

    public Pager(PagingConfig config, Key initialKey, Function0<? extends PagingSource<Key, Value>> pagingSourceFactory) {
        this.config = config;
        this.initialKey = initialKey;
        this.pagingSourceFactory = pagingSourceFactory;
    }
}
