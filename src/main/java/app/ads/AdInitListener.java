/*
 * Receives the Mobile Ads initialization-complete callback for an ads activity. It does no work in
 * the SDK callback itself: it posts an ActionTask with code 5, carrying this listener and the
 * status, to the app component's handler.
 */
package app.ads;

import alerts.AppComponent;

import app.tasks.ActionTask;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import core.ServiceLocator;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final AdsBaseActivity activity;

    public AdInitListener(final AdsBaseActivity o) {
        activity = o;
    }

    @Override
    public final void onInitializationComplete(final InitializationStatus initializationStatus) {
        ((AppComponent) ServiceLocator.getAppComponent()).handler.post(new ActionTask(5, this, initializationStatus));
    }
}
