/*
 * Binds paged StepChartState items into yearly chart rows built with data binding. Each chart
 * receives the tracker type, unit system and month names captured when the adapter is constructed.
 * The constructor reads settings from a WeeklyChartFragment and derives the month names from a
 * calendar set to the start of the current day. onBindViewHolder ignores positions beyond the
 * fragment's monthlyPeriods list, then pushes the state into the binding and the chart view.
 */
package step.chart;

import app.binding.StepYearlyChartsBinding;
import app.binding.StepYearlyChartsBindingImpl;
import app.watchface.model.UserProfile;
import timeutil.DurationFormatter;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.ui.step.StepYearlyChartsView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public final class YearlyChartAdapter extends PagingDataAdapter {

	public String[] monthNames;
	public String chartType;
	public String unitSystem;
	public Calendar calendar;

	public WeakReference fragmentRef;

	public YearlyChartAdapter(WeeklyChartFragment fragment) {
		super(new WatchFaceDiffCallback(5));

		// Held weakly; both bind and create read it again later.
		fragmentRef = new WeakReference(fragment);

		chartType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
		// Without premium the chart always shows steps, as in StepChartAdapter.
		if (!fragment.getAppSettings().isPremium()) {
			chartType = "STEP";
		}
		unitSystem = fragment.getAppSettings().getUnitSystem();
		ArrayMap<String, Object> userValues = fragment.getAppSettings().getUserProfile();
		new UserProfile(
				(String) userValues.get("pref_user_gender"),
				(Integer) userValues.get("pref_user_height"),
				(Integer) userValues.get("pref_user_weight"),
				(Integer) userValues.get("pref_user_birthday_years_old"));

		// Start of the current day
		calendar = Calendar.getInstance();
		// The actual minimum of each field resets the time to the start of the current day before
		// the month names are derived.
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
		calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
		monthNames = DurationFormatter.getMonthNames(calendar);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		ChartViewHolder holder = (ChartViewHolder) viewHolder;
		// Rows are bound only while the fragment is alive and the position lies within
		// monthlyPeriods; otherwise the holder keeps its previous content.
		if (fragmentRef == null || fragmentRef.get() == null) return;
		List items = (List) ((WeeklyChartFragment) fragmentRef.get()).viewModel.monthlyPeriods.getValue();
		if (items == null || position >= items.size()) return;

		StepChartState chartState = (StepChartState) getItem(position);
		// A null item, such as a placeholder, is replaced by an empty state.
		if (chartState == null) {
			chartState = new StepChartState();
		}

		// %tY renders the start time in milliseconds as its four-digit year, which labels this
		// row.
		chartState.unit = String.format("%tY", chartState.chartData.timeStart);

		StepYearlyChartsBindingImpl b = (StepYearlyChartsBindingImpl) holder.binding;
		// Same steps a generated setter takes: store the variable, mark its dirty bit under the
		// binding's lock, notify and schedule a rebind.
		b.mData = chartState;
		synchronized (b) {
			b.mDirtyFlags |= 1L;
		}
		b.notifyPropertyChanged(5);
		b.requestRebind();
		holder.binding.mChart.setData(chartState);
		StepYearlyChartsView chart = holder.binding.mChart;
		YearlyChartAdapter adapter = holder.adapter;
		// The chart settings are copied from the adapter on every bind, so recycled views pick up
		// the current values.
		chart.dataType = adapter.chartType;
		chart.unitSystem = adapter.unitSystem;
		chart.goalValue = 0F;
		chart.setMonthNames(adapter.monthNames);
		// Applies the pending bindings now rather than on the next frame.
		holder.binding.executePendingBindings();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		StepYearlyChartsBinding binding = (StepYearlyChartsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater,
			2131558789, parent, false, null);
		// The binding follows the fragment's view lifecycle, so the fragment must still be present
		// when rows are created.
		binding.setLifecycleOwner(((WeeklyChartFragment) fragmentRef.get()).getViewLifecycleOwner());
		return new ChartViewHolder(this, binding);
	}

}
