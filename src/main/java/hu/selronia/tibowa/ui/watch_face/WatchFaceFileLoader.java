/*
 * Scans the watch-face directory when run and publishes the result to LiveData on the given view
 * model. Mode 0 lists files that pass a WorkerThreads filter built from "bin" and posts
 * file/preview-file pairs to customFaces. Any other mode uses a filter built from "tbwf" and posts
 * file/FileKey pairs to binFiles. Both batches are first sorted by a PriorityFileComparator given
 * the stored favourite set.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import alerts.WorkerThreads;
import core.ServiceLocator;
import app.options.WatchFaceRenderUtils;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class WatchFaceFileLoader implements Runnable {
    public final WatchFaceViewModel2 viewModel;
    public final int mode;

    public WatchFaceFileLoader(final WatchFaceViewModel2 viewModel, final int mode) {
        super();
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final WatchFaceViewModel2 viewModel = this.viewModel;
                final var directory = (File) WatchFaceRenderUtils.getWatchFaceFile();
                // Creates the directory on first use; if it still cannot be listed, listFiles
                // returns null and nothing is posted, so observers keep their previous value.
                if (!(directory.exists())) {
                    directory.mkdirs();
                }
                final var allFiles = directory.listFiles(new WorkerThreads("bin"));
                if (allFiles != null) {
                    // Arrays.asList wraps the array in a fixed-size list that Collections.sort can
                    // reorder in place.
                    final var allFilesList = Arrays.asList(allFiles);
                    // Sort with the favourite watch faces taken into account
                    Collections.sort(allFilesList, new PriorityFileComparator(viewModel, ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(viewModel.getApplication())
                            .getStringSet("pref_key_watch_face_favorites", null), 0));
                    final var albumEntries = new ArrayList<AbstractMap.SimpleEntry<File, File>>(allFilesList.size());
                    for (final var file : allFilesList) {
                        // Previews are resolved in sorted order, so the entry list keeps the
                        // favourite-aware ordering.
                        final var preview = WatchFaceViewModel2.createPreview(file);
                        albumEntries.add(new AbstractMap.SimpleEntry<>(file, preview));
                    }
                    // postValue may be called from any thread; observers receive the list later on
                    // the main thread.
                    viewModel.customFaces.postValue(albumEntries);
                }
                return;
            }
            default: {
                final WatchFaceViewModel2 viewModel = this.viewModel;
                final var directory = (File) WatchFaceRenderUtils.getWatchFaceFile();
                if (!(directory.exists())) {
                    directory.mkdirs();
                }
                final var allFiles = directory.listFiles(new WorkerThreads("tbwf"));
                if (allFiles != null) {
                    final var allFilesList = Arrays.asList(allFiles);
                    // Sort with the favourite watch faces taken into account
                    Collections.sort(allFilesList, new PriorityFileComparator(viewModel,
                            ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(viewModel.getApplication())
                                    .getStringSet("pref_key_watch_face_favorites", null), 1));
                    final var albumEntries = new ArrayList<AbstractMap.SimpleEntry<File, FileKey>>(allFilesList.size());
                    for (final var file : allFilesList) {
                        // Wrapping the preview in FileKey ties the entry to the preview's length
                        // at this moment; a null preview still yields a key, with hash 0.
                        final var preview = new FileKey(WatchFaceViewModel2.createPreview(file));
                        albumEntries.add(new AbstractMap.SimpleEntry<>(file, preview));
                    }
                    viewModel.binFiles.postValue(albumEntries);
                }
                return;
            }
        }
    }
}
