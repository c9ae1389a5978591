package app.pulse;

import alerts.AppPreferences;
import app.binding.BaseDailyPulseBinding;
import app.stats.ItemComparator;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/**
 * Paged adapter of the pulse day list (PulseChartFragment): one row_pulse_daily card per day with
 * its chart. The chart kind (bucket size, read by the page loader) and the heart-rate limit lines
 * (as the details screen draws them) are read once, so a changed setting needs a new adapter.
 */
public final class PulseDailyAdapter extends PagingDataAdapter {
    public WeakReference fragmentRef;
    /** Reused for each row's day label. */
    public Calendar entries;
    public final String chartKind;
    public final int lowerLimit;
    public final int upperLimit;

    public PulseDailyAdapter(PulseChartFragment fragment) {
        super(new ItemComparator(15));
        fragmentRef = new WeakReference<>(fragment);
        chartKind = fragment.getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");
        AppPreferences settings = fragment.getAppSettings();
        boolean limits = settings != null && settings.getBoolean(AppPreferences.pulseEnabledKey, false);
        lowerLimit = limits ? settings.getInt("pref_pulse_heart_rate_low", 62) : 0;
        upperLimit = limits ? settings.getInt("pref_pulse_heart_rate_high", 102) : 0;
        entries = Calendar.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDailyPulseBinding binding = (BaseDailyPulseBinding) ViewDataBinding.inflateInternal(
                LayoutInflater.from(parent.getContext()), R.layout.row_pulse_daily, parent, false, null);
        binding.setLifecycleOwner(((PulseChartFragment) fragmentRef.get()).getViewLifecycleOwner());
        return new PulseDailyViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        PulseChartFragment fragment = (PulseChartFragment) fragmentRef.get();
        List periods = (List) fragment.viewModel.dayPulseData.getValue();
        if (periods == null || position >= periods.size()) {
            return;
        }
        // An item that is not loaded yet is drawn as an empty day.
        PulseDailyData item = (PulseDailyData) getItem(position);
        if (item == null) {
            item = new PulseDailyData();
        }
        DailyPeriodModel model = (DailyPeriodModel) periods.get(position);
        entries.set(model.year, model.month - 1, model.day);
        item.dayTitle = DateUtils.formatDateTime(fragment.getContext(), entries.getTimeInMillis(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE);
        BaseDailyPulseBinding binding = ((PulseDailyViewHolder) holder).binding;
        binding.pulseData = item;
        binding.invalidateAll();
        binding.chartsView.setData(item.pulseEntries, chartKind, lowerLimit, upperLimit, item.minValue, item.maxValue);
    }
}
