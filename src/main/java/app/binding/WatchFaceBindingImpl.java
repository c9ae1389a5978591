/*
 * Hides or shows a list depending on a view model's firmwareSupported LiveData, and runs the
 * binding of a view stub's inflated layout. setViewModel sets bit 0x4 and static_ sets bit 0x8. A
 * change in the observed LiveData sets bit 0x1 through for_. All three bits fall inside mask 0xD.
 * When any of them is set, catch_ re-registers the observer, reads the value and sets the list's
 * visibility. Every pass also runs the stub's binding once that binding exists.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public final class WatchFaceBindingImpl extends RefreshListBinding {
    /**
     * Maps view IDs to slots 3 through 20 of the mapped array. Slots 0 to 2 hold the refresh
     * layout, the root layout and the list, and the constructor clears their tags.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(2131363243, 3);
        viewIndexes.put(2131363826, 4);
        viewIndexes.put(2131363827, 5);
        viewIndexes.put(2131363817, 6);
        viewIndexes.put(2131363819, 7);
        viewIndexes.put(2131363823, 8);
        viewIndexes.put(2131363821, 9);
        viewIndexes.put(2131363825, 10);
        viewIndexes.put(2131363824, 11);
        viewIndexes.put(2131363820, 12);
        viewIndexes.put(2131363818, 13);
        viewIndexes.put(2131363833, 14);
        viewIndexes.put(2131363828, 15);
        viewIndexes.put(2131363831, 16);
        viewIndexes.put(2131363830, 17);
        viewIndexes.put(2131363829, 18);
        viewIndexes.put(2131363832, 19);
        viewIndexes.put(2131362357, 20);
    }

    /**
     * Starts with all bits set, but the constructor's static_ call replaces the value with 0x8
     * before any pass runs.
     */
    public long dirtyFlags = -1L;

    public WatchFaceBindingImpl(View root) {
        // 21 is the array size, covering slots 0 through 20.
        this(root, ViewDataBinding.mapBindings(root, 21, null, viewIndexes));
    }

    // The layout's views are mapped once and handed to the superclass constructor.
    private WatchFaceBindingImpl(View root, Object[] views) {
        // Slot 20 holds a ViewStub. It is wrapped in a ViewStubProxy so the layout it inflates
        // later can get a binding of its own.
        super(null, root, new ViewStubProxy((ViewStub) views[20]), (View) views[3], (RecyclerView) views[2],
                (SwipeRefreshLayout) views[0], (ConstraintLayout) views[1], (MaterialTextView) views[6],
                (MaterialButton) views[13], (MaterialButton) views[7], (MaterialButton) views[12],
                (MaterialButton) views[9], (MaterialCheckBox) views[8], (MaterialButton) views[11],
                (MaterialButton) views[10], (MaterialCardView) views[4], (AppCompatImageView) views[5],
                (LinearLayoutCompat) views[15], (AppCompatImageView) views[18],
                (LinearProgressIndicator) views[17], (MaterialTextView) views[16],
                (MaterialTextView) views[19], (MaterialButton) views[14]);
        // Gives the proxy in the lifecycleOwner field this binding as its container. The proxy
        // uses it when the stub inflates and creates the inner binding that catch_ runs.
        this.lifecycleOwner.mContainingBinding = this;
        this.swipeRefresh.setTag(null);

        this.listView.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.static_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The field is read once, so every step of this pass uses the same model.
        WatchFaceViewModel2 viewModel = this.watchFaceState;
        Boolean firmwareSupportedValue = null;
        int listVisibility = 0;
        // 0xD covers three bits: 0x1 (the LiveData value changed), 0x4 (the model was replaced)
        // and 0x8 (the first request).
        long viewModelDirty = dirtyFlags & 0xDL;
        int valueNonNull;

        if (viewModelDirty != 0L) {
            MutableLiveData firmwareSupported;
            if (viewModel != null) {
                firmwareSupported = viewModel.firmwareSupported;
            } else {
                firmwareSupported = null;
            }
            // Registers this binding as the observer of the LiveData under local field ID 0,
            // replacing any earlier registration. Passing null, as happens with no model, just
            // drops the registration. This registration is what later sends value changes into
            // for_ with ID 0.
            this.updateLiveDataRegistration(0, firmwareSupported);
            if (firmwareSupported != null) {
                firmwareSupportedValue = (Boolean) firmwareSupported.getValue();
            }
            if (firmwareSupportedValue != null) {
                valueNonNull = 1;
            } else {
                valueNonNull = 0;
            }
            if (viewModelDirty != 0L) {
                if (valueNonNull != 0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            valueNonNull = 0;
        }
        long visibilityDirty = dirtyFlags & 0xDL;
        if (visibilityDirty != 0L) {
            boolean supported;
            if (valueNonNull != 0) {
                // Unboxes the Boolean. The valueNonNull check keeps a null value from ever
                // reaching this line.
                supported = firmwareSupportedValue;
            } else {
                supported = false;
            }
            if (visibilityDirty != 0L) {
                if (supported) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Worked cases: a TRUE value leaves listVisibility at 0, View.VISIBLE. FALSE, a null
            // value, a null LiveData or a missing model all give 8, View.GONE.
            if (!supported) {
                listVisibility = 8;
            }
        }
        if ((dirtyFlags & 0xDL) != 0) {
            this.listView.setVisibility(listVisibility);
        }
        // This runs on every pass, not only when the mask matched, so the inflated stub layout
        // gets its pending bindings applied whenever this binding executes. Before inflation the
        // field is null and the step is skipped.
        ViewDataBinding stubBinding = this.lifecycleOwner.mViewDataBinding;
        if (stubBinding != null) {
            executeBindingsOn(stubBinding);
        }
    }

    @Override
    public final void setViewModel(WatchFaceViewModel2 viewModel) {
        // Only sets bit 0x4 and requests a rebind. No property-change notification is sent.
        this.watchFaceState = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // This is an assignment, not an OR, so it discards any bits already pending, including
            // the initial all-set value.
            this.dirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean for_(final int localFieldId, final int index, final Object object) {
        boolean returnValue = false;
        // Local field 0 is the firmwareSupported LiveData registered in catch_. Any other ID is
        // not watched here and returns false.
        switch (localFieldId) {
            case 0:
                returnValue = this.onChangeViewModelFirmwareSupported((MutableLiveData) object, index);
                break;
            default:
                returnValue = false;
        }
        return returnValue;
    }

    private boolean onChangeViewModelFirmwareSupported(MutableLiveData viewModelFirmwareSupported,
                                                       int fieldId) {
        // Field ID 0 is what a LiveData value change reports. In that case bit 0x1 is set and true
        // is returned, so ViewDataBinding schedules a rebind and the next catch_ reads the new
        // value.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
