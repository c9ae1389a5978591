/*
 * Binds a reminder settings form to the ItemFetchTask held in the data field. The reminder
 * LiveData fills the name field and the sound and enabled switches. The vibrate LiveData sets the
 * vibrate switch and moves the host field between two layouts. Dirty bits decide what catch_
 * touches: bit 1 comes from a reminder change and bit 2 from a vibrate change, both through for_.
 * Bit 16 comes from static_ and forces a full first pass that also attaches the four
 * SettingsSwitchListener callbacks. After its own views, catch_ runs the pending bindings of the
 * three ViewStub bindings once those stubs are inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.reminder.ItemFetchTask;
import hu.selronia.tibowa.db.ReminderEntity;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;

public final class SettingsBinding3 extends SettingsFormBinding3 {
   public static final SparseIntArray sViewsWithIds;
   /**
    * The callbacks are built in the constructor before static_ because the bit 16 pass of catch_
    * hands them out. Indexes 0 to 3 pair with nameInput, soundSwitch, vibrateSwitch and
    * enabledSwitch in that order.
    */
   public final SettingsSwitchListener firstCallback;
   public final SettingsSwitchListener fourthCallback;
   public long dirtyFlags;
   public final SettingsSwitchListener secondCallback;
   public final SettingsSwitchListener thirdCallback;

   public SettingsBinding3(View view) {
      // mapBindings returns 24 view slots; slots 9 to 23 are located through the id table in the
      // static block, and slots 13, 22 and 23 hold ViewStubs that are wrapped in ViewStubProxy.
      this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 24, null, sViewsWithIds));
   }

   private SettingsBinding3(View view, Object[] views) {
      super((Object)null, view, new androidx.databinding.ViewStubProxy((ViewStub)views[23]), (TextInputEditText)views[1], (TextInputLayout)views[11], (CoordinatorLayout)views[0], new androidx.databinding.ViewStubProxy((ViewStub)views[22]), new androidx.databinding.ViewStubProxy((ViewStub)views[13]), (ToggleButton)views[14], (ToggleButton)views[15], (ToggleButton)views[16], (ToggleButton)views[17], (ToggleButton)views[18], (ToggleButton)views[19], (ToggleButton)views[20], (MaterialSwitch)views[7], (MaterialSwitch)views[2], (TextInputEditText)views[12], (TextInputLayout)views[6], (AppCompatImageView)views[5], (TextInputEditText)views[4], (TextInputLayout)views[3], (MaterialSwitch)views[8], (MaterialToolbar)views[10]);
      this.firstCallback = new SettingsSwitchListener(this, 0);
      this.secondCallback = new SettingsSwitchListener(this, 1);
      this.thirdCallback = new SettingsSwitchListener(this, 2);
      this.fourthCallback = new SettingsSwitchListener(this, 3);
      // static_ replaces this with 16, so the first catch_ sees only bit 16, which every mask
      // below includes.
      this.dirtyFlags = -1L;
      this.accountStub.mContainingBinding = this;
      this.nameInput.setTag((Object)null);
      this.rootLayout.setTag((Object)null);
      this.syncStub.mContainingBinding = this;
      this.alarmStub.mContainingBinding = this;
      this.soundSwitch.setTag((Object)null);
      this.vibrateSwitch.setTag((Object)null);
      this.portLayout.setTag((Object)null);
      this.helpIcon.setTag((Object)null);
      this.hostInput.setTag((Object)null);
      this.hostLayout.setTag((Object)null);
      this.enabledSwitch.setTag((Object)null);
      setRootTag(view);
      this.static_();
   }

   @Override
   public final void catch_() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      ItemFetchTask viewModel = this.data;
      int soundChecked = 0;
      boolean enabled;
      String name;
      boolean vibrate;
      int textAlignment;
      String hint;
      int gravity;
      int visibility;
      // 0x1b is the union of two groups: 0x19 (bits 1, 8, 16) for reminder values and 0x1a (bits
      // 2, 8, 16) for the vibrate value.
      if ((0x1bL & flags) != 0L) {
         if ((flags & 0x19L) != 0L) {
            androidx.lifecycle.MutableLiveData itemData;
            if (viewModel != null) {
               itemData = viewModel.reminder;
            } else {
               itemData = null;
            }
            // Registers the reminder LiveData as local field 0 so its changes reach for_ with that
            // id; null clears the slot when no task is set.
            updateLiveDataRegistration(0, itemData);
            ReminderEntity item;
            if (itemData != null) {
               item = (ReminderEntity)itemData.getValue();
            } else {
               item = null;
            }
            if (item != null) {
               enabled = item.isEnabled();
               name = item.getName();
               // soundChecked keeps its initial 0 when there is no reminder, so a missing reminder
               // clears the name and unchecks both switches.
               soundChecked = item.isNotification() ? 1 : 0;
            } else {
               name = null;
               enabled = false;
            }
         } else {
            name = null;
            enabled = false;
         }
         long vibrateFlags = flags & 0x1aL;
         if (vibrateFlags != 0L) {
            androidx.lifecycle.MutableLiveData vibrateData;
            if (viewModel != null) {
               vibrateData = viewModel.vibrate;
            } else {
               vibrateData = null;
            }
            updateLiveDataRegistration(1, vibrateData);
            // safeUnbox turns a missing or null value into false, so vibrate stays off until the
            // LiveData holds TRUE.
            vibrate = androidx.databinding.ViewDataBinding.safeUnbox(vibrateData != null ? (Boolean)vibrateData.getValue() : null);
            if (vibrateFlags != 0L) {
               flags |= vibrate ? 5440L : 2720L;
            }
            // Example: vibrate true gives visibility 0 (visible), gravity 8388613 (Gravity.END)
            // and the first hint string. Vibrate false gives visibility 8 (gone) for the port
            // layout and help icon, Gravity.START and the second hint string.
            textAlignment = vibrate ? 6 : 4;
            visibility = vibrate ? 0 : 8;
            gravity = vibrate ? 8388613 : 8388611;
            hint = this.hostLayout.getResources().getString(vibrate ? 2132018069 : 2132018067);
         } else {
            hint = null;
            vibrate = false;
            visibility = 0;
            gravity = 0;
            textAlignment = 0;
         }
      } else {
         hint = null;
         name = null;
         vibrate = false;
         visibility = 0;
         enabled = false;
         gravity = 0;
         textAlignment = 0;
      }
      if ((0x19L & flags) != 0L) {
         TextBindingAdapter.setText(this.nameInput, name);
         ViewBindingAdapters.setChecked(this.soundSwitch, soundChecked != 0);
         ViewBindingAdapters.setChecked(this.enabledSwitch, enabled);
      }
      // Listeners are set only on bit 16, so they are attached once at the first bind and not on
      // every data change.
      if ((0x10L & flags) != 0L) {
         TextBindingAdapter.setTextWatcher(this.nameInput, null, this.firstCallback);
         ViewBindingAdapters.setListeners(this.soundSwitch, null, this.secondCallback);
         ViewBindingAdapters.setListeners(this.vibrateSwitch, null, this.thirdCallback);
         ViewBindingAdapters.setListeners(this.enabledSwitch, null, this.fourthCallback);
      }
      if ((flags & 0x1aL) != 0L) {
         ViewBindingAdapters.setChecked(this.vibrateSwitch, vibrate);
         this.portLayout.setVisibility(visibility);
         this.helpIcon.setVisibility(visibility);
         this.hostInput.setGravity(gravity);
         this.hostLayout.setHint(hint);
         // setTextAlignment exists from API level 17, so older devices get only the gravity
         // change.
         if (androidx.databinding.ViewDataBinding.SDK_INT >= 17) {
            this.hostInput.setTextAlignment(textAlignment);
         }
      }
      // A stub binding is null until its ViewStub is inflated; once it exists, its pending
      // bindings run here, right after this binding's own.
      androidx.databinding.ViewDataBinding accountBinding = this.accountStub.mViewDataBinding;
      if (accountBinding != null) {
         executeBindingsOn(accountBinding);
      }
      androidx.databinding.ViewDataBinding syncBinding = this.syncStub.mViewDataBinding;
      if (syncBinding != null) {
         executeBindingsOn(syncBinding);
      }
      androidx.databinding.ViewDataBinding alarmBinding = this.alarmStub.mViewDataBinding;
      if (alarmBinding != null) {
         executeBindingsOn(alarmBinding);
      }
   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      // Local field 1 is the vibrate LiveData and sets bit 2; local field 0, the reminder
      // LiveData, goes through onFlagChanged to set bit 1; any other id returns false.
      if (localFieldId != 0) {
         boolean changed = false;
         if (localFieldId != 1) {
            return false;
         }
         androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData)object;
      return this.onFlagChanged(fieldId);
   }

   public final boolean onFlagChanged(int fieldId) {
      // Only fieldId 0 marks the reminder dirty; any other id returns false without touching the
      // flags.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void static_() {
      synchronized(this) {
         // Assigned, not ORed, so this also discards the -1 written in the constructor.
         this.dirtyFlags = 16L;
      }

      this.requestRebind();
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(2131362043, 9);
      ids.put(2131363583, 10);
      ids.put(2131362024, 11);
      ids.put(2131363561, 12);
      ids.put(2131363141, 13);
      ids.put(2131363548, 14);
      ids.put(2131363549, 15);
      ids.put(2131363550, 16);
      ids.put(2131363551, 17);
      ids.put(2131363552, 18);
      ids.put(2131363553, 19);
      ids.put(2131363554, 20);
      ids.put(2131362316, 21);
      ids.put(2131363138, 22);
      ids.put(2131361963, 23);
   }
}
