/*
 * A file filter that accepts regular files whose extension equals the one given.
 */
package alerts;

import java.io.File;
import java.io.FileFilter;

import timeutil.DurationFormatter;

/**
 * Accepts the files with the given extension, e.g. "bin" for firmware files and "tbwf" for watch
 * face files in the app's watch face folder (WatchFaceFileLoader).
 */
public final class WorkerThreads implements FileFilter {
    public final String extension;

    public WorkerThreads(String extension) {
        this.extension = extension;
    }

    @Override
    public boolean accept(File file) {
        // Directories are rejected even when their name matches. The equals test is case-sensitive
        // on whatever getExtension returns, so "BIN" does not match "bin".
        return file.isFile() && DurationFormatter.getExtension(file.getName()).equals(extension);
    }
}
