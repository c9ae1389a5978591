/*
 * Holds typed references to the views of a battery details screen so that screen code can reach
 * them without lookups. A concrete subclass supplies the views through the constructor, which
 * stores each one once in a final field. Nothing here binds data or observes changes. The title
 * text view is stored twice, under its own name and under the date-range name, so both fields
 * point to the same widget.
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

import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;

public abstract class BatteryDetailsBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final androidx.databinding.ViewStubProxy viewStub;
   public final MaterialButton actionButton;
   public final MaterialTextView titleText;
   // The chart's period under the name the chart update reads (DispatchTask kind 1): the page's one text view.
   public final MaterialTextView dateRangeText;
   public final BatteryDetailsChartsView primaryChart;
   public final BatteryDetailsChartsView secondaryChart;
   public final HorizontalScrollView scrollContainer;
   public final RecyclerView historyList;
   public final CoordinatorLayout rootCoordinator;
   public final LinearLayoutCompat contentLayout;

   static {
      DEFAULT_FLAGS = 0;
   }

   public BatteryDetailsBinding(Object bindingComponent, View root, androidx.databinding.ViewStubProxy viewStub, MaterialButton actionButton, MaterialTextView titleText, BatteryDetailsChartsView primaryChart, BatteryDetailsChartsView secondaryChart, HorizontalScrollView scrollContainer, RecyclerView historyList, CoordinatorLayout rootCoordinator, LinearLayoutCompat contentLayout) {
      // Passing 0 as the local field count tells ViewDataBinding that this binding observes no
      // LiveData or observable objects of its own, so no change listeners are set up for it.
      super(root, 0, bindingComponent);
      this.viewStub = viewStub;
      this.actionButton = actionButton;
      this.titleText = titleText;
      this.dateRangeText = titleText;
      this.primaryChart = primaryChart;
      this.secondaryChart = secondaryChart;
      this.scrollContainer = scrollContainer;
      this.historyList = historyList;
      this.rootCoordinator = rootCoordinator;
      this.contentLayout = contentLayout;
   }
}
