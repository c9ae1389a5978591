/*
 * Abstract base for the watch-face catalogue page. It gives the page's binding, view model,
 * adapter and firmware receiver a common place, with helpers for the server setting, a reload of
 * the stored list and a fade-in for the list view. downloadWatchFaces hands off to
 * WatchFaceFragment's static download, so the holder passed in has to be that subclass.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.view.View;

import alerts.AppComponent;
import app.binding.WatchFaceBinding;
import core.ServiceLocator;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

/**
 * The watch-face catalogue page (WatchFaceFragment) under the name the app's task classes give it: the index
 * request (WatchFaceIndexRequest) and its answer (WeatherLoader kind 6), the pull-to-refresh (TaskDispatcher
 * kind 0), the list observer (LiveDataObserver kind 16), the download listeners (MainCardFilter) and the end of
 * an upload (DeferredTask kind 20) reach the page through these members. Written from those callers.
 */
public abstract class WatchFaceTransitionHolder extends BaseFragmentAbstract {
    public WatchFaceBinding binding;
    public WatchFaceViewModel2 viewModel;
    public WatchFaceFragment.WatchFaceAdapter adapter;
    /** The receiver of the band's firmware answer while it is registered. */
    public BroadcastReceiver firmwareReceiver;

    /** The catalogue server: the setting pref_watch_face_server (none by default, then no catalogue loads). */
    public static String getBaseUrl() {
        // Reads app-wide options through the service locator's app component, so it needs no
        // fragment instance; the null default reaches callers unchanged.
        return ((AppComponent) ServiceLocator.getAppComponent()).getOptions().getString("pref_watch_face_server", null);
    }

    public SharedPreferences getPrefs() {
        return getPreferences();
    }

    /** The list of watch_face.json is fetched (again). */
    public static void downloadWatchFaces(WatchFaceTransitionHolder holder) {
        // The cast throws ClassCastException for any subclass other than WatchFaceFragment.
        WatchFaceFragment.downloadWatchFace((WatchFaceFragment) holder);
    }

    /** Shows the catalogue list stored last: the view model reads the stored list again. Guessed from the callers. */
    public void showWatchFaces() {
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    /** The list fades in once its items are handed to the adapter (the binding keeps it invisible until then). Guessed. */
    public void animateView(View view) {
        // Only a view not yet visible is faded, so calling this again on a list already shown does
        // not restart the fade from transparent.
        if (view.getVisibility() != View.VISIBLE) {
            // Alpha goes to zero before the view becomes visible, so it is not drawn at full
            // opacity before the animation starts.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }
}
