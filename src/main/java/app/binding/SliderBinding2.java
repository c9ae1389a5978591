/*
 * Binds a detection time from a TouchSettingsViewModel to a slider and a text input. The Long in
 * the detectionTime LiveData is observed. A positive value sets the slider to that value and the
 * input to the grouped number plus a resource suffix. Null, zero or a negative value sets the
 * slider to 1200 and empties the text. LiveData changes set bit 1, invalidateAll sets bit 4, and
 * executeBindings consumes the bits under the lock.
 */
package app.binding;

import app.bindingadapters.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.touch.settings.TouchSettingsViewModel;
import adapters.TextBindingAdapter;

public final class SliderBinding2 extends SliderPanelBinding {

    /**
     * Gives mapBindings slots 3 to 7; slot 3 is passed to the superclass, and 4 to 7 are only
     * type-checked in the constructor.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    // Each bit marks a bound value that still has to be applied to the views.
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(2131362130, 3);
        viewIndexes.put(2131363628, 4);
        viewIndexes.put(2131363627, 5);
        viewIndexes.put(2131362116, 6);
        viewIndexes.put(2131362117, 7);
    }

    public SliderBinding2(View view) {

        this(view, mapBindings(view, 8, null, viewIndexes));
    }

    private SliderBinding2(View view, Object[] objArr) {
        super(null, view, (ConstraintLayout) objArr[0], (View) objArr[3], (Slider) objArr[2], (TextInputEditText) objArr[1]);

        MaterialButton materialButton = (MaterialButton) objArr[6];

        MaterialButton materialButton2 = (MaterialButton) objArr[7];
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        View view2 = (View) objArr[3];
        Slider slider = (Slider) objArr[2];
        TextInputEditText textInputEditText = (TextInputEditText) objArr[1];

        MaterialTextView materialTextView = (MaterialTextView) objArr[4];
        MaterialTextView materialTextView2 = (MaterialTextView) objArr[5];
        container.setTag(null);
        slider.setTag(null);
        valueInput.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        boolean z = false;
        String str = null;
        boolean b2 = false;
        float f = 0.0f;
        long value = 0L;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0L;
        }
        MutableLiveData mutableLiveData = null;
        Long l = null;
        TouchSettingsViewModel touchSettingsViewModel = viewModel;
        // Mask 7 covers bit 1 (the LiveData), bit 2 and bit 4 (invalidateAll).
        long j7 = j & 7L;
        if (j7 != 0L) {
            if (touchSettingsViewModel != null) {
                mutableLiveData = touchSettingsViewModel.detectionTime;
            }
            // Registering on every pass keeps observer slot 0 on the LiveData of whatever view
            // model is current.
            updateLiveDataRegistration(0, mutableLiveData);
            l = mutableLiveData != null ? (Long) mutableLiveData.getValue() : null;
            value = l == null ? 0L : l.longValue();
            b2 = value > 0L;
            if (j7 != 0L) {
                // 80 sets bits 16 and 64 for a positive value, and 40 sets bits 8 and 32
                // otherwise; bit 64 enables the float value and bit 16 the formatted text.
                j = b2 ? j | 80L : j | 40L;
            }

            z = !b2;
        }
        float f2 = (j & 64L) != 0L ? value : 0.0f;
        if ((j & 16L) != 0L) {
            // Formats with the default locale's grouping. For example, in an English locale 1500
            // becomes "1,500 " followed by the resource string.
            str = String.format("%1$,d " + valueInput.getResources().getString(2132017414), l);
        }
        String str2 = null;
        long j9 = j & 7L;
        if (j9 != 0L) {

            if (!b2) {
                // Example: a value of 0 gives b2 false, so the slider gets 1200 and the text is
                // empty; a value of 1500 gives 1500.0 and the formatted text.
                f2 = 1200.0f;
            }
            f = f2;
            str2 = z ? "" : str;
        }
        if (j9 != 0L) {
            ViewBindingAdapters.setValue(slider, f);
            TextBindingAdapter.setText(valueInput, str2);
        }
    }

    @Override
    public final boolean for_(int i, int i2, Object obj) {
        switch (i) {
            case 0:
                // Local field 0 is the detectionTime LiveData; field id 0 sets bit 1.
                return onChangeItem(obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeItem(Object obj, int i) {
        MutableLiveData changed = (MutableLiveData) obj;
        if (i == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }


}
