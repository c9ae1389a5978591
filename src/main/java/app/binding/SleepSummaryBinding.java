/*
 * Binds a PeriodViewModel and a DeviceConnection onto a four-view summary card. The usage text
 * goes to the title, the capacity text goes to the device type label, and all four views show only
 * when the capacity text is present and the device is added. The constructor locates the views,
 * marks everything dirty and schedules the first pass. Setters and for_ add bits to mDirtyFlags
 * under the lock, and executeBindings consumes them. LiveData slot 0 tracks usageText and slot 1
 * tracks capacityText.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.devices.PeriodViewModel;
import alerts.DeviceConnection;

public final class SleepSummaryBinding extends ViewDataBinding {
  public static final int NO_INCLUDES = 0;

  public final MaterialButton actionButton;

  public final MaterialCardView cardView;

  public final MaterialTextView deviceTypeText;

  public final MaterialTextView titleView;

  public PeriodViewModel mViewModel;

  public DeviceConnection mConfig;

  // Bits 0-1: usage and capacity live data, 2: config, 3: view model, 4: full rebind.
  public long mDirtyFlags;

  public SleepSummaryBinding(View root) {
    // mapBindings yields the four views in this order: 0 card, 1 device type text, 2 title, 3
    // action button.
    this(root, ViewDataBinding.mapBindings(root, 4, null, null));
  }

  private SleepSummaryBinding(View root, Object[] bindings) {
    // The 2 matches the two LiveData slots that executeBindings registers: 0 for usage and 1 for
    // capacity.
    super(root, 2, null);
    this.titleView = (MaterialTextView) bindings[2];
    this.actionButton = (MaterialButton) bindings[3];
    this.cardView = (MaterialCardView) bindings[0];
    this.deviceTypeText = (MaterialTextView) bindings[1];
    // invalidateAll below overwrites the -1 and leaves only the full-rebind bit 0x10. That bit
    // lies inside every mask executeBindings checks, so the first pass sets all views.
    this.mDirtyFlags = -1L;
    this.titleView.setTag(null);
    this.actionButton.setTag(null);
    this.cardView.setTag(null);
    this.deviceTypeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public final void setViewModel(PeriodViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x8 is in every mask, so a new model refreshes both texts, both registrations and
        // visibility.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(22);
    requestRebind();
  }

  public final void setConfig(DeviceConnection Config) {
    this.mConfig = Config;
    synchronized(this) {
        // Bit 0x4 falls only in the 0x1e mask. A new config therefore recomputes visibility,
        // re-reading capacityText, but rewrites neither text.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    // Slot 1 (capacityText) sets bit 0x2 for field id 0. Slot 0 goes to
    // onChangeViewModelUsageText, and any other slot reports no change.
    if (localFieldId != 0) {
      boolean changed = false;
      if (localFieldId != 1) {
        return false;
      }
      MutableLiveData liveData = (MutableLiveData) object;
      if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
            changed = true;
        }
      }
      return changed;
    }
    MutableLiveData liveData = (MutableLiveData) object;
    return onChangeViewModelUsageText(fieldId);
  }

  public final boolean onChangeViewModelUsageText(int fieldId) {
    // Only field id 0 counts; it marks the usage text, bit 0x1, for the next pass.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // This is a snapshot and clear under the lock, so bits raised while this method runs wait
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DeviceConnection config = mConfig;
    PeriodViewModel viewModel = mViewModel;
    String viewModelCapacityTextGetValue = null;
    int configIsDeviceAddedViewVISIBLEViewGONE = View.VISIBLE;
    boolean viewModelCapacityTextNonNull;
    String viewModelUsageTextGetValue;

    if ((dirtyFlags & 0x1fL) != 0) {
        // 0x19 combines usage (0x1), the view model (0x8) and a full rebind (0x10), which are the
        // only cases where the title text can change.
        if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData viewModelUsageText;
                if (viewModel != null) {
                    viewModelUsageText = viewModel.usageText;
                } else {
                    viewModelUsageText = null;
                }
                updateLiveDataRegistration(0, viewModelUsageText);
                if (viewModelUsageText != null) {
                    viewModelUsageTextGetValue = (String) viewModelUsageText.getValue();
                } else {
                    viewModelUsageTextGetValue = null;
                }
        } else {
                viewModelUsageTextGetValue = null;
        }
        // 0x1e combines capacity (0x2), config (0x4), the view model (0x8) and a full rebind
        // (0x10). Config is included because visibility depends on the capacity text as well as on
        // the config.
        long capacityFlags = dirtyFlags & 0x1eL;
        if (capacityFlags != 0) {
                MutableLiveData viewModelCapacityText;
                if (viewModel != null) {
                    viewModelCapacityText = viewModel.capacityText;
                } else {
                    viewModelCapacityText = null;
                }
                updateLiveDataRegistration(1, viewModelCapacityText);
                if (viewModelCapacityText != null) {
                    viewModelCapacityTextGetValue = (String) viewModelCapacityText.getValue();
                }
                viewModelCapacityTextNonNull = viewModelCapacityTextGetValue != null;
                if (capacityFlags != 0) {
                    if (viewModelCapacityTextNonNull) {
                            // 0x400 records a non-null capacity value in the local copy only, and
                            // it gates the isEmpty call below.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        } else {
                viewModelCapacityTextGetValue = null;
                viewModelCapacityTextNonNull = false;
        }
    } else {
        viewModelCapacityTextGetValue = null;
        viewModelUsageTextGetValue = null;
        viewModelCapacityTextNonNull = false;
    }
    boolean viewModelCapacityTextNotEmpty;
    if ((dirtyFlags & 0x400L) != 0) {
        viewModelCapacityTextNotEmpty = !(viewModelCapacityTextGetValue != null ? viewModelCapacityTextGetValue.isEmpty() : false);
    } else {
        viewModelCapacityTextNotEmpty = false;
    }
    long notEmptyFlags = dirtyFlags & 0x1eL;
    if (notEmptyFlags != 0) {
        if (!viewModelCapacityTextNonNull) {
            viewModelCapacityTextNotEmpty = false;
        }
        if (notEmptyFlags != 0) {
            if (viewModelCapacityTextNotEmpty) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
    } else {
        viewModelCapacityTextNotEmpty = false;
    }
    boolean configIsDeviceAdded;
    // For example, capacity "80%" with a null config gives not-empty true and sets 0x40, but
    // isDeviceAdded is not called, so all four views are hidden.
    if ((dirtyFlags & 0x40L) != 0 && config != null) {
        configIsDeviceAdded = config.isDeviceAdded();
    } else {
        configIsDeviceAdded = false;
    }
    long deviceAddedFlags = dirtyFlags & 0x1eL;
    if (deviceAddedFlags != 0) {
        // For example, an empty capacity string forces this to false even when the device is
        // added, so all four views become GONE.
        if (!viewModelCapacityTextNotEmpty) {
            configIsDeviceAdded = false;
        }
        if (deviceAddedFlags != 0) {
            dirtyFlags |= configIsDeviceAdded ? 0x100L : 0x80L;
        }
        if (!configIsDeviceAdded) {
            configIsDeviceAddedViewVISIBLEViewGONE = View.GONE;
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {
        TextBindingAdapter.setText(this.titleView, viewModelUsageTextGetValue);
    }
    if ((dirtyFlags & 0x1eL) != 0) {
        this.titleView.setVisibility(configIsDeviceAddedViewVISIBLEViewGONE);
        this.actionButton.setVisibility(configIsDeviceAddedViewVISIBLEViewGONE);
        this.cardView.setVisibility(configIsDeviceAddedViewVISIBLEViewGONE);
        this.deviceTypeText.setVisibility(configIsDeviceAddedViewVISIBLEViewGONE);
    }
    // 0x1a leaves out config (0x4), so a config change alone does not rewrite the device type
    // text.
    if ((dirtyFlags & 0x1aL) != 0) {
        TextBindingAdapter.setText(this.deviceTypeText, viewModelCapacityTextGetValue);
    }
  }
}
