// Stands in for androidx.paging.PagingSource of Paging 3 (not served): the load parameters and results
// a source passes to PagingDataAdapter, and the refresh key it gives from a PagingState.
package androidx.paging;

import java.util.List;

/**
 * Unlike Paging, this has no load, invalidate or invalidation callbacks; sources here load only
 * through ListenableFuturePagingSource.loadFuture.
 */
public abstract class PagingSource<Key, Value> {

    public abstract Key getRefreshKey(PagingState<Key, Value> state);

    public abstract static class LoadParams<Key> {
        private final Key key;
        private final int loadSize;

        LoadParams(Key key, int loadSize) {
            this.key = key;
            this.loadSize = loadSize;
        }

        public Key getKey() {
            return key;
        }

        public int getLoadSize() {
            return loadSize;
        }

        /** The first load of a PagingData (or a reload from a refresh key). */
        public static final class Refresh<Key> extends LoadParams<Key> {
            /**
             * Paging's Refresh also takes placeholdersEnabled, and there is no Prepend here.
             */
            public Refresh(Key key, int loadSize) {
                super(key, loadSize);
            }
        }

        /** A load of the page after the last one loaded. */
        public static final class Append<Key> extends LoadParams<Key> {
            public Append(Key key, int loadSize) {
                super(key, loadSize);
            }
        }
    }

    public abstract static class LoadResult<Key, Value> {
        LoadResult() {
        }

        public static final class Page<Key, Value> extends LoadResult<Key, Value> {
            private final List<Value> data;
            private final Key prevKey;
            private final Key nextKey;
            private final int itemsBefore;
            private final int itemsAfter;

            /**
             * itemsBefore and itemsAfter are kept without getters or range checks, unlike Paging.
             */
            public Page(List<Value> data, Key prevKey, Key nextKey, int itemsBefore, int itemsAfter) {
                this.data = data;
                this.prevKey = prevKey;
                this.nextKey = nextKey;
                this.itemsBefore = itemsBefore;
                this.itemsAfter = itemsAfter;
            }

            public List<Value> getData() {
                return data;
            }

            public Key getPrevKey() {
                return prevKey;
            }

            public Key getNextKey() {
                return nextKey;
            }
        }

        public static final class Error<Key, Value> extends LoadResult<Key, Value> {
            private final Throwable throwable;

            public Error(Throwable throwable) {
                this.throwable = throwable;
            }

            public Throwable getThrowable() {
                return throwable;
            }
        }
    }
}
