/*
 * Declares the view holder behind the progress card's bindings. The constructor stores the card,
 * two circular progress indicators, seven text views and an action button as final fields. The
 * abstract setViewModel leaves it to a subclass to accept a PeriodViewModel and schedule a rebind.
 * The views stay fixed for the holder's life, while viewModel can change, so one inflated card can
 * be pointed at new data.
 */
package app.binding;

import android.view.View;

import app.devices.PeriodViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class CardProgressBinding extends androidx.databinding.ViewDataBinding {
    public static final int bindingVersion;
    /**
     * Public and non-final because a subclass setter assigns it and its bind pass reads it later.
     * A null model is allowed: the bind pass then treats every LiveData source as absent.
     */
    public PeriodViewModel viewModel;
    public final MaterialCardView cardView;
    public final CircularProgressIndicator progressBar;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView valueText;
    public final MaterialTextView unitText;
    public final MaterialTextView labelText;
    public final MaterialTextView statusText;
    public final MaterialTextView detailText;
    public final MaterialButton actionButton;
    public final CircularProgressIndicator loadingIndicator;

    static {
        bindingVersion = 0;
    }

    /**
     * Every view argument is stored as is, with no null check, so a missing view only shows up
     * when a bind pass uses it.
     */
    public CardProgressBinding(Object bindingComponent, View root, MaterialCardView cardView,
            CircularProgressIndicator progressBar, MaterialTextView titleText, MaterialTextView subtitleText,
            MaterialTextView valueText, MaterialTextView unitText, MaterialTextView labelText,
            MaterialTextView statusText, MaterialTextView detailText, MaterialButton actionButton,
            CircularProgressIndicator loadingIndicator) {
        super(root, 4, bindingComponent);
        this.cardView = cardView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.actionButton = actionButton;
        this.loadingIndicator = loadingIndicator;
    }

    /**
     * Implementations are expected to store the model, mark it dirty and request a rebind, so that
     * the next pass re-reads every source tied to the model.
     */
    public abstract void setViewModel(PeriodViewModel viewModel);
}
