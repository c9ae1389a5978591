/*
 * Abstract holder for the views of a notification group row and the group that FilterOptionBinding
 * reads when it rebinds. It stores the given views and passes the binding component, the root and
 * 0 to the base class.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.NotificationGroupEntity;

public abstract class FilterOptionBindingBase extends androidx.databinding.ViewDataBinding {
   /**
    * Exposed here but never written by FilterOptionBinding's rebinding, and the same holds for
    * chip and container.
    */
   public final MaterialCardView card;
   public final Chip chip;
   public final LinearLayoutCompat container;
   public final AppCompatImageView icon;
   public final AppCompatImageView iconEnd;
   public final AppCompatImageView iconStart;
   public static final int layoutVersion = 0;
   public final MaterialTextView label;
   /**
    * Read by FilterOptionBinding.catch_ without a lock; null makes every setting false, hides both
    * indicator icons and clears the label.
    */
   public NotificationGroupEntity group;

   public FilterOptionBindingBase(Object bindingComponent, View root, LinearLayoutCompat container, Chip chip, MaterialCardView card, AppCompatImageView icon, MaterialTextView label, AppCompatImageView iconStart, AppCompatImageView iconEnd) {
      super(bindingComponent, root, 0);
      this.container = container;
      this.chip = chip;
      this.card = card;
      this.icon = icon;
      this.label = label;
      this.iconStart = iconStart;
      this.iconEnd = iconEnd;
   }
}
