/* Stand-in for the AppLovin SDK and its AdMob mediation adapter (not served here): only what the app calls; does nothing. */
package com.applovin.sdk;

import android.content.Context;

/**
 * Both flags are dropped here; AppLovin stores them.
 */
public class AppLovinPrivacySettings {
    public static void setDoNotSell(boolean doNotSell, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean ageRestricted, Context context) {
    }
}
