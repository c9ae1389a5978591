/*
 * Holds the chart view, seven text labels and summary card of the monthly blood-pressure layout,
 * plus a chartData slot that BloodPressureBinding reads each time it binds.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodpressure.chart.BloodPressureChartData;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMonthlyChartsView;

public abstract class BloodPressureMonthlyBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Not final, and assigning it sets no flag, so new data reaches the labels only on a later
     * pass of BloodPressureBinding.catch_ whose flags include value 1 or 2.
     */
    public BloodPressureChartData chartData;
    public final BloodPressureMonthlyChartsView chartsView;
    public final MaterialTextView startLabel;
    public final MaterialTextView noteLabel;
    public final MaterialCardView summaryCard;
    public final MaterialTextView minLabel;
    public final MaterialTextView endLabel;
    public final MaterialTextView selectedLabel;
    public final MaterialTextView avgLabel;
    public final MaterialTextView maxLabel;

    static {
        DEFAULT_VALUE = 0;
    }

    public BloodPressureMonthlyBinding(Object _bindingComponent, View _root,
            BloodPressureMonthlyChartsView chartsView, MaterialTextView avgLabel, MaterialTextView minLabel,
            MaterialTextView maxLabel, MaterialTextView startLabel, MaterialTextView endLabel, MaterialTextView noteLabel,
            MaterialTextView selectedLabel, MaterialCardView summaryCard) {
        super(_root, 0, _bindingComponent);
        // Each view argument is stored as given under the field of the same name; nothing here
        // checks it for null.
        this.chartsView = chartsView;
        this.avgLabel = avgLabel;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.noteLabel = noteLabel;
        this.selectedLabel = selectedLabel;
        this.summaryCard = summaryCard;
    }
}
