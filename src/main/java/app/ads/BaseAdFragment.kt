/*
 * Ties a screen's ads, toolbar, transitions and screen-view analytics to the fragment and view
 * lifecycles. Subclasses choose native, banner and interstitial ads through three predicates.
 * onStart reads the ad-free flag and passes it as "consent", which makes every ad loader do
 * nothing when it is true. loadNativeAd places an invisible NativeAdView and asks the activity to
 * load an ad; showNativeAd later receives the NativeAd and reveals it or destroys it. setupView
 * must run in onViewCreated, since it registers the listeners, transitions and loader task that
 * onDestroyView tears down again.
 */
package app.ads

import core.ServiceLocator

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator

import androidx.transition.Transition
import com.google.android.material.transition.MaterialSharedAxis
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialFade
import com.google.android.material.transition.MaterialArcMotion
import util.AnimatorPairUtil
import theme.EnterTransitionLayoutListener
import app.options.SelectAction
import app.stats.ClickDispatcher
import app.weather.AdLoaderTask
import android.graphics.Color

import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics

import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.ui.main.MainActivity

import alerts.AppComponent
import alerts.AppPreferences
import app.tasks.ActionTask
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Implements DefaultLifecycleObserver so that setupView can register it on the view lifecycle. All
 * six observer callbacks below are empty, and onCreate(owner) is final so subclasses cannot
 * override it.
 */
abstract class BaseAdFragment : Fragment(), DefaultLifecycleObserver {
    /**
     * Cleared in setupView, then set from the activity's tryShowInterstitial result in onStart.
     */
    @JvmField var interstitialShown = false
    /**
     * Millisecond time of the last native ad request. Zero never blocks a reload, because now
     * minus 0 is always far above the 20-second window.
     */
    var lastNativeLoadTime: Long = 0

    /**
     * The banner, native view, native ad and loader task are owned here and destroyed or dropped
     * in onDestroyView.
     */
    @JvmField var bannerAdView: AdView? = null
    @JvmField var nativeAdView: NativeAdView? = null
    @JvmField var nativeAd: NativeAd? = null
    /**
     * Created only by setupView, and only when both animate and setUpRecyclerView are true. Child
     * fragments without their own task use their parent's task through bindRecyclerView.
     */
    @JvmField var loaderTask: AdLoaderTask? = null
    /**
     * loadRewardedAd requests a new ad only while this is null. onDestroyView drops it.
     */
    @JvmField var rewardedAd: RewardedAd? = null
    var appBarListener: AppBarOffsetListener? = null
    var transitionListener: TransitionListener? = null

    /**
     * Weak references let a container be collected after its view is gone, even while the fragment
     * still holds the reference.
     */
    @JvmField var nativeContainer: WeakReference<ViewGroup>? = null
    @JvmField var bannerContainer: WeakReference<ViewGroup>? = null
    /**
     * Made once per fragment instance, and only when banners are enabled. Every collapsible banner
     * request from this fragment sends the same value as its collapsible_request_id.
     */
    var requestId: String? = null

