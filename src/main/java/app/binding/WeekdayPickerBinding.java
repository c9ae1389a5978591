/*
 * Binds a card that shows a DndEntity tracker. The title, main icon and three state icons follow
 * its enabled flag and its Bluetooth, call and notification settings, while seven day toggles fade
 * with a progress value. Three dirty bits drive catch_: setProgress sets 1, static_ sets 4 for the
 * first pass, and 2 is checked together with 4 for tracker reads. catch_ takes and clears the bits
 * under the lock, then writes the icons only on tracker bits and the toggle alpha on any of the
 * three; for_ observes nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.DndEntity;

public final class WeekdayPickerBinding extends DaySelectorBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   static {
      viewIdMap.put(2131362166, 13);
      viewIdMap.put(2131362460, 14);
      viewIdMap.put(2131363557, 15);
   }

   public WeekdayPickerBinding(View view) {
      // The array has 16 slots; viewIdMap adds slots 13 to 15 for views found by id, and slot 15
      // becomes the MaterialTextView passed on.
      this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 16, null, viewIdMap));
   }

   private WeekdayPickerBinding(View view, Object[] bindings) {
      super(null, view, (AppCompatImageView)bindings[1], (ToggleButton)bindings[6], (ToggleButton)bindings[7], (ToggleButton)bindings[8], (ToggleButton)bindings[9], (ToggleButton)bindings[10], (ToggleButton)bindings[11], (ToggleButton)bindings[12], (MaterialTextView)bindings[15], (MaterialCardView)bindings[0], (MaterialTextView)bindings[2], (AppCompatImageView)bindings[3], (AppCompatImageView)bindings[4], (AppCompatImageView)bindings[5]);
      this.dirtyFlags = -1L;
      // Clears the tags that mapBindings used to find these views; setRootTag then ties the root
      // to this binding.
      this.icon.setTag((Object)null);
      this.dayToggle1.setTag((Object)null);
      this.dayToggle2.setTag((Object)null);
      this.dayToggle3.setTag((Object)null);
      this.dayToggle4.setTag((Object)null);
      this.dayToggle5.setTag((Object)null);
      this.dayToggle6.setTag((Object)null);
      this.dayToggle7.setTag((Object)null);
      this.card.setTag((Object)null);
      this.title.setTag((Object)null);
      this.icon1.setTag((Object)null);
      this.icon2.setTag((Object)null);
      this.icon3.setTag((Object)null);
      setRootTag(view);
      // Overwrites the -1 above with 4, so the first catch_ pass sees only the 4 bit.
      this.static_();
   }

   @Override
   public final void catch_() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      float alpha = this.progress;
      DndEntity tracker = this.tracker;
      boolean showIcon2 = true;
      int icon2Visibility = 0;
      boolean bluetooth;
      boolean callDisabled;
      boolean notificationDisabled;
      boolean enabled;
      int icon1Visibility;
      if ((dirty & 7L) != 0L) {
         long dirtyTracker = dirty & 6L;
         // A progress-only pass (dirty 1) skips these tracker reads but still reads isEnabled
         // below, since the alpha depends on it.
         if (dirtyTracker != 0L) {
            boolean call;
            boolean notification;
            if (tracker != null) {
               bluetooth = tracker.isEnableBluetooth();
               call = tracker.isEnableCall();
               notification = tracker.isEnableNotification();
            } else {
               bluetooth = false;
               call = false;
               notification = false;
            }

            if (dirtyTracker != 0L) {
               dirty |= bluetooth ? 256L : 128L;
            }

            icon1Visibility = bluetooth ? 0 : 8;
            callDisabled = !call;
            notificationDisabled = !notification;
            if ((dirty & 6L) != 0L) {
               dirty |= callDisabled ? 4096L : 2048L;
            }

            if ((dirty & 6L) != 0L) {
               dirty |= notificationDisabled ? 1024L : 512L;
            }
         } else {
            bluetooth = false;
            callDisabled = false;
            icon1Visibility = 0;
            notificationDisabled = false;
         }

         if (tracker != null) {
            enabled = tracker.isEnabled();
         } else {
            enabled = false;
         }

         if ((dirty & 7L) != 0L) {
            dirty |= enabled ? 16384L : 8192L;
         }
      } else {
         enabled = false;
         bluetooth = false;
         callDisabled = false;
         icon1Visibility = 0;
         notificationDisabled = false;
      }

      // Each state icon is visible unless its setting is on while Bluetooth is off: icon3 shows
      // when notification is off or Bluetooth is on, icon2 when call is off or Bluetooth is on,
      // and icon1 only when Bluetooth is on.
      long dirtyTracker = dirty & 6L;
      int icon3Visibility;
      if (dirtyTracker != 0L) {
         boolean showIcon3;
         if (notificationDisabled) {
            showIcon3 = true;
         } else {
            showIcon3 = bluetooth;
         }

         if (!callDisabled) {
            showIcon2 = bluetooth;
         }

         if (dirtyTracker != 0L) {
            dirty |= showIcon3 ? 64L : 32L;
         }

         if ((dirty & 6L) != 0L) {
            dirty |= showIcon2 ? 16L : 8L;
         }

         // Example: Bluetooth off, call on, notification off and enabled on give icon1 GONE, icon2
         // GONE and icon3 VISIBLE, with alpha 1.0 on the toggles.
         icon3Visibility = showIcon3 ? 0 : 8;
         if (!showIcon2) {
            icon2Visibility = 8;
         }
      } else {
         icon3Visibility = 0;
      }

      // toggles are fully opaque while enabled, otherwise they use the progress value
      long dirtyAlpha = 7L & dirty;
      // With enabled false the toggles take this.progress unchanged, so a progress of 0.5 makes
      // them half transparent; the 0.0 branch is reached only on a pass that applies no alpha.
      if (dirtyAlpha != 0L) {
         if (enabled) {
            alpha = 1.0F;
         }
      } else {
         alpha = 0.0F;
      }

      // Enabled state and visibility are written only on the 2 or 4 bit, so a setProgress pass
      // leaves the icons and title as they were.
      if ((dirty & 6L) != 0L) {
         this.icon.setEnabled(enabled);
         this.title.setEnabled(enabled);
         this.icon1.setEnabled(enabled);
         this.icon1.setVisibility(icon1Visibility);
         this.icon2.setEnabled(enabled);
         this.icon2.setVisibility(icon2Visibility);
         this.icon3.setEnabled(enabled);
         this.icon3.setVisibility(icon3Visibility);
      }

      // View.setAlpha exists from API 11, so older platforms keep the toggles' alpha.
      if (dirtyAlpha != 0L && androidx.databinding.ViewDataBinding.SDK_INT >= 11) {
         this.dayToggle1.setAlpha(alpha);
         this.dayToggle2.setAlpha(alpha);
         this.dayToggle3.setAlpha(alpha);
         this.dayToggle4.setAlpha(alpha);
         this.dayToggle5.setAlpha(alpha);
         this.dayToggle6.setAlpha(alpha);
         this.dayToggle7.setAlpha(alpha);
      }

   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      // No observable fields are registered, so any field change is reported as ignored.
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void static_() {
      synchronized (this) {
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   /**
    * Sets the 1 bit with OR so pending tracker bits are kept, then notifies observers of the
    * property and schedules a rebind.
    */
   @Override
   public final void setProgress(float progress) {
      this.progress = progress;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(6);
      this.requestRebind();
   }
}
