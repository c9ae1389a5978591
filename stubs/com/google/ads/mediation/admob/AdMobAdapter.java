/* Stand-in for the AdMob mediation adapter class of play-services-ads (not served here): used only as a key for extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
