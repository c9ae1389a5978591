/*
 * Keeps a card, its title and its action button in step with a CardItemData and that item's
 * checked LiveData. The constructor finds the views, then static_ marks the initial dirty bit and
 * asks for a rebind. catch_ later takes and clears the dirty bits under the lock and writes only
 * the views whose inputs changed. for_ turns a change of the observed LiveData into the 1 bit, so
 * a checked change refreshes the enabled state and button visibility without touching the title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.devices.CardItemData;
import app.devices.NotificationType;
import app.task2.TaskDispatcher;
import adapters.TextBindingAdapter;
import navigation.NavigationUtil;

public final class CardActionBinding2 extends CardActionBindingBase {
   public final TaskDispatcher dispatcher;
   public long dirtyFlags;
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   static {
      // mapBindings looks this key up among the views and puts the matching view in slot 3 of its
      // array of 4.
      viewIdMap.put(2131362582, 3);
   }

   public CardActionBinding2(View view) {
      this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 4, null, viewIdMap));
   }

   private CardActionBinding2(View view, Object[] bindings) {
      super(view, (MaterialButton)bindings[2], (MaterialCardView)bindings[0], (MaterialTextView)bindings[1], (Object)null);
      this.dispatcher = new TaskDispatcher(this, 22);
      // -1 sets every bit, but static_ at the end assigns 4, so the first pass sees exactly the 4
      // bit.
      this.dirtyFlags = -1L;
      this.card.setTag((Object)null);
      this.title.setTag((Object)null);
      this.button.setTag((Object)null);
      setRootTag(view);
      this.static_();
   }

   @Override
   public final void catch_() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      CardItemData item = this.item;
      boolean hasItem;
      boolean enabled;
      int buttonVisibility;
      // Trace of the first pass with a null item: dirty is 4, so this branch runs and hasItem is
      // false. No LiveData is registered and safeUnbox(null) gives false. The card is then not
      // clickable, the title is disabled, the button is VISIBLE and the title text is cleared.
      if ((dirty & 7L) != 0L) {
         long dirtyItem = dirty & 6L;
         if (dirtyItem != 0L) {
            hasItem = item != null;
            if (dirtyItem != 0L) {
               dirty |= hasItem ? 0x40L : 0x20L;
            }
         } else {
            hasItem = false;
         }

         androidx.lifecycle.MutableLiveData enabledLiveData;
         if (item != null) {
            enabledLiveData = item.checked;
         } else {
            enabledLiveData = null;
         }

         // Registering slot 0 moves observation to the current item's LiveData, or drops it when
         // there is none; its changes then arrive through for_ with localFieldId 0.
         updateLiveDataRegistration(0, enabledLiveData);
         enabled = androidx.databinding.ViewDataBinding.safeUnbox(enabledLiveData != null ? (Boolean)enabledLiveData.getValue() : null);
         if ((dirty & 7L) != 0L) {
            dirty |= enabled ? 16L : 8L;
         }

         // the button is hidden (INVISIBLE) while the item is enabled
         buttonVisibility = enabled ? 4 : 0;
      } else {
         hasItem = false;
         buttonVisibility = 0;
         enabled = false;
      }

      String titleText;
      // The title is looked up only when the 0x40 bit was set above, that is when item bits were
      // dirty and the item is non-null.
      if ((0x40L & dirty) != 0L) {
         NotificationType type;
         if (item != null) {
            type = item.type;
         } else {
            type = null;
         }

         if (type != null) {
            titleText = type.getTitle(this.mRoot.getContext());
         } else {
            titleText = null;
         }
      } else {
         titleText = null;
      }

      long dirtyItem = dirty & 6L;
      // A pass caused only by the LiveData (dirty 1) leaves titleText null here, and the setText
      // below is then skipped, so the title keeps its text.
      if (dirtyItem == 0L || !hasItem) {
         titleText = null;
      }

      if ((7L & dirty) != 0L) {
         this.card.setClickable(enabled);
         this.title.setEnabled(enabled);
         NavigationUtil.setEnabledAnimated(this.button, enabled);
         this.button.setVisibility(buttonVisibility);
      }

      if (dirtyItem != 0L) {
         TextBindingAdapter.setText(this.title, titleText);
      }

      // The listener is attached only on a pass that carries the 4 bit, which static_ sets.
      if ((dirty & 4L) != 0L) {
         NavigationUtil.attachPatternListener(this.button, null, this.dispatcher);
      }

   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      // Only slot 0, the checked LiveData, is observed; every other slot reports no change.
      if (localFieldId != 0) {
         return false;
      }

      androidx.lifecycle.MutableLiveData enabledLiveData = (androidx.lifecycle.MutableLiveData)object;
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean hasPendingBindings() {
      // True while any dirty bit is still waiting for catch_.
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
         // Plain assignment, not OR: any bits pending at this point are replaced by 4.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }
}
