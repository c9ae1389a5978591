/*
 * Binds a settings card with two behaviours. Its name field, value field and card are hidden when
 * the connection is absent or reports steps disabled. Its start field shows the slider value as a
 * formatted duration. The constructor scans the layout into fifteen slots, clears the binding tags
 * and calls invalidateAll, which sets bit 4 so the first executeBindings runs every branch. Bit 1
 * selects the connection update and bit 2 the slider update. executeBindings copies and clears the
 * flags under the lock, then updates views outside it.
 */
package app.binding;

import app.bindingadapters.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.TextBindingAdapter;
import alerts.DeviceConnection;
import app.task2.TaskDispatcher;
import timeutil.DurationFormatter;

public final class CardSliderBinding extends WatchFaceSettingsBase {
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Handed to the slider as its change listener whenever bit 4 is set.
     */
    public final TaskDispatcher pendingCallback = new TaskDispatcher(this, 12);
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 4.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexById.put(2131362130, 5);
        viewIndexById.put(2131363494, 6);
        viewIndexById.put(2131363493, 7);
        viewIndexById.put(2131363492, 8);
        viewIndexById.put(2131363486, 9);
        viewIndexById.put(2131363484, 10);
        viewIndexById.put(2131363490, 11);
        viewIndexById.put(2131363488, 12);
        viewIndexById.put(2131362116, 13);
        viewIndexById.put(2131362117, 14);
    }

    public CardSliderBinding(View view) {
        // Slots 5 to 14 are filled by id through viewIndexById, and the lower slots come from the
        // root and the layout's binding tags.
        this(view, ViewDataBinding.mapBindings(view, 15, null, viewIndexById));
    }

    private CardSliderBinding(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[0], (View) bindings[5], (TextInputEditText) bindings[10],
                (TextInputLayout) bindings[2], (TextInputEditText) bindings[9], (TextInputLayout) bindings[1],
                (Slider) bindings[12], (MaterialCardView) bindings[3], (TextInputEditText) bindings[4],
                (TextInputEditText) bindings[8], (TextInputLayout) bindings[7]);
        // Removes the binding tags these five views carried for the scan.
        this.rootLayout.setTag(null);
        this.nameLayout.setTag(null);
        this.valueLayout.setTag(null);
        this.cardView.setTag(null);
        this.startInput.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceConnection deviceConnection = this.watchFace;
        int visibility = 0;
        // 5 is bits 1 and 4: the connection changed or everything was invalidated.
        long connectionChanged = dirtyFlags & 5L;
        if (connectionChanged != 0L) {
            boolean enabled;
            // A null connection hides the three views, the same as a band that reports no steps (the sheet's distance,
            // calorie and duration goals show only then, as BottomSheetStepSettingDialogFragment checks with isStepEnabled()).
            if (deviceConnection != null) {
                enabled = deviceConnection.isStepEnabled();
            } else {
                enabled = false;
            }
            if (connectionChanged != 0L) {
                dirtyFlags |= enabled ? 16L : 8L;
            }
            if (!enabled) {
                visibility = View.GONE;
            }
        }
        // 6 is bits 2 and 4, so a full invalidation also formats the slider value.
        long sliderChanged = 6L & dirtyFlags;
        String formatDuration;
        if (sliderChanged != 0L) {
            // Slider value is in minutes
            long value = (long) (this.slider.getValue() * 60000.0F);
            formatDuration = DurationFormatter.formatDuration(this.mRoot.getContext(), value);
        } else {
            formatDuration = null;
        }
        if ((5L & dirtyFlags) != 0L) {
            this.nameLayout.setVisibility(visibility);
            this.valueLayout.setVisibility(visibility);
            this.cardView.setVisibility(visibility);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // The listener is attached only on a full invalidation, not on each slider change.
            ViewBindingAdapters.setOnChangeListener(this.slider, this.pendingCallback);
        }
        if (sliderChanged != 0L) {
            TextBindingAdapter.setText(this.startInput, formatDuration);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
