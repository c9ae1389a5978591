/*
 * Abstract data-binding base that holds the daily blood-pressure card's views and its bindable
 * state. The constructor stores the chart, button, seven summary text views and card in final
 * fields in the order given. DailyBindingImpl reads state and these fields when it refreshes the
 * texts.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bloodpressure.chart.BloodPressureDailyData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

public abstract class DailyBindingLayout extends ViewDataBinding
{
    public static final int NONE = 0;
    /**
     * Source for the summary texts. While it is null, the subclass writes null into every summary
     * view on a rebind.
     */
    @Bindable
    public BloodPressureDailyData state;
    @NonNull
    public final BloodPressureDailyAndDetailsChartsView chart;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final MaterialTextView summaryFive;
    @NonNull
    public final MaterialTextView summaryFour;
    @NonNull
    public final MaterialTextView summaryOne;
    @NonNull
    public final MaterialTextView summarySeven;
    @NonNull
    public final MaterialTextView summarySix;
    @NonNull
    public final MaterialTextView summaryThree;
    @NonNull
    public final MaterialTextView summaryTwo;
    @NonNull
    public final MaterialCardView card;
    
    /**
     * Arguments map one to one onto fields, and the summary views arrive in One to Seven order,
     * which the subclass's pairing of fields with data depends on.
     */
    public DailyBindingLayout(final Object _bindingComponent, final View _root, final BloodPressureDailyAndDetailsChartsView chart, final MaterialButton materialButton, final MaterialTextView summaryOne, final MaterialTextView summaryTwo, final MaterialTextView summaryThree, final MaterialTextView summaryFour, final MaterialTextView summaryFive, final MaterialTextView summarySix, final MaterialTextView summarySeven, final MaterialCardView materialCardView) {
        super(_root, 0, _bindingComponent);
        this.chart = chart;
        this.button = materialButton;
        this.summaryOne = summaryOne;
        this.summaryTwo = summaryTwo;
        this.summaryThree = summaryThree;
        this.summaryFour = summaryFour;
        this.summaryFive = summaryFive;
        this.summarySix = summarySix;
        this.summarySeven = summarySeven;
        this.card = materialCardView;
    }
}
