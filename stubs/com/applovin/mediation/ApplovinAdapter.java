/* Stand-in for the AppLovin SDK and its AdMob mediation adapter (not served here): only what the app calls; does nothing. */
package com.applovin.mediation;

public class ApplovinAdapter {
}
