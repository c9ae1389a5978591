/*
 * View holder for one row of a history list. It binds the row's labels and progress bar and
 * handles two kinds of click. Tapping the row moves the adapter's selectedPosition to it, redraws
 * the old and new rows and persists the selection through saveRecord. Tapping the save button
 * removes the row's entity from the adapter's differ list, shifts or clears the selection and
 * hands the entity to the database's disk executor. It then shows a snackbar whose undo action
 * gets the entity and the selection held before the removal.
 */
package app.devices;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import alerts.AppComponent;

import app.dispatch.TaskDispatcher;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;

import core.ServiceLocator;

import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.ExecutorService;

public final class ChartHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final MaterialTextView stepsLabel;
    public final MaterialTextView distanceLabel;
    public final MaterialTextView caloriesLabel;
    public final MaterialTextView sleepLabel;
    public final MaterialTextView pulseLabel;
    public final MaterialTextView oxygenLabel;
    public final MaterialTextView pressureLabel;
    public final MaterialTextView workoutLabel;
    public final LinearProgressIndicator progressBar;

    public final BatteryHistoryAdapter adapter;

    public ChartHolder(BatteryHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        stepsLabel = view.findViewById(R.id.itemDateLabel);
        distanceLabel = view.findViewById(R.id.itemPercentLabel);
        caloriesLabel = view.findViewById(R.id.itemDiffLabel);
        sleepLabel = view.findViewById(R.id.itemCycle1Label);
        pulseLabel = view.findViewById(R.id.itemCycle2Label);
        oxygenLabel = view.findViewById(R.id.itemCycle3Label);
        pressureLabel = view.findViewById(R.id.itemCycle4Label);
        workoutLabel = view.findViewById(R.id.itemCycle5Label);
        progressBar = view.findViewById(R.id.itemProgressBar);

        MaterialButton saveButton = view.findViewById(R.id.itemSaveButton);
        saveButton.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.itemSaveButton) {
            // -1 is RecyclerView.NO_POSITION, returned while the holder has no adapter position,
            // so a click at that moment does nothing.
            if (getBindingAdapterPosition() > -1) {
                BatteryEntity entity = (BatteryEntity) adapter.differ.get(getBindingAdapterPosition());
                int position = getBindingAdapterPosition();
                // Selection to restore when the removal is undone
                int previousSelection = -1;

                // Traced with five rows: removing the selected row 2 keeps selection 2, which then
                // points at the row that followed it. Removing the selected last row 4 clears the
                // selection and the chart. With row 4 selected, removing row 1 moves the selection
                // to 3 so it stays on the same entity. previousSelection keeps the index from
                // before the removal, or -1 when nothing was selected.
                if (adapter.selectedPosition > -1) {
                    if (adapter.selectedPosition == position) {
                        // getItemCount is read before the removal, so this tests whether the
                        // removed row is the last one.
                        if (position < adapter.getItemCount() - 1) {
                            adapter.selectedPosition = position;
                        } else {
                            adapter.selectedPosition = -1;
                            BatteryDetailsChartsView chart =
                                    ((BatteryDetailsFragment) adapter.fragmentRef.get()).binding.primaryChart;
                            // With no row left to select, the chart's start, end and samples are
                            // dropped and the chart is redrawn empty.
                            chart.startRecord = null;
                            chart.endRecord = null;
                            if (chart.samples != null) {
                                chart.samples.clear();
                            }
                            chart.samples = null;
                            chart.invalidate();
                        }
                        previousSelection = position;
                    } else {
                        previousSelection = adapter.selectedPosition;
                        if (adapter.selectedPosition > position) {
                            adapter.selectedPosition -= 1;
                        }
                    }
                }
                // All rows are rebound because every index after the removed one shifts and the
                // highlighted row may have moved. Item decorations are invalidated for the same
                // reason.
                adapter.differ.remove(entity);
                ((BatteryDetailsFragment) adapter.fragmentRef.get()).binding
                        .historyList.invalidateItemDecorations();
                adapter.notifyDataSetChanged();

                // Stores the adjusted selection, which may be -1.
                adapter.saveRecord(adapter.selectedPosition);

                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The entity is wrapped in a TaskDispatcher and runs on the database's disk I/O
                // executor rather than inside the click handler.
                AppDatabase.appExecutors.diskIO
                        .execute(new TaskDispatcher(entity, 18));

                Snackbar snackbar = com.bumptech.glide.lPt1.implements_(
                        ((BatteryDetailsFragment) adapter.fragmentRef.get()).binding.rootCoordinator,
                        R.string.text_saved, 0);
                // The undo action receives the removed entity and previousSelection, the selection
                // as it was before the adjustment above.
                snackbar.setAction(R.string.button_undo,
                        new ExecutorClickListener(
                                adapter, entity, previousSelection));
                snackbar.show();
            }
        } else if (viewId == R.id.itemRootLayout) {
            // Tapping the already selected row does nothing. Otherwise the old row is redrawn
            // first to drop its highlight, then the new one.
            if (adapter.selectedPosition != getBindingAdapterPosition()) {
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = getBindingAdapterPosition();
                adapter.notifyItemChanged(adapter.selectedPosition);

                adapter.saveRecord(adapter.selectedPosition);
            }
        }
    }
}
