/*
 * Runnable that, if the fragment still has a view, shows a snackbar with the result string. It
 * then runs a DeferredTask for the fragment, with a kind fixed by the constructor that was used.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

import app.dispatch2.DeferredTask;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceFragment;

/**
 * Posted by a watch-face page once an upload has ended and its progress bar is hidden: the result's message is
 * shown and the card's buttons come back (DeferredTask kind 20 on the catalogue page, kind 18 on the band-file
 * page). Guessed from the pages that post it.
 */
public final class UploadDoneRunnable implements Runnable {
    /**
     * Typed as a plain Fragment so both page types fit; kind is what tells them apart afterwards.
     */
    public final androidx.fragment.app.Fragment fragment;
    public final int stringId;
    public final int kind;

    public UploadDoneRunnable(WatchFaceFragment fragment, int stringId) {
        this.fragment = fragment;
        this.stringId = stringId;
        this.kind = 20;
    }

    public UploadDoneRunnable(WatchFaceCustomFragment fragment, int stringId) {
        this.fragment = fragment;
        this.stringId = stringId;
        this.kind = 18;
    }

    @Override
    public void run() {
        // A page without a view has no place for the snackbar, so the follow-up task is skipped
        // too.
        if (fragment.getView() == null) {
            return;
        }
        // stringId must be a string resource. The snackbar is shown before the task runs.
        Snackbar.make(fragment.getView(), stringId, Snackbar.LENGTH_LONG).show();
        new DeferredTask(fragment, kind).run();
    }
}
