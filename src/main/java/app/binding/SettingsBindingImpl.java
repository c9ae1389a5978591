/*
 * Ties a settings form of three button toggle groups and one label to a WeatherSettingViewModel.
 * The constructor maps the views, then static_ sets the one-time setup bit and asks for a rebind.
 * catch_ later takes and clears the dirty bits and pushes only the values whose bits are set. Each
 * of the four LiveData values (color, brightness, premium, alpha) is registered under a local
 * field id. When one changes, for_ sets that value's bit so the next pass refreshes just its view.
 * Three ToggleCheckedListener instances, told apart by index, are installed as button-checked
 * listeners on the groups.
 */
package app.binding;

import app.bindingadapters.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.weather2.WeatherSettingViewModel;

public final class SettingsBindingImpl extends ToggleSectionBinding {
    /**
     * Maps layout view ids to slots 6 to 17 of the 18-entry array that mapBindings fills for the
     * constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final ToggleCheckedListener mCallbackPrimary = new ToggleCheckedListener(this, 0);
    public final ToggleCheckedListener mCallbackSecondary = new ToggleCheckedListener(this, 1);
    public final ToggleCheckedListener mCallbackTertiary = new ToggleCheckedListener(this, 2);
    /**
     * Bit 1 is color, 2 brightness, 4 premium, 8 alpha and 0x20 the one-time setup. All bits start
     * set, but the constructor's static_ call overwrites this with 0x20 before the first pass.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(2131362130, 6);
        VIEWS_WITH_IDS.put(2131363901, 7);
        VIEWS_WITH_IDS.put(2131363900, 8);
        VIEWS_WITH_IDS.put(2131363898, 9);
        VIEWS_WITH_IDS.put(2131363905, 10);
        VIEWS_WITH_IDS.put(2131363904, 11);
        VIEWS_WITH_IDS.put(2131363903, 12);
        VIEWS_WITH_IDS.put(2131363896, 13);
        VIEWS_WITH_IDS.put(2131363894, 14);
        VIEWS_WITH_IDS.put(2131363897, 15);
        VIEWS_WITH_IDS.put(2131362116, 16);
        VIEWS_WITH_IDS.put(2131362117, 17);
    }

    // The form's layout (the base's layoutRoot) under this binding's name.
    public final ConstraintLayout contentLayout;

    public SettingsBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 18, null, VIEWS_WITH_IDS));
    }

    private SettingsBindingImpl(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[1], (View) bindings[6], (MaterialButtonToggleGroup) bindings[4],
                (MaterialTextView) bindings[5], (MaterialButtonToggleGroup) bindings[2],
                (MaterialButtonToggleGroup) bindings[3]);
        this.contentLayout = layoutRoot;
        // Clears the tags on the mapped views now that mapBindings has located them, then records
        // this binding on the root view.
        contentLayout.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        toggleGroupOne.setTag(null);
        label.setTag(null);
        toggleGroupTwo.setTag(null);
        toggleGroupThree.setTag(null);
        setRootTag(view);
        // Runs last because it requests the first rebind, and catch_ reads the view fields, which
        // are all assigned by this point.
        static_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Reads and clears the bits in one locked step. A change flagged by for_ while this pass
        // runs then lands in the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null view model leaves every LiveData null. safeUnbox then yields 0 or false, so all
        // three groups get 0 as their checked value and the label is hidden.
        WeatherSettingViewModel viewModel = this.viewModel;
        int colorChecked;
        int brightnessChecked;
        int labelVisibility;
        int alphaChecked;
        // Each mask is one value's bit plus 0x20. For example, right after construction the flags
        // are 0x20, so all four blocks run and register their LiveData. Later, a color change sets
        // only bit 1; only 0x31 matches, so only toggleGroupThree is refreshed.
        if ((0x3fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                androidx.lifecycle.MutableLiveData viewModelColor;
                if (viewModel != null) {
                    viewModelColor = viewModel.color;
                } else {
                    viewModelColor = null;
                }
                // Each updateLiveDataRegistration call registers one LiveData under a local field id, and that id is
                // what for_ later maps to a dirty bit.
                updateLiveDataRegistration(0, viewModelColor);
                colorChecked = androidx.databinding.ViewDataBinding.safeUnbox(
                        viewModelColor != null ? (Integer) viewModelColor.getValue() : null);
            } else {
                colorChecked = 0;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                androidx.lifecycle.MutableLiveData viewModelBrightness;
                if (viewModel != null) {
                    viewModelBrightness = viewModel.brightness;
                } else {
                    viewModelBrightness = null;
                }
                updateLiveDataRegistration(1, viewModelBrightness);
                brightnessChecked = androidx.databinding.ViewDataBinding.safeUnbox(
                        viewModelBrightness != null ? (Integer) viewModelBrightness.getValue() : null);
            } else {
                brightnessChecked = 0;
            }
            long premiumDirty = dirtyFlags & 0x34L;
            if (premiumDirty != 0L) {
                androidx.lifecycle.MutableLiveData viewModelPremium;
                if (viewModel != null) {
                    viewModelPremium = viewModel.premium;
                } else {
                    viewModelPremium = null;
                }
                updateLiveDataRegistration(2, viewModelPremium);
                boolean premium = androidx.databinding.ViewDataBinding.safeUnbox(
                        viewModelPremium != null ? (Boolean) viewModelPremium.getValue() : null);
                if (premiumDirty != 0L) {
                    dirtyFlags |= premium ? 128L : 64L;
                }
                // A true premium value shows the label. False or a missing value hides it with
                // GONE, so it takes no space.
                if (!premium) {
                    labelVisibility = View.GONE;
                } else {
                    labelVisibility = View.VISIBLE;
                }
            } else {
                labelVisibility = 0;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                androidx.lifecycle.MutableLiveData viewModelAlpha;
                if (viewModel != null) {
                    viewModelAlpha = viewModel.alpha;
                } else {
                    viewModelAlpha = null;
                }
                updateLiveDataRegistration(3, viewModelAlpha);
                alphaChecked = androidx.databinding.ViewDataBinding.safeUnbox(
                        viewModelAlpha != null ? (Integer) viewModelAlpha.getValue() : null);
            } else {
                alphaChecked = 0;
            }
        } else {
            alphaChecked = 0;
            colorChecked = 0;
            brightnessChecked = 0;
            labelVisibility = 0;
        }
        if ((0x38L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setCheckedButton(toggleGroupOne, alphaChecked);
        }
        if ((0x20L & dirtyFlags) != 0L) {
            // Listeners and the label text are set only under the setup bit, so they are installed
            // once per static_ call rather than on every value change. The label text is one
            // string resource formatted with a second one as its argument.
            ViewBindingAdapters.setOnButtonCheckedListener(toggleGroupOne, mCallbackPrimary);
            MaterialTextView label = this.label;
            TextBindingAdapter.setText(label,
                    label.getResources().getString(2132017887, this.label.getResources().getString(2132017331)));
            ViewBindingAdapters.setOnButtonCheckedListener(toggleGroupTwo, mCallbackSecondary);
            ViewBindingAdapters.setOnButtonCheckedListener(toggleGroupThree, mCallbackTertiary);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.label.setVisibility(labelVisibility);
        }
        if ((0x32L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setCheckedButton(toggleGroupTwo, brightnessChecked);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            ViewBindingAdapters.setCheckedButton(toggleGroupThree, colorChecked);
        }
    }

    /**
     * Only field id 0 counts as a change; any other id leaves the flags untouched and returns
     * false.
     */
    public final boolean onChangeViewModelBrightness(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelColor(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Local field ids follow the updateLiveDataRegistration calls: 0 color, 1 brightness, 2 premium, 3 alpha;
        // each one sets its own dirty bit.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelColor(fieldId);
            case 1:
                return onChangeViewModelBrightness(fieldId);
            case 2:
                return onChangeViewModelPremium(fieldId);
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
        }
        // An unknown local field id is not treated as a change.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit, including the setup bit, means a pass is still owed.
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // This replaces the flags instead of ORing them. Dropping pending value bits does not
            // skip those values, because 0x20 alone makes catch_ read all four.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    public final boolean onChangeViewModelPremium(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }
}
