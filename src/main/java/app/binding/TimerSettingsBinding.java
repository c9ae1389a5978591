/*
 * Binds a timer form to a BloodOxygenViewModel, where three LiveData values (a mode index, an
 * interval and a status string) drive a toggle group, a text field and the enabled state of the
 * slider and inputs. executeBindings registers each LiveData under slot 0, 1 or 2. A change to one
 * reaches for_, which sets that slot's dirty bit. The next executeBindings takes and clears
 * dirtyFlags under the lock and refreshes only the views whose masks match. Each group mask (0x31,
 * 0x32, 0x34) also includes bits 0x10 and 0x20, so those bits refresh all three groups at once.
 */
package app.binding;

import app.bindingadapters.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenViewModel;
import app.task2.TaskDispatcher;
import adapters.TextBindingAdapter;

public final class TimerSettingsBinding extends SettingsFormBinding2 {
  /**
   * Keys slots 8 to 17 by view id; slots 0 to 7 are not listed in this table.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Installed as the toggle group's checked listener during a full pass, when bit 0x20 is set.
   */
  public final TaskDispatcher valueListener = new TaskDispatcher(this, 9);

  public long dirtyFlags = -1L;

  static {
    viewIds.put(2131362130, 8);
    viewIds.put(2131362118, 9);
    viewIds.put(2131363322, 10);
    viewIds.put(2131363303, 11);
    viewIds.put(2131363301, 12);
    viewIds.put(2131363304, 13);
    viewIds.put(2131363320, 14);
    viewIds.put(2131363317, 15);
    viewIds.put(2131362116, 16);
    viewIds.put(2131362117, 17);
  }

  public TimerSettingsBinding(View view) {
    // 18 is the slot count, covering indexes 0 to 17.
    this(view, ViewDataBinding.mapBindings(view, 18, null, viewIds));
  }

