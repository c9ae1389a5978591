/*
 * Abstract holder for the card, title and button views plus the item that CardActionBinding2 reads
 * when it rebinds; it only stores what it is given.
 */
package app.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.devices.CardItemData;

public abstract class CardActionBindingBase extends androidx.databinding.ViewDataBinding {
   public final MaterialButton button;
   public final MaterialCardView card;
   public static final int layoutVersion = 0;
   /**
    * Mutable and read without a lock by the subclass's catch_, which treats null as no item.
    */
   public CardItemData item;
   public final MaterialTextView title;

   public CardActionBindingBase(View root, MaterialButton button, MaterialCardView card, MaterialTextView title, Object bindingComponent) {
      super(root, 1, bindingComponent);
      this.card = card;
      this.title = title;
      this.button = button;
   }
}
