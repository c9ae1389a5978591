/* Stand-in for the older Google consent library (com.google.android.ads.consent, not served here): the status names the app stores. */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
