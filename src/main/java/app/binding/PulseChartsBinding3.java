package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

/**
 * Abstract binding for a pulse details screen that holds direct references to its eleven views,
 * two of them PulseDailyAndDetailsChartsView charts, so callers can reach them without lookups. A
 * subclass supplies the binding logic. The static inflate method builds an instance from the
 * layout through the data binding runtime.
 */
public abstract class PulseChartsBinding3 extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_INDEX = 0;
   public final MaterialButton actionButton;
   public final PulseDailyAndDetailsChartsView dailyChart;
   public final PulseDailyAndDetailsChartsView detailsChart;
   public final LinearLayoutCompat controlRow;
   public final RecyclerView recycler;
   public final CoordinatorLayout rootLayout;
   public final HorizontalScrollView scroller;
   public final MaterialTextView summaryView;
   public final MaterialTextView titleView;
   public final MaterialTextView valueView;
   public final MaterialTextView labelView;

   /**
    * The views must be passed in already resolved from the inflated hierarchy; each is stored once
    * in a final field and never reassigned.
    */
   public PulseChartsBinding3(Object component, View view, PulseDailyAndDetailsChartsView dailyChart, PulseDailyAndDetailsChartsView detailsChart, CoordinatorLayout rootLayout, MaterialTextView titleView, LinearLayoutCompat controlRow, MaterialButton actionButton, MaterialTextView valueView, MaterialTextView labelView, MaterialTextView summaryView, HorizontalScrollView scroller, RecyclerView recycler) {
      super(view, 0, component);
      this.dailyChart = dailyChart;
      this.detailsChart = detailsChart;
      this.rootLayout = rootLayout;
      this.titleView = titleView;
      this.controlRow = controlRow;
      this.actionButton = actionButton;
      this.valueView = valueView;
      this.labelView = labelView;
      this.summaryView = summaryView;
      this.scroller = scroller;
      this.recycler = recycler;
   }


    /** Inflates fragment_pulse_details (the screen's binding); the mapper gives the Impl. */
    public static PulseChartsBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // No binding component is passed. attachToParent chooses whether the new root is added to
        // parent, and parent may be null when attachToParent is false.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, hu.selronia.tibowa.R.layout.fragment_pulse_details, parent, attachToParent, null);
    }
}
