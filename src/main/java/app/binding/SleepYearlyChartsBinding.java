/*
 * Holds the yearly sleep chart view, a summary card and five text views as final fields, plus a
 * mutable SleepWeeklyData variable that no method in this class reads or writes.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.sleep.SleepWeeklyData;
import hu.selronia.tibowa.ui.sleep.SleepYearlyChartsView;

public abstract class SleepYearlyChartsBinding extends androidx.databinding.ViewDataBinding {

    public final SleepYearlyChartsView yearlyChartsView;
    public final MaterialTextView titleText;
    public final MaterialCardView summaryCard;
    public final MaterialTextView valueText;
    public final MaterialTextView averageText;
    public final MaterialTextView minText;
    public final MaterialTextView maxText;

    /**
     * Starts null and stays null until a caller assigns it; the class offers no setter for it.
     */
    public SleepWeeklyData data;
    public SleepYearlyChartsBinding(Object _bindingComponent, View _root, SleepYearlyChartsView yearlyChartsView, MaterialTextView titleText, MaterialCardView summaryCard, MaterialTextView valueText, MaterialTextView averageText, MaterialTextView minText, MaterialTextView maxText) {
        super(_root, 0, _bindingComponent);
        this.yearlyChartsView = yearlyChartsView;
        this.titleText = titleText;
        this.summaryCard = summaryCard;
        this.valueText = valueText;
        this.averageText = averageText;
        this.minText = minText;
        this.maxText = maxText;
    }

    
    public static final int NO_SECTION_FLAG = 0x0; // 0000 0000

}
