/*
 * Keeps a bound view's state and the data-binding model in step in both directions. The setters
 * change the view only when the value differs, and the listener attachers report each user change
 * back so the binding can write it into the model.
 */
package navigation;

import androidx.databinding.InverseBindingListener;

import com.google.android.material.button.MaterialButton;

/**
 * The binding adapters of a checkable MaterialButton's "checked" attribute, named as the touch-pattern binding
 * (TouchPatternBindingImpl) calls them: the one-way setter and the listener that reports a change back (two-way).
 */
public final class NavigationUtil {
    private NavigationUtil() {
    }

    /** Sets the button's checked state; an unchanged state is left alone so no change event loops back. */
    public static void setEnabledAnimated(MaterialButton button, boolean checked) {
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }

    /** Reports each change of the checked state to the given listener (if any) and to the binding's inverse listener. */
    public static void attachPatternListener(MaterialButton button, MaterialButton.OnCheckedChangeListener listener,
            InverseBindingListener attrChange) {
        // Clears every earlier checked listener first, so a binding that runs again does not stack
        // duplicates that would report one change twice.
        button.clearOnCheckedChangeListeners();
        if (listener != null) {
            button.addOnCheckedChangeListener(listener);
        }
        if (attrChange != null) {
            button.addOnCheckedChangeListener((b, isChecked) -> attrChange.onChange());
        }
    }

    // The same pair for an icon that toggles (SettingsItemBinding: the watch-face element row's show/hide icon, bound to
    // the element's visibility). Guessed: the state is the view's selected state (an enabled-false icon could not be
    // clicked back on), a click flips it and reports it to the binding.
    public static void bindEnabled(android.view.View view, boolean on) {
        if (view.isSelected() != on) {
            view.setSelected(on);
        }
    }

    /**
     * Replaces any click listener the view already had; the given listener still runs, after the
     * state flips.
     */
    public static void bindClickHandler(android.view.View view, android.view.View.OnClickListener listener,
            InverseBindingListener attrChange) {
        view.setOnClickListener(v -> {
            // The state flips before the listener and the binding run, so both read the new value;
            // a click on a selected icon leaves it unselected.
            v.setSelected(!v.isSelected());
            if (listener != null) {
                listener.onClick(v);
            }
            if (attrChange != null) {
                attrChange.onChange();
            }
        });
    }
}
