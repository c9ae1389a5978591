/*
 * Holds the views of the step details page and creates the binding by inflating
 * fragment_step_details. The views are a daily chart and a detail chart, a list inside a
 * horizontal scroll area, icons, texts and a button. Three extra final fields repeat the list and
 * the two charts under other names. setDailyData forwards to the abstract setViewModel. Either set
 * of names therefore reaches the same objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import step.chart.StepDailyData;

import hu.selronia.tibowa.R;

public abstract class StepDetailsBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull StepDailyAndDetailsChartsView dailyChart;
    public final @NonNull StepDailyAndDetailsChartsView detailsChart;
    public final @NonNull CoordinatorLayout coordinator;
    public final @NonNull LinearLayoutCompat layout;
    public final @NonNull AppCompatImageView icon;
    public final @NonNull MaterialButton button;
    public final @NonNull MaterialTextView titleView;
    public final @NonNull HorizontalScrollView scrollView;
    public final @NonNull RecyclerView recycler;
    public final @NonNull MaterialTextView valueView;
    public final @NonNull AppCompatImageView iconTwo;
    public final @NonNull MaterialTextView labelView;
    /**
     * Left null by the constructor.
     */
    public StepDailyData viewModel;
    // The step details page's other names (its chart task): the list, the day chart and the period chart.
    public final RecyclerView recyclerView;
    public final StepDailyAndDetailsChartsView chart, periodChart;

    static {
        DEFAULT_FLAGS = 0;
    }

    public StepDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        @NonNull StepDailyAndDetailsChartsView dailyChart,
        @NonNull StepDailyAndDetailsChartsView detailsChart,
        @NonNull CoordinatorLayout coordinator, @NonNull LinearLayoutCompat layout,
        @NonNull AppCompatImageView icon, @NonNull MaterialButton button,
        @NonNull MaterialTextView titleView, @NonNull HorizontalScrollView scrollView,
        @NonNull RecyclerView recycler, @NonNull MaterialTextView valueView,
        @NonNull AppCompatImageView iconTwo, @NonNull MaterialTextView labelView) {
        super(_root, 0, _bindingComponent);
        this.dailyChart = dailyChart;
        this.detailsChart = detailsChart;
        this.coordinator = coordinator;
        this.layout = layout;
        this.icon = icon;
        this.button = button;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.recycler = recycler;
        // The same object as recycler, just as chart and periodChart below are dailyChart and
        // detailsChart. Since all are final, the pairs cannot drift apart.
        this.recyclerView = recycler;
        this.chart = dailyChart;
        this.periodChart = detailsChart;
        this.valueView = valueView;
        this.iconTwo = iconTwo;
        this.labelView = labelView;
    }

    public abstract void setViewModel(@Nullable StepDailyData viewModel);

    /** setViewModel under the name the step details page's chart task calls it by. */
    public void setDailyData(@Nullable StepDailyData dailyData) {
        // null goes straight through, so null handling is whatever setViewModel does.
        setViewModel(dailyData);
    }

    /** Inflates fragment_step_details; the mapper gives its binding, StepDetailsBindingImpl. */
    public static StepDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result type of inflateInternal is inferred from this return type. If the layout
        // yields another binding class, the cast fails here with a ClassCastException. The final
        // null means no binding component, and attachToParent decides whether the root is added to
        // parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_step_details, parent, attachToParent, null);
    }
}
