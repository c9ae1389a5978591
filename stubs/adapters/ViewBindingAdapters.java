// Stands in for androidx.databinding.adapters.CompoundButtonBindingAdapter of the binding-adapters
// library (not served), under the name its callers import it by: sets a bound checked state only when it
// changed, and reports checked changes to the listener and to the binding that holds the two-way bound value.
package adapters;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.databinding.InverseBindingListener;

public class ViewBindingAdapters {
    private ViewBindingAdapters() {
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    public static void setListeners(CompoundButton view, OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                attrChange.onChange();
            });
        }
    }

    /** setListeners under the other names the callers use. */
    public static void setCheckedListeners(CompoundButton view, OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        setListeners(view, listener, attrChange);
    }

    public static void setOnCheckedChangeListener(CompoundButton view, OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        setListeners(view, listener, attrChange);
    }

    public static void setCheckedChangeListener(CompoundButton view, OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        setListeners(view, listener, attrChange);
    }

    public static void setCheckableItem(CompoundButton view, OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        setListeners(view, listener, attrChange);
    }

    /** The same two adapters for a checkable MaterialButton (the app's, navigation.NavigationUtil). */
    public static void setChecked(com.google.android.material.button.MaterialButton view, boolean checked) {
        // MaterialButton is not a CompoundButton, so the library's CompoundButton adapters never
        // reach it. Unlike setChecked above, this overload skips the isChecked comparison and
        // passes checked straight on.
        navigation.NavigationUtil.setEnabledAnimated(view, checked);
    }

    public static void setListeners(com.google.android.material.button.MaterialButton view,
            com.google.android.material.button.MaterialButton.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        navigation.NavigationUtil.attachPatternListener(view, listener, attrChange);
    }
}
