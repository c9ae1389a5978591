/*
 * Holds the views of the weather location picker: a map with zoom and locate controls, an overlay,
 * an info card, a switch and a confirm button. It also carries a nullable WeatherStartupViewModel
 * and inflates that layout through the data binding library. Apart from finding the map container
 * itself, the class only stores the views its constructor receives; the binding logic is left to a
 * concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.weather2.WeatherStartupViewModel;
import hu.selronia.tibowa.R;

/**
 * Binds layout elements to code.
 */
public abstract class LocationPickerBinding extends ViewDataBinding {
    /**
     * Assigned in the static block rather than with an initializer, so NONE is a blank final and
     * not a compile-time constant; other classes read its value at run time.
     */
    public static final int NONE;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final MapView mapView;
    // The map's weighted container (LiveDataObserver sets its weight), found by id.
    public final android.view.View mapContainer;
    @NonNull
    public final View overlayView;
    @NonNull
    public final MaterialCardView infoCard;
    @NonNull
    public final MaterialSwitch enabledSwitch;
    @NonNull
    public final FloatingActionButton locateButton;
    @NonNull
    public final AppCompatImageButton zoomInButton;
    @NonNull
    public final AppCompatImageButton zoomOutButton;
    /**
     * Not set by this class; it stays null until a caller assigns it.
     */
    @Nullable
    public WeatherStartupViewModel viewModel;

    static {
        NONE = 0;
    }

/**
 * The parameter order differs from the field order (the switch comes first and the card last), and
 * several parameters share a type. A caller that swaps two same-typed views still compiles but
 * binds the wrong view.
 */
public LocationPickerBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull MaterialSwitch switchEnabled, @NonNull View overlayDim,
                                 @NonNull MapView mapView, @NonNull AppCompatImageButton zoomInButton, @NonNull AppCompatImageButton zoomOutButton, @NonNull FloatingActionButton btnLocate,
                                 @NonNull MaterialButton confirmButton, @NonNull MaterialCardView infoCard) {
        super(root, 2, bindingComponent);
        this.enabledSwitch = switchEnabled;
        this.overlayView = overlayDim;
        this.mapView = mapView;
        // findViewById returns null when the layout has no view with this id, so mapContainer,
        // unlike the @NonNull fields, may be null.
        this.mapContainer = root.findViewById(hu.selronia.tibowa.R.id.location_map_container);
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.locateButton = btnLocate;
        this.confirmButton = confirmButton;
        this.infoCard = infoCard;
    }

    /** Inflates fragment_weather_location; the mapper gives the binding, MapFragmentBindingImpl. */
    public static LocationPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes the fragment_weather_location layout id with a null binding component; when
        // attachToParent is true, the inflated view is added to parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_location, parent, attachToParent, null);
    }
}
