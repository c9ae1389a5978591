package fetch;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Functions (FirebaseFunctions; not served), under the name the weather loader
 * calls it. A callable function is a POST of {"data": ...} to origin + "/" + name whose JSON answer
 * carries the value in "result". The origin is given by whoever creates the source (there is no fixed
 * address here: tests point it at a local server).
 */
public final class FetchSource {
    /** Completed at once: there is no security provider to install here. */
    public static final TaskCompletionSource<Void> readySource = new TaskCompletionSource<>();

    static {
        readySource.setResult(null);
    }

    public final Executor executor = Executors.newCachedThreadPool();
    private final String origin;

    public FetchSource(String origin) {
        this.origin = origin;
    }

    /** Calls the function `name` with `data`; the task's result holds the answer's "result". */
    public Task<FetchResult> call(String name, Object data) {
        // Runs the request on the calling thread and returns a finished task; Firebase Functions
        // returns at once and finishes its task later.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(origin + "/" + name).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new Gson().toJson(Collections.singletonMap("data", data)).getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 status fails with a plain Exception, where Firebase Functions
                    // gives a FirebaseFunctionsException.
                    return Tasks.forException(new Exception("HTTP " + connection.getResponseCode()));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                Map answer = new Gson().fromJson(body.toString("UTF-8"), Map.class);
                return Tasks.forResult(new FetchResult(answer == null ? null : answer.get("result")));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
