/*
 * An abstract base binding that keeps a card, a title and a subtitle view from a subclass
 * constructor, plus a ContactEntity item. Its fields and constructor match SummaryCardBinding, and
 * it binds nothing itself.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ContactEntity;

/**
 * TextCardBinding is the base binding class for text cards.
 */
public abstract class TextCardBinding extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final MaterialCardView card;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;
    /**
     * Assigning this field marks nothing dirty.
     */
    public ContactEntity item;

    /**
     * Initializes the TextCardBinding object with its bound views.
     */
    public TextCardBinding(Object bindingComponent, View root, MaterialTextView title,
                              MaterialTextView subtitle, MaterialCardView card) {
        super(root, 0, bindingComponent);
        this.title = title;
        this.subtitle = subtitle;
        this.card = card;
    }
}
