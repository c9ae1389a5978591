/*
 * Each two-way pair has two parts. A setter writes the bound value only when the view differs, so
 * the write does not fire the view's listener back into the binding. A listener adapter keeps its
 * current bridge in the view's bindingListener tag, so a rebind can remove the old one before
 * adding the new.
 */
package app.bindingadapters;

import androidx.databinding.InverseBindingListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

import app.bridge.SliderChangeBridge;
import app.bridge.ToggleCheckedBridge;

import hu.selronia.tibowa.R;

/**
 * The app's binding adapters for the Material views that data binding has none for: the checked
 * button of a toggle group and the value of a slider, each two-way bound.
 */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {
    }

    /** Checks the button with the bound id, unless it is already the checked one. */
    public static void setCheckedButton(MaterialButtonToggleGroup group, int buttonId) {
        // Requires the id to resolve to a MaterialButton inside the group, so an id that is not
        // one of its buttons is ignored instead of passed to check.
        if (group.getCheckedButtonId() != buttonId && group.findViewById(buttonId) instanceof MaterialButton) {
            group.check(buttonId);
        }
    }

    /** Reports each newly checked button to the binding that holds the bound id. */
    public static void setOnButtonCheckedListener(MaterialButtonToggleGroup group, InverseBindingListener listener) {
        // Without removing the tagged bridge, every rebind would add another listener and each
        // check would be reported more than once.
        Object old = group.getTag(R.id.bindingListener);
        if (old instanceof ToggleCheckedBridge) {
            group.removeOnButtonCheckedListener((ToggleCheckedBridge) old);
        }
        // A null listener only detaches: the old bridge is removed and the tag cleared.
        ToggleCheckedBridge bridge = listener == null ? null : new ToggleCheckedBridge(listener);
        group.setTag(R.id.bindingListener, bridge);
        if (bridge != null) {
            group.addOnButtonCheckedListener(bridge);
        }
    }

    /**
     * Skips equal values. For example, a bound 0.5 on a slider already at 0.5 leaves the slider
     * alone and reports nothing back.
     */
    public static void setValue(Slider slider, float value) {
        if (slider.getValue() != value) {
            slider.setValue(value);
        }
    }

    /** Reports each value change of the slider to the binding that holds the bound value. */
    public static void setOnChangeListener(Slider slider, InverseBindingListener listener) {
        Object old = slider.getTag(R.id.bindingListener);
        if (old instanceof Slider.OnChangeListener) {
            slider.removeOnChangeListener((Slider.OnChangeListener) old);
        }
        Slider.OnChangeListener forward = null;
        if (listener != null) {
            SliderChangeBridge bridge = new SliderChangeBridge(listener);
            // The method reference is what gets added and tagged, because removeOnChangeListener
            // needs that same instance. The bridge itself is never added to the slider.
            forward = bridge::onValueChange;
            slider.addOnChangeListener(forward);
        }
        // Stores null when the listener is null, so the next call finds nothing to remove.
        slider.setTag(R.id.bindingListener, forward);
    }
}
