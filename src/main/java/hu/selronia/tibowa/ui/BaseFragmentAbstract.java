/*
 * Serves as the abstract base of the app's fragments. In onCreate the fragment registers itself as
 * an observer of its own lifecycle, so the annotated *L hooks run at start, pause, stop and
 * destroy. Those hooks are empty here and are meant to be overridden. getPreferences reaches the
 * shared preferences through ServiceLocator, and every ad hook defaults to showing nothing.
 */
package hu.selronia.tibowa.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import core.ServiceLocator;

/**
 * Base of the app's screens. The four flags tell the host activity which of its own parts
 * (floating action button, search view, toolbar, bottom navigation) the screen uses; the *L
 * methods follow the fragment's lifecycle.
 */
public abstract class BaseFragmentAbstract extends Fragment implements LifecycleObserver {

    public abstract boolean hasFloatingActionButton();

    public abstract boolean hasSearchView();

    public abstract boolean hasOwnToolbar();

    public abstract boolean hasBottomNavigation();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering during onCreate means the observer receives ON_START and every later event;
        // there is no ON_CREATE hook.
        getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStartL() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseL() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopL() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyL() {
    }

    public SharedPreferences getPreferences() {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must only be called while it is attached.
        return ServiceLocator.getAppComponent().getSharedPreferences(requireContext());
    }

    // Ad hooks the host activity calls once the ad SDK is ready (BaseActivityAbstract.initializeAds);
    // by default a screen shows no ad. adFree: the user paid; container: where the ad goes (null: the screen's own).

    public boolean hasBanner() {
        return false;
    }

    public void loadBanner(boolean adFree, ViewGroup container) {
    }

    public boolean hasNative() {
        return false;
    }

    public void updateNative(boolean adFree, ViewGroup container) {
    }

    public boolean hasRewarded() {
        return false;
    }

    public void updateRewarded(boolean adFree, boolean show, ViewGroup container) {
    }

    public boolean hasInterstitial() {
        return false;
    }
}
