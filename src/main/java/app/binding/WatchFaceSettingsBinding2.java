/*
 * Binds a settings sheet to a WatchFaceViewModel and a DeviceConnection item. Four LiveData values
 * (upload speed, method index, locale tag and quality) each get a registration slot from 0 to 3
 * and a dirty bit from 0x1 to 0x8. setItem sets 0x10 and invalidateAll sets 0x40. executeBindings
 * takes and clears the flags under the lock, derives text, slider values and visibility only for
 * groups whose masks match, and then writes them to the views. Bits 0x80/0x100 and 0x200/0x400 are
 * added during the pass to record which branch of a two-way choice applies.
 */
package app.binding;

import app.bindingadapters.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;

import alerts.DeviceConnection;
import adapters.TextBindingAdapter;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

public final class WatchFaceSettingsBinding2 extends WatchFaceBaseBinding {
  /**
   * Keys slots 11 to 21 by view id; slots 0 to 10 are not listed in this table.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Attached to the mode toggle group as its checked listener during a full pass.
   */
  public final ValueChangeListener sliderValueListener = new ValueChangeListener(this, 0);

  /**
   * Attached to the first slider as its change listener during a full pass.
   */
  public final ValueChangeListener cardToggleListener = new ValueChangeListener(this, 1);

  public long dirtyFlags = -1L;

  static {
    viewIds.put(2131362130, 11);
    viewIds.put(2131363805, 12);
    viewIds.put(2131363803, 13);
    viewIds.put(2131363802, 14);
    viewIds.put(2131363807, 15);
    viewIds.put(2131363806, 16);
    viewIds.put(2131363837, 17);
    viewIds.put(2131363836, 18);
    viewIds.put(2131363835, 19);
    viewIds.put(2131362116, 20);
    viewIds.put(2131362117, 21);
  }

  public WatchFaceSettingsBinding2(View view) {
    // 22 is the slot count, covering indexes 0 to 21.
    this(view, ViewDataBinding.mapBindings(view, 22, null, viewIds));
  }

