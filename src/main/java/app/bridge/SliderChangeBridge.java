/*
 * Reports every slider value change to an InverseBindingListener, whether or not the user caused
 * it, since the boolean argument is passed on but never tested.
 */
package app.bridge;

import androidx.databinding.InverseBindingListener;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

public final class SliderChangeBridge implements BaseOnChangeListener {
    public final BaseOnChangeListener delegate = null;
    public final InverseBindingListener callback;

    public SliderChangeBridge(InverseBindingListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onValueChange(Object obj, float f, boolean z) {
        // The untyped overload casts to Slider, so any other source throws ClassCastException.
        onValueChange((Slider) obj, f, z);
    }

    public final void onValueChange(Slider slider, float f, boolean z) {
        BaseOnChangeListener listener = this.delegate;
        if (listener != null) {
            listener.onValueChange(slider, f, z);
        }
        this.callback.onChange();
    }
}
