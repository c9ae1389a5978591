// Stands in for androidx.paging.PagingData of Paging 3 (not served): one generation of paged data,
// either a fixed list or a Pager whose source PagingDataAdapter loads page by page.
package androidx.paging;

import java.util.List;

public final class PagingData<T> {
    final List<T> items;
    final Pager<Object, T> pager;

    private PagingData(List<T> items, Pager<Object, T> pager) {
        this.items = items;
        this.pager = pager;
    }

    static <T> PagingData<T> of(Pager<?, T> pager) {
        return new PagingData<>(null, (Pager<Object, T>) pager);
    }

    public static <T> PagingData<T> from(List<T> items) {
        return new PagingData<>(items, null);
    }
}
