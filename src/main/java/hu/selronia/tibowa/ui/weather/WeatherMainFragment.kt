/*
 * Hosts the weather screen, with a pager whose refresh and map pages are reached through weak
 * references, and runs the location lookup that feeds them. A location comes either from a single
 * platform update started by requestLocation, bounded by a one-minute timeout, or from coordinates
 * given to setLocation. Both paths end in onLocationResult, which acts only while the fragment is
 * resumed. Permission requests use code 1, and a refusal makes onRequestPermissionsResult show a
 * dialog built from the system's location permission texts. A refresh-result receiver lives from
 * onStart to onStop, and the release blocks in onDestroyView and onDestroy each null what they
 * free, so a repeated call skips them.
 */
package hu.selronia.tibowa.ui.weather

import androidx.appcompat.content.res.AppCompatResources

import alerts.AppComponent

import core.ServiceLocator

import androidx.appcompat.app.AppCompatActivity
import alerts.AppPreferences
import hu.selronia.tibowa.TiBoWaApplication
import alerts.RetryTask
import alerts.WeatherRefreshReceiver
import android.Manifest.permission
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdFragment
import app.binding.ToolbarTabsBinding
import app.bloodoxygen.ChangeObserver
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import app.dispatch2.DeferredTask
import app.listeners.LocationSettingsAction
import app.options.DialogClickHandler
import app.tabconfig.TabConfigStrategy
import com.google.android.material.tabs.TabLayoutMediator
import util.AnimatorPairUtil
import transform.IndexedPageTransformer
import app.ui.action.CallPagerAdapter
import app.ui.action.FragmentPageCallback
import app.weather2.WeatherLocationListener
import app.weather2.WeatherMapFragment
import app.weather2.WeatherRefreshFragment
import app.weather2.WeatherStartupViewModel
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.watch_face.WatchFaceRunnable
import java.lang.ref.WeakReference
import java.util.Locale

class WeatherMainFragment : BaseAdFragment(), MenuProvider {

    /**
     * Inflated in onCreateView and set to null at the very end of onDestroyView, after the pager
     * callback has been unregistered through it.
     */
    @JvmField
    var binding: ToolbarTabsBinding? = null
    @JvmField
    var weatherViewModel: WeatherStartupViewModel? = null
    /**
     * Pager adapter that also keeps weak references to the WeatherRefreshFragment page (firstRef)
     * and the WeatherMapFragment page (secondRef); null after onDestroyView.
     */
    @JvmField
    var fragmentRefs: CallPagerAdapter? = null
    /**
     * Taken from the application context in onCreateView and nulled together with locationListener
     * on teardown.
     */
    @JvmField
    var locationManager: LocationManager? = null
    /**
     * Receives the single location update and points back here through a weak reference, which
     * teardown clears before dropping the listener.
     */
    @JvmField
    var locationListener: WeatherLocationListener? = null
    /**
     * Registered on the pager in onCreateView and unregistered in onDestroyView.
     */
    var pageChangeCallback: FragmentPageCallback? = null

    /**
     * Value returned by AnimatorPairUtil.show in requestLocation or setLocation, and passed back
     * to AnimatorPairUtil.hide in onDestroyView; it stays 0 if neither of them ran.
     */
    var startTime: Long = 0
    @JvmField
    var locationPending: Boolean = false

    /**
     * Handler and runnable for the one-minute location timeout; onDestroy and onDestroyView drop
     * every pending message on this handler.
     */
    @JvmField
    var timeoutHandler: Handler? = null
    @JvmField
    var timeoutRunnable: Runnable? = null
    /**
     * Registered in onStart and unregistered in onStop, onDestroyView or onDestroy, whichever
     * comes first; it is null while not registered.
     */
    var refreshReceiver: WeatherRefreshReceiver? = null

    /** The app's stored settings (the weather location and the location switches). */
    val appPrefsStore: AppPreferences
        get() = (ServiceLocator.getAppComponent() as AppComponent).getPreferences()

