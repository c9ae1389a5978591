package app.bridge;

import androidx.databinding.LpT1;

import com.google.android.material.slider.LPt2;
import com.google.android.material.slider.Slider;

/**
 * Forwards slider value changes to the optional delegate, then always notifies the binding
 * callback.
 */
public final class SliderChangeBridge implements LPt2 {
    public final LPt2 delegate = null;
    public final LpT1 callback;

    public SliderChangeBridge(LpT1 callback) {
        this.callback = callback;
    }

    @Override
    public final void catch_(Object obj, float f, boolean z) {
        class_((Slider) obj, f, z);
    }

    @Override
    public final void class_(Slider slider, float f, boolean z) {
        LPt2 listener = this.delegate;
        if (listener != null) {
            listener.class_(slider, f, z);
        }
        this.callback.catch_();
    }
}
