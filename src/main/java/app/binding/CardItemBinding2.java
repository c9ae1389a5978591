/*
 * Keeps five views of a card item in final fields: the outer card, a title and a subtitle text
 * view, an image button, and a second MaterialCardView stored as icon. It is abstract and has no
 * binding variables, so a subclass passes the views in and this class only stores them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class CardItemBinding2 extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull MaterialCardView card;
    public final @NonNull MaterialTextView title;
    public final @NonNull AppCompatImageButton button;
    public final @NonNull MaterialCardView icon;
    public final @NonNull MaterialTextView subtitle;

    static {
        DEFAULT_FLAGS = 0;
    }

    public CardItemBinding2(@Nullable Object _bindingComponent, @NonNull View _root,
        @NonNull MaterialCardView card, @NonNull MaterialTextView title,
        @NonNull AppCompatImageButton button, @NonNull MaterialCardView icon,
        @NonNull MaterialTextView subtitle) {
        super(_root, 0, _bindingComponent);
        this.card = card;
        this.title = title;
        this.button = button;
        this.icon = icon;
        this.subtitle = subtitle;
    }
}
