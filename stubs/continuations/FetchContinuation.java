package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import fetch.FetchBuilder;
import fetch.FetchSource;

/**
 * Stand-in for the last step of a Firebase Functions call (not served): once the previous step is done,
 * calls the function `name` of `source` with `data`; a failed previous step fails the call.
 */
public final class FetchContinuation implements Continuation<Object, Task<Object>> {
    private final FetchSource source;
    private final String name;
    private final Object data;

    public FetchContinuation(FetchSource source, String name, Object data, FetchBuilder options) {
        this.source = source;
        this.name = name;
        this.data = data;
    }

    @Override
    public Task<Object> then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException() != null ? task.getException() : new java.util.concurrent.CancellationException();
        }
        return (Task) source.call(name, data);
    }
}
