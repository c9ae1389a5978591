/*
 * Moves the fragment's marker to the long-pressed point and then animates the camera there; both
 * the marker and the map must already exist.
 */
package app.weather2;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {

    public final WeatherMapFragment fragment;

    public MapLongClickListener(WeatherMapFragment weatherMapFragment) {
        fragment = weatherMapFragment;
    }

    @Override
    public final void onMapLongClick(LatLng latLng) {
        fragment.marker.setPosition(latLng);
        fragment.map
            .animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }
}