    /**
     * Starts true and is cleared in onPause.
     */
    @JvmField var resumed = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Fragment>.onCreate(savedInstanceState)
        // shouldShowBanner is called here before any view exists, so subclasses must answer it
        // without using views.
        if (shouldShowBanner()) requestId = UUID.randomUUID().toString()
    }

    override fun onDestroy() {
        super<Fragment>.onDestroy()
        // Clearing all four transition properties drops the transition objects and any listeners
        // attached to them once the fragment is destroyed.
        enterTransition = null
        exitTransition = null
        returnTransition = null
        reenterTransition = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses animate true and position -1. With no ANIMATION_EXIT value on a small screen, this
        // gives the fade-through enter and exit.
        setupView(view, savedInstanceState, true, -1, false)
    }

    override fun onStart() {
        super<Fragment>.onStart()
        // isAdFree is passed on as "consent". When it is true, the native, banner and rewarded
        // loaders return without requesting anything.
        val consent = (ServiceLocator.getAppComponent() as AppComponent).getPreferences().isAdFree()
        if (shouldShowNativeAd()) {
            loadNativeAd(null, consent)
        }
        if (shouldShowBanner()) {
            loadAdBanner(null, consent)
        }
        if (shouldShowInterstitial()) {
            // Needs the host activity to be an AdsBaseActivity, or the cast throws.
            interstitialShown = (activity as AdsBaseActivity).tryShowInterstitial(consent, this)
        }
    }

    abstract fun shouldShowInterstitial(): Boolean

    abstract fun shouldShowNativeAd(): Boolean

    abstract fun shouldShowBanner(): Boolean

    override fun onPause() {
        // The banner is paused before the fragment's own onPause runs.
        bannerAdView?.pause()
        super<Fragment>.onPause()
        resumed = false
    }

    /**
     * Navigates back by popping the back stack and falls back to navigateUp. The banner is hidden
     * only when one of these succeeded and banners are enabled. For example, if the pop fails and
     * navigateUp succeeds, the banner is paused and both it and its container become INVISIBLE.
     * That keeps their layout space, unlike GONE.
     */
    open fun pauseAndHideBanner() {
        val ll = NavHostFragment.findNavController(this)
        val popped = ll.popBackStack()
        // This is the same as popped || navigateUp(), so navigateUp runs only when nothing was
        // popped.
        val canShowAds = if (popped) popped else ll.navigateUp()
        if (canShowAds && shouldShowBanner()) {
            bannerAdView?.apply {
                pause()
                visibility = View.INVISIBLE
                bannerContainer?.apply {
                    if (get() != null) get()!!.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super<Fragment>.onResume()
        bannerAdView?.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The native view is taken out of its parent before it is destroyed. lastNativeLoadTime is
        // reset so that a new view can load at once.
        nativeAdView?.apply {
            lastNativeLoadTime = 0
            parent?.let { (it as ViewGroup).removeView(this@apply) }
            destroy()
            nativeAdView = null
        }

        nativeAd?.apply {
            destroy()
            nativeAd = null
        }

        // Empties the container only while it is still reachable.
        nativeContainer?.apply {
            if (get() != null) {
                get()!!.removeAllViews()
                clear()
                nativeContainer = null
            }
        }

        bannerAdView?.apply {
            // The listener is removed before destroy so the banner sends no callbacks to a
            // fragment without a view.
            adListener = null
            destroy()
            bannerAdView = null
        }

        bannerContainer?.apply {
            clear()
            bannerContainer = null
        }

        rewardedAd?.apply {
            rewardedAd = null
        }

        // Removed from the same enter and reenter transitions that setupView added it to when the
        // card_panels view exists.
        if (transitionListener != null) {
            if (enterTransition != null) {
                (enterTransition as Transition).removeListener(transitionListener!!)
            }
            if (reenterTransition != null) {
                (reenterTransition as Transition).removeListener(transitionListener!!)
            }
            transitionListener = null
        }

        // Unhooks the photo listener from the app bar and clears its weak target.
        if (appBarListener != null && view != null) {
            requireView().findViewById<AppBarLayout>(R.id.appbar)?.let {
                it.removeOnOffsetChangedListener(appBarListener)
                appBarListener!!.target?.let { target ->
                    (target as WeakReference<*>).clear()
                    appBarListener!!.target = null
                }
                appBarListener = null
            }
        }

        // The MainActivity cast requires that activity for every subclass that reaches this point
        // with a view.
        if (activity != null && view != null) {
            (activity as MainActivity).destroyToolbar(requireView())
        }

        if (loaderTask != null) {
            // The task is flagged interrupted and a live thread is interrupted. Its weak
            // references to the fragment and view are cleared so it cannot reach them after this
            // point.
            loaderTask!!.isInterrupted = true
            loaderTask!!.thread?.let {
                if (it.isAlive) it.interrupt()
            }
            loaderTask!!.fragmentRef?.clear()
            loaderTask!!.viewRef?.clear()
            loaderTask = null
        }
    }

    override fun onPause(source: LifecycleOwner) { }

    /**
     * Calls Fragment.onViewCreated itself, so subclasses call this instead of super. When animate
     * is true and the activity is not finishing or destroyed, it sets up the toolbar, transitions,
     * card-panel listener and optional loader task. The app bar photo listener and the screen-view
     * event are set up in every case.
     */
    fun setupView(
        view: View,
        savedInstanceState: Bundle?,
        animate: Boolean,
        position: Int,
        setUpRecyclerView:Boolean
    ) {
        super.onViewCreated(view, savedInstanceState)
        interstitialShown = false

        // The fragment observes its own view lifecycle, but every observer callback here is empty.
        viewLifecycleOwner.lifecycle.addObserver(this)
        if (animate && !(requireActivity() as MainActivity).isFinishing
            && !(requireActivity() as MainActivity).isDestroyed) {
            val activity = requireActivity() as MainActivity
            // arguments must not be null. A missing "label" key reads as 0, and then no title is
            // set.
            val labelResourceId = arguments!!.getInt("label")
            val collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

            // A collapsing toolbar takes the title, and its app bar is expanded without animation.
            // Otherwise a plain toolbar takes the title.
            if (collapsingToolbarLayout != null) {
                activity.setupToolbar(toolbar)
                if (labelResourceId != 0) {
                    collapsingToolbarLayout.title = activity.getString(labelResourceId)
                }
                val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(true, false)
                }
            } else if (toolbar != null) {
                activity.setupToolbar(toolbar)
                if (labelResourceId != 0) { toolbar.title = activity.getString(labelResourceId) }
            }

            // On small screens, a view with id toolbar is required here. Its up button dispatches
            // ClickDispatcher kind 7.
            if (!activity.isLargeScreen()) {
                toolbar!!.navigationIcon = activity.upIcon
                toolbar!!.setNavigationOnClickListener(ClickDispatcher(activity, 7))
            }

            // Postpones the enter transition. The global-layout listener added next receives this
            // fragment and its view.
            postponeEnterTransition()
            System.currentTimeMillis()
            // A ViewTreeObserver that is no longer alive throws on addOnGlobalLayoutListener, so
            // the listener is added only while it is alive.
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    EnterTransitionLayoutListener(this, view))
            }

            // With no "ANIMATION_EXIT" value, transitions are chosen by screen size and position.
            // Positions other than -1, 0 and 1 set none. Other values set none (the listener an
            // "AXIS_Y" value added to the reenter transition is not in the project).
            when (NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
                .remove<String>("ANIMATION_EXIT")) {
                // The large-screen check comes before any position check. For example, position 0
                // on a large screen gets the large-screen enter and fade transitions, not the
                // horizontal ones.
                null -> {
                    when {
                        (requireActivity() as MainActivity).isLargeScreen() -> {
                            enterTransition = AnimatorPairUtil.largeScreenEnter(requireContext())
                            val context = requireContext()
                            // Theme duration, with 500 ms when the attribute is not set.
                            val duration = com.google.android.material.motion.MotionUtils.resolveThemeDuration(
                                context,
                                R.attr.motionDurationLong2,
                                500
                            )
                            val interpolator = com.google.android.material.motion.MotionUtils.resolveThemeInterpolator(
                                context,
                                R.attr.motionEasingAccelerated,
                                android.view.animation.LinearInterpolator()
                            )
                            exitTransition = MaterialFade().apply {
                                this.duration = duration.toLong()
                                interpolator?.let { this.interpolator = it }
                            }
                            returnTransition = AnimatorPairUtil.fade(context, false)
                            // Reenter and return share one transition instance.
                            reenterTransition = returnTransition
                        }
                        position == -1 -> {
                            // One fade-through object serves as both the enter and the exit
                            // transition.
                            enterTransition = AnimatorPairUtil.fadeThrough(requireContext())
                            exitTransition = enterTransition
                        }
                        position == 0 -> {
                            // true gives the entering direction and false the returning direction.
                            // The vertical case below pairs them the same way.
                            enterTransition =AnimatorPairUtil.horizontal(
                                requireContext(),
                                true
                            )
                            returnTransition = AnimatorPairUtil.horizontal(
                                requireContext(),
                                false
                            )
                        }
                        position == 1 -> {
                            enterTransition = AnimatorPairUtil.vertical(
                                requireContext(),
                                true
                            )
                            returnTransition = AnimatorPairUtil.vertical(
                                requireContext(),
                                false
                            )
                        }
                    }
                }
            }

            // Only layouts with card_panels get the TransitionListener of kind 0, on whichever of
            // enter and reenter is set.
            if (view.findViewById<View>(R.id.card_panels) != null) {
                transitionListener = TransitionListener(this, 0)
                if (enterTransition != null) {
                    (enterTransition as Transition).addListener(
                        transitionListener!!)
                }
                if (reenterTransition != null) {
                    (reenterTransition as Transition).addListener(
                        transitionListener!!)
                }
            }
            // Any loader task from an earlier view must already have been cleared by
            // onDestroyView, or it is replaced without being interrupted.
            if (setUpRecyclerView) loaderTask = AdLoaderTask(this)
        }
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
        if (appBarLayout != null) {
            // Only an app bar that contains a photo view gets an offset listener. It holds the
            // photo weakly.
            val photo = appBarLayout.findViewById<AppCompatImageView>(R.id.photo)
            if (photo != null) {
                val listener = AppBarOffsetListener()
                listener.target = WeakReference(photo)
                appBarListener = listener
                appBarLayout.addOnOffsetChangedListener(listener)
            }
        }
        // The screen name comes from the destination's displayName. For example,
        // "<package>:id/settings" loses the package to become ":id/settings", and then loses
        // ":id/" to become "settings".
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS,
                this@BaseAdFragment::class.java.simpleName)

            // The MainActivity cast is unconditional. Only the navController may be null.
            if ((activity as MainActivity).navController != null) {
                putString(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                (activity as MainActivity).navController!!.currentDestination!!.displayName
                    !!.replace(context!!.packageName,"")
                    .replace(":id/","")
                )
            }
        }
        (ServiceLocator.getAppComponent() as AppComponent)
            .getAnalytics()
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun setupViewWithoutTransition(view: View, savedInstanceState: Bundle?) {
        // No toolbar, transitions or loader task. The app bar listener and screen-view event are
        // still set up.
        setupView(view, savedInstanceState, false, -1, false)
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        // Uses this fragment's task first, then a BaseAdFragment parent's task. If neither exists,
        // nothing is loaded.
        when {
            loaderTask != null -> loaderTask!!.load(recyclerView)
            parentFragment is BaseAdFragment -> {
                    with((parentFragment as BaseAdFragment).loaderTask) {
                        this?.load(recyclerView)
                    }
            }
        }
    }

    /** A list row's native ad (WatchFaceTask kinds 10/11: the ad placeholder rows), under the name those rows call. */
    fun showAd(container: ViewGroup?, consent: Boolean) = loadNativeAd(container, consent)

    /**
     * Runs only when the activity is initialized and the user is not ad-free. A null container
     * means the layout's native stub is used.
     */
    fun loadNativeAd(container: ViewGroup?, consent: Boolean) {
        if ((requireActivity() as MainActivity).initialized.get()
            && !consent) {

            val innerContainer: ViewGroup = container ?: run {
                var viewStub = requireView().findViewById<View>(R.id.ad_stub_native)
                if (viewStub == null) {
                    viewStub = requireView().findViewById(R.id.ad_stub_native_old)
                }
                // The first call inflates the ViewStub. After that the id finds the inflated view,
                // which is used directly as a ViewGroup.
                if (viewStub is ViewStub) {
                    viewStub.inflate() as ViewGroup
                } else {
                    viewStub as ViewGroup
                }
            }

            innerContainer.apply {
                visibility = View.VISIBLE
                nativeContainer = WeakReference(this)
                var index = -1
                // When several NativeAdViews are present, the last one's index is kept.
                for (i in 0 until nativeContainer!!.get()!!.childCount) {
                    if (nativeContainer!!.get()!!.getChildAt(i) is NativeAdView) {
                        index = i
                    }
                }
                // A native ad already shown in this container is kept for 20 seconds
                if (index > -1 &&
                    System.currentTimeMillis() - lastNativeLoadTime < 20000) {
                    // Example: a request at t followed by a call at t+15 s returns here. A call at
                    // t+25 s goes on to replace the ad.
                    return
                }
                if (index > -1) {
                    nativeContainer!!.get()!!.removeViewAt(index)
                }
                if (nativeAdView != null) {
                    nativeAdView!!.destroy()
                    nativeAdView = null
                }
                if (nativeAd != null) {
                    nativeAd!!.destroy()
                    nativeAd = null
                }
                // The timestamp is set when the load is requested, so the 20-second window counts
                // from the request, not from when the ad is shown.
                lastNativeLoadTime = System.currentTimeMillis()
                // Inflated without a parent and kept invisible until showNativeAd reveals it.
                nativeAdView = layoutInflater.inflate(R.layout.native_ad_new, null) as
                        NativeAdView
                nativeAdView!!.visibility = View.INVISIBLE
                nativeContainer!!.get()!!.addView(nativeAdView)
                (requireActivity() as MainActivity).loadNativeAd(
                    this@BaseAdFragment,
                    R.string.ads_unit_id_native_advanced
                )
            }
        }
    }

    /**
     * Receives a loaded ad. If the fragment is detached, removing, or below CREATED, the ad and
     * its view are destroyed. Otherwise the ad is shown only when both a NativeAdView and a live
     * container exist. Any other case destroys the ad.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        if (activity == null
            || requireActivity().isDestroyed
            || isRemoving
            || !(lifecycle as androidx.lifecycle.LifecycleRegistry).currentState
            .isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)
        ) {
            nativeAd.destroy()
            nativeAdView?.destroy()
            nativeAdView = null
            return
        }

        this.nativeAd = nativeAd
        nativeAdView?.apply {
            if (nativeContainer?.get() != null) {
                val container = nativeContainer!!.get()!!
                // When the container holds more than two children, the advertiser and price/store
                // views are taken out before the ad is shown.
                if (container.childCount > 2) {
                    container.removeView(container.findViewById(R.id.adAdvertiserView))
                    container.removeView(container.findViewById(R.id.adPriceAndStoreView))
                }
                visibility = View.VISIBLE
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                // The binding itself runs as ActionTask kind 6 on the database's disk IO executor.
                // It is given the view and the ad.
                AppDatabase.appExecutors.diskIO.execute(
                    ActionTask(6, this, nativeAd)
                )
                return
            }
        }
        this.nativeAd!!.destroy()
    }

    /**
     * Replaces the enter transition with a container transform: theme duration with 500 ms when
     * the attribute is not set, arc motion, no scrim and no elevation shadow. prefs must be
     * non-null, so the fragment must be attached to an AdsBaseActivity.
     */
    fun setupSharedElementTransition() {
        enterTransition = null
        val context = requireContext()
        val duration = com.google.android.material.motion.MotionUtils.resolveThemeDuration(
            context,
            R.attr.motionDurationLong2,
            500
        )
        com.google.android.material.motion.MotionUtils.resolveThemeInterpolator(
            context,
            R.attr.motionEasingStandard,
            android.view.animation.LinearInterpolator()
        )
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            this.duration = duration.toLong()
            this.scrimColor = 0

            setPathMotion(MaterialArcMotion())
            isElevationShadowEnabled = false
            val windowBackground = prefs!!.getString("pref_theme_window_background", null)
            // The stored window background string goes through Color.parseColor, which throws on a
            // value it cannot parse. With no stored value, the theme's colorBackground is used, or
            // 0 if it is not set.
            containerColor = if (windowBackground != null) {
                Color.parseColor(windowBackground)
            } else {
                com.google.android.material.color.MaterialColors.getColor(context, android.R.attr.colorBackground, 0)
            }
        }
        // When a loader task exists, SelectAction kind 2 is added to the shared element transition
        // of the task's fragment.
        if (loaderTask != null && sharedElementEnterTransition != null) {
            loaderTask!!.fragmentRef!!.get()?.let { frag ->
                if (frag.sharedElementEnterTransition != null) {
                    System.currentTimeMillis()
                    (frag.sharedElementEnterTransition as Transition).addListener(
                        SelectAction(loaderTask!!, 2)
                    )
                }
            }
        }
    }

    fun setupExitTransition() {
        val duration = com.google.android.material.motion.MotionUtils.resolveThemeDuration(
            requireContext(),
            R.attr.motionDurationLong2,
            500
        )
        // Shared X axis in the forward direction, with the theme duration and 500 ms when it is
        // not set.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            this.duration = duration.toLong()
        }
    }

    fun setupFadeExitTransition() {
        exitTransition = AnimatorPairUtil.fade(requireContext(), true)
    }

    /** The same fade exit under the name the notification list and sleep day rows call. */
    fun setupFadeExit() = setupFadeExitTransition()

    val prefs: SharedPreferences?
        get() {
            // Null when detached. A host that is not an AdsBaseActivity makes the cast throw.
            val activity = activity as AdsBaseActivity? ?: return null
            return activity.prefs
        }

    /** The activity's preferences, for screens that read them while attached. */
    val preferences: SharedPreferences
        get() = prefs!!

    open fun getAppSettings(): AppPreferences? {
        // Returns null when the fragment is detached.
        val activity = activity as AdsBaseActivity? ?: return null
        return activity.prefsStore
    }

    /** The same settings store under the name many Java screens call (getSettings()). */
    open fun getSettings(): AppPreferences? = getAppSettings()

    /** The settings store and the activity's preferences under the names the step pages' settings observer calls (ChangeObserver kind 2). */
    fun settings(): AppPreferences? = getAppSettings()

    /**
     * Throws when the fragment is detached, like preferences.
     */
    fun sharedPreferences(): SharedPreferences = preferences

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    final override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(source: LifecycleOwner) {
    }

    /**
     * Empty by default. Subclasses override it to handle a reward.
     */
    open fun onUserEarnedReward(rewardItem: RewardItem?) { }

    fun loadRewardedAd(adUnitId: Int, consent: Boolean) {
        val activity = requireActivity() as MainActivity
        // Requests only when the activity is initialized, the user is not ad-free and no rewarded
        // ad is held. Repeated calls therefore do not stack requests.
        if (activity.initialized.get()
            && !consent && rewardedAd == null
        ) {
            val adRequest = AdRequest.Builder()
            // Ads are unmuted before the rewarded request.
            AdsBaseActivity.setAdsMuted(false)
            RewardedAd.load(
                requireContext(), getString(adUnitId), adRequest.build(),
                RewardedAdCallback(this, adUnitId, consent)
            )
        }
    }

    /**
     * Returns the new AdView right after loadAd starts the load, so the ad may still be loading.
     * It returns null when preLoad is true, when the activity is not initialized, or when no
     * container is found.
     */
    fun loadBannerAd(
        preLoad: Boolean, inflate: Boolean,
        bannerId: Int, container: ViewGroup?
    ): AdView? {
        var resIdToUse = bannerId

        // Use the second banner unit when the last load was less than 90 seconds ago
        if (bannerId == R.string.ad_unit_id_banner_2_2) {
            var usedId = R.string.ad_unit_id_banner_2_2
            val now: Long = System.currentTimeMillis()
            if (AdsBaseActivity.lastLoadTime >= now - 90000L) {
                usedId = R.string.ad_unit_id_banner_2_3
            }
            resIdToUse = usedId
        }

        // loadAdBanner passes the ad-free flag as preLoad, so ad-free users never get past this
        // check.
        if ((requireActivity() as MainActivity).initialized.get() && !preLoad) {
            val targetContainer: ViewGroup? = container ?: run {
                var view: View? = when {
                    inflate -> {
                        requireView().findViewById(R.id.ad_stub_banner_fragment)
                    }
                    requireView().findViewById<View>(R.id.ad_stub_banner) != null -> {
                        requireView().findViewById(R.id.ad_stub_banner)
                    }
                    else -> requireView().findViewById(R.id.ad_stub_banner_old)
                }
                // The stub inflates on first use. Later lookups find the inflated view.
                if (view is ViewStub) {
                    view = view.inflate()
                }
                view as ViewGroup?
            }

            targetContainer?.let { containerView ->
                containerView.visibility = View.VISIBLE
                bannerContainer = WeakReference(containerView)
                val childCount = containerView.childCount
                var oldViewIndex = -1
                // Only the last AdView found is removed, and the previous banner is destroyed
                // without a listener.
                for (i in 0 until childCount) {
                    val child = containerView.getChildAt(i)
                    if (child is AdView) {
                        oldViewIndex = i
                    }
                }
                when {
                    oldViewIndex > -1 -> containerView.removeViewAt(oldViewIndex)
                }
                bannerAdView?.apply {
                    adListener = null
                    destroy()
                }
                bannerAdView = AdView(requireActivity()).apply {
                    adUnitId = getString(resIdToUse)
                    containerView.addView(this)
                }
                val adWidthPixels: Int
                val density: Float
                when {
                    // From Android R the window width comes from WindowMetricsCalculator. Older
                    // versions read the deprecated default display metrics.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        val windowMetrics = WindowMetricsCalculator.getOrCreate()
                            .computeCurrentWindowMetrics(requireActivity())
                        adWidthPixels = windowMetrics.bounds.width()
                        density = resources.displayMetrics.density
                    }
                    else -> {
                        val displaymetrics = DisplayMetrics()
                        @Suppress("DEPRECATION")
                        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
                        adWidthPixels = displaymetrics.widthPixels
                        density = displaymetrics.density
                    }
                }
                val adWidth = when {
                    // Width in dp. Example: a 1080 px container with no padding at density 2.75
                    // gives 392. An unlaid container uses the window instead: 1080 minus the
                    // parent's 32+32 px margins gives 1016 px, or 369 dp.
                    containerView.width != 0 -> {
                        ((containerView.width -
                                containerView.paddingStart -
                                containerView.paddingEnd) / density).toInt()
                    }
                    else -> {
                        val params = (containerView.parent as ViewGroup)
                            .layoutParams as ViewGroup.MarginLayoutParams
                        val edge = params.marginStart + params.marginEnd
                        val border = containerView.paddingStart + containerView.paddingEnd
                        (((adWidthPixels - edge - border)/density).toInt())
                    }
                }

                if (inflate) {
                    (bannerAdView!!.layoutParams as FrameLayout.LayoutParams).run {
                        // Anchored banners need FrameLayout parameters for centering.
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        bannerAdView!!.layoutParams = this
                    }
                    when {
                        // 2 is Configuration.ORIENTATION_LANDSCAPE, where the fixed FULL_BANNER
                        // size is used. Portrait gets an anchored adaptive size. Inline banners
                        // get an inline adaptive size.
                        Resources.getSystem().configuration.orientation == 2 -> {
                            bannerAdView!!.setAdSize(AdSize.FULL_BANNER)
                        }
                        else -> {
                            bannerAdView!!.setAdSize(
                                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize
                                    (requireContext(), adWidth)
                            )
                        }
                    }
                } else {
                    bannerAdView!!.setAdSize(
                        AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                            requireContext(), adWidth)
                    )
                }
                bannerAdView!!.adListener = BannerAdListener(
                    this@BaseAdFragment, inflate, preLoad)

                // AppLovin audio is muted, and the request's HTTP timeout is 40 seconds.
                val extras = AppLovinExtras.Builder()
                    .setMuteAudio(true)
                    .build()
                val adRequest = AdRequest.Builder()
                        .addNetworkExtrasBundle(
                            ApplovinAdapter::class.java,
                            extras
                        )
                adRequest.setHttpTimeoutMillis(40 * 1000)

                // In portrait, every loadCount-th anchored banner request asks for a collapsible banner
                if (inflate && Resources
                    .getSystem().configuration.orientation != 2) {
                    // Example with loadCount 3: retryCount goes 0, 1, 2, 3 over plain requests,
                    // and the next request is collapsible and resets it to 0. A negative count
                    // jumps to loadCount+1, which makes the following request collapsible.
                    if (AdsBaseActivity.retryCount >= AdsBaseActivity.loadCount) {

                        AdsBaseActivity.retryCount = 0L
                        val collapseExtras = Bundle()
                        collapseExtras.putString(
                            "collapsible", "bottom")
                        collapseExtras.putString(
                            "collapsible_request_id", requestId)
                        adRequest.addNetworkExtrasBundle(
                            AdMobAdapter::class.java, collapseExtras)
                    } else {
                        if (AdsBaseActivity.retryCount < 0L) {
                            AdsBaseActivity.retryCount = AdsBaseActivity.loadCount
                        }
                        AdsBaseActivity.retryCount += 1L
                    }
                }

                bannerAdView!!.loadAd(adRequest.build())
                return bannerAdView
            }
        }
        return null
    }

    fun loadAdBanner(container: ViewGroup?, consent: Boolean) {
        // Anchored banner on unit 2_2, which may switch to 2_3. The ad-free flag is passed as
        // preLoad.
        loadBannerAd(consent, true, R.string.ad_unit_id_banner_2_2, container)
    }
}
