/*
 * Holds the weekly sleep card's chart view, card and five text views as final fields set once by
 * the constructor. It also holds a mutable SleepWeeklyChartData that a subclass's bind pass reads
 * to fill the texts.
 */
package app.binding;

import android.view.View;

import app.sleep.SleepWeeklyChartData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.sleep.SleepWeeklyChartsView;

public abstract class SleepWeeklyBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int bindingVersion;
    /**
     * Public and non-final, so the data can be swapped without inflating the views again. A
     * subclass pass that finds it null blanks its texts.
     */
    public SleepWeeklyChartData viewModel;
    public final SleepWeeklyChartsView chartView;
    public final MaterialTextView titleText;
    public final MaterialCardView cardView;
    public final MaterialTextView valueText;
    public final MaterialTextView unitText;
    public final MaterialTextView labelText;
    public final MaterialTextView footerText;

    static {
        bindingVersion = 0;
    }

    /**
     * Views are stored as given, with no null checks.
     */
    public SleepWeeklyBaseBinding(Object bindingComponent, View root, SleepWeeklyChartsView chartView,
            MaterialTextView titleText, MaterialCardView cardView, MaterialTextView valueText,
            MaterialTextView unitText, MaterialTextView labelText, MaterialTextView footerText) {
        super(root, 0, bindingComponent);
        this.chartView = chartView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.footerText = footerText;
    }
}
