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
   // The root under the name its view holder reads (WatchFaceItemHolder).
   public final View root;
   // The catalogue adapter's names (MonthlyChartsAdapter kind 5, PreviewLoadListener) for the views of row_watch_face:
   // the preview is the layout's one image, the card its root card, the author line its one text (Guessed: the only text view).
   public final AppCompatImageView previewImage;
   public final MaterialCardView card;
   public final MaterialTextView authorText;
   // WatchFaceFragment's names for the same row views: the preview and the favourite box.
   public final AppCompatImageView image;
   public final MaterialCheckBox favoriteCheckBox;

   public CheckableCardBinding2(Object bindingComponent, View root, MaterialTextView title, MaterialCardView card, MaterialCheckBox checkBox, AppCompatImageView icon) {
      // 0 observable local fields are registered.
      super(bindingComponent, root, 0);
      this.mTitle = title;
      this.mCard = card;
      this.mCheckBox = checkBox;
      this.mIcon = icon;
      this.root = getRoot();
      this.previewImage = icon;
      this.card = card;
      this.authorText = title;
      this.image = icon;
      this.favoriteCheckBox = checkBox;
   }
}
