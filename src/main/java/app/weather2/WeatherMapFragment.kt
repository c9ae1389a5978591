/*
 * Shows a draggable map marker at the stored weather location inside a parent fragment, and shares
 * WeatherStartupViewModel with that parent's other children. onCreateView inflates the binding and
 * starts the MapView from its saved sub-bundle. The other lifecycle callbacks forward to the
 * MapView, and onMapReady sets up the map and places the marker once the map arrives. Button,
 * marker-drag, long-click and LiveData handlers live in separate listener classes that receive
 * this fragment and an integer code. onDestroyView nulls binding, map and marker, so the non-null
 * assertions in the other callbacks assume the view still exists.
 */
package app.weather2

import androidx.core.content.ContextCompat

import alerts.AppComponent
import alerts.AppPreferences
import alerts.StringDecoder
import android.Manifest
import android.animation.AnimatorInflater
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.ads.BaseAdFragment
import app.binding.LocationPickerBinding
import app.stats.LiveDataObserver
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import core.ServiceLocator
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.weather.WeatherMainFragment

class WeatherMapFragment : BaseAdFragment(), OnMapReadyCallback {

    /**
     * Set in onCreateView and cleared as the very last step of onDestroyView.
     */
    @JvmField
    var binding: LocationPickerBinding? = null
    @JvmField
    var map: GoogleMap? = null
    /**
     * The one draggable marker added in onMapReady; onLocationFailed moves it back to the stored
     * location.
     */
    @JvmField
    var marker: Marker? = null
    lateinit var viewModel: WeatherStartupViewModel

    /** The stored weather settings (the location the map shows). */
    // Its JVM getter is named apart from BaseAdFragment.getAppSettings() (the same preferences, which the Java observers call).
    @get:JvmName("getStoredSettings") val appSettings: AppPreferences
        get() = (ServiceLocator.getAppComponent() as AppComponent).getPreferences()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the parent fragment, so WeatherRefreshFragment under the same parent gets the
        // same instance; the parent must exist or the !! throws.
        viewModel = ViewModelProvider(parentFragment!!)[WeatherStartupViewModel::class.java]
        binding = LocationPickerBinding.inflate(inflater, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel
        // Reads the nested bundle that onSaveInstanceState wrote under MAP_VIEW_BUNDLE_KEY; it is
        // null on first creation.
        val bundle = savedInstanceState?.getBundle(MAP_VIEW_BUNDLE_KEY)
        binding!!.mapView.onCreate(bundle)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.setupViewWithoutTransition(view, savedInstanceState)

        viewModel.autoLocation.observe(viewLifecycleOwner, LiveDataObserver(this, 18))

        // All four buttons share one listener class and are told apart by the integer: 3 confirm,
        // 1 zoom in, 2 zoom out, 0 locate.
        binding!!.confirmButton.setOnClickListener(LocationButtonClickListener(this, 3))

        binding!!.zoomInButton.setOnClickListener(LocationButtonClickListener(this, 1))

        binding!!.zoomOutButton.setOnClickListener(LocationButtonClickListener(this, 2))

        binding!!.locateButton.setOnClickListener(LocationButtonClickListener(this, 0))

    }

