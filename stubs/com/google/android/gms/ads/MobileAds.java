/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only what the app calls; nothing loads (no fill). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static InitializationStatus status;

    /** Completes with this SDK's own network ready (the real SDK lists itself too), no mediation adapter; its loads answer no fill. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The value is a String here, not an AdapterStatus as in the SDK.
        status = () -> Collections.singletonMap(MobileAds.class.getName(), "READY");
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /** Throws until initialize() was called, as the SDK does. */
    public static InitializationStatus getInitializationStatus() {
        if (status == null) throw new IllegalStateException("MobileAds.initialize() must be called prior to getting initialization status.");
        return status;
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }

    /**
     * Ignored here, like muting and volume; the SDK applies them to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
