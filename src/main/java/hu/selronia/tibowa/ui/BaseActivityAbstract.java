/*
 * Base activity that applies the app's locale, theme and options and drives AdMob for its
 * subclasses. onCreate and onStart both call initializeAds, which starts the SDK at most once
 * while the static adsInitialized flag stays set. When that start completes, it refreshes the ads
 * of the fragment shown by the navigation host. showInterstitial lazily builds the InterstitialAd
 * and, with its listener, rations interstitials through the static lastAdTime timestamp that all
 * activities share. The activity registers itself as its own lifecycle observer, so onDestroy and
 * onDestroyL both run when it is destroyed.
 */
package hu.selronia.tibowa.ui;

import options.OptionsLoader;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.navigation.fragment.NavHostFragment;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import alerts.AppPreferences;
import unnamed.InterstitialRunnable;

public abstract class BaseActivityAbstract extends AppCompatActivity implements LifecycleObserver {

    //region Ads
    public static volatile long lastAdTime;
    /**
     * Static and volatile so every activity instance sees one flag. initializeAds sets it before
     * the asynchronous SDK start completes, and clears it only when that start reports no
     * adapters, which lets a later onStart retry.
     */
    public static volatile boolean adsInitialized;
    /**
     * Created lazily by showInterstitial and released in onDestroy and onDestroyL; it stays null
     * until a call passes the rate gate.
     */
    public InterstitialAd interstitialAd;
    //endregion

    //region Global
    public SharedPreferences preferences;
    //endregion

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context becomes the activity's base context, and the getResources call below
        // reads from it.
        final Context wrapped = ((AppComponent) ServiceLocator.getAppComponent()).wrapContext(newBase);
        super.attachBaseContext(wrapped);

        // # Apply the app locale to the resources configuration
        final Resources resources = getResources();
        final Configuration configuration = resources.getConfiguration();

