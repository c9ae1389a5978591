// Stands in for androidx.paging.PagingConfig of Paging 3 (not served): the page sizes a Pager loads with.
package androidx.paging;

public final class PagingConfig {
    public final int pageSize;
    public final int prefetchDistance;
    public final int initialLoadSize;

    /**
     * Paging's constructor checks these sizes and takes enablePlaceholders; this one does neither.
     */
    public PagingConfig(int pageSize, int prefetchDistance, int initialLoadSize) {
        this.pageSize = pageSize;
        this.prefetchDistance = prefetchDistance;
        this.initialLoadSize = initialLoadSize;
    }
}
