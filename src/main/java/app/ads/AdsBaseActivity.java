/*
 * Base activity that puts ad loading behind consent checks and throttles interstitial and native
 * ads with static timestamps shared by all instances. onCreate and onStart both call
 * requestConsent. requestConsent asks the consent SDK for an update and calls initializeAds
 * directly when canRequestAds is already true. initializeAds sets third-party privacy flags and
 * starts AdRunnable mode 0 on a background thread. The initialized flag gates tryShowInterstitial,
 * which drops expired ads and lets loadAndShowInterstitial show a cached ad or start a load.
 * loadNativeAd serves ads from a shared pool and builds one reusable loader per ad unit.
 */
package app.ads;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.RetryTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import core.ServiceLocator;
import hu.selronia.tibowa.R;
import options.OptionsLoader;
import gestures.GestureHelper;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdsBaseActivity extends AppCompatActivity implements androidx.lifecycle.DefaultLifecycleObserver {

    /**
     * Minimum gap between full-screen ads, checked against lastFullScreenTime in
     * loadAndShowInterstitial; it is static and volatile, so every activity instance reads the
     * same value.
     */
    public static volatile long adIntervalMillis = 480000L; // 8 minutes
    /**
     * Set at the start of every loadAndShowInterstitial call; tryShowInterstitial refuses for
     * 240000 ms (4 minutes) after it while no interstitial is cached.
     */
    public static volatile long lastRequestTime;
    /**
     * An interstitial loaded more than 2700000 ms before now is discarded by tryShowInterstitial
     * so a fresh one is requested.
     */
    public static volatile long lastLoadTime;
    public static volatile long lastFullScreenTime;
    /**
     * When a primary native request comes within 90000 ms of this time, loadNativeAd switches to
     * the secondary unit.
     */
    public static volatile long lastNativeAdTime;
    public static volatile long lastShownTime;
    public static long loadCount = 2L;
    public static volatile long retryCount = 2L;


    /**
     * Becomes true in either branch of initializeAds; it stops further consent requests and must
     * be true before tryShowInterstitial shows anything.
     */
    public volatile AtomicBoolean initialized = new AtomicBoolean();
    public InterstitialAd interstitialAd;
    public AdLoader primaryNativeLoader;
    public AdLoader secondaryNativeLoader;
    /**
     * Weak reference to the fragment last passed to loadNativeAd, so holding it does not keep the
     * fragment alive; cleared in onDestroy.
     */
    public WeakReference hostRef;
    public SharedPreferences prefs;
    /**
     * Marks a consent update in progress so repeated onStart calls do not start a second request.
     */
    public volatile AtomicBoolean consentUpdating = new AtomicBoolean();
    public ConsentInformation consentInfo;

    /**
     * Errors from the SDK are logged through the app component and not rethrown, so callers
     * continue even if muting fails.
     */
    public static void setAdsMuted(final boolean muted) {
        try {
            MobileAds.setAppMuted(muted);
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("BAA.setAdMuted() muted: " + muted, e);
        }
    }

    @Override
    public final void attachBaseContext(@androidx.annotation.NonNull final Context base) {
        // The base context is wrapped by the app component before the activity uses it, so
        // resources and configuration come from the wrapped context.
        super.attachBaseContext(((AppComponent) ServiceLocator.getAppComponent()).wrapContext(base));
    }

    /**
     * Lifecycle-observer callback, separate from onCreate(Bundle), and left empty; the activity
     * registers itself as an observer in onCreate(Bundle).
     */
    @Override
    public final void onCreate(final androidx.lifecycle.LifecycleOwner owner) {
    }

    /**
     * Returns at once when cooperation auth is set, ads are already initialized, or an update is
     * running; otherwise it sets consentUpdating before the asynchronous request, which blocks
     * re-entry.
     */
    public final synchronized void requestConsent(final boolean cooperation) {
        if (cooperation || initialized.get() || consentUpdating.get()) return;
        consentUpdating.set(true);
        final ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        final long consent_ts = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getLong("pref_ad_consent_update_last_time", 0L);
        // ChronoUnit.HOURS.between truncates, so a timestamp 90 minutes old gives 1. Math.abs
        // turns a timestamp ahead of the clock into a positive count, and -1 means no timestamp
        // was stored; the value is whole hours.
        final long consent_time_delta_ms = consent_ts > 0 ? Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(consent_ts), Clock.systemUTC().instant())) : -1;
        // Same hour computation for the time saved when a rewarded ad last loaded (see
        // RewardedAdCallback.onAdLoaded).
        final long dr_do_ts = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getLong(AppPreferences.rewardedAdTimeKey, 0L);
        final long dr_do_time_delta_ms = dr_do_ts > 0 ? Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(dr_do_ts), Clock.systemUTC().instant())) : -1;
        this.consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // In the UMP API the third argument is the success listener and the fourth the failure
        // listener; the success listener gets both hour deltas and the raw consent timestamp.
        this.consentInfo.requestConsentInfoUpdate(this, consentRequestParameters, new ConsentUpdateListener(this, consent_time_delta_ms, dr_do_time_delta_ms, cooperation, consent_ts), new ConsentAdListener(this));
        // canRequestAds reflects consent stored from an earlier session, so ads can start without
        // waiting for the update callback.
        if (this.consentInfo.canRequestAds()) {
            initializeAds();
        }
    }

    public final synchronized void initializeAds() {
        try {
            // Used as a probe: the call throws while the SDK is not yet initialized, so the catch
            // block is the first-time setup path and the try path only marks state.
            MobileAds.getInitializationStatus();
            initialized.set(true);
            consentUpdating.set(false);
        } catch (final Exception ignored) {
            // A missing status counts as PERSONALIZED; only NON_PERSONALIZED turns on AppLovin
            // do-not-sell and MBridge do-not-track.
            String consentStatus = prefs.getString("pref_consent_status_non_gdpr", "PERSONALIZED");
            final int age = getPrefsStore().getUserAge();
            AppLovinPrivacySettings.setDoNotSell("NON_PERSONALIZED".equals(consentStatus), this);
            // Only users aged 16 or over are cleared of the age restriction; for younger users the
            // AppLovin setting is left as it was.
            if (age >= 16) AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this);
            MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            mBridgeSDK.setConsentStatus(this);
            mBridgeSDK.setAllowAcquireIds(false);
            mBridgeSDK.setDoNotTrackStatus("NON_PERSONALIZED".equals(consentStatus));
            initialized.set(true);
            // The request configuration is set before the loader thread starts, so requests it
            // makes use these tags.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTagForChildDirectedTreatment(0).setTagForUnderAgeOfConsent(0).build());
            // AdRunnable mode 0 runs on a new thread, off the UI thread.
            new Thread(new AdRunnable(this, 0)).start();
        }
    }


    @Override
    public final void onPause(final androidx.lifecycle.LifecycleOwner owner) {
    }

    /**
     * Returns false when ads are not initialized, when force is true, or when no ad is cached and
     * the last request was under 240000 ms ago. For example, no ad and a request 100 s ago gives
     * false. The upper bound on lastRequestTime ignores timestamps in the future.
     */
    public final synchronized boolean tryShowInterstitial(final boolean force, BaseAdFragment fragment) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!initialized.get() || force || (interstitialAd == null && lastRequestTime > currentTimeMillis - 240000 && lastRequestTime <= currentTimeMillis)) {
            return false;
        }
        // An ad older than 45 minutes is dropped, so the call below loads a new one instead of
        // showing it.
        if (interstitialAd != null && (lastLoadTime + 2700000L) < System.currentTimeMillis() /*45 minutes*/) {
            interstitialAd = null;
        }
        return loadAndShowInterstitial(fragment, R.string.admob_interstitial_unit_id);
    }

    /**
     * position is the string resource id of the requested ad unit.
     */
    public final void loadNativeAd(final BaseAdFragment fragment, final int position) {
        int adUnitId = position;
        // Example: a primary request 60 s after the last native ad is within the 90000 ms window,
        // so it goes to the secondary unit.
        if (position == R.string.ads_unit_id_native_advanced && lastNativeAdTime >= ((System.currentTimeMillis() - 90000L))) {
            adUnitId = R.string.ads_unit_id_native_advanced_secondary;
        }
        hostRef = new WeakReference(fragment);
        // Each unit's loader is built only once and then reused. ConsentAdListener receives the
        // loaded native ads tagged with the unit id; NativeAdListener receives the ad events.
        if ((adUnitId == R.string.ads_unit_id_native_advanced && primaryNativeLoader == null) || (adUnitId == R.string.ads_unit_id_native_advanced_secondary && secondaryNativeLoader == null)) {
            final AdLoader.Builder builder = new AdLoader.Builder(this, getString(adUnitId)).forNativeAd(new ConsentAdListener(this, adUnitId)).withAdListener(new NativeAdListener(this, adUnitId));
            final VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build());
            if (adUnitId == R.string.ads_unit_id_native_advanced) {
                primaryNativeLoader = builder.build();
                Objects.toString(fragment);
            } else if (adUnitId == R.string.ads_unit_id_native_advanced_secondary) {

                secondaryNativeLoader = builder.build();
                Objects.toString(fragment);
            } else {
                // Reached only when position is neither native unit, since the switch above yields
                // only these two ids.
                throw new RuntimeException("AD ERROR");
            }
        }

        final Bundle extras = new AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build();

        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(ApplovinAdapter.class, extras);
        // Requests time out after 40000 ms.
        adRequestBuilder.setHttpTimeoutMillis(40000); // 40 seconds
        final GestureHelper nativeAds = Constants.DEFAULT_POOL;
        // A pooled ad is shown at once. If the pool still holds ads after this one was taken, it
        // is refilled and no network request is made; a network load follows only when the pool
        // was empty or had no ad.
        final NativeAd nativeAd = nativeAds.nextNativeAd();
        int adIndex = 2;
        if (nativeAd != null) {
            fragment.showNativeAd(nativeAd);

            boolean empty;
            // The emptiness check runs while holding the pool's lock.
            synchronized (nativeAds) {
                empty = ((ConcurrentLinkedQueue) nativeAds.queue).isEmpty();
            }
            if (!empty) {
                nativeAds.refill();
                return;
            }
            adIndex = 1;
        }
        if (adUnitId == R.string.ads_unit_id_native_advanced) {
            // Returns while a load is in flight, so one loader never has two overlapping requests.
            if (primaryNativeLoader == null) return;
            if (primaryNativeLoader.isLoading()) return;
            if (adIndex == 1) {
                primaryNativeLoader.loadAd(adRequestBuilder.build());
            } else {
                primaryNativeLoader.loadAd(adRequestBuilder.build());
            }
        } else if (adUnitId == R.string.ads_unit_id_native_advanced_secondary) {
            if (secondaryNativeLoader == null) return;
            if (secondaryNativeLoader.isLoading()) return;
            if (adIndex == 1) {
                secondaryNativeLoader.loadAd(adRequestBuilder.build());
            } else {
                secondaryNativeLoader.loadAd(adRequestBuilder.build());
            }
        } else {
            throw new RuntimeException("AD ERROR");
        }
    }

    /**
     * Stamps lastRequestTime before anything else, so even a refused or failed attempt starts the
     * 4-minute window in tryShowInterstitial.
     */
    public final boolean loadAndShowInterstitial(@Nullable BaseAdFragment host, int position) {
        lastRequestTime = System.currentTimeMillis();
        boolean ret = false;
        if (this.interstitialAd != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            // Refuses when the host fragment is not resumed or has already shown an interstitial,
            // or when the last full-screen ad falls within adIntervalMillis. Example: with the
            // 8-minute interval, an ad shown 5 minutes ago blocks this one.
            if ((host != null && (!host.resumed || host.interstitialShown)) || (lastFullScreenTime > currentTimeMillis - adIntervalMillis) && lastFullScreenTime <= currentTimeMillis) {
                return false;
            }
            this.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this, currentTimeMillis));
            setAdsMuted(true);
            ((AppComponent) ServiceLocator.getAppComponent()).handler.post(new AdRunnable(this, 1));
            ret = true;
        } else {
            final InterstitialLoadCallback callback = new InterstitialLoadCallback(this, position);
            final Bundle extras = new AppLovinExtras.Builder()
                    .setMuteAudio(true)
                    .build();

            final AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(ApplovinAdapter.class, extras);
            setAdsMuted(true);
            // With no cached ad, the method starts a load and returns false; the callback receives
            // the unit id it loaded for.
            InterstitialAd.load(this, getString(position), adRequestBuilder.build(), callback);
        }
        return ret;
    }

    @Override
    public final void onStop(final androidx.lifecycle.LifecycleOwner owner) {
    }

    /**
     * Maps the UMP status to a name, then saves and logs a select_content event only when it
     * differs from the stored value; nothing is written after onDestroy has cleared prefs.
     */
    public final void saveConsentStatus(final ConsentInformation consentInformation) {
        if (consentInformation == null) return;
        String status = switch (consentInformation.getConsentStatus()) {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED";
            case ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED";
            case ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED";
            default -> "UNKNOWN";
        };
        if (prefs != null && !prefs.getString("pref_consent_status", "UNKNOWN").equals(status)) {
            prefs.edit().putString("pref_consent_status", status).apply();
            final Bundle bundle = new Bundle();
            bundle.putString("item_id", status);
            bundle.putString("content_type", "privacy_policy.eu_consent");
            ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
        }
    }

    @Override
    public final void onResume(androidx.lifecycle.LifecycleOwner owner) {
    }

    public final AppPreferences getPrefsStore() {
        return ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
    }

    /**
     * With no current user, the activity finishes, removes its task and exits the process before
     * super.onCreate runs.
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ServiceLocator.getUser() == null) {
            finishAndRemoveTask();
            System.exit(0);
            return;
        }
        // prefs must be assigned before requestConsent at the end of this method, because
        // initializeAds and saveConsentStatus read it.
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);

        OptionsLoader.applyTheme(this, prefs);
        OptionsLoader.applyOptions(this, prefs);
        boolean isTBMShell = getResources().getBoolean(R.bool.tbm_shell);
        final int trans = getResources().getColor(android.R.color.transparent);
        // The status bar's dark-mode test is ConstantBooleanFunction, so the tbm_shell resource
        // flag decides it instead of the system theme. The navigation bar is dark when the flag is
        // set and transparent-light otherwise.
        EdgeToEdge.enable(
                this,
                SystemBarStyle.auto(EdgeToEdge.getDefaultLightScrim(), EdgeToEdge.getDefaultDarkScrim(), new ConstantBooleanFunction(isTBMShell, 0)),
                isTBMShell ? SystemBarStyle.dark(trans) : SystemBarStyle.light(trans, trans)
        );
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(this);
        ((AppComponent) ServiceLocator.getAppComponent()).workerHandler.post(new RetryTask(6));
        // Users with cooperation auth skip the consent flow entirely.
        this.requestConsent(getPrefsStore().isCooperationAuth());
    }

    @Override
    public final void onDestroy(final androidx.lifecycle.LifecycleOwner owner) {
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // The sync user id is set to the current user's uid when sync is enabled for the current
        // mode and cleared otherwise; this runs on every start.
        if (getPrefsStore().isSyncEnabledForMode()) {
            ServiceLocator.getSyncConfig().userId = ServiceLocator.getUser().getUid().toString();
        } else {
            ServiceLocator.getSyncConfig().userId = null;
        }
        // Runs on every start, and the guards in requestConsent make it a no-op once ads are
        // initialized or an update is running.
        this.requestConsent(getPrefsStore().isCooperationAuth());
    }

    public void measureLayoutCreationTime(final View fragmentView) {
        // Each call adds another FrameMetricsListener to this window; frame data is delivered on
        // the calling thread's looper.
        this.getWindow().addOnFrameMetricsAvailableListener(new FrameMetricsListener(), new Handler(Looper.myLooper()));
    }
    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs = null;
        consentUpdating.set(false);
        initialized.set(false);
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        primaryNativeLoader = null;
        secondaryNativeLoader = null;
        if (hostRef != null) {
            hostRef.clear();
            hostRef = null;
        }
        if (consentInfo != null) {
            consentInfo = null;
        }
    }

}