        // Overrides the configuration locale with the app component's locale; on API 24 (N) and
        // above the same locale also becomes the process-wide default LocaleList.
        configuration.setLocale(((AppComponent) ServiceLocator.getAppComponent()).getLocale());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final LocaleList localeList = new LocaleList(((AppComponent) ServiceLocator.getAppComponent()).getLocale());
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }

        // Writes the changed configuration back so later resource lookups use the app locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAnyL() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which can recreate saved fragments, so the field is already
        // set before any restored fragment is created.
        preferences = ServiceLocator.getAppComponent().getSharedPreferences(this);

        // The theme is applied after super.onCreate but before a subclass calls setContentView, as
        // AppChooserActivity does after calling this method, so its inflated views pick the theme
        // up.
        super.onCreate(savedInstanceState);

        // # Themes
        OptionsLoader.applyTheme(this, preferences);

        // # Locale
        OptionsLoader.applyOptions(this, preferences);

        // # AdMob
        initializeAds(getAppSettings().isAdFree());

        // Registering the activity as its own observer makes the annotated methods ending in L run
        // on its lifecycle events, including onDestroyL.
        getLifecycle().addObserver(this);

    }

    @Override
    public void onDestroy() {
        // Clearing this makes loadInterstitialAd skip the consent lookup, so a load after destroy
        // builds a request without the non-personalized extra.
        preferences = null;

        // The listener is detached before the reference is dropped because, as an anonymous class,
        // it holds this activity.
        if (nonNull(interstitialAd)) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }

        super.onDestroy();
    }

    //region Lifecycle listeners

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyL() {
        // Runs through the observer registered in onCreate; it drops only the reference, while
        // onDestroy also detaches the listener.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseL() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeL() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Calling again on every start retries after a failed SDK start; once adsInitialized is
        // true the call does nothing.
        initializeAds(getAppSettings().isAdFree());

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStartL() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopL() {
    }

    //endregion

    public AppPreferences getAppSettings() {
        return ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
    }

    /**
     * Does nothing when adFree is true or adsInitialized is already set.
     */
    public synchronized void initializeAds(boolean adFree) {
        if (!adFree && !adsInitialized) {
            try {
                // The returned status is discarded; the call only tests whether the SDK was
                // already started, for example by another activity.
                MobileAds.getInitializationStatus();

                // # Already initialized
                adsInitialized = true;

            } catch (Exception ignore) {
                // # MobileAds.getInitializationStatus() throws if AdMob
                // # is not initialized yet
                adsInitialized = true;

                // The flag was set before this asynchronous call so that another call, such as the
                // one from onStart, does not begin a second initialization while this one is
                // pending.
                MobileAds.initialize(
                        this,
                        new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(final InitializationStatus status) {
                                // Success is judged by a non-empty adapter status map; any other
                                // outcome clears the flag so a later call starts over.
                                if (nonNull(status) && nonNull(status.getAdapterStatusMap()) && !status.getAdapterStatusMap().isEmpty()) {

                                    // Ad playback is turned down and then muted for the whole app.
                                    MobileAds.setAppVolume(0.1f);
                                    MobileAds.setAppMuted(true);

                                    adsInitialized = true;

                                    // # Refresh the ads of the current fragment
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    // The activity's primary navigation fragment is the
                                    // NavHostFragment, and the primary navigation fragment of its
                                    // child manager is the screen currently shown.
                                    Fragment primaryNavigationFragment = fragmentManager.getPrimaryNavigationFragment();
                                    if (primaryNavigationFragment instanceof NavHostFragment) {
                                        try {
                                            Fragment current_fragment = ((NavHostFragment) primaryNavigationFragment).getChildFragmentManager().getPrimaryNavigationFragment();
                                            if (current_fragment instanceof BaseFragmentAbstract) {
                                                BaseFragmentAbstract current_baseFragment = (BaseFragmentAbstract) current_fragment;

                                                // Only the ad types the fragment declares are
                                                // refreshed. An interstitial goes through the
                                                // rate-limited showInterstitial without forcing.
                                                if (current_baseFragment.hasBanner()) {
                                                    current_baseFragment.loadBanner(false, null);
                                                }

                                                if (current_baseFragment.hasNative()) {
                                                    current_baseFragment.updateNative(false, null);
                                                }

                                                if (current_baseFragment.hasRewarded()) {
                                                    current_baseFragment.updateRewarded(false, false, null);
                                                }

                                                if (current_baseFragment.hasInterstitial()) {
                                                    showInterstitial(false);
                                                }
                                            }
                                        } catch (Exception exception) {
                                            ((AppComponent) ServiceLocator.getAppComponent()).logError("BaseActivityAbstract.onInitializationCompletedAdMob()", exception);
                                        }
                                    }

                                } else {
                                    adsInitialized = false;
                                    ((AppComponent) ServiceLocator.getAppComponent()).logError("BaseActivityAbstract.onInitializationComplete() " + status, null);
                                }
                            }
                        }
                );
            }
        }
    }

    //region Interstitial

    public final void loadInterstitialAd() {
        // interstitialAd is dereferenced without a null check, so it must already exist, as it
        // does when called from showInterstitial or its listener.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (nonNull(preferences)) {

            // The stored pref_consent_status must be a ConsentStatus constant name or valueOf
            // throws IllegalArgumentException; a missing value falls back to UNKNOWN, which adds
            // no extra.
            final ConsentStatus consentStatusTemp = ConsentStatus.valueOf(preferences.getString("pref_consent_status", ConsentStatus.UNKNOWN.name()));
            if (ConsentStatus.NON_PERSONALIZED == consentStatusTemp) {
                Bundle extras = new Bundle();
                // The npa extra set to 1 asks AdMob for non-personalized ads.
                extras.putString("npa", "1");

                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
        }

        interstitialAd.isLoading();
        interstitialAd.isLoaded();

        interstitialAd.loadAd(adRequestBuilder.build());
    }

    public synchronized boolean showInterstitial(boolean force) {
        // lastAdTime is stamped by the listener below. The gate passes when the SDK is started and
        // force is true, at least 300000 ms (five minutes) have passed, or lastAdTime lies in the
        // future after a clock change. For example, with lastAdTime = now - 200000 an unforced
        // call returns false.
        final long now = System.currentTimeMillis();

        // # Show at most one interstitial every five minutes
        if (adsInitialized && ((force || (lastAdTime <= now - 300000l)) || (lastAdTime > now))) {

            // The ad object and its listener are built once per activity and reused for later
            // calls.
            if (isNull(interstitialAd)) {

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.ad_mob_interstitial_id));
                interstitialAd.setImmersiveMode(true);
                interstitialAd.setAdListener(
                        new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                // Each event stamps the time at which it happens.
                                lastAdTime = System.currentTimeMillis();

                                // Reloading right after closing lets a later showInterstitial find
                                // an ad already loaded.
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToLoad(int arg0) {
                                lastAdTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                                loadAdError.getCode();
                                loadAdError.getMessage();

                                lastAdTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdLeftApplication() {
                                lastAdTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onAdLoaded() {
                                // A freshly loaded ad is shown at once only if at least 30000 ms
                                // have passed since lastAdTime, or lastAdTime lies in the future.
                                // For example, an ad closed 10 seconds ago and reloaded stays
                                // loaded and unshown until a later showInterstitial posts it.
                                final long current = System.currentTimeMillis();
                                if ((lastAdTime <= current - 30000l) || (lastAdTime > current)) {

                                    // Stamped before showing so this ad also counts toward the
                                    // five-minute gate.
                                    lastAdTime = current;

                                    if (nonNull(interstitialAd) && interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    }
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }
                        }
                );

            }

            // A loaded ad whose last stamp is under 3600000 ms (one hour) old is shown through
            // InterstitialRunnable after the platform's long animation time, on the calling
            // thread's Looper. Otherwise a new load starts and onAdLoaded decides whether to show
            // it.
            if (interstitialAd.isLoaded() && lastAdTime > now - 3600000l) {
                new Handler().postDelayed(
                        new InterstitialRunnable(this),
                        getResources().getInteger(android.R.integer.config_longAnimTime)
                );
            } else {
                loadInterstitialAd();
            }

            // True only means the rate gate passed, not that an ad appeared.
            return true;

        } else {
            return false;
        }
    }

    //endregion
}
