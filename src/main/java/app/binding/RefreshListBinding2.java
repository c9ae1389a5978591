/*
 * Binding for a watch face list screen with a swipe-refresh layout; its only live value is the
 * view model's listVisible flag, which drives the recycler view's visibility. The constructor maps
 * 21 views, clears their tags and calls static_ to mark the first bind. catch_ copies and clears
 * the dirty bits under the lock, then registers listVisible as local field 0. It hides the list
 * unless the value is TRUE. for_ sets bit 1 when that LiveData changes, so the next catch_
 * reapplies the visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public final class RefreshListBinding2 extends WatchFaceListBinding {
   public static final SparseIntArray sViewsWithIds;
   public long dirtyFlags5;

   public RefreshListBinding2(View view) {
      // mapBindings returns 21 view slots; slots 3 to 20 are found through the id table in the
      // static block.
      this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 21, null, sViewsWithIds));
   }

   private RefreshListBinding2(View view, Object[] views) {
      super((Object)null, view, (View)views[3], (RecyclerView)views[2], (SwipeRefreshLayout)views[0], (ConstraintLayout)views[1], (MaterialTextView)views[6], (MaterialButton)views[14], (MaterialButton)views[7], (MaterialButton)views[12], (MaterialButton)views[9], (MaterialButton)views[13], (MaterialCheckBox)views[8], (MaterialButton)views[11], (MaterialButton)views[10], (MaterialCardView)views[4], (AppCompatImageView)views[5], (LinearLayoutCompat)views[17], (AppCompatImageView)views[19], (LinearProgressIndicator)views[18], (MaterialTextView)views[16], (MaterialTextView)views[20], (MaterialButton)views[15]);
      // static_ overwrites this at the end of the constructor, so the first bind runs with bit 8
      // only.
      this.dirtyFlags5 = -1L;
      this.recyclerView.setTag((Object)null);
      this.refreshLayout.setTag((Object)null);
      this.rootLayout.setTag((Object)null);
      setRootTag(view);
      this.static_();
   }

   @Override
   public final void catch_() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags5;
         this.dirtyFlags5 = 0L;
      }
      WatchFaceViewModel2 viewModel = this.viewModel;
      Boolean listVisible = null;
      int visibility = 0;
      // Mask 0xd covers bit 1, set by for_ on a listVisible change, and bit 8, set by static_;
      // either one reruns the visibility logic.
      long visibleFlags = flags & 0xdL;
      int hasValue;
      if (visibleFlags != 0L) {
         androidx.lifecycle.MutableLiveData visibleData;
         if (viewModel != null) {
            visibleData = viewModel.listVisible;
         } else {
            visibleData = null;
         }
         // Registering under id 0 ties this LiveData to localFieldId 0 in for_; passing null when
         // there is no view model clears that slot.
         updateLiveDataRegistration(0, visibleData);
         if (visibleData != null) {
            listVisible = (Boolean)visibleData.getValue();
         }
         if (listVisible != null) {
            hasValue = 1;
         } else {
            hasValue = 0;
         }
         if (visibleFlags != 0L) {
            flags |= hasValue != 0 ? 32L : 16L;
         }
      } else {
         hasValue = 0;
      }
      long visibilityFlags = flags & 0xdL;
      if (visibilityFlags != 0L) {
         boolean visible;
         if (hasValue != 0) {
            visible = listVisible;
         } else {
            visible = false;
         }
         if (visibilityFlags != 0L) {
            flags |= visible ? 128L : 64L;
         }
         // Example: a listVisible of null or FALSE gives visible false and visibility 8
         // (View.GONE), while TRUE keeps 0 (View.VISIBLE).
         if (!visible) {
            visibility = 8;
         }
      }
      if ((flags & 0xdL) != 0L) {
         this.recyclerView.setVisibility(visibility);
      }
   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      // Only local field 0, the listVisible LiveData, is observed; any other id returns false and
      // marks nothing.
      if (localFieldId != 0) {
         return false;
      } else {
         androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData)object;
         if (fieldId == 0) {
            synchronized(this) {
               // ORed in so that bits already pending, such as 8 before the first bind, are kept.
               this.dirtyFlags5 |= 1L;
               changed = true;
            }
         }

         return changed;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags5 == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void static_() {
      synchronized(this) {
         // Assigns rather than ORs, which discards earlier bits including the -1 set in the
         // constructor.
         this.dirtyFlags5 = 8L;
      }

      this.requestRebind();
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(2131363243, 3);
      ids.put(2131363826, 4);
      ids.put(2131363827, 5);
      ids.put(2131363817, 6);
      ids.put(2131363819, 7);
      ids.put(2131363823, 8);
      ids.put(2131363821, 9);
      ids.put(2131363825, 10);
      ids.put(2131363824, 11);
      ids.put(2131363820, 12);
      ids.put(2131363822, 13);
      ids.put(2131363818, 14);
      ids.put(2131363833, 15);
      ids.put(2131363831, 16);
      ids.put(2131363828, 17);
      ids.put(2131363830, 18);
      ids.put(2131363829, 19);
      ids.put(2131363832, 20);
   }
}
