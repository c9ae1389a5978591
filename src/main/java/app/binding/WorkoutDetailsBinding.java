/*
 * Holds the views of a workout details page for data binding, each kept in a final field that the
 * constructor sets once. The views are a daily and a detail chart, a heart-rate zone view, a list
 * inside a horizontal scroll area, and five icons. There are also a title, three value texts, six
 * labels, an action button and a linear layout. The only binding variable is chartState, set
 * through the abstract setChartState that a subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutHeartRateZoneView;
import app.workout.ChartState;

public abstract class WorkoutDetailsBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull WorkoutDailyAndDetailsChartsView dailyChart;
    public final @NonNull WorkoutDailyAndDetailsChartsView detailsChart;
    public final @NonNull CoordinatorLayout coordinator;
    public final @NonNull MaterialTextView titleView;
    public final @NonNull AppCompatImageView iconOne;
    public final @NonNull MaterialTextView valueOne;
    public final @NonNull AppCompatImageView iconTwo;
    public final @NonNull MaterialTextView valueTwo;
    public final @NonNull AppCompatImageView iconThree;
    public final @NonNull MaterialTextView valueThree;
    public final @NonNull AppCompatImageView iconFour;
    public final @NonNull MaterialButton actionButton;
    public final @NonNull MaterialTextView labelOne;
    public final @NonNull MaterialTextView labelTwo;
    public final @NonNull MaterialTextView labelThree;
    public final @NonNull AppCompatImageView iconFive;
    public final @NonNull MaterialTextView labelFour;
    public final @NonNull MaterialTextView labelFive;
    public final @NonNull MaterialTextView labelSix;
    public final @NonNull HorizontalScrollView scrollView;
    public final @NonNull RecyclerView recycler;
    public final @NonNull WorkoutHeartRateZoneView zoneView;
    public final @NonNull LinearLayout layout;
    /**
     * Public, not final and left null by the constructor; nothing in this class assigns or reads
     * it.
     */
    public ChartState chartState;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Twenty-three views follow the binding component and the root, in the same order as the
     * fields, so each argument lands in the field of the same name.
     */
    public WorkoutDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        @NonNull WorkoutDailyAndDetailsChartsView dailyChart,
        @NonNull WorkoutDailyAndDetailsChartsView detailsChart,
        @NonNull CoordinatorLayout coordinator, @NonNull MaterialTextView titleView,
        @NonNull AppCompatImageView iconOne, @NonNull MaterialTextView valueOne,
        @NonNull AppCompatImageView iconTwo, @NonNull MaterialTextView valueTwo,
        @NonNull AppCompatImageView iconThree, @NonNull MaterialTextView valueThree,
        @NonNull AppCompatImageView iconFour, @NonNull MaterialButton actionButton,
        @NonNull MaterialTextView labelOne, @NonNull MaterialTextView labelTwo,
        @NonNull MaterialTextView labelThree, @NonNull AppCompatImageView iconFive,
        @NonNull MaterialTextView labelFour, @NonNull MaterialTextView labelFive,
        @NonNull MaterialTextView labelSix, @NonNull HorizontalScrollView scrollView,
        @NonNull RecyclerView recycler, @NonNull WorkoutHeartRateZoneView zoneView,
        @NonNull LinearLayout layout) {
        // This class registers no LiveData of its own, unlike ItemCardBinding, which passes 2 here
        // for its two slots.
        super(_root, 0, _bindingComponent);
        this.dailyChart = dailyChart;
        this.detailsChart = detailsChart;
        this.coordinator = coordinator;
        this.titleView = titleView;
        this.iconOne = iconOne;
        this.valueOne = valueOne;
        this.iconTwo = iconTwo;
        this.valueTwo = valueTwo;
        this.iconThree = iconThree;
        this.valueThree = valueThree;
        this.iconFour = iconFour;
        this.actionButton = actionButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.iconFive = iconFive;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.scrollView = scrollView;
        this.recycler = recycler;
        this.zoneView = zoneView;
        this.layout = layout;
    }

    public abstract void setChartState(@Nullable ChartState chartState);
}
