package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import fetch.FetchBuilder;
import fetch.FetchSource;

/**
 * Stand-in for the context step of a Firebase Functions call (not served; the shrinker had merged it into
 * the project's app.task.TaskDispatcher as kind 16): it would gather the auth and App Check tokens for the
 * call; there are none here, so it completes with no context.
 */
public final class ContextContinuation implements Continuation<Object, Task<Object>> {

    public ContextContinuation(FetchSource source, FetchBuilder options) {
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return Tasks.forResult(null);
    }
}
