/*
 * Builds a charts screen binding in two steps. First, the public constructor has mapBindings walk
 * the root and fill a 20-slot array using viewIdIndex. Then the private constructor casts those
 * slots to typed views and passes eleven of them to the superclass. Rebind state lives in one
 * dirty-flag word guarded by the object's monitor: static_ sets it to 1 and requests a rebind,
 * hasPendingBindings reports nonzero, and catch_ clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

public final class PulseChartsBinding extends PulseChartsBinding3 {
   // Maps view ids to their index in the bindings array
   public static final SparseIntArray viewIdIndex = new SparseIntArray();
   public long dirtyFlags;

   @Override
   public final void catch_() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void static_() {
      // Sets the flag under the lock, then calls requestRebind outside it so the triggered work does not
      // hold this monitor.
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      return false;
   }

   public PulseChartsBinding(View root) {
      // 20 is the array length: viewIdIndex fills slots 1 to 19. Slot 0 has no entry there, yet
      // the private constructor reads it as the CoordinatorLayout.
      this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 20, null, viewIdIndex));
   }

   private PulseChartsBinding(View root, Object[] bindings) {
      // The superclass gets slots 17, 15, 0, 13, 5, 14, 9, 11, 7, 16 and 19. The other nine slots
      // (1 to 4, 6, 8, 10, 12 and 18) are only cast into locals below.
      super(null, root, (PulseDailyAndDetailsChartsView) bindings[17], (PulseDailyAndDetailsChartsView) bindings[15],
            (CoordinatorLayout) bindings[0], (MaterialTextView) bindings[13], (LinearLayoutCompat) bindings[5],
            (MaterialButton) bindings[14], (MaterialTextView) bindings[9], (MaterialTextView) bindings[11],
            (MaterialTextView) bindings[7], (HorizontalScrollView) bindings[16], (RecyclerView) bindings[19]);
      // Each of these casts runs, so a view of another type in any slot throws ClassCastException
      // while the binding is built. A null slot casts without error.
      AppBarLayout appBar = (AppBarLayout)bindings[1];
      PulseDailyAndDetailsChartsView firstChart = (PulseDailyAndDetailsChartsView)bindings[17];
      PulseDailyAndDetailsChartsView secondChart = (PulseDailyAndDetailsChartsView)bindings[15];
      CoordinatorLayout coordinator = (CoordinatorLayout)bindings[0];
      AppCompatImageView firstIcon = (AppCompatImageView)bindings[12];
      MaterialTextView firstText = (MaterialTextView)bindings[13];
      LinearLayoutCompat buttonsLayout = (LinearLayoutCompat)bindings[5];
      AppCompatImageView secondIcon = (AppCompatImageView)bindings[6];
      AppCompatImageView thirdIcon = (AppCompatImageView)bindings[18];
      MaterialButton actionButton = (MaterialButton)bindings[14];
      AppCompatImageView fourthIcon = (AppCompatImageView)bindings[8];
      MaterialTextView secondText = (MaterialTextView)bindings[9];
      AppCompatImageView fifthIcon = (AppCompatImageView)bindings[10];
      MaterialTextView thirdText = (MaterialTextView)bindings[11];
      MaterialTextView fourthText = (MaterialTextView)bindings[7];
      HorizontalScrollView scrollView = (HorizontalScrollView)bindings[16];
      RelativeLayout headerLayout = (RelativeLayout)bindings[4];
      RecyclerView listView = (RecyclerView)bindings[19];
      MaterialCardView card = (MaterialCardView)bindings[3];
      MaterialToolbar toolbar = (MaterialToolbar)bindings[2];
      // -1L sets every bit, but the static_ call at the end overwrites it with 1, so the word
      // holds 1 once construction finishes.
      this.dirtyFlags = -1L;
      // Clears the tag on the superclass's rootLayout view; setRootTag then records this binding
      // on the root.
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      // Calling static_ last marks the binding dirty and requests the first rebind only after
      // every view has been stored.
      this.static_();
   }

   static {
      // Each index must be unique and below the array size passed to mapBindings. A duplicate index
      // would make two ids share one slot, and the cast from that slot would fail for one of them.
      viewIdIndex.put(2131362043, 1);
      viewIdIndex.put(2131363583, 2);
      viewIdIndex.put(2131363299, 3);
      viewIdIndex.put(2131363286, 4);
      viewIdIndex.put(2131363259, 5);
      viewIdIndex.put(2131363262, 6);
      viewIdIndex.put(2131363282, 7);
      viewIdIndex.put(2131363266, 8);
      viewIdIndex.put(2131363267, 9);
      viewIdIndex.put(2131363269, 10);
      viewIdIndex.put(2131363270, 11);
      viewIdIndex.put(2131363245, 12);
      viewIdIndex.put(2131363246, 13);
      viewIdIndex.put(2131363265, 14);
      viewIdIndex.put(2131362179, 15);
      viewIdIndex.put(2131363283, 16);
      viewIdIndex.put(2131362178, 17);
      viewIdIndex.put(2131363263, 18);
      // 19 is the highest slot, one below the 20 passed to mapBindings.
      viewIdIndex.put(2131363288, 19);
   }
}
