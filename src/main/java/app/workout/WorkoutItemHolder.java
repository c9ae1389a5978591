/*
 * Binds one workout value row and handles its two click targets. Delete removes the entry from the
 * adapter's lists and schedules a database task on the disk executor. It then redraws both charts
 * and the zone view and shows a snackbar with a MultiClickListener action. A tap on the row
 * toggles selection and marks the entry in the details chart. When that chart shows data without
 * its legend, the tap also scrolls to centre the entry's time.
 */
package app.workout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.AppComponent;
import core.ServiceLocator;
import com.google.android.material.snackbar.Snackbar;
import app.stats.MultiClickListener;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class WorkoutItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final MaterialTextView dateText;
    public final MaterialTextView timeText;
    public final MaterialTextView distanceText;
    public final MaterialTextView heartRateText;
    public final WorkoutDetailsAdapter adapter;

    public WorkoutItemHolder(WorkoutDetailsAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
        dateText = view.findViewById(R.id.dateTextView);
        timeText = view.findViewById(R.id.timeTextView);
        // The delete button and the whole row share this holder as listener, so onClick tells them
        // apart by view id.
        view.<MaterialButton>findViewById(R.id.deleteImageButton).setOnClickListener(this);
        distanceText = view.findViewById(R.id.distanceTextView);
        heartRateText = view.findViewById(R.id.hrTextView);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.deleteImageButton) {
            // A position of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound, so
            // the click is ignored.
            if (getBindingAdapterPosition() > -1) {
                WorkoutValueEntity selectedPulseEntity = adapter.items.get(getBindingAdapterPosition());
                getBindingAdapterPosition();
                // Redraws the previously selected row and then clears the selection, so no stale
                // highlight outlives the removal.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = -1;
                adapter.items.remove(selectedPulseEntity);
                adapter.pulseItems.remove(selectedPulseEntity);
                adapter.fragmentRef.get().adapter.notifyDataSetChanged();
                adapter.fragmentRef.get().binding.recycler.invalidateItemDecorations();

                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The database work runs on the disk executor, off the main thread, while the list
                // and charts are updated at once without waiting for it.
                AppDatabase.appExecutors.diskIO.execute(new PulseEntryTask(null, selectedPulseEntity, 2));

                // Chart points are rebuilt from the fragment's current entries, so both charts
                // reflect the removal at the adapter's page size and index.
                int[] range = adapter.fragmentRef.get().computeRange();
                ArrayList<WorkoutValueEntity> resourceValues = adapter.fragmentRef.get().getEntries();
                adapter.fragmentRef.get().chartState.points = resourceValues;
                adapter.fragmentRef.get().binding.dailyChart.setData(adapter.fragmentRef.get().chartState, adapter.pageSize, adapter.pageIndex, range[0], range[1]);
                adapter.fragmentRef.get().binding.detailsChart.setData(adapter.fragmentRef.get().chartState, adapter.pageSize, adapter.pageIndex, range[0], range[1]);
                adapter.fragmentRef.get().binding.detailsChart.setSelectedPulseEntity(null);
                // The age-based value is 211 minus 0.64 per year of age, truncated; for example,
                // age 30 gives 211 − 19.2 = 191.8, passed as 191.
                adapter.fragmentRef.get().binding.zoneView.update(adapter.fragmentRef.get().chartState, (int) (211 - adapter.fragmentRef.get().getAppSettings().getUserAge() * 0.64f));
                Snackbar builde = com.bumptech.glide.lPt1
                        .implements_(adapter.fragmentRef.get().getView(), R.string.main_warning_delete_record, 0);
                builde.setAction(R.string.main_button_fix, new MultiClickListener(adapter, builde,
                        selectedPulseEntity, 11
                ));
                builde.show();
            }
        } else if (view.getId() == R.id.container) {
            if (getBindingAdapterPosition() > -1) {
                adapter.notifyItemChanged(adapter.selectedPosition);
                // Tapping the already selected row takes the else branch and clears the selection;
                // the notify calls before and after redraw the old and new rows.
                if (adapter.selectedPosition != getBindingAdapterPosition()) {
                    adapter.selectedPosition = getBindingAdapterPosition();
                    WorkoutValueEntity selectedPulseEntity = adapter.items.get(getBindingAdapterPosition());
                    adapter.fragmentRef.get().binding.detailsChart.setSelectedPulseEntity(selectedPulseEntity);
                    WorkoutDailyAndDetailsChartsView chart_ = adapter.fragmentRef.get().binding.detailsChart;
                    if (chart_.showData && !chart_.showLegend) {
                        View contentView = adapter.fragmentRef.get().binding.scrollView.getChildAt(0);
                        // Pixels per unit of workout time: a 2000 px content width over a duration
                        // of 1000 gives 2.0, so an entry 300 after timeStart sits at 600 px.
                        double widthChart = 1.0 * contentView.getWidth() / adapter.fragmentRef.get().chartState.workout.getDuration();
                        long timeForScroll = selectedPulseEntity.time - adapter.fragmentRef.get().chartState.workout.timeStart;
                        int currTimeMarkerPixelPosition = (int) (widthChart * (timeForScroll));
                        // Subtracting half the visible width centres the marker: with an 800 px
                        // viewport the scroll target is 600 − 400 = 200.
                        int MIN_SLIDE = adapter.fragmentRef.get().binding.scrollView.getWidth() / 2;
                        adapter.fragmentRef.get().binding.scrollView.smoothScrollTo(currTimeMarkerPixelPosition - MIN_SLIDE, 0);
                    }
                } else {
                    adapter.selectedPosition = -1;
                    adapter.fragmentRef.get().binding.detailsChart.setSelectedPulseEntity(null);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        }
    }
}