    fun requestLocation() {
        // Permission is requested only when neither coarse nor fine location is granted, so either
        // one alone is enough to continue. Code 1 routes the answer to onRequestPermissionsResult.
        if (ContextHelper.checkSelfPermission(this.context, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextHelper.checkSelfPermission(
                this.context,
                permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            this.requestPermissions(
                arrayOf(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION),
                1,
            )
            return
        }
        val networkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        locationPending = false
        // With both the network and the GPS provider off, no update can arrive, so a snackbar with
        // a settings action is shown instead.
        if (!gpsEnabled && !networkEnabled) {
            val snackbar = com.bumptech.glide.lPt1.implements_(this.view, R.string.location_settings, 0)
            snackbar.setAction(
                R.string.settings,
                LocationSettingsAction(this, 12),
            )
            snackbar.show()
        } else {
            // Precondition: the map page must still be referenced, because a null or collected
            // reference throws here. The page's overlay hint is hidden before the search starts.
            val mapFragmentRef = fragmentRefs!!.secondRef!!.get() as WeatherMapFragment
            val hintView = mapFragmentRef.binding!!.overlayView
            if (hintView != null && hintView.visibility == View.VISIBLE) {
                hintView.visibility = View.GONE
            }
            startTime = AnimatorPairUtil.show(this, 0, 0)

            // Asks for a fine, high-power fix without altitude, speed or bearing. getBestProvider
            // with enabledOnly true chooses among enabled providers only, and provider!! throws if
            // it returns null.
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_FINE
            criteria.powerRequirement = Criteria.POWER_HIGH

            criteria.isAltitudeRequired = false
            criteria.isSpeedRequired = false
            criteria.isBearingRequired = false

            criteria.horizontalAccuracy = Criteria.ACCURACY_MEDIUM
            criteria.verticalAccuracy = Criteria.ACCURACY_MEDIUM

            val provider = locationManager!!.getBestProvider(criteria, true)

            // A null looper delivers the callback on the calling thread's looper, so this must run
            // on a thread that has one, such as the main thread.
            locationManager!!.requestSingleUpdate(provider!!, locationListener!!, null)

            // Handler() binds to the current thread's looper. The runnable fires after
            // DateUtils.MINUTE_IN_MILLIS (60,000 ms) unless teardown removes it first.
            timeoutHandler = Handler()
            timeoutRunnable = WatchFaceRunnable(this, 2)
            timeoutHandler!!.postDelayed(timeoutRunnable!!, DateUtils.MINUTE_IN_MILLIS)
        }
    }

    /**
     * Uses given coordinates instead of a platform fix. Without location permission it only
     * requests one and stores nothing. Otherwise, unless the LPt1.final_ check on the activity
     * returns true, it stores the pair and reports it as a found location.
     */
    fun setLocation(latitude: Double, longitude: Double) {
        if (ContextHelper.checkSelfPermission(this.context, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextHelper.checkSelfPermission(
                this.context,
                permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            this.requestPermissions(
                arrayOf(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION),
                1,
            )
        } else if (!com.bumptech.glide.LPt1.final_(requireActivity() as AppCompatActivity)) {
            // Coordinates are narrowed to Float for storage, which keeps about seven significant
            // digits: 47.4979129 is stored as roughly 47.497913.
            appPrefsStore.putFloat("pref_weather_latitude", latitude.toFloat())
            appPrefsStore.putFloat("pref_weather_longitude", longitude.toFloat())
            if (fragmentRefs != null) {
                val mapRef = fragmentRefs!!.secondRef
                if (mapRef != null && mapRef.get() != null) {
                    fragmentRefs!!.secondRef!!.get() as WeatherMapFragment
                }
            }
            startTime = AnimatorPairUtil.show(this, 0, 0)
            // The Location carries an empty provider name, and only latitude and longitude are
            // set.
            val location = Location("")
            location.latitude = latitude
            location.longitude = longitude
            onLocationResult(location)
        }
    }

    /**
     * Shared end point of a platform update and of setLocation. Calls that arrive while the
     * fragment is not resumed are ignored entirely.
     */
    fun onLocationResult(location: Location?) {
        if (isResumed) {
            if (location != null) {
                val context = this.context
                appPrefsStore
                // A found location is passed on as its latitude and longitude, together with the
                // context.
                com.bumptech.glide.lPt1.p(context, location.latitude, location.longitude)
            } else {
                // A null location means the lookup failed. The refresh page stops refreshing and
                // the map page is told, each only if its weak reference is still set and alive.
                if (fragmentRefs != null) {
                    val refreshRef = fragmentRefs!!.firstRef
                    if (refreshRef != null && refreshRef.get() != null) {
                        (fragmentRefs!!.firstRef!!.get() as WeatherRefreshFragment).stopRefreshing()
                    }
                    val mapRef = fragmentRefs!!.secondRef
                    if (mapRef != null && mapRef.get() != null) {
                        (fragmentRefs!!.secondRef!!.get() as WeatherMapFragment).onLocationFailed()
                    }
                }
            }
        }
    }

    override fun shouldShowInterstitial(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment and receives the saved state before the layout
        // is inflated.
        val provider = ViewModelProvider(this, this.defaultViewModelProviderFactory)
        this.weatherViewModel = provider[WeatherStartupViewModel::class.java]
        this.weatherViewModel!!.loadSettings(savedInstanceState)
        this.binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_weather_main, container, false, null)
        this.binding!!.lifecycleOwner = this.viewLifecycleOwner
        val pagerAdapter = CallPagerAdapter(4, this)
        // After recreation, the child fragment manager already holds the restored pages, so their
        // references are rebuilt from it. On a first start the list holds neither page, and both
        // references stay null.
        for (lstFragment in this.childFragmentManager.fragments) {
            if (lstFragment is WeatherRefreshFragment) {
                pagerAdapter.firstRef = WeakReference(lstFragment)
            } else if (lstFragment is WeatherMapFragment) {
                pagerAdapter.secondRef = WeakReference(lstFragment)
            }
        }
        fragmentRefs = pagerAdapter
        binding!!.viewPager.adapter = fragmentRefs
        // ViewPager2 keeps its pages in an internal RecyclerView. Caching as many item views as
        // the adapter has items keeps every page's view from being recycled.
        val pageRecycler = binding!!.viewPager.getChildAt(0)
        if (pageRecycler is RecyclerView) {
            pageRecycler.setItemViewCacheSize(pagerAdapter.itemCount)
        }
        binding!!.viewPager.offscreenPageLimit = 1
        binding!!.viewPager.setPageTransformer(IndexedPageTransformer(9))
        TabLayoutMediator(
            binding!!.tabs,
            binding!!.viewPager,
            false,
            TabConfigStrategy(6),
        ).attach()
        // Unregistered in onDestroyView, while binding is still set.
        pageChangeCallback = FragmentPageCallback(this, 4)
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)

        // The application context keeps this long-lived system service from holding the fragment's
        // activity.
        locationManager = (ServiceLocator.getAppComponent() as AppComponent).applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val weatherLocationListener = WeatherLocationListener()
        // The listener sees the fragment only through a weak reference, so a late update cannot
        // keep a destroyed fragment alive.
        weatherLocationListener.fragmentRef = WeakReference(this)
        locationListener = weatherLocationListener

        // BottomSheetWeatherSettingDialogFragment.canDismiss sets this key to true on the entry
        // beneath the sheet. When that entry is this screen's, this observer receives it, bound to
        // the view lifecycle.
        val settingChanged = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle.getLiveData<Boolean>(
            "weather_setting_value_changed",
        )
        settingChanged.observe(
            this.viewLifecycleOwner,
            ChangeObserver(this, settingChanged, 5),
        )

        binding!!.headerView.iconView.setImageResource(R.drawable.weather_ic_weather)
        binding!!.headerView.messageText.setText(R.string.app_weather_title)

        return this.binding!!.root
    }

    /**
     * Repeats the release steps of onStop and onDestroyView. Each block nulls what it frees, so
     * anything an earlier call already released is skipped.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (refreshReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // nulling the field afterwards keeps later teardown calls from trying again.
            context!!.unregisterReceiver(refreshReceiver!!)
            if (refreshReceiver!!.fragmentRef?.get() != null) {
                refreshReceiver!!.fragmentRef!!.clear()
                refreshReceiver!!.fragmentRef = null
            }
            refreshReceiver = null
        }
        if (locationManager != null && locationListener != null) {
            locationManager!!.removeUpdates(locationListener!!)
            locationListener!!.fragmentRef!!.clear()
            locationListener!!.fragmentRef = null
            locationManager = null
            locationListener = null
        }
        if (timeoutHandler != null && timeoutRunnable != null) {
            // Passing null removes every callback and message on this handler, not only
            // timeoutRunnable.
            timeoutHandler!!.removeCallbacksAndMessages(null)
            timeoutHandler = null
            timeoutRunnable = null
        }
    }

    /**
     * Teardown order matters: the page callback is unregistered while binding is still set, and
     * binding is nulled only after super.onDestroyView.
     */
    override fun onDestroyView() {
        // Ends what AnimatorPairUtil.show started, using the value it returned.
        AnimatorPairUtil.hide(this, startTime)
        if (pageChangeCallback != null && binding != null) {
            binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeCallback!!)
            pageChangeCallback = null
        }
        if (refreshReceiver != null) {
            context!!.unregisterReceiver(refreshReceiver!!)
            refreshReceiver = null
        }
        if (locationManager != null && locationListener != null) {
            locationManager!!.removeUpdates(locationListener!!)
            locationListener!!.fragmentRef!!.clear()
            locationListener!!.fragmentRef = null
            locationManager = null
            locationListener = null
        }
        // Dropping the page references stops later location results from reaching pages whose
        // views are gone.
        if (fragmentRefs != null) {
            fragmentRefs?.firstRef?.clear()
            fragmentRefs?.firstRef = null
            fragmentRefs?.secondRef?.clear()
            fragmentRefs?.secondRef = null
            fragmentRefs = null
        }
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler!!.removeCallbacksAndMessages(null)
            timeoutHandler = null
            timeoutRunnable = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Only code 1, sent from requestLocation and setLocation, is handled. Success needs both
     * results granted: coarse granted with fine denied, [0, -1], counts as refused and shows the
     * dialog, even though requestLocation itself would proceed with coarse alone.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation()
                } else {
                    val context = this.context!!
                    var permissionGroupLabel = ""
                    var permissionGroupDescription = ""
                    // Label: the location permission group's labelRes. A zero or missing resource
                    // throws and lands in the catch, and an empty string falls back to loadLabel.
                    // The first character is upper-cased, so "location" becomes "Location";
                    // substring on an empty label also throws into the catch.
                    try {
                        permissionGroupLabel = this.context!!.resources.getString(
                            context.packageManager.getPermissionGroupInfo("android.permission-group.LOCATION", PackageManager.GET_META_DATA).labelRes,
                        )
                        if (permissionGroupLabel.isNullOrEmpty()) {
                            permissionGroupLabel =
                                context.packageManager.getPermissionGroupInfo("android.permission-group.LOCATION", PackageManager.GET_META_DATA)
                                    .loadLabel(context.packageManager).toString()
                        }
                        permissionGroupLabel = permissionGroupLabel.substring(0, 1).uppercase(Locale.getDefault()) + permissionGroupLabel.substring(1)
                    } catch (e1: Exception) {
                        (ServiceLocator.getAppComponent() as AppComponent).logError("requestPermissionLocation", e1)
                        // Fallback: the label of ACCESS_FINE_LOCATION itself, capitalised the same
                        // way. If that permission is unknown, the error is logged and the label
                        // stays empty.
                        try {
                            permissionGroupLabel =
                                context.packageManager.getPermissionInfo(
                                    permission.ACCESS_FINE_LOCATION,
                                    PackageManager.GET_META_DATA,
                                ).loadLabel(context.packageManager).toString()
                            permissionGroupLabel =
                                permissionGroupLabel.substring(0, 1).uppercase(Locale.getDefault()) + permissionGroupLabel.substring(1)
                        } catch (ignored: PackageManager.NameNotFoundException) {
                            (ServiceLocator.getAppComponent() as AppComponent).logError("requestPermissionLocation", e1)
                        }
                    }

                    // The description follows the same pattern: descriptionRes first, then a
                    // loadDescription fallback, and the first letter is upper-cased.
                    try {
                        permissionGroupDescription = this.context!!.resources.getString(
                            context.packageManager.getPermissionGroupInfo("android.permission-group.LOCATION", PackageManager.GET_META_DATA).descriptionRes,
                        )
                        if (permissionGroupDescription.isNullOrEmpty()) {
                            permissionGroupDescription =
                                context.packageManager.getPermissionInfo("android.permission-group.LOCATION", PackageManager.GET_META_DATA)
                                    .loadDescription(context.packageManager).toString()
                        }
                        permissionGroupDescription = permissionGroupDescription.substring(0, 1).uppercase(Locale.getDefault()) +
                            permissionGroupDescription.substring(1)
                    } catch (e1: Exception) {
                        (ServiceLocator.getAppComponent() as AppComponent).logError("requestPermissionLocation", e1)
                        try {
                            permissionGroupDescription = context.packageManager.getPermissionInfo(
                                permission.ACCESS_FINE_LOCATION,
                                PackageManager.GET_META_DATA,
                            ).loadDescription(context.packageManager).toString()
                            permissionGroupDescription = permissionGroupDescription.substring(0, 1).uppercase(Locale.getDefault()) + permissionGroupDescription.substring(1)
                        } catch (ignored: PackageManager.NameNotFoundException) {
                            (ServiceLocator.getAppComponent() as AppComponent).logError("requestPermissionLocation", e1)
                        }
                    }

                    // The message is the label in headline style, a line break, then the
                    // description; when both are empty, it is just the line break.
                    val ss = SpannableStringBuilder(permissionGroupLabel)
                    ss.setSpan(
                        TextAppearanceSpan(context, R.style.TextAppearance_App_HeadlineSmall),
                        0,
                        permissionGroupLabel.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    ss.append("\n").append(permissionGroupDescription)
                    // Theme 0 makes the builder use the context's default alert dialog theme.
                    val deleteDialog = AlertDialog.Builder(context, 0)
                    deleteDialog.setIcon(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.weather_ic_location,
                        ),
                    )
                    deleteDialog.setTitle(
                        context.getString(
                            R.string.throw_permission_denied,
                            context.getString(R.string.app_weather),
                        ),
                    )
                    deleteDialog.setMessage(ss)
                    deleteDialog.setPositiveButton(
                        android.R.string.ok,
                        DialogClickHandler(context, 1),
                    )
                    // A null listener on the negative button simply dismisses the dialog.
                    deleteDialog.setNegativeButton(android.R.string.cancel, null)
                    val alert = deleteDialog.create()
                    // Touching outside does not close the dialog, but the back key still cancels
                    // it.
                    alert.setCanceledOnTouchOutside(false)
                    alert.setCancelable(true)
                    alert.window!!.setWindowAnimations(R.style.DialogAnimation)
                    alert.show()
                }
            }
        }
    }

    /**
     * Defers DeferredTask by the platform's short animation time. The receiver is registered only
     * if none is held, so a start after a stop registers it again and a repeated start adds no
     * second one.
     */
    override fun onStart(owner: LifecycleOwner) {
        view!!.postDelayed(
            DeferredTask(this, 25),
            resources.getInteger(
                android.R.integer.config_shortAnimTime,
            ).toLong(),
        )
        if (refreshReceiver == null) {
            val broadcastReceiver = WeatherRefreshReceiver(16)
            broadcastReceiver.fragmentRef = WeakReference(this)
            refreshReceiver = broadcastReceiver
            val filter = IntentFilter()
            filter.addAction("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT")
            // Only broadcasts with the WEATHER_REFRESH_RESULT action reach the receiver, which
            // points back here through a weak reference.
            ContextHelper.registerReceiver(context, refreshReceiver, filter, 4)
        }
    }

    /**
     * Keeps the refresh receiver active only between onStart and onStop; its back-reference is
     * cleared first when still set.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (refreshReceiver != null) {
            context!!.unregisterReceiver(refreshReceiver!!)
            if (refreshReceiver!!.fragmentRef?.get() != null) {
                refreshReceiver!!.fragmentRef!!.clear()
                refreshReceiver!!.fragmentRef = null
            }
            refreshReceiver = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu is tied to the view lifecycle and shown only while the view is at least
        // STARTED.
        requireActivity().addMenuProvider(
            this,
            this.viewLifecycleOwner,
            Lifecycle.State.STARTED,
        )
        // With no location permission at all, the reminderKey switch is turned off.
        if (ContextHelper.checkSelfPermission(
                this.activity,
                permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED && ContextHelper.checkSelfPermission(
                this.activity,
                permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            appPrefsStore.putBoolean(AppPreferences.reminderKey, false)
            com.bumptech.glide.lPt1.n()
        }
        // Background location permission exists from Android 10 (API 29), so older versions skip
        // this check. Without that permission, weightKey, the switch the settings sheet stores, is
        // reset to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextHelper.checkSelfPermission(
                    this.activity,
                    permission.ACCESS_BACKGROUND_LOCATION,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                appPrefsStore.putBoolean(AppPreferences.weightKey, false)
                com.bumptech.glide.lPt1.n()
            }
        }
        (ServiceLocator.getAppComponent() as AppComponent).handler.post(RetryTask(9))
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    /**
     * Handles only the settings item, and only when LPt1.synchronized_() returns true. If the
     * current graph is neither graph_settings nor nav_graph, it first navigates to graph_settings,
     * then to setting_weather. Returning false leaves other items to other handlers.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (com.bumptech.glide.LPt1.synchronized_()) {
            if (item.itemId == R.id.menu_weather_settings) {
                val navController = NavHostFragment.findNavController(this)
                if (navController.graph.id != R.id.graph_settings && navController.graph.id != R.id.nav_graph) {
                    navController.navigate(
                        R.id.graph_settings,
                        null,
                        null,
                        null,
                    )
                }
                navController.navigate(
                    ActionOnlyNavDirections(
                        R.id.setting_weather,
                    ),
                )
                return true
            }
        }
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the weather action menu, whose settings item onMenuItemSelected handles.
        inflater.inflate(R.menu.action_menu_weather, menu)
    }
}

/** Permission and receiver calls of the support library, taking the fragment's nullable context. */
private object ContextHelper {
    /**
     * A null context throws NullPointerException at !!, so these calls work only while the
     * fragment is attached.
     */
    fun checkSelfPermission(context: Context?, permission: String): Int =
        ContextCompat.checkSelfPermission(context!!, permission)

    fun registerReceiver(context: Context?, receiver: android.content.BroadcastReceiver?, filter: IntentFilter, flags: Int) =
        ContextCompat.registerReceiver(context!!, receiver!!, filter, flags)
}