    fun animateDiscoverFab2() {
        // Animates only when autoLocation holds true, useOfflineData's value is null, and the API
        // level is above 22, so from API 23 up.
        if (viewModel.autoLocation != null && viewModel.autoLocation.value !== null && viewModel.autoLocation.value!! && viewModel.useOfflineData.value === null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                val valueAnimator = AnimatorInflater.loadAnimator(context, R.animator.animation_discover_fab)
                valueAnimator.setTarget(binding!!.confirmButton)
                valueAnimator.start()
            } catch (exception: Exception) {
                Log.e("TiBoWa", ".animateDiscoverFab() ", exception)
            }
        }
    }

    /**
     * No interstitial, banner or native ad is shown on this page; the next two overrides also
     * return false.
     */
    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // The MapView must receive each lifecycle call of its host, and it starts after the
        // fragment has started.
        binding!!.mapView.onStart()
        try {
            // Only for debuggable builds
            val applicationInfo: ApplicationInfo = requireActivity().packageManager.getApplicationInfo(requireActivity().packageName, 0)
            // FLAG_DEBUGGABLE is a bit within flags, so it is masked; in other builds nothing is
            // invoked.
            if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                // Looks up a public no-argument method, by a name that StringDecoder produces, on
                // the activity's runtime class and calls it; if no such method exists getMethod
                // throws, and the empty catch below swallows that and any other failure.
                val method = requireActivity()::class.java.getMethod(StringDecoder.decode(2, byteArrayOf(104, 107, 112, 107, 117, 106)))
                method.invoke(requireActivity())
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onStop() {
        // Mirrors onStart: the MapView stops before the fragment does.
        binding!!.mapView.onStop()
        super.onStop()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Only the first map delivered is set up, and later calls are ignored while map is set;
        // onDestroyView clears it, so a new view sets it up again.
        if (map === null) {
            map = googleMap
            map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            map!!.uiSettings.isZoomControlsEnabled = true
            map!!.uiSettings.isMapToolbarEnabled = false
            // The my-location layer is enabled only if either coarse or fine permission is
            // granted; enabling it without one throws a SecurityException.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map!!.isMyLocationEnabled = true
            }
            map!!.setOnMarkerDragListener(MarkerDragListener(this))
            map!!.setOnMapLongClickListener(MapLongClickListener(this))
            // For example, a stored latitude of 47.5 and longitude of 19.04 put the marker there
            // with the camera at zoom level 11.
            val markerLocation = LatLng(appSettings.weatherLatitude.toDouble(), appSettings.weatherLongitude.toDouble())
            marker = map!!.addMarker(MarkerOptions().position(markerLocation).draggable(true))
            map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(markerLocation, 11f))
            // is_night is read from resources, and both branches give the marker the same azure
            // default icon.
            if (requireContext().resources.getBoolean(R.bool.is_night)) {
                // dark color scheme
                map!!.setMapColorScheme(1)
                marker!!.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            } else {
                // light color scheme
                map!!.setMapColorScheme(0)
                marker!!.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Guarded because onLowMemory can arrive while no view exists.
        if (binding != null) {
            if (binding!!.mapView != null) {
                binding!!.mapView.onLowMemory()
            }
        }
    }

    override fun onDestroyView() {
        if (binding != null) {
            if (binding!!.mapView != null) {
                // The MapView is destroyed first, then the button listeners are removed so the
                // views hold no reference to this fragment.
                binding!!.mapView.onDestroy()
            }
            binding!!.confirmButton.setOnClickListener(null)
            binding!!.zoomInButton.setOnClickListener(null)
            binding!!.zoomOutButton.setOnClickListener(null)
            binding!!.locateButton.setOnClickListener(null)
        }
        // Map and marker are dropped before super.onDestroyView, so onMapReady will do its full
        // setup again for a new view.
        marker = null
        if (map != null) {
            map!!.setOnMapLongClickListener(null)
            map!!.setOnMarkerDragListener(null)
            map = null
        }
        super.onDestroyView()
        // binding is cleared only after super, so everything above could still use it.
        binding = null
    }

    override fun onPause() {
        binding!!.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An existing nested bundle is reused, otherwise a new one is stored under the key first;
        // the MapView then writes its state into that same object.
        var mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle)
        }
        if (binding != null) {
            if (binding!!.mapView != null) {
                binding!!.mapView.onSaveInstanceState(mapViewBundle)
            }
        }
        super.onSaveInstanceState(outState)
    }

    fun onLocationFailed() {
        // Acts only while the view exists and the fragment is resumed, attached and not being
        // removed; otherwise the call does nothing.
        if (view != null && isResumed && !isRemoving && activity != null) {
            if (binding != null) {
                if (binding!!.infoCard != null) {
                    binding!!.infoCard.isVisible = true
                    // Resets the marker and camera to the stored location at zoom 11, so a failed
                    // lookup leaves the last saved place showing.
                    val markerLocation = LatLng(appSettings.weatherLatitude.toDouble(), appSettings.weatherLongitude.toDouble())
                    marker?.setPosition(markerLocation)
                    map?.let { innerMap ->
                        innerMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerLocation, 11f))
                        // The parent must be a WeatherMainFragment with a live binding, or the
                        // cast or the !! throws; when its pager shows page 1, swiping is turned
                        // off.
                        if ((parentFragment as WeatherMainFragment).binding!!.viewPager.currentItem == 1) {
                            (parentFragment as WeatherMainFragment).binding!!.viewPager.isUserInputEnabled = false
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"
    }
}

/**
 * Colour schemes (0 light, 1 dark) arrived in Maps SDK 19; the served play-services-maps 18.0.0 has
 * none, so the map keeps its default light look.
 */
@Suppress("UNUSED_PARAMETER")
private fun GoogleMap.setMapColorScheme(scheme: Int) {
}
