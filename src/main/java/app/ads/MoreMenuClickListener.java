/*
 * Handles a click in the bottom-sheet "more" menu. It posts TaskDispatcher code 4 on the dialog's
 * content view after the theme's motionDurationShort4, or 200 ms if that attribute does not
 * resolve.
 */
package app.ads;

import android.view.MenuItem;

import app.dispatch.TaskDispatcher;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment;

public final class MoreMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final BottomSheetMenuMoreDialogFragment fragment;

    public MoreMenuClickListener(BottomSheetMenuMoreDialogFragment bottomSheetMenuMoreDialogFragment) {
        this.fragment = bottomSheetMenuMoreDialogFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BottomSheetMenuMoreDialogFragment fragment = this.fragment;
        fragment.contentView.postOnAnimationDelayed(new TaskDispatcher(fragment, 4), com.google.android.material.motion.MotionUtils.resolveThemeDuration(fragment.getContext(), R.attr.motionDurationShort4, 200));
        // Returning true marks the click as handled, so the menu does not process it further.
        return true;
    }
}
