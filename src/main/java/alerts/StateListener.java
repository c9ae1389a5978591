/*
 * Callbacks for start, progress, retry, finish, default and moving to another FetchType.
 */
package alerts;

public interface StateListener {
    void moveTo(FetchType type);

    void onDefault();

    void onFinish();

    void onRetry();

    void onStart();

    void setProgress(int progress);
}
