/*
 * Maps a source file to the location of its preview picture in the app's cache directory.
 */
package alerts;

import java.io.File;

import core.ServiceLocator;

/**
 * Where the list preview of a watch-face file is kept: a picture rendered from the file
 * (WatchFaceViewModel2.createPreview), reused while it exists. Guessed place: the app's cache folder
 * (a preview can always be rendered again), named after the file plus the suffix.
 */
public final class PreviewFileUtils {
    private PreviewFileUtils() {
    }

    public static File getPreviewFile(File file, String suffix) {
        // Only the file name is used, so files of the same name in different folders share one
        // preview: a/x.tbwf and b/x.tbwf with suffix "_p" both map to x.tbwf_p.
        return new File(ServiceLocator.getContext().getCacheDir(), file.getName() + suffix);
    }
}
