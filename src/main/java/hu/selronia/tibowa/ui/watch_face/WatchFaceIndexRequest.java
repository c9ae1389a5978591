/*
 * Volley JSON request for the watch-face index that adjusts caching after a successful parse. When
 * preferences are available, it makes the cached response live for six hours from the server date
 * and stores that date. Success and error listeners are passed straight to the base request.
 */
package hu.selronia.tibowa.ui.watch_face;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import app.weather.WeatherLoader;

import java.util.concurrent.TimeUnit;

public final class WatchFaceIndexRequest extends JsonObjectRequest {

    public final WatchFaceTransitionHolder args;

    public WatchFaceIndexRequest(WatchFaceTransitionHolder args, String url, WeatherLoader weatherListener, MainCardFilter weatherErrorListener) {
        super(url, weatherListener, weatherErrorListener);
        this.args = args;
    }

    @Override
    public final String getCacheKey() {
        return super.getCacheKey();
    }

    @Override
    public final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> superResponse = super.parseNetworkResponse(response);
        // Only a parse without an error that produced a cache entry is adjusted; otherwise the
        // base response is returned as is.
        if (superResponse.error == null) {
            Cache.Entry data = superResponse.cacheEntry;
            if (data != null) {
                // Without preferences, the entry keeps the lifetimes the base parse derived.
                if (this.args.getPrefs() != null) {
                    // keep the index cached for six hours after the server date
                    final long softTtl = TimeUnit.HOURS.toMillis(6L) + data.serverDate;
                    // Setting ttl and softTtl to the same instant leaves no stale-but-usable
                    // window, so the entry expires outright at the server date plus 21,600,000 ms.
                    data.ttl = softTtl;
                    data.softTtl = softTtl;
                    // Records the server date through an asynchronous apply.
                    this.args.getPrefs().edit().putLong("pref_key_watch_face_index_last_time", data.serverDate).apply();
                }
            }
        }
        return superResponse;
    }
}
