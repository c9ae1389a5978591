/*
 * Holds the views of a picker screen with three back-button and card pairs, a title and a
 * coordinator layout, for a concrete binding to fill in; it declares no bound variables of its
 * own.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class CardPickerBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final CoordinatorLayout root;

    /**
     * Each back button is stored beside the card that follows it in the constructor's argument
     * order.
     */
    public final AppCompatImageButton backButton1;

    public final MaterialCardView card1;

    public final AppCompatImageButton backButton2;

    public final MaterialCardView card2;

    public final AppCompatImageButton backButton3;

    public final MaterialCardView card3;

    public final MaterialTextView title;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardPickerBinding(Object component, View root, CoordinatorLayout root1, AppCompatImageButton backButton1, MaterialCardView card1, AppCompatImageButton backButton2, MaterialCardView card2, AppCompatImageButton backButton3, MaterialCardView card3, MaterialTextView title) {
        super(root, 0, component);
        // The root field keeps the CoordinatorLayout argument, which is separate from the View
        // root handed to the superclass.
        this.root = root1;
        this.backButton1 = backButton1;
        this.card1 = card1;
        this.backButton2 = backButton2;
        this.card2 = card2;
        this.backButton3 = backButton3;
        this.card3 = card3;
        this.title = title;
    }
}
