/*
 * Holds direct references to the blood oxygen screen's views: two daily and details chart views,
 * the value texts, a date button, a scroll view and a history list. The binding logic lives in
 * subclasses. This class only stores what its constructor receives and offers a static inflate
 * that goes through the data binding inflater.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;

public abstract class BloodOxygenBinding extends ViewDataBinding {
    public static final int NONE;

    public final BloodOxygenDailyAndDetailsChartsView dailyChart;

    public final BloodOxygenDailyAndDetailsChartsView detailsChart;

    public final CoordinatorLayout coordinatorLayout;

    public final MaterialTextView titleText;

    public final LinearLayoutCompat valuesLayout;

    public final MaterialButton dateButton;

    public final MaterialTextView averageText;

    public final MaterialTextView minimumText;

    public final MaterialTextView maximumText;

    public final HorizontalScrollView chartScrollView;

    public final RecyclerView historyList;

    static {
        NONE = 0;
    }

    public BloodOxygenBinding(Object bindingComponent, View view, BloodOxygenDailyAndDetailsChartsView dailyChartsView,
            BloodOxygenDailyAndDetailsChartsView detailsChartsView, CoordinatorLayout coordinatorLayout,
            MaterialTextView titleText, LinearLayoutCompat valuesLayout, MaterialButton dateButton,
            MaterialTextView averageText, MaterialTextView minimumText, MaterialTextView maximumText,
            HorizontalScrollView chipsScrollView, RecyclerView historyList) {
        // Zero observable local fields, so this class registers no LiveData or Observable slots of
        // its own.
        super(view, 0, bindingComponent);
        this.dailyChart = dailyChartsView;
        this.detailsChart = detailsChartsView;
        this.coordinatorLayout = coordinatorLayout;
        this.titleText = titleText;
        this.valuesLayout = valuesLayout;
        this.dateButton = dateButton;
        this.averageText = averageText;
        this.minimumText = minimumText;
        this.maximumText = maximumText;
        // The argument passed in the chips scroll view position is stored as chartScrollView.
        this.chartScrollView = chipsScrollView;
        this.historyList = historyList;
    }

    /** Inflates fragment_blood_oxygen_details (the screen's binding); the mapper gives the Impl. */
    public static BloodOxygenBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // No binding component is passed. With attachToParent true the inflated root is added to
        // parent at once, and the generic return is inferred as this type.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, hu.selronia.tibowa.R.layout.fragment_blood_oxygen_details, parent, attachToParent, null);
    }
}
