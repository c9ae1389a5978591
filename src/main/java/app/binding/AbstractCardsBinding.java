/*
 * Holds typed references to the views of a screen with three product cards, exposing each view
 * under two names: a generic numbered field and a purchase-page field. The constructor takes the
 * views in the layout's order and stores every argument in its generic field and, for most of
 * them, again in a second field, so both names refer to the same object. All references are final
 * and set once; subclasses supply the binding logic.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class AbstractCardsBinding extends ViewDataBinding {
    
    /**
     * Passed to the base binding as its count of observed local fields; zero means this binding
     * tracks no observable variables of its own.
     */
    public static final int DEFAULT_CARDS_INDEX = 0;
    
    /**
     * The generic numbering does not follow the product grouping: the first product's description
     * and title are textSeven and textEight, not textFour and textFive.
     */
    public final CoordinatorLayout rootLayout;
    public final MaterialTextView titleText;
    public final MaterialCheckBox checkBox;
    public final ConstraintLayout container;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView cardThree;
    public final MaterialButton buttonOne;
    public final Chip chipOne;
    public final Flow flowOne;
    public final AppCompatImageView imageOne;
    public final MaterialTextView textFour;
    public final MaterialTextView textFive;
    public final MaterialTextView textSix;
    public final MaterialButton buttonTwo;
    public final Chip chipTwo;
    public final Flow flowTwo;
    public final AppCompatImageView imageTwo;
    public final MaterialTextView textSeven;
    public final MaterialTextView textEight;
    public final MaterialTextView textNine;
    public final MaterialButton buttonThree;
    public final Chip chipThree;
    public final Flow flowThree;
    public final AppCompatImageView imageThree;
    public final MaterialTextView textTen;
    public final MaterialTextView textEleven;
    public final MaterialTextView textTwelve;
    public final CircularProgressIndicator progressIndicator;
    // The purchase page's names (fragment_purchase; PurchaseFragment, DispatchTask 12, DeferredTask 14/15), by type and by
    // the layout's order: the content and the error / loading views above the promo code row (label, layout, input) and
    // the owned check, then per product its card, title, description, price chip, buy flow (button + price), button and
    // owned badge.
    public final ConstraintLayout contentView;
    /**
     * errorView is the same object as textSix, and promoCodeLabel the same as textFour, so a
     * change through either name reaches the same view.
     */
    public final MaterialTextView errorView, promoCodeLabel;
    public final CircularProgressIndicator loadingView;
    public final TextInputLayout promoCodeLayout;
    public final TextInputEditText promoCodeInput;
    /**
     * Same MaterialCheckBox object as checkBox.
     */
    public final MaterialCheckBox ownedSwitch;
    public final MaterialCardView firstProductCard, secondProductCard, thirdProductCard;
    /**
     * Titles come from the sixth, eighth and tenth text arguments and descriptions from the fifth,
     * seventh and ninth, so each product's description arrives just before its button, chip, flow
     * and image, and its title just after.
     */
    public final MaterialTextView firstProductTitle, secondProductTitle, thirdProductTitle;
    public final MaterialTextView firstProductDescription, secondProductDescription, thirdProductDescription;
    public final Chip firstProductPrice, secondProductPrice, thirdProductPrice;
    public final Flow firstProductBuyLayout, secondProductBuyLayout, thirdProductBuyLayout;
    public final MaterialButton firstProductButton, secondProductButton, thirdProductButton;
    public final AppCompatImageView firstProductOwned, secondProductOwned, thirdProductOwned;
    /**
     * Same input view and layout as promoCodeInput and promoCodeLayout; both pairs are filled from
     * the same two arguments.
     */
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    
    /**
     * Callers must pass views in exactly this order; text views are interleaved with other types,
     * so two swapped text arguments still compile and put the wrong view behind a name.
     */
    public AbstractCardsBinding(Object obj, View view, CoordinatorLayout coordinatorLayout, MaterialTextView materialTextView, MaterialCheckBox materialCheckBox, ConstraintLayout constraintLayout, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, MaterialTextView materialTextView2, TextInputEditText textInputEditText, MaterialTextView materialTextView3, TextInputLayout textInputLayout, MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialButton materialButton, Chip chip, Flow flow, AppCompatImageView appCompatImageView, MaterialTextView materialTextView6, MaterialTextView materialTextView7, MaterialButton materialButton2, Chip chip2, Flow flow2, AppCompatImageView appCompatImageView2, MaterialTextView materialTextView8, MaterialTextView materialTextView9, MaterialButton materialButton3, Chip chip3, Flow flow3, AppCompatImageView appCompatImageView3, MaterialTextView materialTextView10, CircularProgressIndicator circularProgressIndicator) {
        // DEFAULT_CARDS_INDEX, 0, is passed as the last argument to the base binding.
        super(obj, view, DEFAULT_CARDS_INDEX);
        // Example: the argument materialTextView4 ends up in both textSix and errorView.
        this.rootLayout = coordinatorLayout;
        this.titleText = materialTextView;
        this.checkBox = materialCheckBox;
        this.container = constraintLayout;
        this.cardOne = materialCardView;
        this.cardTwo = materialCardView2;
        this.cardThree = materialCardView3;
        this.textFour = materialTextView2;
        this.inputField = textInputEditText;
        this.textFive = materialTextView3;
        this.inputLayout = textInputLayout;
        this.textSix = materialTextView4;
        this.textSeven = materialTextView5;
        this.buttonOne = materialButton;
        this.chipOne = chip;
        this.flowOne = flow;
        this.imageOne = appCompatImageView;
        this.textEight = materialTextView6;
        this.textNine = materialTextView7;
        this.buttonTwo = materialButton2;
        this.chipTwo = chip2;
        this.flowTwo = flow2;
        this.imageTwo = appCompatImageView2;
        this.textTen = materialTextView8;
        this.textEleven = materialTextView9;
        this.buttonThree = materialButton3;
        this.chipThree = chip3;
        this.flowThree = flow3;
        this.imageThree = appCompatImageView3;
        this.textTwelve = materialTextView10;
        this.progressIndicator = circularProgressIndicator;
        // contentView and container are the same ConstraintLayout, and loadingView is the same
        // indicator as progressIndicator.
        this.contentView = constraintLayout;
        this.errorView = materialTextView4;
        this.loadingView = circularProgressIndicator;
        this.promoCodeLabel = materialTextView2;
        this.promoCodeLayout = textInputLayout;
        this.promoCodeInput = textInputEditText;
        this.ownedSwitch = materialCheckBox;
        this.firstProductCard = materialCardView;
        this.secondProductCard = materialCardView2;
        this.thirdProductCard = materialCardView3;
        // The title arguments step by two (6, 8, 10) because each product's description argument
        // sits between them.
        this.firstProductTitle = materialTextView6;
        this.secondProductTitle = materialTextView8;
        this.thirdProductTitle = materialTextView10;
        this.firstProductDescription = materialTextView5;
        this.secondProductDescription = materialTextView7;
        this.thirdProductDescription = materialTextView9;
        // Chips, flows, buttons and images map one-to-one by position: chip2 lands in both chipTwo
        // and secondProductPrice.
        this.firstProductPrice = chip;
        this.secondProductPrice = chip2;
        this.thirdProductPrice = chip3;
        this.firstProductBuyLayout = flow;
        this.secondProductBuyLayout = flow2;
        this.thirdProductBuyLayout = flow3;
        this.firstProductButton = materialButton;
        this.secondProductButton = materialButton2;
        this.thirdProductButton = materialButton3;
        // The owned badges are the three image views, also reachable as imageOne to imageThree.
        this.firstProductOwned = appCompatImageView;
        this.secondProductOwned = appCompatImageView2;
        this.thirdProductOwned = appCompatImageView3;
    }
}
