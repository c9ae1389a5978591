/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only what the app calls; nothing loads (no fill). */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Content is dropped, unlike the SDK.
     */
    public void setMediaContent(MediaContent content) {
    }
}
