/* Stand-in for the Mintegral (MBridge) SDK (not served here): only what the app calls; does nothing. */
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    public void setConsentStatus(Context context) {
    }

    public void setAllowAcquireIds(boolean allow) {
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
    }
}
