/*
 * One listener class serves several buttons of a WeatherMapFragment, picking its behaviour from
 * the action code given at construction. Code 0 asks the parent WeatherMainFragment to request a
 * location, 1 pans the map to the marker, 2 moves the marker to the map's own location fix, and
 * any other code passes the marker's coordinates to the parent. The parent fragment is cast to
 * WeatherMainFragment on those paths.
 */
package app.weather2;

import core.ServiceLocator;

import alerts.AppComponent;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;


import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

public final class LocationButtonClickListener implements View.OnClickListener {
    public final int action;

    public final WeatherMapFragment fragment;

    public LocationButtonClickListener(
        WeatherMapFragment weatherMapFragment, int action) {
        this.action = action;
        fragment = weatherMapFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            default:
                // Without a marker, this click does nothing.
                if (fragment.marker != null) {
                    ((WeatherMainFragment) fragment
                        .getParentFragment())
                        .setLocation(fragment.marker.getPosition().latitude,
                                         fragment.marker.getPosition().longitude);
                }
                break;
            case 0:
                ((WeatherMainFragment) fragment
                    .getParentFragment())
                    .requestLocation();
                break;
            case 1:
                if (fragment.map != null) {
                    fragment.map.animateCamera(
                        CameraUpdateFactory
                            .newLatLng(fragment.marker.getPosition()));
                }
                break;
            case 2:
                if (fragment.map != null && fragment.marker != null) {
                    // Any exception from reading the location or moving the marker is logged
                    // through the app component instead of leaving the click handler.
                    try {
                        final Location location = fragment.map.getMyLocation();
                        // getMyLocation can return null before a fix exists, in which case neither
                        // the marker nor the camera moves.
                        if (location != null) {
                            final LatLng latLng = new LatLng(location.getLatitude(),
                                                             location.getLongitude());
                            fragment.marker.setPosition(latLng);
                            fragment.map
                                .animateCamera(CameraUpdateFactory.newLatLng(latLng));
                        }
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent())
                            .logError("WeatherLocationFragment.weatherLocationMarkerToLocationButton", e);
                    }
                }
                break;
        }
    }
}
