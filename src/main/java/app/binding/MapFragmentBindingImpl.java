/*
 * Maps the views of the weather location layout to fixed slots, casts them and hands them to
 * LocationPickerBinding, with no expression bound. Its dirty flag only records that a rebind was
 * asked for, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import hu.selronia.tibowa.R;

/**
 * The binding of fragment_weather_location (the map page of the weather setup): it only finds the
 * views; the page drives the map and its buttons itself.
 */
public final class MapFragmentBindingImpl extends LocationPickerBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids start at
     * 1.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long mDirtyFlags;

    static {
        VIEW_ID_MAP.put(R.id.locationSwitch, 1);
        VIEW_ID_MAP.put(R.id.locationOverlay, 2);
        VIEW_ID_MAP.put(R.id.locationMap, 3);
        VIEW_ID_MAP.put(R.id.locationZoomIn, 4);
        VIEW_ID_MAP.put(R.id.locationZoomOut, 5);
        VIEW_ID_MAP.put(R.id.locationLocate, 6);
        VIEW_ID_MAP.put(R.id.locationConfirm, 7);
        VIEW_ID_MAP.put(R.id.locationInfoCard, 8);
    }

    public MapFragmentBindingImpl(View view) {
        // Nine slots: the root plus the eight mapped ids.
        this(view, mapBindings(view, 9, null, VIEW_ID_MAP));
    }

    private MapFragmentBindingImpl(View view, Object[] bindings) {
        // The casts follow the slot numbers in the map, so a layout view of another type throws
        // ClassCastException here.
        super(null, view, (MaterialSwitch) bindings[1], (View) bindings[2], (MapView) bindings[3],
                (AppCompatImageButton) bindings[4], (AppCompatImageButton) bindings[5],
                (FloatingActionButton) bindings[6], (MaterialButton) bindings[7], (MaterialCardView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Tags the root view, so the data binding library can find this binding from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the pending flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there is nothing to bind; any nonzero value means a pass
            // is pending.
            mDirtyFlags = 1L;
        }
        // Asks the library to schedule executeBindings, and that pass will clear the flag again.
        requestRebind();
    }
}
