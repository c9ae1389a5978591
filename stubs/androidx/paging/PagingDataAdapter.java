// Stands in for androidx.paging.PagingDataAdapter of Paging 3 (not served): a RecyclerView adapter that
// shows a PagingData, loading the first page on submitData and the next one as getItem nears the end.
package androidx.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingDataAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<T> items = new ArrayList<>();
    /** Counts submitData calls, so pages of an older generation are dropped. */
    private int generation;
    private Lifecycle lifecycle;
    private PagingConfig config;
    private ListenableFuturePagingSource<Object, T> source;
    private Object nextKey;
    private boolean loading;

    protected PagingDataAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public final void submitData(Lifecycle lifecycle, PagingData<T> pagingData) {
        int current = ++generation;
        this.lifecycle = lifecycle;
        source = null;
        nextKey = null;
        loading = false;
        if (pagingData.pager == null) {
            show(current, new ArrayList<>(pagingData.items), false);
            return;
        }
        Pager<Object, T> pager = pagingData.pager;
        config = pager.config;
        source = (ListenableFuturePagingSource<Object, T>) pager.pagingSourceFactory.invoke();
        load(current, new PagingSource.LoadParams.Refresh<>(pager.initialKey, config.initialLoadSize), false);
    }

    protected final T getItem(int position) {
        // Only appends are loaded: unlike Paging, no page is ever prepended from prevKey, and no
        // retry follows a failed load.
        if (source != null && !loading && nextKey != null && position >= items.size() - 1 - config.prefetchDistance) {
            load(generation, new PagingSource.LoadParams.Append<>(nextKey, config.pageSize), true);
        }
        return items.get(position);
    }

    /** The item at position, without loading a further page. */
    public final T peek(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void load(int current, PagingSource.LoadParams<Object> params, boolean append) {
        loading = true;
        ListenableFuture<?> future = source.loadFuture(params);
        Futures.addCallback(future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (current != generation) {
                    return;
                }
                loading = false;
                // An Error result is dropped like a failed future, with no load state reported,
                // where Paging would report it to load-state listeners.
                if (result instanceof PagingSource.LoadResult.Page) {
                    PagingSource.LoadResult.Page<Object, T> page = (PagingSource.LoadResult.Page<Object, T>) result;
                    nextKey = page.getNextKey();
                    List<T> list = new ArrayList<>(append ? items : new ArrayList<>());
                    list.addAll(page.getData());
                    show(current, list, append);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (current == generation) {
                    loading = false;
                }
            }
        }, mainHandler::post);
    }

    private void show(int current, List<T> list, boolean append) {
        if (current != generation || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        List<T> old = items;
        items = list;
        if (append) {
            notifyItemRangeInserted(old.size(), list.size() - old.size());
            return;
        }
        // The diff is computed synchronously on the calling thread, where Paging computes it off
        // the main thread.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(old.get(oldPosition), list.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(old.get(oldPosition), list.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }
}
