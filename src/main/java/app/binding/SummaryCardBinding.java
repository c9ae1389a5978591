/*
 * An abstract base for a summary card binding. It keeps the card, title and subtitle views that a
 * subclass passes in, plus a ContactEntity whose name and phone number SummaryCardViewBinding
 * writes into the title and subtitle.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ContactEntity;

/**
 * SummaryCardBinding is the base binding class for summary cards.
 */
public abstract class SummaryCardBinding extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final MaterialCardView card;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;
    /**
     * This field is public and has no lock, and assigning it marks nothing dirty.
     */
    public ContactEntity item;

    /**
     * Initializes the SummaryCardBinding object with its bound views.
     */
    public SummaryCardBinding(Object bindingComponent, View root, MaterialTextView title,
                                 MaterialTextView subtitle, MaterialCardView card) {
        super(root, 0, bindingComponent);
        this.title = title;
        this.subtitle = subtitle;
        this.card = card;
    }
}
