package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * CheckableCardBinding is the base binding class for checkable cards.
 */
public abstract class CheckableCardBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Every field is final and set once in the constructor; the layout id constant stays 0.
     */
    public static final int NO_ID = 0;

    public final MaterialCardView card;
    public final MaterialTextView title;
    public final MaterialCheckBox checkBox;
    // WatchFaceListAdapter2's names: the preview image, the favourite box, the name.
    public final AppCompatImageView previewImage;
    public final MaterialCheckBox favoriteCheck;
    public final MaterialTextView nameText;
    public final AppCompatImageView icon;
    // WatchFaceViewHolder2's name for the same image (the view its taps go to).
    public final AppCompatImageView image;
    // The root under the name its view holders read (WatchFaceViewHolder2).
    public final View root;

    /**
     * Initializes the CheckableCardBinding object with its bound views.
     */
    public CheckableCardBinding(Object bindingComponent, View root, MaterialTextView title,
                                   MaterialCardView card, MaterialCheckBox checkBox, AppCompatImageView icon) {
        // The base gets 0 as its observable field count, so no listeners are tracked for these
        // views.
        super(bindingComponent, root, 0);
        this.title = title;
        this.card = card;
        this.checkBox = checkBox;
        this.previewImage = icon;
        this.favoriteCheck = checkBox;
        this.nameText = title;
        this.icon = icon;
        this.image = icon;
        this.root = getRoot();
    }
}
