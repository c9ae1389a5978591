package alerts;

/**
 * A health screen that shows the progress of a fetch from the band (its progress layout: icon,
 * message, progress bar). BandResultReceiver's fetch receiver calls it for each FetchResult the band
 * service reports, on the main thread.
 */
public interface FetchCallback {
    /** END: the fetch of this type is over (data 0: done, -1: failed or not supported). */
    void onDataLoaded(FetchType type);

    /** DATA: the share of the announced records received so far, 0-100. */
    void updateProgress(int progress);

    /** START: the band announced its records; the screen shows the receiving state. */
    void showReceiving();

    /** RESTART: back to the "requesting from the band" state. */
    void resetLoadingState();

    /** SAVE_START: the records are being stored. */
    void showLoadingText();

    /** SAVE: the records are stored. */
    void hideLoadingIndicator();
}