  private WatchFaceSettingsBinding2(View view, Object[] bindings) {
    super(null, view, (ConstraintLayout) bindings[0], (View) bindings[11], (MaterialButtonToggleGroup) bindings[1],
        (TextInputEditText) bindings[2], (TextInputEditText) bindings[10], (TextInputLayout) bindings[9],
        (MaterialTextView) bindings[8], (Slider) bindings[7], (MaterialTextView) bindings[5],
        (MaterialTextView) bindings[4], (TextInputEditText) bindings[6], (Slider) bindings[3]);

    // These buttons, captions and icons are cast only for the type check and are not stored.
    MaterialButton cancelButton = (MaterialButton) bindings[20];
    MaterialButton confirmButton = (MaterialButton) bindings[21];
    MaterialButton firstModeButton = (MaterialButton) bindings[14];
    MaterialButton secondModeButton = (MaterialButton) bindings[13];
    MaterialTextView headingText = (MaterialTextView) bindings[12];
    MaterialTextView upperCaption = (MaterialTextView) bindings[16];
    MaterialTextView lowerCaption = (MaterialTextView) bindings[15];

    AppCompatImageView trailingIcon = (AppCompatImageView) bindings[19];

    AppCompatImageView middleIcon = (AppCompatImageView) bindings[18];

    AppCompatImageView leadingIcon = (AppCompatImageView) bindings[17];

    this.rootLayout.setTag(null);
    this.modeToggleGroup.setTag(null);
    this.inputFirst.setTag(null);
    this.inputSecond.setTag(null);
    this.inputLayout.setTag(null);
    this.labelFirst.setTag(null);
    this.slider.setTag(null);
    this.labelSecond.setTag(null);
    this.labelThird.setTag(null);
    this.inputThird.setTag(null);
    this.sliderSecond.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    boolean isDefaultLocale = false;
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    DeviceConnection item = this.item;
    WatchFaceViewModel viewModel = this.viewModel;
    // The item group runs when setItem (0x10) or invalidateAll (0x40) set a bit.
    long itemFlags = dirtyFlags & 0x50L;
    int visibility;
    if (itemFlags != 0L) {
      boolean connected;
      if (item != null) {
        connected = item.isConnected();
      } else {
        connected = false;
      }
      if (itemFlags != 0L) {
        dirtyFlags |= connected ? 256L : 128L;
      }
      // 8 and 0 are View.GONE and View.VISIBLE, so a null or disconnected item hides the six
      // dependent views.
      if (!connected) {
        visibility = 8;
      } else {
        visibility = 0;
      }
    } else {
      visibility = 0;
    }
    String fallbackLocaleText = null;
    String speedText;
    int checkedIndex;
    String localeTag;
    String qualityText;
    float quality;
    float speedValue;
    // 0x6f covers the speed, method, locale and quality masks together.
    if ((0x6fL & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0x61L) != 0L) {
        MutableLiveData uploadSpeed;
        if (viewModel != null) {
          uploadSpeed = viewModel.uploadSpeed;
        } else {
          uploadSpeed = null;
        }
        updateLiveDataRegistration(0, uploadSpeed);
        Long speed;
        if (uploadSpeed != null) {
          speed = (Long) uploadSpeed.getValue();
        } else {
          speed = null;
        }
        // A null speed counts as 0.
        float speedOffset = speed == null ? 0L : speed.longValue();
        // With a speed of 50, the second slider gets 100 and the text shows (160 − 50) / 10 = 11.
        // A speed of 55 gives 105 / 10 = 10, because the integer division truncates.
        speedValue = 150.0F - speedOffset;
        int displayedSpeed = (int) (160.0F - speedOffset) / 10;
        speedText = inputFirst.getResources().getString(2132017408, Integer.valueOf(displayedSpeed));
      } else {
        speedText = null;
        speedValue = 0.0F;
      }
      if ((dirtyFlags & 0x62L) != 0L) {
        MutableLiveData uploadMethodId;
        if (viewModel != null) {
          uploadMethodId = viewModel.uploadMethodId;
        } else {
          uploadMethodId = null;
        }
        updateLiveDataRegistration(1, uploadMethodId);
        // safeUnbox maps a null method id to 0.
        checkedIndex = ViewDataBinding.safeUnbox(uploadMethodId != null ? (Integer) uploadMethodId.getValue() : null);
      } else {
        checkedIndex = 0;
      }
      long localeFlags = dirtyFlags & 0x64L;
      if (localeFlags != 0L) {
        MutableLiveData tbwfLocale;
        if (viewModel != null) {
          tbwfLocale = viewModel.tbwfLocale;
        } else {
          tbwfLocale = null;
        }
        updateLiveDataRegistration(2, tbwfLocale);
        if (tbwfLocale != null) {
          localeTag = (String) tbwfLocale.getValue();
        } else {
          localeTag = null;
        }
        // The "DEFAULT" value uses a fixed string resource, while any other non-null tag is looked
        // up as a Locale.
        isDefaultLocale = "DEFAULT".equals(localeTag);
        if (localeFlags != 0L) {
          if (isDefaultLocale) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
      } else {
        localeTag = null;
        isDefaultLocale = false;
      }
      if ((dirtyFlags & 0x68L) != 0L) {
        MutableLiveData tbwfQuality;
        if (viewModel != null) {
          tbwfQuality = viewModel.tbwfQuality;
        } else {
          tbwfQuality = null;
        }
        updateLiveDataRegistration(3, tbwfQuality);
        Float qualityValue;
        if (tbwfQuality != null) {
          qualityValue = (Float) tbwfQuality.getValue();
        } else {
          qualityValue = null;
        }
        if (qualityValue == null) {
          quality = 0.0F;
        } else {
          quality = qualityValue;
        }
        // Rounds to the nearest tenth before scaling to a percentage: 0.46 gives round(4.6) = 5,
        // shown as 50, and 0.44 gives 40.
        int qualityPercent = Math.round(10.0F * quality) * 10;
        qualityText = inputThird.getResources().getString(2132017411, Integer.valueOf(qualityPercent));
      } else {
        qualityText = null;
        quality = 0.0F;
      }
    } else {
      qualityText = null;
      localeTag = null;
      speedText = null;
      quality = 0.0F;
      checkedIndex = 0;
      speedValue = 0.0F;
    }
    Locale locale;
    String displayName;
    // Bit 0x200 is set only for a tag other than "DEFAULT"; a null tag skips the lookup and leaves
    // the display name null. As an example, "fr" gives the language name in the device's display
    // locale.
    if ((dirtyFlags & 0x200L) != 0L && localeTag != null && (locale = Locale.forLanguageTag(localeTag)) != null) {
      displayName = locale.getDisplayName();
    } else {
      displayName = null;
    }
    // Recomputed after the 0x200/0x400 bits were added; those bits fall outside the mask, so the
    // value is unchanged.
    long localeFlags = dirtyFlags & 0x64L;
    // When the locale group is clean this yields null, but the text field is then not written at
    // all.
    String localeText = localeFlags != 0L
        ? isDefaultLocale ? this.inputSecond.getResources().getString(2132017430) : displayName
        : fallbackLocaleText;
    if ((dirtyFlags & 0x62L) != 0L)
      ViewBindingAdapters.setCheckedButton(this.modeToggleGroup, checkedIndex);
    // Bit 0x40 comes only from invalidateAll or the initial all-set value, so both listeners are
    // attached once per full pass.
    if ((0x40L & dirtyFlags) != 0L) {
      ViewBindingAdapters.setOnButtonCheckedListener(this.modeToggleGroup, this.sliderValueListener);
      ViewBindingAdapters.setOnChangeListener(this.slider, this.cardToggleListener);
    }
    // The speed group writes both the text and the second slider, so the two stay in step.
    if ((dirtyFlags & 0x61L) != 0L) {
      TextBindingAdapter.setText(this.inputFirst, speedText);
      ViewBindingAdapters.setValue(this.sliderSecond, speedValue);
    }
    if (localeFlags != 0L)
      TextBindingAdapter.setText(this.inputSecond, localeText);
    // Visibility is applied only when the item group ran, so these views keep their state when
    // other groups change.
    if ((0x50L & dirtyFlags) != 0L) {
      this.inputLayout.setVisibility(visibility);
      this.labelFirst.setVisibility(visibility);
      this.slider.setVisibility(visibility);
      this.labelSecond.setVisibility(visibility);
      this.labelThird.setVisibility(visibility);
      this.inputThird.setVisibility(visibility);
    }
    // The slider gets the raw quality value, while the text shows the rounded percentage.
    if ((dirtyFlags & 0x68L) != 0L) {
      ViewBindingAdapters.setValue(this.slider, quality);
      TextBindingAdapter.setText(this.inputThird, qualityText);
    }
  }

