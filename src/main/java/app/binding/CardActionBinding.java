/*
 * Abstract data-binding holder for a card layout with an action button and a title. It also
 * carries a CardModel item and a pendingUpdate flag, both public and mutable. The constructor
 * stores the three views and reserves no observable slots, and how an item reaches the views is
 * left to the concrete bindItem.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import alerts.CardModel;

public abstract class CardActionBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final MaterialButton actionButton;
   public final MaterialCardView cardFrame;
   public CardModel item;
   public boolean pendingUpdate;
   public final MaterialTextView titleText;

   static {
      DEFAULT_FLAGS = 0;
   }

   public CardActionBinding(View root, MaterialButton actionButton, MaterialCardView cardFrame, MaterialTextView titleText, Object bindingComponent) {
      super(root, 0, bindingComponent);
      this.actionButton = actionButton;
      this.cardFrame = cardFrame;
      this.titleText = titleText;
   }

   public abstract void bindItem(CardModel item);
}
