/*
 * Runnable that, when run, asks the catalogue fragment reachable from the adapter to fill the
 * holder's ad container. It passes along whether the stored preferences mark the user as premium.
 */
package unnamed;

import hu.selronia.tibowa.ui.watch_face.WatchFaceFragment;

/**
 * Shows a native ad in an ad row of the watch-face catalogue once the row's container is laid out (posted by the
 * catalogue adapter). Guessed: through the page's native-ad hook, with the user's ad-free state.
 */
public final class AdBindRunnable implements Runnable {
    public final WatchFaceFragment.WatchFaceAdapter adapter;
    public final WatchFaceFragment.WatchFaceAdapter.AdViewHolder holder;

    public AdBindRunnable(WatchFaceFragment.WatchFaceAdapter adapter, WatchFaceFragment.WatchFaceAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // A missing reference, or one that yields no fragment, leaves fragment null and the ad
        // step is skipped.
        WatchFaceFragment fragment = adapter.fragmentRef != null ? adapter.fragmentRef.get() : null;
        // A fragment whose view is gone has no row left to fill, so nothing is shown.
        if (fragment != null && fragment.getView() != null) {
            fragment.updateNative(((alerts.AppComponent) core.ServiceLocator.getAppComponent()).getPreferences().isPremium(), holder.adContainer);
        }
    }
}