  /**
   * Marks bit 0x4, the locale group, and is reached from slot 2; any fieldId other than 0 is
   * ignored.
   */
  public final boolean onChangeLocaleTag(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Marks bit 0x2, the method group, and is reached from slot 1.
   */
  public final boolean onChangeLevel(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Marks bit 0x1, the speed group, and is reached from slot 0.
   */
  public final boolean onChangeDuration(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    // Routes slots 0 to 2 to their handlers and sets bit 0x8 for slot 3 here; any other slot is
    // unhandled.
    if (localFieldId != 0) {
      boolean handled = true;
      if (localFieldId != 1) {
        if (localFieldId != 2) {
          if (localFieldId != 3)
            return false;
          MutableLiveData qualityLiveData = (MutableLiveData) object;
          if (fieldId == 0) {
            synchronized (this) {
              this.dirtyFlags |= 0x8L;
            }
          } else {
            handled = false;
          }
          return handled;
        }
        MutableLiveData localeLiveData = (MutableLiveData) object;
        return onChangeLocaleTag(fieldId);
      }
      MutableLiveData methodLiveData = (MutableLiveData) object;
      return onChangeLevel(fieldId);
    }
    MutableLiveData speedLiveData = (MutableLiveData) object;
    return onChangeDuration(fieldId);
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
      // 64 is bit 0x40, which sits in every group mask and the item mask, so one pass refreshes
      // everything.
      this.dirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override
  public final void setItem(DeviceConnection item) {
    this.item = item;
    synchronized (this) {
      this.dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }
}
