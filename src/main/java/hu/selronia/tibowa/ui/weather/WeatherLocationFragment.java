/*
 * Lets the user pick the weather location on a map, with a draggable marker, long-press placement
 * and four buttons whose listeners hold this fragment. onCreateView restores the MapView's saved
 * state and requests the map asynchronously. Every lifecycle callback is forwarded to the MapView,
 * which needs this to manage its own resources. onMapReady configures the map once and places the
 * marker at the stored location. refreshMapLocation later moves the marker and camera to the
 * stored location, and turns off pager swiping while page 1 is showing.
 */
package hu.selronia.tibowa.ui.weather;

import hu.selronia.tibowa.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.FragmentWeatherLocationBinding;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WeatherViewModel;
import unnamed.BindingComponent;
import unnamed.BindingComponentHolder;
import unnamed.Permissions;
import unnamed.ResetLocationListener;
import unnamed.ConfirmLocationListener;
import unnamed.CurrentLocationListener;
import unnamed.ZoomListener;
import unnamed.LocationStateObserver;

public final class WeatherLocationFragment extends BaseFragmentAbstract implements OnMapReadyCallback {

    public static final int NONE;

    public WeatherViewModel viewModel;
    public FragmentWeatherLocationBinding binding;
    /**
     * Null until onMapReady adds it, which is why refreshMapLocation checks it. The drag and
     * long-click listeners registered before it is assigned can only fire after onMapReady has
     * returned.
     */
    public Marker locationMarker;
    /**
     * Set once by onMapReady and cleared in onDestroy; its null check is what keeps the map setup
     * from running twice.
     */
    public GoogleMap map;

    static {
        NONE = 0;
    }

    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return true;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(WeatherViewModel.class);
        int sdkInt = FragmentWeatherLocationBinding.sdkInt;
        BindingComponent component = BindingComponentHolder.defaultComponent;
        binding = (FragmentWeatherLocationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_location, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState. A null bundle on first
            // creation is passed to the MapView as is.
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        binding.mapView.onCreate(mapViewBundle);
        // The map calls onMapReady on the main thread once it is ready.
        binding.mapView.getMapAsync(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        map = null;
        // Forwarding onDestroy lets the MapView release its resources before the binding is
        // dropped.
        binding.mapView.onDestroy();
        binding.buttonReset.setOnClickListener(null);
        binding.buttonConfirm.setOnClickListener(null);
        binding.buttonCurrent.setOnClickListener(null);
        binding.buttonZoom.setOnClickListener(null);
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // onLowMemory can arrive after onDestroy has cleared the binding.
        if (binding != null) {
            binding.mapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A repeated callback would otherwise add a second marker and register the listeners
        // again.
        if (map == null) {
            map = googleMap;
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            // Either location permission is enough, and setMyLocationEnabled throws a
            // SecurityException if neither is granted.
            if (Permissions.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    Permissions.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
            map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    // Copies the final drag position onto locationMarker, the only marker this
                    // code adds.
                    locationMarker.setPosition(marker.getPosition());
                }
            });
            map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng latLng) {
                    locationMarker.setPosition(latLng);
                    // animateCamera pans smoothly to the pressed point and keeps the current zoom.
                    map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            });
            LatLng position = new LatLng(getLocationSettings().getLatitude(), getLocationSettings().getLongitude());
            locationMarker = map.addMarker(new MarkerOptions()
                    .position(position)
                    .draggable(true));
            // The zoom of 11 is the same one refreshMapLocation uses, so both views of the
            // location match.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    position, 11.0f));
            // Only the map style depends on night mode; the marker gets the azure hue in both
            // branches.
            if (getContext().getResources().getBoolean(R.bool.night_mode)) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_json));
                locationMarker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            } else {
                locationMarker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            }
        }
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment and resumed after it, mirroring the order of
        // the lifecycle.
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // An existing nested bundle is reused, and a new one is stored under the key before the
        // MapView writes into it.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
        binding.mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.locationLiveData.observe(getViewLifecycleOwner(), new LocationStateObserver(this));
        binding.buttonReset.setOnClickListener(new ResetLocationListener(this));
        binding.buttonConfirm.setOnClickListener(new ConfirmLocationListener(this));
        binding.buttonCurrent.setOnClickListener(new CurrentLocationListener(this));
        binding.buttonZoom.setOnClickListener(new ZoomListener(this));
    }

    public void refreshMapLocation() {
        // If any guard fails, nothing changes. A fragment that is not resumed, is being removed or
        // has no view does not touch the map.
        if (getView() != null &&
                isResumed() &&
                !isRemoving() &&
                getActivity() != null &&
                binding != null &&
                binding.mapContainer != null) {
            binding.mapContainer.setVisibility(View.VISIBLE);
            LatLng position = new LatLng(getLocationSettings().getLatitude(), getLocationSettings().getLongitude());
            // Before the map is ready, marker and map are null, so only the container is shown.
            // onMapReady later positions both from the same settings.
            if (locationMarker != null) {
                locationMarker.setPosition(position);
            }
            if (map != null) {
                map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(position, 11.0f));
                // While the pager shows page 1, swiping is turned off so map gestures reach the map
                if (getMainFragment().binding.viewPager.getCurrentItem() == 1) {
                    getMainFragment().binding.viewPager.setUserInputEnabled(false);
                }
            }
        }
    }

    public final WeatherMainFragment getMainFragment() {
        // The cast assumes the parent is a WeatherMainFragment and throws a ClassCastException
        // otherwise.
        return (WeatherMainFragment) getParentFragment();
    }
}
