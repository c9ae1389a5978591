/*
 * Reacts to a refresh result broadcast by stopping the spinner of a refresh page, which it reaches
 * through two weak references so that neither screen is kept alive.
 */
package alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.weather2.WeatherRefreshFragment;

import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

import java.lang.ref.WeakReference;

/**
 * Receives WEATHER_REFRESH_RESULT for the weather screen (kind 16, registered by
 * WeatherMainFragment.onStart): whatever the result, the refresh page's spinner stops.
 */
public final class WeatherRefreshReceiver extends BroadcastReceiver {
    public final int kind;
    public WeakReference fragmentRef;

    public WeatherRefreshReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other kind, an unset reference or a screen already collected ignores the broadcast.
        if (kind != 16 || fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        WeatherMainFragment fragment = (WeatherMainFragment) fragmentRef.get();
        // Each link of the chain may be missing, for instance before the refresh page exists. The
        // intent's contents are never read.
        if (fragment.fragmentRefs != null && fragment.fragmentRefs.firstRef != null
                && fragment.fragmentRefs.firstRef.get() != null) {
            ((WeatherRefreshFragment) fragment.fragmentRefs.firstRef.get()).stopRefreshing();
        }
    }
}
