/*
 * Pages daily step charts into a RecyclerView, pairing the paged StepDailyData at each position
 * with the DailyPeriodModel at the same index of the fragment's viewModel dailyPeriods list. On
 * each bind it formats that day's date into the item's unit field, pushes the item through the
 * row's data binding, and hands the chart view the item plus the adapter's chart type and unit
 * system. Settings are read once in the constructor from the fragment held through a weak
 * reference, and the one Date in lastDate is rewritten on every bind.
 */
package step.chart;

import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.StepDailyBinding2;
import app.binding.StepDailyBindingImpl;
import app.watchface.model.UserProfile;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceTask;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import util.CalendarUtils;

public final class StepChartAdapter3 extends PagingDataAdapter {
    /**
     * Weak, so the adapter does not keep the fragment reachable; onBindViewHolder returns early
     * once it has been cleared.
     */
    public WeakReference fragmentRef;
    public final int goal;
    /**
     * Taken from the "pref_step_chart_tracker_type" preference with "STEP" as the default, then
     * copied into each chart view's dataType on bind.
     */
    public String chartType;
    /**
     * Holds the unit system string from app settings and is passed to the chart view as
     * unitSystem.
     */
    public String chartSubtitle;

    /**
     * A single Date shared by all binds; only its year, month and day are reset, so its time of
     * day stays as it was at construction.
     */
    public Date lastDate;

    public StepChartAdapter3(StepHistoryFragment fragment) {
        super(new WatchFaceDiffCallback(2));
        this.fragmentRef = new WeakReference(fragment);
        this.lastDate = new Date();

        this.goal = fragment.getAppSettings().getStepGoalDefault();
        this.chartType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        // Without premium the chart type is "STEP" whatever the stored preference says.
        if (!fragment.getAppSettings().isPremium())
            this.chartType = "STEP";
        this.chartSubtitle = ((StepHistoryFragment) this.fragmentRef.get()).getAppSettings().getUnitSystem();
        ArrayMap userValues = ((StepHistoryFragment) this.fragmentRef.get()).getAppSettings().getUserProfile();
        // The profile is built here but not stored.
        new UserProfile((String) userValues.get("pref_user_gender"), (Integer) userValues.get("pref_user_height"),
                (Integer) userValues.get("pref_user_weight"), (Integer) userValues.get("pref_user_birthday_years_old"));
    }

    /**
     * Every position reports type 0, so onCreateViewHolder takes the data-binding branch for it.
     */
    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int item) {
        // -9999 is the placeholder view type
        if (item == -9999) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
            view.setVisibility(View.VISIBLE);
            final PlaceholderViewHolder holder = new PlaceholderViewHolder(view);
            holder.container = view.findViewById(R.id.container);

            return holder;
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row's binding gets the fragment's view lifecycle as owner, so its LiveData-driven
        // expressions follow that lifecycle.
        StepDailyBinding2 binding = (StepDailyBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558785, parent, false, null);
        binding.setLifecycleOwner(((StepHistoryFragment) this.fragmentRef.get()).getViewLifecycleOwner());
        return new StepDailyViewHolder(this, binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        if (this.fragmentRef == null || this.fragmentRef.get() == null) {
            return;
        }

        if (holder instanceof PlaceholderViewHolder) {
            PlaceholderViewHolder loading = (PlaceholderViewHolder) holder;
            // The placeholder work is posted to the container's message queue, so it runs after
            // this bind returns.
            loading.container.post(new WatchFaceTask(10, this, loading));
            return;
        }

        StepHistoryFragment fragment = (StepHistoryFragment) this.fragmentRef.get();
        List<DailyPeriodModel> list = (List<DailyPeriodModel>) fragment.viewModel.dailyPeriods.getValue();

        // Paged items and dailyPeriods are matched by index; a position past the end of the list
        // returns early, leaving the holder's earlier content in place.
        if (list == null || index >= list.size()) {
            return;
        }

        StepDailyData data = (StepDailyData) getItem(index);
        // A page item that is not loaded yet comes back null; a fresh StepDailyData is used so the
        // row can still show its date.
        if (data == null) {
            data = new StepDailyData();
        }

        DailyPeriodModel model = list.get(index);

        // Day 1 first, so the month change cannot roll over into the next month.
        this.lastDate.setDate(1);
        // Date counts years from 1900 and months from 0, so a model month of 3 becomes 2.
        this.lastDate.setYear(model.year - 1900);
        this.lastDate.setMonth(model.month - 1);
        this.lastDate.setDate(model.day);
        // unit receives the weekday plus the date with an abbreviated month, not a measurement
        // unit.
        data.unit = DateUtils.formatDateTime(
                fragment.getContext(),
                this.lastDate.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);

        StepDailyViewHolder dailyVH = (StepDailyViewHolder) holder;
        StepDailyBindingImpl bindingImpl = (StepDailyBindingImpl) dailyVH.binding;
        // The item is put in the binding's data field directly; the dirty flag set under the
        // binding's own lock, the property notification and requestRebind make its layout
        // expressions reread the item.
        bindingImpl.data = data;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 1L;
        }
        bindingImpl.notifyPropertyChanged(5);
        bindingImpl.requestRebind();

        // The chart gets its data before its type and unit are set, and executePendingBindings runs only after
        // both.
        dailyVH.binding.chartView.setData(data);

        StepDailyBinding2 binding = dailyVH.binding;
        StepDailyAndDetailsChartsView chartView = binding.chartView;
        StepChartAdapter3 adapter = dailyVH.adapter;
        String dataType = adapter.chartType;
        String unitSystem = adapter.chartSubtitle;
        // Type and unit are copied from the holder's adapter on each bind, so a later change to
        // chartType reaches rows as they rebind.
        chartView.dataType = dataType;
        chartView.unitSystem = unitSystem;

        // Runs the pending binding work at once rather than on the next frame.
        binding.executePendingBindings();
    }
}
