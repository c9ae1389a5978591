/*
 * Reacts only when a marker drag ends, copying the dragged marker's final position onto the
 * fragment's marker; drag start and drag progress are ignored.
 */
package app.weather2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    public final WeatherMapFragment fragment;

    public MarkerDragListener(final WeatherMapFragment weatherMapFragment) {
        fragment = weatherMapFragment;
    }

    @Override
    public final void onMarkerDrag(final Marker marker) {
        // noop
    }

    @Override
    public final void onMarkerDragEnd(final Marker marker) {
        fragment.marker.setPosition(marker.getPosition());
    }

    @Override
    public final void onMarkerDragStart(final Marker marker) {
        // noop
    }
}
