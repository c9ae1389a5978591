/*
 * Observer that hands each new list of file pairs to the band-file page's adapter and stops the
 * refresh spinner if it is running.
 */
package unnamed;

import androidx.lifecycle.Observer;

import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The band-file page's list observer: the .bin files of the watch-face folder with their previews
 * (WatchFaceViewModel2.customFaces) go to the page's adapter and the pull-to-refresh ends. Guessed from the page.
 */
public final class FirmwareObserver implements Observer<Object> {
    public final WatchFaceCustomFragment fragment;

    public FirmwareObserver(WatchFaceCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // A change that arrives while the page has no binding or adapter is dropped, not kept for
        // later.
        if (fragment.binding == null || fragment.adapter == null) {
            return;
        }
        if (fragment.binding.swipeRefresh.isRefreshing()) {
            fragment.binding.swipeRefresh.setRefreshing(false);
        }
        // A value that is not a List fails here with ClassCastException. The element types are not
        // checked at this point.
        fragment.adapter.submitList((List<Map.Entry<File, File>>) value);
    }
}
