/*
 * Binds one blood pressure reading row in the details list and reacts to taps on the row and on
 * its menu button. A row tap moves the adapter's single selection and tells the fragment's
 * expanded chart which reading to highlight. A menu tap takes the reading out of the adapter's
 * lists, hands it to a task on the disk I/O executor, redraws both charts from recomputed
 * statistics and shows a snackbar with an undo action. All state it changes lives in the adapter
 * and in the fragment reached through adapter.fragment.get().
 */
package app.bloodpressure.chart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.AppComponent;
import core.ServiceLocator;
import app.dispatch.TaskDispatcher;
import app.stats.MultiClickListener;
import com.google.android.material.snackbar.Snackbar;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class BloodPressureEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DetailsListAdapter adapter;
    public final MaterialButton editButton;
    public final MaterialTextView dateText;
    public final MaterialTextView diastolicText;
    public final MaterialTextView pulseText;
    public final MaterialTextView systolicText;

    /**
     * The whole row and the menu button share this listener, and onClick tells them apart by view
     * id; the date text gets no listener of its own.
     */
    public BloodPressureEntryViewHolder(DetailsListAdapter detailsListAdapter, View view) {
        super(view);
        this.adapter = detailsListAdapter;
        this.systolicText = (MaterialTextView) view.findViewById(R.id.listitem_systolic);
        this.diastolicText = (MaterialTextView) view.findViewById(R.id.listitem_diastolic);
        this.pulseText = (MaterialTextView) view.findViewById(R.id.listitem_pulse);
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.menu_button);
        this.editButton = materialButton;
        materialButton.setOnClickListener(this);
        this.dateText = (MaterialTextView) view.findViewById(R.id.listitem_date);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        final DetailsListAdapter detailsListAdapter = this.adapter;
        int id = view.getId();
        if (id == R.id.listitem) {
            // The old selected row is refreshed before selectedPosition changes and the new one
            // after it, so both rows redraw their selection state.
            detailsListAdapter.notifyItemChanged(detailsListAdapter.selectedPosition);
            // Tapping the row that is already selected falls to the else branch, which clears the
            // selection with -1 and removes the chart highlight.
            if (detailsListAdapter.selectedPosition != getBindingAdapterPosition()) {
                detailsListAdapter.selectedPosition = getBindingAdapterPosition();
                BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) detailsListAdapter.items.get(getBindingAdapterPosition());
                ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.chartExpanded.setSelectedBloodPressureEntity(bloodPressureEntity);
                BloodPressureDailyAndDetailsChartsView detailsChart = ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.chartExpanded;
                // The scroll target is the per-hour width times the hour, less half the viewport;
                // with content 2400 wide, hour 10 and viewport 600 it is 100 * 10 - 300 = 700.
                if (detailsChart.showData && !detailsChart.showLegend) {
                    // center the selected hour in the chart's scroll view
                    ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.scrollView.smoothScrollTo((((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.scrollView.getChildAt(0).getWidth() / 24) * bloodPressureEntity.hour - ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.scrollView.getWidth() / 2, 0);
                }
            } else {
                detailsListAdapter.selectedPosition = -1;
                ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.chartExpanded.setSelectedBloodPressureEntity((BloodPressureEntity) null);
            }
            detailsListAdapter.notifyItemChanged(detailsListAdapter.selectedPosition);
        } else if (id == R.id.menu_button) {
            // A holder that is not bound to an adapter position reports -1, so the guard keeps
            // items.get from being called with an invalid index.
            if (getBindingAdapterPosition() > -1) {
                BloodPressureEntity bloodPressureEntity2 = (BloodPressureEntity) detailsListAdapter.items.get(getBindingAdapterPosition());
                getBindingAdapterPosition();
                // The selection is cleared before the item is removed, so selectedPosition cannot
                // point at a row whose index shifts after the removal.
                detailsListAdapter.notifyItemChanged(detailsListAdapter.selectedPosition);
                detailsListAdapter.selectedPosition = -1;
                // The entity is removed by object from both adapter lists, then the fragment's
                // list and its item decorations are redrawn.
                detailsListAdapter.items.remove(bloodPressureEntity2);
                detailsListAdapter.secondaryItems.remove(bloodPressureEntity2);
                ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).adapter.notifyDataSetChanged();
                ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.recyclerView.invalidateItemDecorations();
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The stored-data work for the removed entity runs on the disk I/O executor, off
                // the main thread, while the list above already shows it gone.
                ExecutorService executorService = (ExecutorService) AppDatabase.appExecutors.diskIO;
                executorService.execute(new TaskDispatcher(bloodPressureEntity2, 9));
                // Statistics are recomputed after the lists change; the first two array elements
                // become the last two arguments of both charts' setData, which also receive the
                // same measurements and adapter range.
                int[] updateStatistics = ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).updateStatistics();
                ArrayList measurements = ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).getMeasurements();
                ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.chart.setData(measurements, detailsListAdapter.normalizeMode, detailsListAdapter.minValue, detailsListAdapter.maxValue, updateStatistics[0], updateStatistics[1]);
                ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.chartExpanded.setData(measurements, detailsListAdapter.normalizeMode, detailsListAdapter.minValue, detailsListAdapter.maxValue, updateStatistics[0], updateStatistics[1]);
                ((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).binding.chartExpanded.setSelectedBloodPressureEntity((BloodPressureEntity) null);
                Snackbar messageBar = com.bumptech.glide.lPt1.implements_(((BloodPressureDetailsFragment) detailsListAdapter.fragment.get()).getView(), R.string.label_blood_pressure_entry_deleted, 0);
                // The undo action's listener receives the adapter, the snackbar and the removed
                // entity.
                messageBar.setAction(R.string.action_undo, new MultiClickListener(detailsListAdapter, messageBar, bloodPressureEntity2, 2));
                messageBar.show();
            }
        }
    }
}
