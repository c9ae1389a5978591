/*
 * Holds the views of a settings layout: a switch, three checkboxes, a text view and a list. It
 * also holds three binding variables, a NotificationEditViewModel and two Boolean flags. The class
 * is abstract, and its one abstract method, setEnabled, is left for a subclass, which also passes
 * in the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import app.dispatch2.NotificationEditViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull MaterialSwitch switchView;
    public final @NonNull MaterialCheckBox checkBoxA;
    public final @NonNull MaterialTextView textView;
    public final @NonNull RecyclerView recycler;
    public final @NonNull MaterialCheckBox checkBoxB;
    public final @NonNull MaterialCheckBox checkBoxC;
    /**
     * Public and not set by the constructor, so all three variables start as null; being Boolean
     * objects rather than booleans, the two flags can hold null.
     */
    public NotificationEditViewModel viewModel;
    public Boolean switchChecked;
    public Boolean boxChecked;

    static {
        DEFAULT_FLAGS = 0;
    }

    public SettingsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        @NonNull MaterialSwitch switchView, @NonNull MaterialCheckBox checkBoxA,
        @NonNull MaterialTextView textView, @NonNull RecyclerView recycler,
        @NonNull MaterialCheckBox checkBoxB, @NonNull MaterialCheckBox checkBoxC) {
        super(_root, 1, _bindingComponent);
        this.switchView = switchView;
        this.checkBoxA = checkBoxA;
        this.textView = textView;
        this.recycler = recycler;
        this.checkBoxB = checkBoxB;
        this.checkBoxC = checkBoxC;
    }

    public abstract void setEnabled(@Nullable Boolean enabled);
}
