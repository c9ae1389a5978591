package fetch;

/** Stand-in for Firebase Functions' HttpsCallableResult (not served): the function's answer. */
public final class FetchResult {
    public final Object data;

    public FetchResult(Object data) {
        this.data = data;
    }
}
