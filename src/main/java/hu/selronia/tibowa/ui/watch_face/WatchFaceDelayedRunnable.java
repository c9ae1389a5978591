/*
 * A Runnable whose kind picks the action; only kind 0 does anything. It renders the dial drawable
 * of the view model's current watch-face model into the fragment's preview image, then calls
 * updateWatchFacePreview to redraw the elements over that dial.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.options.WatchFaceRenderUtils;

/**
 * Work the editor posts to the main handler so it runs after the current layout pass. Kind 0
 * (WatchFaceEditFragment2.updateDialPreview) draws the dial of the edited model into the image
 * under the element preview, then redraws the elements with the dial gravity just stored.
 */
public final class WatchFaceDelayedRunnable implements Runnable {
    public final WatchFaceEditFragment2 target;
    public final int kind;

    public WatchFaceDelayedRunnable(WatchFaceEditFragment2 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each guard covers a state the fragment may be in by the time the post runs: view
        // destroyed (binding null), detached (no context), or no model loaded. Any of them makes
        // the run a no-op.
        if (kind == 0 && target.binding != null && target.getContext() != null
                && target.viewModel.watchFaceList.getValue() != null) {
            target.binding.previewImage.setImageDrawable(
                    WatchFaceRenderUtils.createDialDrawable(target.getContext(), target.viewModel.watchFaceList.getValue()));
            target.updateWatchFacePreview();
        }
    }
}
