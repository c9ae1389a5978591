/*
 * Holds references to the pulse details screen's views so other code can reach each one by field.
 * The class only stores what its constructor receives: forty-three final fields, each set once
 * from the argument of the same name, with no flags or binding pass of its own. Most fields are
 * Material text views, buttons and cards. A few need more care: a ViewStubProxy, a nested
 * LoadingStateBinding and three fields typed only as View.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

public abstract class PulseDetailsBinding extends ViewDataBinding {
    /**
     * Wraps a ViewStub, so the view it stands for may not be inflated yet, and its inflated root
     * is null until then.
     */
    public final androidx.databinding.ViewStubProxy pulseHolder;
    public final AppBarLayout appBar;
    public final MaterialButton shareButton;
    /**
     * separator, divider and overlay are typed as plain View, so only View methods are available
     * on them without a cast.
     */
    public final View separator;
    public final MaterialButton filterButton;
    public final MaterialCardView legendCard;
    public final MaterialTextView legendText;
    public final MaterialButton secondaryButton;
    /**
     * Separate from getRoot(): this is whatever CoordinatorLayout the constructor got, and nothing
     * here checks that the two are the same view.
     */
    public final CoordinatorLayout root;
    public final MaterialButton editButton;
    public final MaterialTextView errorText;
    public final AppCompatImageView statusIcon;
    public final MaterialTextView rangeText;
    public final View divider;
    public final MaterialTextView valueText;
    public final MaterialCardView primaryCard;
    public final PulseDailyAndDetailsChartsView chartsView;
    public final MaterialCardView notesCard;
    public final MaterialTextView warningText;
    public final MaterialTextView minText;
    public final MaterialTextView notesText;
    /**
     * A nested binding rather than a view; its own views are reached through it.
     */
    public final LoadingStateBinding progress;
    public final MaterialTextView maxText;
    public final MaterialButton retryButton;
    /**
     * footerButton and footerButton1 are two distinct button references, each passed in as its own
     * argument.
     */
    public final MaterialButton footerButton;
    public final MaterialCardView secondaryCard;
    /**
     * Not the same as progress above: this is a single CircularProgressIndicator view.
     */
    public final CircularProgressIndicator progressIndicator;
    public final MaterialTextView titleText;
    public final MaterialCardView summaryCard;
    public final MaterialTextView timeRangeText;
    public final AppCompatImageView warningIcon;
    public final MaterialTextView timeText;
    public final AppCompatImageView trendIcon;
    public final MaterialTextView avgText;
    public final MaterialTextView hintText;
    public final View overlay;
    public final MaterialTextView unitText;
    public final MaterialButton actionButton;
    public final MaterialTextView labelText;
    public final MaterialTextView countText;
    public final MaterialButton footerButton1;
    public final MaterialTextView dateText;
    public final MaterialTextView emptyText;

    /**
     * Arguments arrive in a different order from the field declarations, so match by name when
     * adding a view. A new view needs a parameter, a final field and one assignment, or the
     * compiler rejects the unassigned final field.
     */
    public PulseDetailsBinding(Object _bindingComponent, View _root, androidx.databinding.ViewStubProxy pulseHolder, AppBarLayout appBar,
            PulseDailyAndDetailsChartsView chartsView, CoordinatorLayout root, MaterialTextView titleText, MaterialButton actionButton,
            MaterialCardView primaryCard, MaterialTextView timeText, MaterialTextView valueText, MaterialCardView secondaryCard,
            MaterialButton secondaryButton, MaterialTextView minText, MaterialTextView maxText, MaterialTextView avgText,
            MaterialCardView summaryCard, MaterialButton footerButton, MaterialButton shareButton, MaterialButton footerButton1,
            MaterialButton editButton, MaterialTextView emptyText, MaterialButton retryButton,
            AppCompatImageView statusIcon, AppCompatImageView warningIcon, AppCompatImageView trendIcon, MaterialTextView errorText,
            CircularProgressIndicator progressIndicator, View divider, MaterialTextView warningText,
            MaterialButton filterButton, MaterialCardView legendCard, MaterialTextView legendText, MaterialCardView notesCard,
            MaterialTextView notesText, MaterialTextView dateText, MaterialTextView timeRangeText, View separator, MaterialTextView unitText,
            MaterialTextView rangeText, MaterialTextView labelText, MaterialTextView countText, MaterialTextView hintText,
            LoadingStateBinding progress, View overlay) {
        super(_bindingComponent, _root, 16);
        this.pulseHolder = pulseHolder;
        this.appBar = appBar;
        this.chartsView = chartsView;
        this.root = root;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.primaryCard = primaryCard;
        this.timeText = timeText;
        this.valueText = valueText;
        this.secondaryCard = secondaryCard;
        this.secondaryButton = secondaryButton;
        this.minText = minText;
        this.maxText = maxText;
        this.avgText = avgText;
        this.summaryCard = summaryCard;
        this.footerButton = footerButton;
        this.shareButton = shareButton;
        this.footerButton1 = footerButton1;
        this.editButton = editButton;
        this.emptyText = emptyText;
        this.retryButton = retryButton;
        this.statusIcon = statusIcon;
        this.warningIcon = warningIcon;
        this.trendIcon = trendIcon;
        this.errorText = errorText;
        this.progressIndicator = progressIndicator;
        this.divider = divider;
        this.warningText = warningText;
        this.filterButton = filterButton;
        this.legendCard = legendCard;
        this.legendText = legendText;
        this.notesCard = notesCard;
        this.notesText = notesText;
        this.dateText = dateText;
        this.timeRangeText = timeRangeText;
        this.separator = separator;
        this.unitText = unitText;
        this.rangeText = rangeText;
        this.labelText = labelText;
        this.countText = countText;
        this.hintText = hintText;
        this.progress = progress;
        this.overlay = overlay;
    }
}
