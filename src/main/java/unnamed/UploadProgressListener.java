/*
 * Callback interface through which an upload reports its progress, its end and its result to the
 * page that shows it.
 */
package unnamed;

/**
 * A page that shows the upload of a watch face to the band (the catalogue page WatchFaceFragment and the band-file
 * page WatchFaceCustomFragment); alerts.UploadTask hands it the upload's states. Written from those pages.
 */
public interface UploadProgressListener {
    /** The bytes sent so far (the progress bar's maximum is the file's size). */
    void incrementUploadProgress(int bytes);

    /**
     * Takes a byte count on the same scale as the bar's maximum, which is the file size.
     */
    void setUploadProgress(int bytes);

    /** The upload ended; stringId is the message of its result. */
    void onUploadDone(int stringId);

    /**
     * Reports only whether the upload succeeded. The message arrives through onUploadDone.
     */
    void onUploadResult(boolean success);

    /** An upload the page followed is no longer running. */
    void onSelectionCleared(boolean animate);
}
