/*
 * Waits, with a time limit, for a loader task's ready flag, then posts a ShowViewRunnable for the
 * recycler view onto the fragment's view, and marks the task finished. The flag is the
 * AtomicBoolean that SelectAction sets when a transition ends, so the post follows that transition
 * or the limit, whichever comes first. Every check reads the interrupt flag of loaderTask.thread
 * and stops early once it is set.
 */
package app.options;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BaseAdFragment;
import app.weather.AdLoaderTask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedPostRunnable implements Runnable {
    public final BaseAdFragment owner;
    public final Fragment fragment;
    public final long startTime;
    public final RecyclerView recyclerView;

    public DelayedPostRunnable(BaseAdFragment owner, Fragment fragment, long startTime, RecyclerView recyclerView) {
        this.owner = owner;
        this.fragment = fragment;
        this.startTime = startTime;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        long startTime = this.startTime;
        RecyclerView recyclerView = this.recyclerView;
        AdLoaderTask loaderTask = this.owner.loaderTask;
        // If that thread is already interrupted here, the method returns at once and finished is
        // left unchanged.
        if (!((Thread) loaderTask.thread).isInterrupted()) {
            AtomicBoolean ready = (AtomicBoolean) loaderTask.ready;
            try {
                if (ready.get()) {
                    if (!((Thread) loaderTask.thread).isInterrupted()) {
                        Thread.sleep(200L);
                    }
                } else {
                    // wait up to 1400 ms for the loader to become ready
                    while (!ready.get() && (startTime + 1400L) > System.currentTimeMillis() && !((Thread) loaderTask.thread).isInterrupted()) {
                        Thread.sleep(20L);
                    }
                    // A 200 ms pause follows the wait whether or not ready was set; e.g. startTime
                    // 1000 with ready never set polls every 20 ms until the clock passes 2400,
                    // then posts at about 2600.
                    if (!((Thread) loaderTask.thread).isInterrupted()) {
                        Thread.sleep(200L);
                    }
                }
                if (!((Thread) loaderTask.thread).isInterrupted()) {
                    if (fragment.getView() != null) {
                        // View.post runs ShowViewRunnable on the UI thread; with no fragment view
                        // the post is skipped.
                        fragment.getView().post(new ShowViewRunnable(recyclerView, 2));
                    }
                }
            } catch (InterruptedException unused) {
            } finally {
                // Set in finally, so the task counts as finished after a post, a missing view or
                // an interrupted sleep alike.
                loaderTask.finished = true;
            }
        }
    }
}
