/*
 * Starts a background thread per screen that runs a DelayedPostRunnable, which hands over the
 * recycler view once it may be shown. The fragment and the view are held weakly so that the thread
 * does not keep a closed screen alive. Flags shared across threads are volatile or atomic.
 */
package app.weather;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BaseAdFragment;
import app.options.DelayedPostRunnable;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The list loader of a screen set up with a recycler view (BaseAdFragment.setupView): the first
 * page's list is shown on a worker thread's signal once the screen's transition is over
 * (ready, set by SelectAction) or after at most 1.4 s (DelayedPostRunnable).
 */
public final class AdLoaderTask {
    public final WeakReference<BaseAdFragment> fragmentRef;
    public WeakReference<View> viewRef;
    public volatile Thread thread;
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public volatile boolean finished;
    public volatile boolean isInterrupted;

    public AdLoaderTask(BaseAdFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /** Shows the list (BaseAdFragment.bindRecyclerView, when its first page is loaded). */
    public void load(RecyclerView recyclerView) {
        BaseAdFragment fragment = fragmentRef.get();
        // Once the task is interrupted, or once the fragment has been collected, load returns
        // before any thread is created.
        if (isInterrupted || fragment == null) return;
        viewRef = new WeakReference<>(recyclerView);
        thread = new Thread(new DelayedPostRunnable(fragment, fragment, System.currentTimeMillis(), recyclerView));
        thread.start();
    }
}
