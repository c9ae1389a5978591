/*
 * Pull-to-refresh handler that reruns the page view model's onCreate with a null argument.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;

/** The band-file page's pull-to-refresh: the folder is read again (the page's own reload). Guessed from the page. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WatchFaceCustomFragment fragment;

    public RefreshListener(WatchFaceCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner is left running here; FirmwareObserver stops it when a list is delivered.
        fragment.viewModel.onCreate(null);
    }
}
