/*
 * Abstract data-binding base for a card with two buttons. It keeps the card view and each button
 * under two names, left_button/firstButton and right_button/secondButton, and both names of a pair
 * hold the same view object. Subclasses implement setViewModel to bind a PeriodViewModel into
 * mViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.devices.PeriodViewModel;

public abstract class CardButtonsBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final MaterialButton left_button;
    public final MaterialButton right_button;
    public PeriodViewModel mViewModel;
    // The names CardItemBinding and its listeners (FlagNotifier) use for the two buttons.
    public final MaterialButton firstButton, secondButton;
    public static final int NONE;

    static {
        NONE = 0;
    }

    public abstract void setViewModel(PeriodViewModel periodViewModel);

    public CardButtonsBinding(Object obj, View root, MaterialCardView cardView, MaterialButton left_button, MaterialButton right_button) {
        super(root, 2, obj);
        this.cardView = cardView;
        this.left_button = left_button;
        this.right_button = right_button;
        // firstButton and left_button are one MaterialButton, so a change made through either name
        // shows on the same view.
        this.firstButton = left_button;
        this.secondButton = right_button;
    }
}
