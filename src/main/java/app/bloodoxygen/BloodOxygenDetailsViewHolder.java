/*
 * Handles taps on one row of the blood-oxygen details list. The row's button removes that reading,
 * and the other handled view id toggles the row's highlight. Both paths work on state in the
 * shared BloodOxygenChartAdapter: detailsPoints, dailyPoints, selectedPosition and a weak
 * reference to the BloodOxygenDetailsFragment. Each path then pushes the result to that fragment's
 * list and charts. Removal updates the in-memory lists and charts first, then queues background
 * work and shows a snackbar that keeps the removed entity.
 */
package app.bloodoxygen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.lPt1;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.AppComponent;
import core.ServiceLocator;
import app.dispatch.TaskDispatcher;
import app.stats.MultiClickListener;
import com.google.android.material.snackbar.Snackbar;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * The holder is the click listener for both the row view and its button, so onClick tells them
 * apart by view id.
 */
public final class BloodOxygenDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BloodOxygenChartAdapter adapter;
    public final MaterialTextView valueText;
    public final MaterialTextView rangeText;
    public final MaterialButton selectButton;
    public final MaterialTextView detailText;

    public BloodOxygenDetailsViewHolder(BloodOxygenChartAdapter bloodOxygenChartAdapter, View view) {
        super(view);
        this.adapter = bloodOxygenChartAdapter;
        this.valueText = view.findViewById(2131363290);
        this.rangeText = view.findViewById(2131363292);
        MaterialButton materialButton = view.findViewById(2131363285);
        this.selectButton = materialButton;
        materialButton.setOnClickListener(this);
        this.detailText = view.findViewById(2131363296);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        BloodOxygenChartAdapter chartAdapter;
        if (id == 2131363285) {
            // getBindingAdapterPosition returns -1 while the row is unbound or its position is
            // pending. The guard keeps -1 from being used as a list index.
            if (getBindingAdapterPosition() > -1) {
                chartAdapter = this.adapter;
                BloodOxygenEntity entity = (BloodOxygenEntity) chartAdapter.detailsPoints.get(getBindingAdapterPosition());
                getBindingAdapterPosition();
                // The previously highlighted row is redrawn before the selection is cleared;
                // otherwise it would keep its highlight.
                chartAdapter.notifyItemChanged(chartAdapter.selectedPosition);
                chartAdapter.selectedPosition = -1;
                // The entity is removed by identity from both lists. The fragment's adapter and
                // item decorations are then refreshed because every later row shifts.
                chartAdapter.detailsPoints.remove(entity);
                chartAdapter.dailyPoints.remove(entity);
                ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).adapter.notifyDataSetChanged();
                ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.historyList.invalidateItemDecorations();
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getClass();
                // TaskDispatcher kind 8 gets the entity on the disk-IO executor, off the main
                // thread, after the UI already shows the row gone.
                AppDatabase.appExecutors.diskIO.execute(new TaskDispatcher(entity, 8));
                // Stats are recomputed after the removal. Elements 0 and 1 of the array become the
                // last two setData arguments for both charts.
                int[] updateStats = ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).updateStats();
                ArrayList entries = ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).getEntries();
                ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.dailyChart.setData(entries, chartAdapter.normalizeMode, chartAdapter.pointLimit, 0, updateStats[0], updateStats[1]);
                ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.detailsChart.setData(entries, chartAdapter.normalizeMode, chartAdapter.pointLimit, 0, updateStats[0], updateStats[1]);
                ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.detailsChart.setSelectedBloodOxygenEntity(null);
                Snackbar snackbar = lPt1.implements_(((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).getView(), 2132017641, 0);
                // MultiClickListener kind 1 receives the adapter, the snackbar and the removed
                // entity, so the action can still reach the reading after it has left both lists.
                snackbar.setAction(2132017684, new MultiClickListener(chartAdapter, snackbar, entity, 1));
                snackbar.show();
            }
        } else if (id == 2131363289) {
            chartAdapter = this.adapter;
            // Tapping the highlighted row again clears the selection instead of reselecting it.
            chartAdapter.notifyItemChanged(chartAdapter.selectedPosition);
            if (chartAdapter.selectedPosition != getBindingAdapterPosition()) {
                chartAdapter.selectedPosition = getBindingAdapterPosition();
                BloodOxygenEntity entity = (BloodOxygenEntity) chartAdapter.detailsPoints.get(getBindingAdapterPosition());
                ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.detailsChart.setSelectedBloodOxygenEntity(entity);
                // The chart content is split into 24 hourly slots, and the chosen hour's slot edge
                // is centred. For example, with content 2400, viewport 800 and hour 10: 2400 / 24
                // * 10 - 800 / 2 = 600.
                if (((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.detailsChart.showData && !((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.detailsChart.showLegend) {
                    ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.chartScrollView.smoothScrollTo(((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.chartScrollView.getChildAt(0).getWidth() / 24 * entity.hour - ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.chartScrollView.getWidth() / 2, 0);
                }
            } else {
                chartAdapter.selectedPosition = -1;
                ((BloodOxygenDetailsFragment) chartAdapter.fragmentRef.get()).binding.detailsChart.setSelectedBloodOxygenEntity(null);
            }
            // Redraws the row that now holds the selection.
            chartAdapter.notifyItemChanged(chartAdapter.selectedPosition);
        }
    }
}
