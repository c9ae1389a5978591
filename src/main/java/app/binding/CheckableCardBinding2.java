package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract view holder for a card with a title, an icon and a checkbox. The subclass binds only
 * the checkbox.
 */
public abstract class CheckableCardBinding2 extends ViewDataBinding {
   public static final int sIncludes = 0;
   public final MaterialCardView mCard;
   public final MaterialCheckBox mCheckBox;
   public final AppCompatImageView mIcon;
   /**
    * The title and icon are not touched by CheckableCardBindingImpl's executeBindings.
    */
   public final MaterialTextView mTitle;

   public CheckableCardBinding2(Object bindingComponent, View root, MaterialTextView title, MaterialCardView card, MaterialCheckBox checkBox, AppCompatImageView icon) {
      // 0 observable local fields are registered.
      super(bindingComponent, root, 0);
      this.mTitle = title;
      this.mCard = card;
      this.mCheckBox = checkBox;
      this.mIcon = icon;
   }
}
