/*
 * Abstract data binding that keeps final references to the twelve views of one layout, among them
 * two SleepDailyAndDetailsChartsView charts, a RecyclerView, a HorizontalScrollView and several
 * text views. The constructor hands the root view and object to ViewDataBinding with zero as the
 * integer argument, then assigns each view to its field. It contains no binding logic of its own.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import app.sleep.SleepDailyData;

public abstract class SleepChartsBinding
extends androidx.databinding.ViewDataBinding {
    public final SleepDailyAndDetailsChartsView dailyChart;
    public final SleepDailyAndDetailsChartsView detailsChart;
    public final LinearLayoutCompat container;
    public final MaterialButton actionButton;
    public final MaterialTextView emptyText;
    /**
     * Not assigned by the constructor, so it stays null until something sets it.
     */
    public SleepDailyData viewModel;
    public static final int DEFAULT_ID;
    public final HorizontalScrollView scrollContainer;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout rootLayout;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView dateText;
    public final MaterialTextView summaryText;

    static {
        DEFAULT_ID = 0;
    }

    public SleepChartsBinding(Object object, View view, SleepDailyAndDetailsChartsView sleepDailyAndDetailsChartsView, SleepDailyAndDetailsChartsView sleepDailyAndDetailsChartsView2, CoordinatorLayout coordinatorLayout, LinearLayoutCompat linearLayoutCompat, MaterialButton materialButton, MaterialTextView materialTextView, HorizontalScrollView horizontalScrollView, RecyclerView recyclerView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        // Same-typed arguments map by position: the first chart goes to dailyChart, the first
        // MaterialTextView to emptyText, and the last four in order to titleText, subtitleText,
        // dateText and summaryText. Swapping same-typed arguments would still compile but would
        // put views in the wrong fields.
        super(view, 0, object);
        this.dailyChart = sleepDailyAndDetailsChartsView;
        this.detailsChart = sleepDailyAndDetailsChartsView2;
        this.rootLayout = coordinatorLayout;
        this.container = linearLayoutCompat;
        this.actionButton = materialButton;
        this.emptyText = materialTextView;
        this.scrollContainer = horizontalScrollView;
        this.recyclerView = recyclerView;
        this.titleText = materialTextView2;
        this.subtitleText = materialTextView3;
        this.dateText = materialTextView4;
        this.summaryText = materialTextView5;
    }
}
