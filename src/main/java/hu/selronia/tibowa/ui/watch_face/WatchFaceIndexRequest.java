package hu.selronia.tibowa.ui.watch_face;

import network.CacheEntry;
import network.NetworkResponse;

import request.CachedRequest;

import response.Response;

import app.weather.WeatherLoader;

import java.util.concurrent.TimeUnit;

public final class WatchFaceIndexRequest extends CachedRequest {

    public final WatchFaceTransitionHolder args;

    public WatchFaceIndexRequest(WatchFaceTransitionHolder args, String url, WeatherLoader weatherListener, MainCardFilter weatherErrorListener) {
        super(url, weatherListener, weatherErrorListener);
        this.args = args;
    }

    @Override
    public final void setCachedEntry(CacheEntry entry) {
        this.entry = entry;
    }

    @Override
    public final CacheEntry getCachedEntry() {
        return this.entry;
    }

    @Override
    public final String getCacheKey() {
        return super.getCacheKey();
    }

    @Override
    public final Response<CacheEntry> handleResponse(NetworkResponse response) {
        Response<CacheEntry> superResponse = super.handleResponse(response);
        if (superResponse.error == null) {
            CacheEntry data = superResponse.result;
            if (data != null) {
                if (this.args.getPrefs() != null) {
                    // keep the index cached for six hours after the server date
                    final long softTtl = TimeUnit.HOURS.toMillis(6L) + data.serverDate;
                    data.ttl = softTtl;
                    data.softTtl = softTtl;
                    this.args.getPrefs().edit().putLong("pref_key_watch_face_index_last_time", data.serverDate).apply();
                }
            }
        }
        return superResponse;
    }
}
