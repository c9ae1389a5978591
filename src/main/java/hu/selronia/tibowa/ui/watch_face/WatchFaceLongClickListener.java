/*
 * Starts a press-repeat on the fragment for the long-pressed view; each of the four cases makes
 * the same startPressRepeat(view, true) call, so the mode value changes nothing.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

public final class WatchFaceLongClickListener implements View.OnLongClickListener {
    public final WatchFaceEditFragment2 holder;
    public final int mode;

    public WatchFaceLongClickListener(final WatchFaceEditFragment2 it, final int i) {
        super();
        this.mode = i;
        this.holder = it;
    }

    @Override
    public final boolean onLongClick(final View view) {
        switch (this.mode) {
            case 0: {
                this.holder.startPressRepeat(view, true);
                // Returning true consumes the long press, so Android does not also deliver a click
                // for it.
                return true;
            }
            case 1: {
                this.holder.startPressRepeat(view, true);
                return true;
            }
            case 2: {
                this.holder.startPressRepeat(view, true);
                return true;
            }
            default: {
                this.holder.startPressRepeat(view, true);
                return true;
            }
        }
    }
}
