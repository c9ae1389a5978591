package hu.selronia.tibowa.ui.watch_face;

import com.android.volley.ParseError;

import headers.CacheHeaderParser;
import network.BaseRequest;
import network.CacheEntry;
import network.RawResponse;
import network.ResponseListener;
import response.ParsedResponse;

import java.util.concurrent.TimeUnit;

public final class CachingByteRequest
        extends BaseRequest
{
    public CachingByteRequest(String url, MainCardFilter listener, MainCardFilter errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    // Caches successful responses for seven days
    @Override
    public final ParsedResponse parseResponse(RawResponse response) {
        ParsedResponse network;
        byte[] body_ = response.data;
        if (body_ != null && body_.length > 0) network = new ParsedResponse(body_,  CacheHeaderParser.parseCacheHeaders(response));
        else {
            ParseError err = new ParseError(response);
            network = new ParsedResponse(err);
        }

        if (network.error == null) {
            CacheEntry cache;
            long max_AGE;
            if ((cache = (CacheEntry)network.cacheEntry) != null) {
                // The expiry is counted from the server date rather than from now; e.g. a server
                // date of 1,000 ms gives 1,000 + 604,800,000 = 604,801,000.
                max_AGE = cache.serverDate + TimeUnit.DAYS.toMillis(7L);
                // The hard and soft TTL are set equal, so a cached entry is never served stale
                // while being refreshed.
                cache.ttl = cache.softTtl = max_AGE;
            }
        }
        return network;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // The listener is cleared under the lock so that a delivery racing with cancel never calls
        // a cancelled listener.
        synchronized (lock) { listener = null; }
    }

    @Override
    public final void deliverResponse(Object result) {
        byte[] bytes = (byte[])result;
        ResponseListener current;
        // The listener is read under the lock and called outside it, which avoids holding the lock
        // during the callback.
        synchronized (lock) { current = listener; }

        if (current != null) current.onResponse(bytes);
    }

    public final Object lock = new Object();

    public ResponseListener listener;
}