  private TimerSettingsBinding(View view, Object[] bindings) {
    super(null, view, (View) bindings[8], (MaterialButtonToggleGroup) bindings[1], (Slider) bindings[7],
        (MaterialTextView) bindings[5], (TextInputEditText) bindings[6], (TextInputEditText) bindings[15],
        (TextInputLayout) bindings[4], (AppCompatImageView) bindings[3], (TextInputEditText) bindings[14],
        (TextInputLayout) bindings[2]);

    // These buttons, the layout and the heading are cast only for the type check and are not
    // stored.
    MaterialButton cancel = (MaterialButton) bindings[16];

    MaterialButton confirm = (MaterialButton) bindings[17];

    ConstraintLayout constraint = (ConstraintLayout) bindings[9];

    MaterialButton firstToggleButton = (MaterialButton) bindings[12];

    MaterialButton secondToggleButton = (MaterialButton) bindings[11];

    MaterialButton thirdToggleButton = (MaterialButton) bindings[13];

    MaterialTextView headingText = (MaterialTextView) bindings[10];

    ((LinearLayoutCompat) bindings[0]).setTag(null);
    toggleGroup.setTag(null);
    slider.setTag(null);
    titleText.setTag(null);
    editText1.setTag(null);
    inputLayout1.setTag(null);
    iconView.setTag(null);
    inputLayout2.setTag(null);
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
    BloodOxygenViewModel viewModel = this.viewModel;
    int checkedIndex;
    Integer interval;
    int intervalValue;
    boolean underMinute;
    boolean timed;
    boolean enabled;
    // 0x37 is the union of the mode, interval and status masks; with none of those bits set, every
    // value keeps its default and no LiveData registration changes.
    if ((0x37L & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0x31L) != 0L) {
        MutableLiveData modeLiveData;
        if (viewModel != null) {
          modeLiveData = viewModel.modeLiveData;
        } else {
          modeLiveData = null;
        }
        // Registering slot 0 routes later changes of this LiveData to for_ with localFieldId 0; a
        // null value drops any earlier registration for the slot.
        updateLiveDataRegistration(0, modeLiveData);
        // safeUnbox turns a null value or a missing view model into 0.
        checkedIndex = ViewDataBinding.safeUnbox(modeLiveData != null ? (Integer) modeLiveData.getValue() : null);
      } else {
        checkedIndex = 0;
      }
      long intervalFlags = dirtyFlags & 0x32L;
      if (intervalFlags != 0L) {
        MutableLiveData intervalLiveData;
        if (viewModel != null) {
          intervalLiveData = viewModel.intervalLiveData;
        } else {
          intervalLiveData = null;
        }
        updateLiveDataRegistration(1, intervalLiveData);
        if (intervalLiveData != null) {
          interval = (Integer) intervalLiveData.getValue();
        } else {
          interval = null;
        }
        // A null interval unboxes to 0.
        intervalValue = ViewDataBinding.safeUnbox(interval);
        // 60 is the minutes-to-hours boundary: 45 shows as minutes, while 120 shows as 2
        // hours.
        underMinute = intervalValue < 60;
        // Bit 0x80 selects the text for values under 60, bit 0x40 the one for whole multiples of 60.
        if (intervalFlags != 0L) {
          if (underMinute) {
            dirtyFlags |= 0x80L;
          } else {
            dirtyFlags |= 0x40L;
          }
        }
      } else {
        intervalValue = 0;
        interval = null;
        underMinute = false;
      }
      if ((dirtyFlags & 0x34L) != 0L) {
        MutableLiveData statusLiveData;
        if (viewModel != null) {
          statusLiveData = viewModel.statusLiveData;
        } else {
          statusLiveData = null;
        }
        updateLiveDataRegistration(2, statusLiveData);
        String status;
        if (statusLiveData != null) {
          status = (String) statusLiveData.getValue();
        } else {
          status = null;
        }
        // "TIMED" sets both flags; "OFF" clears both; null or any other string enables the slider,
        // title and text field but leaves the timed inputs disabled.
        timed = "TIMED".equals(status);
        enabled = !"OFF".equals(status);
      } else {
        enabled = false;
        timed = false;
      }
    } else {
      intervalValue = 0;
      enabled = false;
      checkedIndex = 0;
      timed = false;
      interval = null;
      underMinute = false;
    }
    // Only runs when bit 0x80 was set, which requires the interval branch to have run this pass; a
    // null interval is below 60 and is shown as 0.
    String secondsText = (0x80L & dirtyFlags) != 0L
        ? editText1.getResources().getQuantityString(2131886084, intervalValue, Integer.valueOf(intervalValue))
        : null;
    String minutesText;
    if ((dirtyFlags & 0x40L) != 0L) {
      // Integer division drops leftover minutes: 90 shows as 1 hour.
      int minutes = intervalValue / 60;
      editText1.getResources().getQuantityString(2131886083, minutes, Integer.valueOf(minutes));
      minutesText = editText1.getResources().getQuantityString(2131886083, minutes, Integer.valueOf(minutes));
    } else {
      minutesText = null;
    }
    // The mask ignores the 0x40 and 0x80 bits added above, so this equals the earlier interval
    // mask.
    long intervalFlags = dirtyFlags & 0x32L;
    // An interval of 45 shows the first plural text with count 45, while 150 shows the second with
    // count 2.
    String intervalText = intervalFlags != 0L ? underMinute ? secondsText : minutesText : null;
    if ((dirtyFlags & 0x31L) != 0L)
      ViewBindingAdapters.setCheckedButton(this.toggleGroup, checkedIndex);
    // Bit 0x20 comes only from invalidateAll or the initial all-set value, so the listener and
    // slider range are set once per full pass. valueTo is the resource array length minus one, so
    // an array of 5 entries gives slider positions 0 to 4.
    if ((0x20L & dirtyFlags) != 0L) {
      ViewBindingAdapters.setOnButtonCheckedListener(this.toggleGroup, this.valueListener);
      Slider slider = this.slider;
      slider.setValueTo(slider.getResources().getIntArray(2130903043).length - 1);
    }
    // The slider, title and text field follow enabled, while the two input layouts and the icon
    // follow timed.
    if ((dirtyFlags & 0x34L) != 0L) {
      this.slider.setEnabled(enabled);
      this.titleText.setEnabled(enabled);
      this.editText1.setEnabled(enabled);
      this.inputLayout1.setEnabled(timed);
      this.iconView.setEnabled(timed);
      this.inputLayout2.setEnabled(timed);
    }
    // The text is written only when the interval group is dirty; otherwise intervalText is null
    // and the field keeps its old content.
    if (intervalFlags != 0L)
      TextBindingAdapter.setText(this.editText1, intervalText);
  }

  /**
   * Marks bit 0x2, the interval group, and is reached from slot 1. Only fieldId 0 counts; other
   * ids return false, so no rebind is requested for them.
   */
  public final boolean onChangeTimerMode(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    // Slot 0 goes to onChangeTimerValue (bit 0x1), slot 1 to onChangeTimerMode (bit 0x2), and slot
    // 2 sets bit 0x4 here; any other slot is unhandled.
    if (localFieldId != 0) {
      boolean handled = true;
      if (localFieldId != 1) {
        if (localFieldId != 2)
          return false;
        MutableLiveData statusLiveData = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x4L;
          }
        } else {
          handled = false;
        }
        return handled;
      }
      MutableLiveData intervalLiveData = (MutableLiveData) object;
      return onChangeTimerMode(fieldId);
    }
    MutableLiveData modeLiveData = (MutableLiveData) object;
    return onChangeTimerValue(fieldId);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0L)
        return false;
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Replaces rather than ORs the flags, which is harmless because 0x20 sits in every group
      // mask, so all views are recomputed anyway.
      this.dirtyFlags = 32L;
    }
    requestRebind();
  }

  /**
   * Marks bit 0x1, which refreshes the toggle group's checked button; it is reached from slot 0.
   */
  public final boolean onChangeTimerValue(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
}
