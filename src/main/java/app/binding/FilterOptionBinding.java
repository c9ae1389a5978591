/*
 * Shows a NotificationGroupEntity as a row. Its name goes in the label, isMonitoring enables the
 * four label and icon views, and two indicator icons are shown or hidden from the group's filter
 * and correction settings. static_ marks the 4 bit so the first catch_ pass computes everything;
 * for_ observes nothing, so updates come only through new dirty bits. catch_ reads a setting's
 * title and content checks only when that setting is on, recording each outcome as a bit and
 * testing those bits to decide what to read next. The chip, card and container are never written
 * here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import hu.selronia.tibowa.db.NotificationGroupEntity;

public final class FilterOptionBinding extends FilterOptionBindingBase {
   public long dirtyFlags;
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   static {
      viewIdMap.put(2131363095, 5);
      viewIdMap.put(2131362166, 6);
      viewIdMap.put(2131362460, 7);
      viewIdMap.put(2131363026, 8);
      viewIdMap.put(2131363088, 9);
   }

   public FilterOptionBinding(Object bindingComponent, View root, LinearLayoutCompat container, Chip chip, MaterialCardView card, AppCompatImageView icon, MaterialTextView label, AppCompatImageView iconStart, AppCompatImageView iconEnd) {
      super(bindingComponent, root, container, chip, card, icon, label, iconStart, iconEnd);
   }

   @Override
   public final void catch_() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      NotificationGroupEntity group = this.group;
      // Both the 2 and 4 bits lead here; after static_ the first pass has dirty 4.
      long dirtyGroup = dirty & 6L;
      boolean monitoring;
      boolean filter;
      boolean correction;
      String name;
      if (dirtyGroup != 0L) {
         if (group != null) {
            monitoring = group.isMonitoring();
            filter = group.isFilter();
            correction = group.isCorrection();
            name = group.getName();
         } else {
            name = null;
            monitoring = false;
            filter = false;
            correction = false;
         }

         if (dirtyGroup != 0L) {
            dirty |= filter ? 0x100L : 0x80L;
         }

         if ((dirty & 6L) != 0L) {
            dirty |= correction ? 0x10L : 8L;
         }
      } else {
         name = null;
         monitoring = false;
         filter = false;
         correction = false;
      }

      boolean filterTitle;
      boolean correctionTitle;
      // 0x100 means filter is on and 0x10 means correction is on, so title flags are read only for
      // a setting that is on.
      if ((dirty & 0x110L) != 0L) {
         long dirtyFilter = dirty & 0x100L;
         if (dirtyFilter != 0L) {
            if (group != null) {
               filterTitle = group.isFilterTitle();
            } else {
               filterTitle = false;
            }

            if (dirtyFilter != 0L) {
               dirty |= filterTitle ? 0x1000L : 0x800L;
            }
         } else {
            filterTitle = false;
         }

         long dirtyCorrection = dirty & 0x10L;
         if (dirtyCorrection != 0L) {
            if (group != null) {
               correctionTitle = group.isCorrectionTitle();
            } else {
               correctionTitle = false;
            }

            if (dirtyCorrection != 0L) {
               dirty |= correctionTitle ? 0x4000L : 0x2000L;
            }
         } else {
            correctionTitle = false;
         }
      } else {
         filterTitle = false;
         correctionTitle = false;
      }

      boolean correctionContent;
      // 0x2000 is set only when correction is on and its title flag is off, so content is read
      // only when the title alone does not decide the icon.
      if ((dirty & 0x2000L) != 0L && group != null) {
         correctionContent = group.isCorrectionContent();
      } else {
         correctionContent = false;
      }

      boolean filterContent;
      if ((dirty & 0x800L) != 0L && group != null) {
         filterContent = group.isFilterContent();
      } else {
         filterContent = false;
      }

      // an icon is shown when its option is on and either its title or its content is set
      if ((0x100L & dirty) != 0L) {
         if (filterTitle) {
            filterContent = true;
         }
      } else {
         filterContent = false;
      }

      if ((0x10L & dirty) != 0L) {
         if (correctionTitle) {
            correctionContent = true;
         }
      } else {
         correctionContent = false;
      }

      // Example: filter on, filter title off, filter content on, correction off. Dirty gains
      // 0x100, 8 and then 0x800, and filterContent is read as true, so iconStart is VISIBLE while
      // icon is GONE (8). A null group leaves every flag false, both icons GONE, the label text
      // null and all views disabled.
      long dirtyViews = dirty & 6L;
      int correctionVisibility;
      int filterVisibility;
      if (dirtyViews != 0L) {
         if (!correction) {
            correctionContent = false;
         }

         if (!filter) {
            filterContent = false;
         }

         if (dirtyViews != 0L) {
            dirty |= correctionContent ? 64L : 32L;
         }

         if ((dirty & 6L) != 0L) {
            dirty |= filterContent ? 1024L : 512L;
         }

         correctionVisibility = correctionContent ? 0 : 8;
         filterVisibility = filterContent ? 0 : 8;
      } else {
         filterVisibility = 0;
         correctionVisibility = 0;
      }

      if ((dirty & 6L) != 0L) {
         // icon follows correction and iconStart follows filter; iconEnd only changes its enabled
         // state.
         this.icon.setEnabled(monitoring);
         this.icon.setVisibility(correctionVisibility);
         this.label.setEnabled(monitoring);
         TextBindingAdapter.setText(this.label, name);
         this.iconStart.setEnabled(monitoring);
         this.iconStart.setVisibility(filterVisibility);
         this.iconEnd.setEnabled(monitoring);
      }

   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      // No observable fields are registered, so every field change is ignored.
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
         // Assignment replaces any pending bits with 4, which falls inside the 6 mask that catch_
         // checks.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }
}
