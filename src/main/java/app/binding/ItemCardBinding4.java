/*
 * Abstract data-binding base for a card row holding a text view, card, check box and image, each
 * stored as a final field. The constructor passes root, zero and the binding component to
 * ViewDataBinding, and ItemCheckCardBinding builds on these fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public abstract class ItemCardBinding4 extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final MaterialCheckBox checkBox;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final MaterialTextView text;
    
    /**
     * The argument order (text, card, checkBox, image) differs from the field declaration order,
     * so match callers to this signature.
     */
    public ItemCardBinding4(final Object _bindingComponent, final View _root, final MaterialTextView text, final MaterialCardView card, final MaterialCheckBox checkBox, final AppCompatImageView image) {
        super(_root, 0, _bindingComponent);
        this.text = text;
        this.card = card;
        this.checkBox = checkBox;
        this.image = image;
    }
}
