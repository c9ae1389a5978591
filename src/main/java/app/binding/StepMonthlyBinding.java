/*
 * Holds the views of a monthly step card for a data binding: a chart view, an icon, a card and
 * five text views. It also keeps the PeriodItemData in mChartState for a subclass to bind. The 0
 * passed to the base constructor is the count of observable slots, so this layout registers no
 * LiveData.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepMonthlyChartsView;
import step.chart.PeriodItemData;

public abstract class StepMonthlyBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final AppCompatImageView iconView;

    public final StepMonthlyChartsView chartView;

    public final MaterialCardView cardView;

    public final MaterialTextView subtitleText;

    public final MaterialTextView dateText;

    public final MaterialTextView valueText;

    public final MaterialTextView amountText;

    public final MaterialTextView titleText;

    /**
     * Holds the period data behind the chart. It starts out null and is never assigned in this
     * class.
     */
    public PeriodItemData mChartState;

    static {
        DEFAULT_VALUE = 0;
    }

    public StepMonthlyBinding(Object _bindingComponent, View _root, StepMonthlyChartsView chartView, AppCompatImageView iconView, MaterialTextView titleText, MaterialCardView cardView, MaterialTextView valueText, MaterialTextView subtitleText, MaterialTextView amountText, MaterialTextView dateText) {
        super(_bindingComponent, _root, 0);
        this.chartView = chartView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
    }
}
