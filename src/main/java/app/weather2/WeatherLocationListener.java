/*
 * Delivers the first usable location fix to a WeatherMainFragment held through a weak reference,
 * so the listener does not keep the fragment alive. Once the fragment's locationPending flag is
 * set, later fixes are ignored.
 */
package app.weather2;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

import java.lang.ref.WeakReference;

public final class WeatherLocationListener implements LocationListener {

    public WeakReference fragmentRef;

    @Override
    public final void onLocationChanged(Location location) {
        if (location != null && this.fragmentRef != null
            && this.fragmentRef.get() != null) {
            WeatherMainFragment fragment =
                (WeatherMainFragment) this.fragmentRef.get();
            if (!fragment.locationPending) {
                // The flag is set before the lifecycle check, so a fix that arrives while the
                // fragment is not resumed is dropped, and no later fix is delivered.
                fragment.locationPending = true;

                if (fragment.timeoutHandler != null && fragment.timeoutRunnable != null) {
                    // Cancels every pending callback on the timeout handler, so the timeout path
                    // cannot run after a fix has arrived.
                    fragment.timeoutHandler.removeCallbacksAndMessages(null);
                    fragment.timeoutHandler = null;
                    fragment.timeoutRunnable = null;
                }

                if (((LifecycleRegistry) fragment.getLifecycle())
                    .getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    fragment.onLocationResult(location);
                }
            }
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(
        String provider, int status, Bundle extras) {
    }
}
