/*
 * Binds a toggle group, range slider, label and text input to three LiveData values of a
 * WorkoutDetailsViewModel. Observer callbacks arrive in for_, which turns local field 0, 1 or 2
 * into dirty bit 1, 2 or 4. executeBindings then takes and clears the bits under the lock and
 * refreshes only the views whose mask overlaps them. Bit 16, set by invalidateAll, is in every
 * mask, so a full rebind refreshes everything and also installs the toggle group listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.ViewBindingAdapters;
import adapters.TextBindingAdapter;
import app.task2.TaskDispatcher;
import app.workout.WorkoutDetailsViewModel;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class SliderSettingsBinding extends RangeBaseBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Listener for the toggle group, created once with the binding and attached only on a full
    * rebind.
    */
   public final TaskDispatcher mboundView6 = new TaskDispatcher(this, 13);
   /**
    * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 16 before
    * any binding runs.
    */
   public long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(2131362130, 5);
      sViewsWithIds.put(2131363927, 6);
      sViewsWithIds.put(2131363925, 7);
      sViewsWithIds.put(2131363926, 8);
      sViewsWithIds.put(2131362116, 9);
      sViewsWithIds.put(2131362117, 10);
   }

   public SliderSettingsBinding(View view) {
      // mapBindings fills 11 slots: tagged views at indexes 0 to 4 and the id-mapped views listed
      // above at 5 to 10.
      this(view, ViewDataBinding.mapBindings(view, 11, null, sViewsWithIds));
   }

   private SliderSettingsBinding(View view, Object[] bindings) {
      super(null, view, (ConstraintLayout) bindings[0], (View) bindings[5], (MaterialButtonToggleGroup) bindings[1],
            (RangeSlider) bindings[4], (MaterialTextView) bindings[2], (TextInputEditText) bindings[3]);
      rootLayout.setTag(null);
      modeToggleGroup.setTag(null);
      rangeSlider.setTag(null);
      labelValue.setTag(null);
      valueInput.setTag(null);
      setRootTag(view);
      // Schedules the first full bind, so every view is set once even before any LiveData changes.
      invalidateAll();
   }

   public final boolean onFirstValueChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   public final boolean onSecondValueChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Bits are copied and cleared under the lock, so a change that arrives while views are
         // being updated sets fresh bits that a later pass picks up.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      WorkoutDetailsViewModel viewModel = this.viewModel;
      String rangeText;
      boolean enabled;
      int checkedButton;
      // 0x1f covers all five bits. Each inner mask combines one LiveData bit with bits 8 and 16;
      // for example, 0x19 is 1+8+16. So a section runs when its own value changed or on a broader
      // rebind.
      if ((0x1fL & dirtyFlags) != 0L) {
         if ((dirtyFlags & 0x19L) != 0L) {
            androidx.lifecycle.MutableLiveData syncLabelRes;
            if (viewModel != null) {
               syncLabelRes = viewModel.syncLabelRes;
            } else {
               syncLabelRes = null;
            }
            // Re-registering with the current LiveData moves the observer when the view model
            // changes, and null drops the observation. Local field 0 is the one that for_ maps to
            // bit 1.
            updateLiveDataRegistration(0, syncLabelRes);
            checkedButton = ViewDataBinding.safeUnbox(syncLabelRes != null ? (Integer) syncLabelRes.getValue() : null);
         } else {
            checkedButton = 0;
         }
         if ((dirtyFlags & 0x1aL) != 0L) {
            androidx.lifecycle.MutableLiveData heartRateRange;
            if (viewModel != null) {
               heartRateRange = viewModel.heartRateRange;
            } else {
               heartRateRange = null;
            }
            updateLiveDataRegistration(1, heartRateRange);
            int[] range;
            if (heartRateRange != null) {
               range = (int[]) heartRateRange.getValue();
            } else {
               range = null;
            }
            int lower;
            int upper;
            if (range != null) {
               // getFromArray returns 0 for an index past the end, so a one-element array gives an
               // upper bound of 0 instead of throwing.
               lower = ViewDataBinding.getFromArray(range, 0);
               upper = ViewDataBinding.getFromArray(range, 1);
            } else {
               upper = 0;
               lower = 0;
            }
            // Example: range {120, 160} yields 120, a thin space and the unit string, then a
            // comma, 160, a thin space and the unit again; a null range yields the same with 0 and
            // 0.
            String lowerText = String.valueOf(lower);
            String upperText = String.valueOf(upper);
            // "<lower> <unit>, <upper> <unit>" with thin spaces before the units
            rangeText = new StringBuilder((((new StringBuilder((lowerText + "\u2009")).append(valueInput.getResources().getString(2132017497)).toString() + ", ") + upperText) + "\u2009"))
                  .append(valueInput.getResources().getString(2132017497)).toString();
         } else {
            rangeText = null;
         }
         if ((dirtyFlags & 0x1cL) != 0L) {
            androidx.lifecycle.MutableLiveData syncEnabled;
            if (viewModel != null) {
               syncEnabled = viewModel.syncEnabled;
            } else {
               syncEnabled = null;
            }
            updateLiveDataRegistration(2, syncEnabled);
            // A null or unset flag unboxes to false, which disables the three inputs.
            enabled = ViewDataBinding.safeUnbox(syncEnabled != null ? (Boolean) syncEnabled.getValue() : null);
         } else {
            enabled = false;
         }
      } else {
         enabled = false;
         checkedButton = 0;
         rangeText = null;
      }
      if ((dirtyFlags & 0x19L) != 0L) {
         ViewBindingAdapters.setCheckedButton(modeToggleGroup, checkedButton);
      }
      if ((0x10L & dirtyFlags) != 0L) {
         // Attached only when bit 16 is set, which happens through invalidateAll, so value updates
         // alone never re-add the listener.
         ViewBindingAdapters.setOnButtonCheckedListener(modeToggleGroup, this.mboundView6);
      }
      if ((dirtyFlags & 0x1cL) != 0L) {
         rangeSlider.setEnabled(enabled);
         labelValue.setEnabled(enabled);
         valueInput.setEnabled(enabled);
      }
      if ((dirtyFlags & 0x1aL) != 0L) {
         TextBindingAdapter.setText(valueInput, rangeText);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 16L;
      }
      requestRebind();
   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      // Local field ids follow the registration order in executeBindings: 0 is syncLabelRes and
      // maps to bit 1, 1 is heartRateRange and maps to bit 2, and 2 is syncEnabled and maps to bit
      // 4. Only fieldId 0 counts; anything else returns false.
      if (localFieldId != 0) {
         boolean changed = true;
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               return false;
            }
            if (fieldId == 0) {
               synchronized (this) {
                  mDirtyFlags |= 4L;
               }
            } else {
               changed = false;
            }
            return changed;
         }
         return onSecondValueChanged(fieldId);
      }
      return onFirstValueChanged(fieldId);
   }
}
