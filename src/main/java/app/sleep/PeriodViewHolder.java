/*
 * Row view holder for a sleep period list that toggles selection on click. A click takes the row's
 * SleepValueEntity from the adapter's SortedList and shows it on the SleepDetailsFragment's
 * details chart. When that chart shows data without its legend, it also scrolls the chart so the
 * period's time sits mid-screen. Clicking the selected row again clears the selection. Selection
 * lives in adapter.selectedIndex, with -1 meaning none; the previously selected row is redrawn
 * before the change and the row at the new index after it.
 */
package app.sleep;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.google.android.material.textview.MaterialTextView;

import app.sheets.SleepPeriodAdapter;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

public final class PeriodViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public final MaterialTextView timeText, dateText, durationText;

    public final SleepPeriodAdapter adapter;

    public PeriodViewHolder(SleepPeriodAdapter adapter, View view) {
        super(view);
        timeText = view.findViewById(R.id.time);
        dateText = view.findViewById(R.id.date);
        durationText = view.findViewById(R.id.duration);
        // The whole row is the click target; onClick then acts only when the clicked view's id is
        // R.id.running_flag.
        view.setOnClickListener(this);
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.running_flag) {
            adapter.notifyItemChanged(adapter.selectedIndex);
            // The position is read at click time, so it stays right after rows above this one are
            // inserted or removed.
            if (adapter.selectedIndex != getBindingAdapterPosition()) {
                adapter.selectedIndex = getBindingAdapterPosition();
                SleepValueEntity periodModel = (SleepValueEntity) ((SortedList) adapter.periods).get(adapter.selectedIndex);
                ((SleepDetailsFragment) adapter.fragmentRef.get()).binding.detailsChart.setSelectedActivityPeriodModel(
                        periodModel
                );
                SleepDailyAndDetailsChartsView chartsView = ((SleepDetailsFragment) adapter.fragmentRef.get()).binding.detailsChart;
                if (chartsView.showData && !chartsView.showLegend) {
                    // Scroll so the selected period sits in the middle of the chart.
                    double chartWidth = ((SleepDetailsFragment) adapter.fragmentRef.get()).binding.scrollContainer.getChildAt(0).
                            getWidth();
                    // Despite its name, this holds the length of the day's span, timeEnd minus
                    // timeStart, in the same units as the period's time.
                    double periodStart = ((SleepDailyData) adapter.summary).dailyPeriodModel.
                            timeEnd - ((SleepDailyData) adapter.summary).dailyPeriodModel.timeStart;
                    double f = periodModel.time - ((SleepDailyData) adapter.summary).
                            dailyPeriodModel.timeStart;
                    // Scales the period's offset to pixels and subtracts half the viewport. For
                    // example, a 3000 px chart over a 24 h span, a period 6 h in and a 1000 px
                    // viewport give 750 - 500 = 250.
                    int x = (int) (chartWidth / periodStart * f) -
                            ((SleepDetailsFragment) adapter.fragmentRef.get()).binding.scrollContainer.getWidth() / 2;
                    ((SleepDetailsFragment) adapter.fragmentRef.get()).binding.scrollContainer.smoothScrollTo(
                            x, 0
                    );
                }

            } else {
                // The selected item was clicked again: clear the selection
                adapter.selectedIndex = -1;
                ((SleepDetailsFragment) adapter.fragmentRef.get()).binding.detailsChart.setSelectedActivityPeriodModel(
                        null
                );
            }
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
    }
}
