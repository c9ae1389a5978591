// Stands in for androidx.paging.PagingState of Paging 3 (not served): where the list was when a
// PagingDataAdapter asks its source for a refresh key.
package androidx.paging;

public final class PagingState<Key, Value> {
    private final Integer anchorPosition;

    /**
     * Only the anchor position is held, unlike Paging, which also holds the loaded pages and
     * config.
     */
    public PagingState(Integer anchorPosition) {
        this.anchorPosition = anchorPosition;
    }

    public Integer getAnchorPosition() {
        return anchorPosition;
    }
}
