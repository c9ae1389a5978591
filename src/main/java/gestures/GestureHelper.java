/*
 * A first-in, first-out queue of NativeAdHolder entries with an age limit given in minutes at
 * construction. nextNativeAd first purges stale entries from the head, then removes and returns
 * the oldest one left. Additions go straight into the public concurrent queue, while reads and
 * purges are synchronized on this object.
 */
package gestures;

import app.ads.NativeAdHolder;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The pool of loaded native ads (app.ads.Constants.DEFAULT_POOL): AdsBaseActivity's loader adds
 * each loaded ad, screens take them in load order. An ad older than the pool's age limit is not
 * shown any more: it is destroyed when met.
 */
public final class GestureHelper {

    public final Queue<NativeAdHolder> queue = new ConcurrentLinkedQueue<>();
    public final long maxAgeMillis;

    public GestureHelper(int maxAgeMinutes) {
        // The long literal keeps the product in long arithmetic: 60 minutes gives 3,600,000 ms.
        this.maxAgeMillis = maxAgeMinutes * 60_000L;
    }

    /** The oldest ad that is still fresh, taken out of the pool; null when there is none. */
    public synchronized NativeAd nextNativeAd() {
        refill();
        NativeAdHolder holder = queue.poll();
        return holder == null ? null : holder.nativeAd;
    }

    /** Drops (and destroys) the ads that are too old to be shown, so the pool holds only fresh ones. */
    public synchronized void refill() {
        long oldest = System.currentTimeMillis() - maxAgeMillis;
        NativeAdHolder holder;
        // Only the head is tested, so the purge stops at the first fresh ad; this relies on ads
        // being added in load order.
        while ((holder = queue.peek()) != null && holder.loadedAt < oldest) {
            queue.poll();
            if (holder.nativeAd != null) holder.nativeAd.destroy();
        }
    }
}
