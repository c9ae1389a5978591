/*
 * Handles one activity row of the step details list: a row click toggles which activity the daily
 * chart highlights, and the button found in the constructor removes the activity. Both paths
 * change state shared on StepChartAdapter and reach StepDetailsFragment through its fragmentRef.
 * Removal edits the lists, blocks on a database QueryTask, recomputes chart data for both charts,
 * then shows a Snackbar whose action receives the removed activity and the query result.
 */
package step.chart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.AppComponent;
import alerts.ErrorLogger;

import core.ServiceLocator;

import com.google.android.material.snackbar.Snackbar;

import app.stats.QueryTask;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ActivityRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final StepChartAdapter adapter;
    public final MaterialTextView dateView;
    public final MaterialTextView stepsView;
    public final MaterialTextView distanceView;
    public final MaterialTextView caloriesView;

    public ActivityRowViewHolder(StepChartAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.dateView = (MaterialTextView) view.findViewById(2131363290);
        this.stepsView = (MaterialTextView) view.findViewById(2131363292);
        ((MaterialButton) view.findViewById(2131363285)).setOnClickListener(this);
        this.distanceView = (MaterialTextView) view.findViewById(2131363298);
        this.caloriesView = (MaterialTextView) view.findViewById(2131363296);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        StepChartAdapter adapter = this.adapter;
        // The constructor's button goes to removal; any view other than it and the second checked
        // id is ignored.
        if (view.getId() != 2131363285) {
            if (view.getId() != 2131363289) {
                return;
            }
            // The old selected row is rebound here and the new one at the end, so both redraw;
            // clicking the selected row again resets selectedIndex to -1 and clears the highlight.
            adapter.notifyItemChanged(adapter.selectedIndex);
            if (adapter.selectedIndex == this.getBindingAdapterPosition()) {
                adapter.selectedIndex = -1;
                ((StepDetailsFragment) adapter.fragmentRef.get()).binding.dailyChart.setSelectedActivityPeriodModel(null);
            } else {
                adapter.selectedIndex = this.getBindingAdapterPosition();
                ActivityEntity activity = ((ActivityEntity) adapter.items.get(this.getBindingAdapterPosition()));
                ((StepDetailsFragment) adapter.fragmentRef.get()).binding.dailyChart.setSelectedActivityPeriodModel(activity);
                StepDailyAndDetailsChartsView dailyChart = ((StepDetailsFragment) adapter.fragmentRef.get()).binding.dailyChart;
                // Scrolls only when data is shown without the legend, putting the hour's slot near
                // the centre: content width 2400, hour 14 and view width 1000 give 2400/24*14 -
                // 1000/2 = 900.
                if ((dailyChart.showData) && (dailyChart.showLegend != true)) {
                    ((StepDetailsFragment) adapter.fragmentRef.get()).binding.scrollView.smoothScrollTo(((((StepDetailsFragment) adapter.fragmentRef.get()).binding.scrollView.getChildAt(0).getWidth() / 24) * activity.hour) - (((StepDetailsFragment) adapter.fragmentRef.get()).binding.scrollView.getWidth() / 2), 0);
                }
            }
            adapter.notifyItemChanged(adapter.selectedIndex);
        } else {
            WorkoutEntity workout = null;
            // -1 means the holder has no adapter position any more, so there is no item to remove.
            if (this.getBindingAdapterPosition() <= -1) {
                return;
            }
            ActivityEntity activity = ((ActivityEntity) adapter.items.get(this.getBindingAdapterPosition()));
            this.getBindingAdapterPosition();
            // Selection is cleared and the old selected row redrawn before the activity leaves
            // both lists.
            adapter.notifyItemChanged(adapter.selectedIndex);
            adapter.selectedIndex = -1;
            adapter.items.remove(activity);
            adapter.placeholderItems.remove(activity);
            Reference fragmentRef = adapter.fragmentRef;
            ((StepDetailsFragment) fragmentRef.get()).adapter.notifyDataSetChanged();
            ((StepDetailsFragment) fragmentRef.get()).binding.recycler.invalidateItemDecorations();
            ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
            // Runs QueryTask mode 14 on the disk executor and blocks this thread for up to five
            // seconds; the result array holds the WorkoutEntity, then a List.
            Future future = AppDatabase.appExecutors.diskIO.submit(new QueryTask(activity, 14));
            List relatedItems;
            try {
                Object[] result = ((Object[]) future.get(5L, TimeUnit.SECONDS));
                if (result != null) {
                    workout = ((WorkoutEntity) result[0]);
                    relatedItems = ((List) result[1]);
                } else {
                    relatedItems = null;
                    workout = null;
                }
            } catch (Exception e) {
                // A timeout or any failure is logged with the activity, and relatedItems falls
                // back to null.
                ErrorLogger logger = ServiceLocator.getAppComponent();
                ((AppComponent) logger).logError(("StepDetailsFragment.removeItem: " + activity), e);
                relatedItems = null;
            }
            // chartData is recomputed in place from the fragment's getItems list, and that one
            // object goes to the view model and both charts, each also given chartType and
            // unitSystem.
            ArrayList activities = ((StepDetailsFragment) fragmentRef.get()).getItems();
            StepDailyData chartData = adapter.chartData;
            chartData.activityEntities = activities;
            adapter.computeChartValues(activities, chartData);
            ((StepDetailsFragment) fragmentRef.get()).binding.setViewModel(adapter.chartData);
            ((StepDetailsFragment) fragmentRef.get()).binding.detailsChart.setData(adapter.chartData);
            StepDailyAndDetailsChartsView detailsChart = ((StepDetailsFragment) fragmentRef.get()).binding.detailsChart;
            detailsChart.dataType = adapter.chartType;
            detailsChart.unitSystem = adapter.unitSystem;
            ((StepDetailsFragment) fragmentRef.get()).binding.dailyChart.setData(adapter.chartData);
            StepDailyAndDetailsChartsView dailyChart = ((StepDetailsFragment) fragmentRef.get()).binding.dailyChart;
            dailyChart.dataType = adapter.chartType;
            dailyChart.unitSystem = adapter.unitSystem;
            ((StepDetailsFragment) fragmentRef.get()).binding.dailyChart.setSelectedActivityPeriodModel(null);
            // The action gets the adapter, this Snackbar, the removed activity and the query
            // result; the daily highlight was cleared just before, to match selectedIndex -1.
            Snackbar message = com.bumptech.glide.lPt1.implements_(((StepDetailsFragment) fragmentRef.get()).getView(), 2132017641, 0);
            message.setAction(2132017684, new StepItemRemoveListener(adapter, message, activity, workout, relatedItems));
            message.show();
        }
    }
}
