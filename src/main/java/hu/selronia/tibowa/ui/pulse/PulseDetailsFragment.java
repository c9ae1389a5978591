/*
 * Shows one day's pulse readings as a list and two charts, with menu entries that switch how the
 * charts group and sort the data. onCreateView inflates the binding, then onViewCreated reads the
 * day from the navigation arguments, builds the list adapter, writes the date header and starts an
 * asynchronous load. refreshData(false) copies the adapter's entries into both of its sorted lists
 * and pushes them, with the alert bounds and the min/max from computeRange, to both charts. The
 * fragment is registered as a menu provider that writes preferences and then triggers that
 * refresh. binding, adapter and period are shared state, set up during view creation and nulled
 * again in onDestroyView.
 */
package hu.selronia.tibowa.ui.pulse;

import alerts.AnimationRunnable;
import alerts.AppPreferences;
import alerts.StringDecoder;

import app.ads.BaseAdFragment;
import app.binding.PulseChartsBinding3;
import app.bloodoxygen.DetailsLoadTask;
import app.bloodpressure.chart.DetailsListAdapter;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.LPt1;
import com.bumptech.glide.lPt1;

import app.pulse.PulseDetailsClickListener;
import app.pulse.PulseDetailsFragmentArgs;
import app.bloodpressure.chart.SortedListCallback;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own MenuProvider. The provider is tied to the view lifecycle, so it is removed again
 * when the view goes away.
 */
public final class PulseDetailsFragment extends BaseAdFragment implements MenuProvider {
    /**
     * Only valid between onCreateView and onDestroyView. Every method below dereferences it
     * without a null check.
     */
    public PulseChartsBinding3 binding;
    /**
     * Built in onViewCreated and nulled in onDestroyView. refreshData, computeRange and copyItems
     * all require it to be set.
     */
    public DetailsListAdapter adapter;
    /**
     * The day whose readings are shown. Its month is 1-based, as the date conversion in
     * onViewCreated assumes.
     */
    public DailyPeriodModel period;

    /**
     * All three ad hooks return false, so this screen shows no banner, interstitial or native ad.
     */
    @Override
    public final boolean shouldShowBanner()                                    { return false; }
    @Override
    public final void onMenuClosed(Menu menu)                                  { }
    @Override
    public final boolean shouldShowInterstitial()                              { return false; }
    @Override
    public final boolean shouldShowNativeAd()                                  { return false; }

    /**
     * Returns a snapshot of secondaryItems, pre-sized to the list size and filled in list order.
     * Every element is cast to PulseEntity, so any other element type fails here with a
     * ClassCastException.
     */
    public final ArrayList copyItems() {
        ArrayList list = new ArrayList<>(this.adapter.secondaryItems.size());
        for (int i = 0; i < this.adapter.secondaryItems.size(); i++) {
            list.add((PulseEntity) this.adapter.secondaryItems.get(i));
        }
        return list;
    }

    /**
     * The action button's selected state records whether the details chart is shown. Showing it
     * hides the daily chart's legend, and hiding it restores the legend, so only one legend is
     * visible at a time.
     */
    public final void toggleChart() {
        View actionButton = this.binding.actionButton;
        if (!actionButton.isSelected()) {
            actionButton.setSelected(true);
            this.binding.detailsChart.setVisibility(View.VISIBLE);
            this.binding.detailsChart.setShowData(false);
            this.binding.detailsChart.invalidate();
            this.binding.dailyChart.setShowLegend(false);
            this.binding.dailyChart.invalidate();
            // Posted to the scroller so that it runs after the newly visible chart has been laid
            // out.
            this.binding.scroller.post(new AnimationRunnable(this, 26));
        } else {
            actionButton.setSelected(false);
            this.binding.detailsChart.setVisibility(View.GONE);
            this.binding.dailyChart.setShowLegend(true);
            // requestLayout rather than only invalidate, because the GONE chart changes the space
            // the daily chart gets.
            this.binding.dailyChart.requestLayout();
        }
    }

