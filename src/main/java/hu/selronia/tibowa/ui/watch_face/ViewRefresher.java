package hu.selronia.tibowa.ui.watch_face;

import app.binding.MainPagerBinding;

import android.view.View;

import app.ui.action.FragmentPageCallback;

/**
 * Shows the save or add button after a delay. It skips the show when the binding is gone,
 * when the view is tagged, or when the fragment is busy.
 */
public final class ViewRefresher implements Runnable {
    public final int type;
    public final FragmentPageCallback callback;

    public ViewRefresher(FragmentPageCallback fragmentPageCallback, int i) {
        this.type = i;
        this.callback = fragmentPageCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WatchFaceMainFragment watchFaceMainFragment = (WatchFaceMainFragment) this.callback.target;
                MainPagerBinding mainPagerBinding = watchFaceMainFragment.binding;
                if (mainPagerBinding != null) {
                    View view = mainPagerBinding.saveButton;
                    // A non-null tag on the view blocks the show. Type 0 and the default
                    // branch both act on the save button, and type 1 acts on the add button.
                    if (view != null && view.getTag() == null && !watchFaceMainFragment.isBusy()) {
                        watchFaceMainFragment.binding.saveButton.show();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                WatchFaceMainFragment watchFaceMainFragment2 = (WatchFaceMainFragment) this.callback.target;
                MainPagerBinding mainPagerBinding2 = watchFaceMainFragment2.binding;
                if (mainPagerBinding2 != null) {
                    View view2 = mainPagerBinding2.addButton;
                    if (view2 != null && view2.getTag() == null && !watchFaceMainFragment2.isBusy()) {
                        watchFaceMainFragment2.binding.addButton.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                WatchFaceMainFragment watchFaceMainFragment3 = (WatchFaceMainFragment) this.callback.target;
                MainPagerBinding mainPagerBinding3 = watchFaceMainFragment3.binding;
                if (mainPagerBinding3 != null) {
                    View view3 = mainPagerBinding3.saveButton;
                    if (view3 != null && view3.getTag() == null && !watchFaceMainFragment3.isBusy()) {
                        watchFaceMainFragment3.binding.saveButton.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
