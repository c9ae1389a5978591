/*
 * Downloads a URL through Volley as raw bytes and overrides the cache lifetime of each successful
 * response. parseNetworkResponse turns an empty or missing body into a ParseError. cancel and
 * deliverResponse both touch the listener only while holding the shared lock, so once cancel has
 * cleared it, any result that arrives later is dropped instead of being passed on.
 */
package hu.selronia.tibowa.ui.watch_face;

import com.android.volley.ParseError;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.concurrent.TimeUnit;

public final class CachingByteRequest
        extends Request
{
    public CachingByteRequest(String url, MainCardFilter listener, MainCardFilter errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    // Caches successful responses for seven days
    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        Response network;
        byte[] body_ = response.data;
        if (body_ != null && body_.length > 0) network = Response.success(body_,  HttpHeaderParser.parseCacheHeaders(response));
        else {
            ParseError err = new ParseError(response);
            network = Response.error(err);
        }

        if (network.error == null) {
            Cache.Entry cache;
            long max_AGE;
            if ((cache = network.cacheEntry) != null) {
                // ttl and softTtl are absolute times, so both become the server date plus
                // 604,800,000 ms. For example, a response dated 1,000 ms gets 604,801,000, and the
                // entry counts as fresh until then.
                max_AGE = cache.serverDate + TimeUnit.DAYS.toMillis(7L);
                cache.ttl = cache.softTtl = max_AGE;
            }
        }
        return network;
    }

    @Override
    public final void cancel() {
        super.cancel();
        synchronized (lock) { listener = null; }
    }

    @Override
    public final void deliverResponse(Object result) {
        byte[] bytes = (byte[])result;
        Response.Listener current;
        synchronized (lock) { current = listener; }

        if (current != null) current.onResponse(bytes);
    }

    public final Object lock = new Object();

    public Response.Listener listener;
}
