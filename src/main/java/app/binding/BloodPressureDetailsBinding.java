/*
 * Binding base for the blood pressure details page. It holds the views in the order the subclass
 * passes them: two chart views, six diastolic and systolic summary texts, the date, an expand
 * button, a horizontal scroller and the measurement list. It tracks no observable fields and
 * declares no variables, so every value on the page is written by code that reads these fields.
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

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

/**
 * The views of fragment_blood_pressure_details: the day chart and its expanded form, the
 * diastolic and systolic average/maximum/minimum values, the date and the list of measurements.
 */
public abstract class BloodPressureDetailsBinding extends ViewDataBinding {
    public final BloodPressureDailyAndDetailsChartsView chart;
    /**
     * A separate instance of the same chart class, so data given to chart does not reach this one.
     * Each must be fed on its own.
     */
    public final BloodPressureDailyAndDetailsChartsView chartExpanded;
    public final CoordinatorLayout rootLayout;
    public final MaterialTextView diastolicAverage;
    public final MaterialTextView diastolicMax;
    public final MaterialTextView diastolicMin;
    public final LinearLayoutCompat contentLayout;
    public final MaterialButton expandButton;
    public final MaterialTextView systolicAverage;
    public final MaterialTextView systolicMax;
    public final MaterialTextView systolicMin;
    public final MaterialTextView dateText;
    /**
     * A HorizontalScrollView, so content wider than the screen scrolls sideways instead of
     * wrapping.
     */
    public final HorizontalScrollView scrollView;
    /**
     * The binding sets neither an adapter nor a layout manager, so the page must supply both
     * before the list shows anything.
     */
    public final RecyclerView recyclerView;

    public BloodPressureDetailsBinding(Object bindingComponent, View root, BloodPressureDailyAndDetailsChartsView chart,
            BloodPressureDailyAndDetailsChartsView chartExpanded, CoordinatorLayout rootLayout, MaterialTextView diastolicAverage,
            MaterialTextView diastolicMax, MaterialTextView diastolicMin, LinearLayoutCompat contentLayout,
            MaterialButton expandButton, MaterialTextView systolicAverage, MaterialTextView systolicMax,
            MaterialTextView systolicMin, MaterialTextView dateText, HorizontalScrollView scrollView, RecyclerView recyclerView) {
        // No observed field slots, matching the lack of any bindable variable in this class.
        super(root, 0, bindingComponent);
        this.chart = chart;
        this.chartExpanded = chartExpanded;
        this.rootLayout = rootLayout;
        this.diastolicAverage = diastolicAverage;
        this.diastolicMax = diastolicMax;
        this.diastolicMin = diastolicMin;
        this.contentLayout = contentLayout;
        this.expandButton = expandButton;
        this.systolicAverage = systolicAverage;
        this.systolicMax = systolicMax;
        this.systolicMin = systolicMin;
        this.dateText = dateText;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }
}
