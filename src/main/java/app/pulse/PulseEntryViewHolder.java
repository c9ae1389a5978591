/*
 * Holds one pulse row in the details list and handles its clicks. The action button removes the
 * entry from both adapter lists and redraws the list and both charts. It then hands the entity to
 * a task on the disk I/O executor and offers an undo snackbar. A click on the row toggles the
 * adapter's single selection, marks that entry on the details chart and can scroll the chart to
 * the entry's hour. The selection position is shared state on the adapter and is changed only on
 * the main thread through these clicks.
 */
package app.pulse;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bloodpressure.chart.DetailsListAdapter;
import core.ServiceLocator;
import app.dispatch2.DeferredTask;
import com.google.android.material.snackbar.Snackbar;
import app.stats.MultiClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

import alerts.AppComponent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class PulseEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DetailsListAdapter adapter;
    public final MaterialTextView dateText;
    public final MaterialButton actionButton;
    public final MaterialTextView rangeText;
    public final MaterialTextView valueText;

    /**
     * The button and the whole row both report to this holder's onClick, which tells them apart by
     * view ID.
     */
    public PulseEntryViewHolder(DetailsListAdapter parentAdapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = parentAdapter;
        dateText = itemView.findViewById(R.id.dateText);
        valueText = itemView.findViewById(R.id.valueText);
        actionButton = itemView.findViewById(R.id.actionButton);
        actionButton.setOnClickListener(this);
        rangeText = itemView.findViewById(R.id.rangeText);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int itemId = v.getId();

        if (itemId == R.id.actionButton) {
            // A negative position means the holder is not bound to an adapter item, so the click
            // is ignored.
            if (getBindingAdapterPosition() > -1) {
                final PulseEntity removedPulse = (PulseEntity) adapter.items.get(getBindingAdapterPosition());
                getBindingAdapterPosition();

                // The old selected row is redrawn before the selection is cleared, so its
                // highlight is removed. Deleting a row always clears the selection.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = -1;
                // Removes by object rather than by index, so the entity is taken out of both lists
                // even if its position differs between them.
                adapter.items.remove(removedPulse);
                adapter.secondaryItems.remove(removedPulse);
                ((PulseDetailsFragment) adapter.fragment.get()).adapter.notifyDataSetChanged();
                ((PulseDetailsFragment) adapter.fragment.get()).binding.recycler.invalidateItemDecorations();

                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getClass();
                // The removed entity goes to a DeferredTask with selector 13 on the disk I/O
                // executor, so that work runs off the main thread.
                AppDatabase.appExecutors.diskIO.execute(new DeferredTask(removedPulse, 13));

                // The range is recomputed after the removal, and one copy of the items is given to
                // both charts, so they are rescaled to the remaining data.
                int[] range = ((PulseDetailsFragment) adapter.fragment.get()).computeRange();
                ArrayList<PulseEntity> shadow = ((PulseDetailsFragment) adapter.fragment.get()).copyItems();

                ((PulseDetailsFragment) adapter.fragment.get()).binding.dailyChart.setData(shadow, adapter.normalizeMode, adapter.minValue, adapter.maxValue, range[0], range[1]);
                ((PulseDetailsFragment) adapter.fragment.get()).binding.detailsChart.setData(shadow, adapter.normalizeMode, adapter.minValue, adapter.maxValue, range[0], range[1]);

                ((PulseDetailsFragment) adapter.fragment.get()).binding.detailsChart.setSelectedPulseEntity(null);

                Snackbar snackbar = com.bumptech.glide.lPt1.implements_(((PulseDetailsFragment) adapter.fragment.get()).getView(), R.string.deleted, 0);
                // The undo action receives the adapter, the snackbar and the removed entity
                // through a MultiClickListener with selector 6.
                snackbar.setAction(R.string.undo, new MultiClickListener(adapter, snackbar, removedPulse, 6));
                snackbar.show();
            }
        } else if (itemId == R.id.pulseItem) {

            // Redraws the previously selected row first, so it loses its highlight whichever
            // branch runs below.
            adapter.notifyItemChanged(adapter.selectedPosition);

            // A click on a different row selects that row; a second click on the selected row
            // clears the selection.
            if (adapter.selectedPosition != getBindingAdapterPosition()) {
                adapter.selectedPosition = getBindingAdapterPosition();
                PulseEntity selectedPulse = (PulseEntity) adapter.items.get(getBindingAdapterPosition());
                ((PulseDetailsFragment) adapter.fragment.get()).binding.detailsChart.setSelectedPulseEntity(selectedPulse);

                // Scrolling happens only when the chart shows data and no legend. The target
                // centres the entry's hour in the viewport. For example, content 2400 wide, hour
                // 10 and scroller 1000 wide gives 2400 / 24 * 10 - 500 = 500.
                if (((PulseDetailsFragment) adapter.fragment.get()).binding.detailsChart.showData && !((PulseDetailsFragment) adapter.fragment.get()).binding.detailsChart.showLegend) {
                    ((PulseDetailsFragment) adapter.fragment.get()).binding.scroller.smoothScrollTo(((PulseDetailsFragment) adapter.fragment.get()).binding.scroller.getChildAt(0).getWidth() / 24 * selectedPulse.hour - ((PulseDetailsFragment) adapter.fragment.get()).binding.scroller.getWidth() / 2, 0);
                }
            } else {
                adapter.selectedPosition = -1;
                ((PulseDetailsFragment) adapter.fragment.get()).binding.detailsChart.setSelectedPulseEntity(null);
            }

            // Redraws the newly selected row, or passes -1 when the selection was just cleared.
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
    }
}
