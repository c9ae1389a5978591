/*
 * Paging adapter for the daily blood oxygen chart rows of OxygenNormalizeFragment, where each row
 * is a data-binding layout whose lifecycle follows the fragment's view. To bind a position it
 * pairs the paged BloodOxygenDailyData at that position with the DailyPeriodModel at the same
 * index of the view model's dailyDates list. It then formats that day as a label and passes the
 * entries, normalize mode, visible count and value range to the chart. The fragment is held
 * weakly, and binding is skipped once it is gone.
 */
package app.bloodoxygen;

import app.binding.BloodOxygenDailyAndDetailsChartsBinding;
import app.stats.ItemComparator;
import app.tasks.ActionTask;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class DailyPeriodAdapter extends PagingDataAdapter {
    public final int visibleCount;
    public final String normalizeMode;
    public Date currentDate;
    public WeakReference<OxygenNormalizeFragment> fragmentRef;

    public DailyPeriodAdapter(OxygenNormalizeFragment fragment) {
        super(new ItemComparator(2));
        this.fragmentRef = new WeakReference<>(fragment);
        // Read once at construction, defaulting to "MINUTE"; a later change to the preference
        // reaches only adapters created after it.
        normalizeMode = fragment.getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");
        visibleCount = 90;
        // One Date reused by every bind; its fields are overwritten for each row, so its value
        // means nothing between binds.
        currentDate = new Date();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -9999) {
            View v = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
            v.setVisibility(View.VISIBLE);

            PeriodViewHolder holder = new PeriodViewHolder(v);
            holder.container = v.findViewById(R.id.container);

            return holder;
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BloodOxygenDailyAndDetailsChartsBinding binding = BloodOxygenDailyAndDetailsChartsBinding.inflate(inflater, parent, false);
        binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

        return new ChartItemHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (fragmentRef == null || fragmentRef.get() == null)
            return;

        if (holder instanceof PeriodViewHolder) {
            ((PeriodViewHolder) holder).container.post(new ActionTask(8, this, (PeriodViewHolder) holder));

            return;
        }

        OxygenNormalizeFragment fragment = fragmentRef.get();

        List<DailyPeriodModel> periods = (List<DailyPeriodModel>) fragmentRef.get().viewModel.dailyDates.getValue();

        // The period list and the paged data share indexes; a position past the end of the list
        // leaves the row unbound.
        if (periods == null || position >= periods.size())
            return;

        BloodOxygenDailyData dailyData = (BloodOxygenDailyData) getItem(position);

        // getItem gives null for a placeholder that has not loaded yet; an empty data object still
        // lets the row show its date.
        if (dailyData == null) {
            dailyData = new BloodOxygenDailyData();
        }

        DailyPeriodModel model = periods.get(position);

        // Reset the day first so changing the year or month cannot roll over into another month.
        currentDate.setDate(1);
        // Date counts years from 1900 and months from 0, while the model's month is 1-based: a
        // model month of 3 becomes 2.
        currentDate.setYear(model.year - 1900);
        currentDate.setMonth(model.month - 1);
        currentDate.setDate(model.day);

        dailyData.dateRangeText = DateUtils.formatDateTime(
                fragment.getContext(),
                currentDate.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);

        ((ChartItemHolder) holder).binding.setDailyData(dailyData);

        ((ChartItemHolder) holder).binding.mChart.setData(
                dailyData.bloodOxygenEntries,
                ((ChartItemHolder) holder).owner.normalizeMode,
                ((ChartItemHolder) holder).owner.visibleCount,
                0,
                dailyData.minValue,
                dailyData.maxValue
        );

        ((ChartItemHolder) holder).binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int i) {
        int viewType = 0;

        return viewType;
    }
}
