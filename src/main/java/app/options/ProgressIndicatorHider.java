/*
 * UI task that hides a linear progress indicator only if the fragment still has a view, is added
 * and not being removed, the indicator is attached to a window, and the fragment lifecycle is at
 * least CREATED. If any check fails, the indicator is left as it is.
 */
package app.options;

import androidx.fragment.app.Fragment;

import app.ads.BaseAdFragment;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ui.UiExecutor;
import ui.UiTask;

public final class ProgressIndicatorHider extends UiTask {
    public final BaseAdFragment fragment;
    public final LinearProgressIndicator indicator;

    public ProgressIndicatorHider(BaseAdFragment fragment, LinearProgressIndicator indicator) {
        this.fragment = fragment;
        this.indicator = indicator;
    }

    @Override
    public final void onExecute(UiExecutor executor) {
        Fragment frag = this.fragment;
        if (frag.getView() != null) {
            if (frag.isAdded() && !frag.isRemoving()) {
                LinearProgressIndicator indicator = this.indicator;
                if (indicator.isAttachedToWindow()) {
                    // The lifecycle is cast to LifecycleRegistry, so the fragment's getLifecycle
                    // must return one.
                    boolean alive = ((androidx.lifecycle.LifecycleRegistry) frag.getLifecycle()).getCurrentState()
                            .isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED);
                    if (alive) {
                        indicator.hide();
                    }
                }
            }
        }
    }
}
