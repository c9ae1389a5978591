package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds a native ad together with a timestamp.
 */
public final class NativeAdHolder {
    public NativeAd nativeAd;
    public long loadedAt;
}
