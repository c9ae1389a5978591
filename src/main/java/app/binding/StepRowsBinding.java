/*
 * Holds the views of a step card built from five rows, each made of an icon, a LinearLayoutCompat
 * and a text. It also holds a card, a summary text, a block of value, label and note texts, and a
 * mutable PeriodViewModel. All views are final and set once by the constructor. The class is
 * abstract, so a subclass supplies the bind pass that reads viewModel and fills these views.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.devices.PeriodViewModel;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class StepRowsBinding extends androidx.databinding.ViewDataBinding {
    public static final int bindingVersion;
    /**
     * Non-final, so a new model can be bound to the same views. Assigning it here schedules
     * nothing; rebinding is left to subclass code.
     */
    public PeriodViewModel viewModel;
    public final MaterialCardView cardView;
    /**
     * Rows come as icon, row layout and text triples, in the order leading, trailing, start, end,
     * tail. The constructor's parameters follow the same sequence, so callers must pass views in
     * that order.
     */
    public final AppCompatImageView leadingIcon;
    public final LinearLayoutCompat leadingRow;
    public final MaterialTextView titleText;
    public final AppCompatImageView trailingIcon;
    public final LinearLayoutCompat trailingRow;
    public final MaterialTextView subtitleText;
    public final AppCompatImageView startIcon;
    public final LinearLayoutCompat startRow;
    public final MaterialTextView captionText;
    public final AppCompatImageView endIcon;
    public final LinearLayoutCompat endRow;
    public final MaterialTextView footerText;
    public final AppCompatImageView tailIcon;
    public final LinearLayoutCompat tailRow;
    public final MaterialTextView summaryText;
    /**
     * The value and label texts follow the row triples and come after summaryText in the
     * constructor, in declaration order.
     */
    public final MaterialTextView primaryValue;
    public final MaterialTextView secondaryValue;
    public final MaterialTextView tertiaryValue;
    public final MaterialTextView quaternaryValue;
    public final MaterialTextView valueLabel;
    public final MaterialTextView unitLabel;
    public final MaterialTextView extraLabel;
    public final MaterialTextView highlightText;
    public final MaterialTextView noteText;
    public final MaterialTextView detailText;
    public final MaterialTextView hintText;

    static {
        bindingVersion = 0;
    }

    public StepRowsBinding(Object bindingComponent, View root, MaterialCardView cardView,
            AppCompatImageView leadingIcon, LinearLayoutCompat leadingRow, MaterialTextView titleText,
            AppCompatImageView trailingIcon, LinearLayoutCompat trailingRow, MaterialTextView subtitleText,
            AppCompatImageView startIcon, LinearLayoutCompat startRow, MaterialTextView captionText,
            AppCompatImageView endIcon, LinearLayoutCompat endRow, MaterialTextView footerText,
            AppCompatImageView tailIcon, LinearLayoutCompat tailRow, MaterialTextView summaryText,
            MaterialTextView primaryValue, MaterialTextView secondaryValue, MaterialTextView tertiaryValue,
            MaterialTextView quaternaryValue, MaterialTextView valueLabel, MaterialTextView unitLabel,
            MaterialTextView extraLabel, MaterialTextView highlightText, MaterialTextView noteText,
            MaterialTextView detailText, MaterialTextView hintText) {
        // Passes a local field count of 2 to ViewDataBinding, reserving two observable slots for
        // LiveData registrations made by a subclass.
        super(bindingComponent, root, 2);
        // Each argument is stored as is, with no null check, so a missing view shows up only when
        // a bind pass uses it.
        this.cardView = cardView;
        this.leadingIcon = leadingIcon;
        this.leadingRow = leadingRow;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
        this.trailingRow = trailingRow;
        this.subtitleText = subtitleText;
        this.startIcon = startIcon;
        this.startRow = startRow;
        this.captionText = captionText;
        this.endIcon = endIcon;
        this.endRow = endRow;
        this.footerText = footerText;
        this.tailIcon = tailIcon;
        this.tailRow = tailRow;
        this.summaryText = summaryText;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
        this.quaternaryValue = quaternaryValue;
        this.valueLabel = valueLabel;
        this.unitLabel = unitLabel;
        this.extraLabel = extraLabel;
        this.highlightText = highlightText;
        this.noteText = noteText;
        this.detailText = detailText;
        this.hintText = hintText;
    }
}