    /**
     * reload=true hands loading to a background task. reload=false reuses the adapter's entries
     * synchronously, which is the path used after a preference change.
     */
    public final void refreshData(boolean reload) {
        if (reload) {
            new DetailsLoadTask(this, 2).execute();
        } else {
            List entries = this.adapter.loadEntries();
            // Both sorted lists receive the same entries. Each list has its own
            // SortedListCallback, set up in onViewCreated.
            this.adapter.items.clear();
            this.adapter.items.addAll(entries);
            this.adapter.secondaryItems.clear();
            this.adapter.secondaryItems.addAll(entries);
            this.binding.recycler.invalidateItemDecorations();
            // Must run after items is refilled, because computeRange reads items and also updates
            // the three summary labels.
            int[] range = this.computeRange();
            this.binding.detailsChart.setData(entries, this.adapter.normalizeMode, this.adapter.minValue, this.adapter.maxValue, range[0], range[1]);
            this.binding.dailyChart.setData(entries, this.adapter.normalizeMode, this.adapter.minValue, this.adapter.maxValue, range[0], range[1]);
            this.binding.detailsChart.invalidate();
            this.binding.dailyChart.invalidate();
        }
    }

    /**
     * Scans items once for min, max and mean. For example, values 60, 72 and 85 give min 60, max
     * 85, a sum of 217, and 217/3 = 72.33, which rounds to 72.
     */
    public final int[] computeRange() {
        int count = this.adapter.items.size();
        // The starting values 255 and 0 are what is returned for an empty list. In that case the
        // labels are left as they were and the charts get the range {255, 0}.
        int min = 255;
        int max = 0;
        if (count > 0) {
            int sum = 0;
            for (int i = 0; i < count; i++) {
                int value = ((PulseEntity) this.adapter.items.get(i)).value;
                if (value <= min) min = value;
                if (value >= max) max = value;
                sum += value;
            }
            this.binding.labelView.setText(String.valueOf(min));
            this.binding.valueView.setText(String.valueOf(max));
            // The float division avoids integer truncation before rounding. count is above zero
            // here, so there is no division by zero.
            this.binding.titleView.setText(String.valueOf(Math.round((float) sum / count)));
        }
        return new int[]{min, max};
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chart_menu, menu);
    }

    /**
     * Each normalization choice stores its mode, invalidates the menu so onPrepareMenu redraws its
     * icon and title, and then refreshes from memory. Any id that is not a normalization item is
     * passed on to the sort handler.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        String s;
        if (id == R.id.chart_menu_by_hour) {
            s = "HOUR";
        } else {
            if (id == R.id.chart_menu_by_minute) {
                this.getPreferences().edit().putString("pref_pulse_chart_normalize", "MINUTE").apply();
                this.requireActivity().invalidateOptionsMenu();
                this.refreshData(false);
                return true;
            }
            if (id == R.id.chart_menu_by_quarter_hour) {
                this.getPreferences().edit().putString("pref_pulse_chart_normalize", "QUARTER_HOUR").apply();
                this.requireActivity().invalidateOptionsMenu();
                this.refreshData(false);
                return true;
            }
            if (id != R.id.chart_menu_by_half_hour) return this.onSortMenuItemSelected(item);
            s = "HALF_HOUR";
        }
        this.getPreferences().edit().putString("pref_pulse_chart_normalize", s).apply();
        this.requireActivity().invalidateOptionsMenu();
        this.refreshData(false);
        return true;
    }

    /**
     * Returns false only for ids that are not sort items. A sort item is always reported as
     * handled, whether or not it is applied.
     */
    private boolean onSortMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        String pref;
        boolean allowed = this.getAppSettings().isSyncEnabledForMode();
        if (id == R.id.chart_menu_sort_value_asc) {
            pref = "SORT_VALUE_ASC";
        } else if (id == R.id.chart_menu_sort_value_desc) {
            pref = "SORT_VALUE_DESC";
        } else if (id == R.id.chart_menu_sort_time_asc) {
            pref = "SORT_TIME_ASC";
        } else if (id == R.id.chart_menu_sort_time_desc) {
            pref = "SORT_TIME_DESC";
        } else { return false; }

        // The sort preference is written only when the settings check passes. Otherwise the
        // current sort is left unchanged.
        if (allowed) {
            this.getPreferences().edit().putString("pref_pulse_chart_sort", pref).apply();
            this.getActivity().invalidateOptionsMenu();
            this.refreshData(false);
            return true;
        } else {
            // Looks up a string resource by name and passes it, with the root layout, to lPt1.b.
            // Any exception from the lookup or display is dropped.
            try {
                int resId = this.getResources().getIdentifier(StringDecoder.decode(7,
                        new byte[]{}), "string", this.getContext().getPackageName());
                lPt1.b(this.binding.rootLayout, resId).show();
            } catch (Exception ignored) {
            }
            return true;
        }
    }

    /**
     * Falls back to MINUTE and SORT_TIME_ASC when nothing has been stored yet. A stored value that
     * matches no case leaves that menu item as it was inflated.
     */
    @Override
    public final void onPrepareMenu(Menu menu) {
        String normalize = this.getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");
        MenuItem normalizeItem = menu.findItem(R.id.chart_menu_normalize);
        switch (normalize) {
            case "HOUR":
                normalizeItem.setIcon(R.drawable.ic_normalize_hour);
                normalizeItem.setTitle(this.getString(R.string.menu_normalize_by_hour));
                break;
            case "HALF_HOUR":
                normalizeItem.setIcon(R.drawable.ic_normalize_half_hour);
                normalizeItem.setTitle(this.getString(R.string.menu_normalize_by_half_hour));
                break;
            case "QUARTER_HOUR":
                normalizeItem.setIcon(R.drawable.ic_normalize_quarter_hour);
                normalizeItem.setTitle(this.getString(R.string.menu_normalize_by_quarter_hour));
                break;
            case "MINUTE":
                normalizeItem.setIcon(R.drawable.ic_normalize_minute);
                normalizeItem.setTitle(this.getString(R.string.menu_normalize_by_minute));
        }

        String sort = this.getPreferences().getString("pref_pulse_chart_sort", "SORT_TIME_ASC");
        MenuItem sortItem = menu.findItem(R.id.chart_menu_sort);
        switch (sort) {
            case "SORT_VALUE_ASC":
                sortItem.setIcon(R.drawable.ic_sort_asc);
                sortItem.setTitle(this.getString(R.string.menu_sort_by_value_asc));
                break;
            case "SORT_VALUE_DESC":
                sortItem.setIcon(R.drawable.ic_sort_desc);
                sortItem.setTitle(this.getString(R.string.menu_sort_by_value_desc));
                break;
            case "SORT_TIME_ASC":
                sortItem.setIcon(R.drawable.ic_sort_time_asc);
                sortItem.setTitle(this.getString(R.string.menu_sort_by_time_asc));
                break;
            case "SORT_TIME_DESC":
                sortItem.setIcon(R.drawable.ic_sort_time_desc);
                sortItem.setTitle(this.getString(R.string.menu_sort_by_time_desc));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        this.binding = PulseChartsBinding3.inflate(inflater, parent, false);
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        this.binding.setLifecycleOwner(lifecycleOwner);
        RecyclerView recycler = this.binding.recycler;
        Lifecycle lifecycle = this.getLifecycle();
        LPt1.m(lifecycle, recycler);
        // Enables an extra transition type on the control row, so layout changes in that row are
        // animated.
        this.binding.controlRow.getLayoutTransition().enableTransitionType(4);
        return (this.binding.getRoot());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        // Runs the shared base setup first, before the menu provider and the list are attached.
        super.setupView(view, savedState, true, -1, true);
        // Registering with the view lifecycle owner at STARTED limits the menu to while the view
        // is started.
        this.requireActivity().addMenuProvider((this), (this.getViewLifecycleOwner()), (Lifecycle.State.STARTED));
        PulseDetailsFragmentArgs args = PulseDetailsFragmentArgs.fromBundle(this.getArguments());
        this.period = args.getDailyPeriodModel();
        this.binding.actionButton.setOnClickListener(new PulseDetailsClickListener(this, 0));
        this.binding.detailsChart.setShowLegend(true);
        this.binding.dailyChart.setOnClickListener(new PulseDetailsClickListener(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.binding.recycler.setLayoutManager(layoutManager);
        // A fixed cache size and setHasFixedSize mean the list's size does not depend on its
        // contents.
        this.binding.recycler.setItemViewCacheSize(14);
        this.binding.recycler.setHasFixedSize(true);
        Class<PulseEntity> entityClass = PulseEntity.class;
        DetailsListAdapter adapter = new DetailsListAdapter(1);
        adapter.items = new SortedList<>(entityClass, new SortedListCallback(adapter, 0));
        adapter.secondaryItems = new SortedList<>(PulseEntity.class, new SortedListCallback(adapter, 1));
        // -1 marks that no row is selected.
        adapter.selectedPosition = -1;
        // The adapter holds the fragment through a weak reference, so it does not keep the
        // fragment alive.
        adapter.fragment = new WeakReference<>(this);
        // The alert bounds come from settings only when pulse alerts are on, with defaults of 62
        // and 102. Otherwise both are 0, and refreshData passes that 0/0 pair to the charts.
        if (this.getAppSettings().getBoolean(AppPreferences.pulseEnabledKey, false)) {
            adapter.minValue = this.getAppSettings().getInt("pref_pulse_heart_rate_low", 62);
            adapter.maxValue = this.getAppSettings().getInt("pref_pulse_heart_rate_high", 102);
        } else {
            adapter.minValue = 0;
            adapter.maxValue = 0;
        }
        // Reusable formatting objects for the adapter, built once per view. onDestroyView releases
        // them.
        adapter.builder = new StringBuilder(50);
        adapter.formatter = new Formatter(adapter.builder, Locale.getDefault());
        adapter.timeFormat = DateFormat.getTimeFormat(this.getContext());
        adapter.calendar = Calendar.getInstance();
        this.adapter = adapter;
        // Stable ids must be declared before setAdapter, because RecyclerView forbids changing
        // this once an adapter has observers.
        adapter.setHasStableIds(true);
        this.binding.recycler.setAdapter(this.adapter);
        Date date = new Date();
        // Setting the day to 1 first stops overflow while the month changes. For example, on the
        // 31st, switching to a 30-day month would otherwise roll the date into the next month.
        date.setDate(1);
        // java.util.Date counts years from 1900 and months from 0, hence the two offsets.
        date.setYear(this.period.year - 1900);
        date.setMonth(this.period.month - 1);
        date.setDate(this.period.day);
        long time = date.getTime();
        String formattedDate = DateUtils.formatDateTime(this.getContext(), time, 65554);
        this.binding.summaryView.setText(formattedDate);
        // The first load is always asynchronous.
        this.refreshData(true);
    }

    @Override
    public final void onDestroyView() {
        // The adapter is detached from the list first, so the list no longer holds it while its
        // fields are cleared. The list is cleared before the binding is nulled, because the
        // binding is needed to reach it.
        if (this.adapter != null) {
            this.binding.recycler.setAdapter(null);
            DetailsListAdapter adapter = this.adapter;
            adapter.builder.setLength(0);
            adapter.builder = null;
            adapter.formatter = null;
            adapter.timeFormat = null;
            adapter.calendar = null;
            adapter.items.clear();
            adapter.items = null;
            adapter.secondaryItems.clear();
            adapter.secondaryItems = null;
            this.adapter = null;
        }
        super.onDestroyView();
        // Nulled after super.onDestroyView, so the base class still sees the binding during its
        // own teardown.
        this.period = null;
        this.binding = null;
    }
}
