/*
 * When the discovery bottom sheet dialog is shown, finds the sheet's BottomSheetBehavior, opens
 * the sheet fully and then starts the discovery task kept on the fragment, so discovery begins
 * only once the dialog is visible.
 */
package app.devices;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ads.DiscoveryTask;

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final MainDiscoverBottomSheetFragment fragment;

    public BottomSheetShowListener(MainDiscoverBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        final MainDiscoverBottomSheetFragment fragment = this.fragment;
        try {
            // The behavior is normally attached to the container around the fragment's view;
            // BottomSheetBehavior.from throws when a view has none, and the catch then tries the
            // fragment's view itself.
            fragment.bottomSheetBehavior = BottomSheetBehavior.from((View) fragment.getView().getParent());
        } catch (Exception e) {
            fragment.bottomSheetBehavior = BottomSheetBehavior.from(fragment.getView());
        }
        if (fragment.bottomSheetBehavior != null) {
            // Skipping the collapsed state while hiding is allowed means a downward drag closes
            // the sheet instead of stopping at the peek height.
            fragment.bottomSheetBehavior.setSkipCollapsed(true);
            fragment.bottomSheetBehavior.setHideable(true);
            fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            fragment.discoveryTask = new DiscoveryTask(2);
            fragment.discoveryTask.execute(new MainDiscoverBottomSheetFragment[]{fragment});
        }
    }
}
