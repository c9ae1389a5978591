/*
 * Shows one day's activity details: a view binding holds two charts, a toggle button and a list
 * driven by a StepChartAdapter. onViewCreated reads the day from the fragment arguments, builds
 * the adapter and calls loadData(true), which starts a DetailsLoadTask. loadData(false) copies the
 * adapter's chart data into the list and both charts. Menu choices store the chart type or sort
 * order in preferences, refresh the menu through onPrepareMenu and redraw with loadData(false).
 * The binding and adapter exist only between view creation and onDestroyView, which clears and
 * nulls them.
 */
package hu.selronia.tibowa.ui.step;

import alerts.ActivityCalculator;

import alerts.StringDecoder;

import app.binding.StepDetailsBinding;

import app.ads.BaseAdFragment;

import app.bloodoxygen.DetailsLoadTask;

import android.animation.LayoutTransition;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.LPt1;
import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.watch_face.WatchFaceRunnable;

import step.chart.StepChartAdapter;
import step.chart.StepDetailsClickListener;
import step.chart.StepDetailsFragmentArgs;
import step.chart.StepChartCallback;
import step.chart.StepDailyData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class StepDetailsFragment extends BaseAdFragment implements MenuProvider {
    /**
     * Set in onCreateView and nulled at the end of onDestroyView, so it may only be used while the
     * view exists.
     */
    public StepDetailsBinding binding;
    /**
     * Built in onViewCreated and torn down in onDestroyView. Its two sorted lists are the data
     * source for getItems and loadData.
     */
    public StepChartAdapter adapter;
    /**
     * The day parsed from the navigation arguments; onViewCreated reads its year, month and day
     * fields to build the title.
     */
    public DailyPeriodModel dailyPeriod;

    /**
     * Copies placeholderItems into a new list sized to match, casting each entry. It reads the
     * adapter directly, so it fails if called before onViewCreated or after onDestroyView, when
     * the adapter or that list is null.
     */
    public final ArrayList getItems() {
        final ArrayList<ActivityEntity> localitems = new ArrayList<>(adapter.placeholderItems.size());
        for (int i = 0; i < adapter.placeholderItems.size(); i++) {
            localitems.add((ActivityEntity) adapter.placeholderItems.get(i));
        }
        return localitems;
    }

    @Override
    public boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public boolean shouldShowBanner() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = StepDetailsBinding.inflate(inflater, container, false);
        // Ties the binding's observers to the view lifecycle, so they stop when the view is
        // destroyed, even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        LPt1.m(getLifecycle(), binding.recycler);
        // Animates size changes that are not caused by adding or removing a child, such as the
        // details chart expanding. This expects the layout to already have a LayoutTransition;
        // otherwise getLayoutTransition() returns null.
        binding.layout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        return binding.getRoot();
    }

    /**
     * The button's selected state is the only record of whether the details chart is expanded, so
     * each call flips it.
     */
    public void toggleChartExpanded() {
        View button = binding.button;
        if (!button.isSelected()) {
            button.setSelected(true);
            binding.detailsChart.setVisibility(View.VISIBLE);
            binding.detailsChart.setShowData(false);
            binding.detailsChart.invalidate();
            binding.dailyChart.setShowLegend(false);
            binding.dailyChart.invalidate();
            // Posted rather than run directly, so it runs after the scroll view has laid out the
            // newly visible chart.
            binding.scrollView.post(new WatchFaceRunnable(this, 1));
        } else {
            button.setSelected(false);
            binding.detailsChart.setVisibility(View.GONE);
            binding.dailyChart.setShowLegend(true);
            // Requests a new layout because restoring the legend can change the daily chart's
            // size, not only its drawing.
            binding.dailyChart.requestLayout();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that is destroyed before onViewCreated built the adapter.
        if (this.adapter != null) {
            // Detaching the adapter first lets the recycler release its views before the adapter's
            // lists are cleared and nulled.
            binding.recycler.setAdapter(null);
            adapter.dateFormat = null;
            adapter.calendar = null;
            adapter.items.clear();
            adapter.items = null;
            adapter.placeholderItems.clear();
            adapter.placeholderItems = null;
            adapter.chartType = null;
            adapter.unitSystem = null;
            this.adapter = null;
        }
        this.dailyPeriod = null;

        // The binding is nulled only after super.onDestroyView(), so the base class can still
        // reach the views during teardown.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, true, -1, true);
        // Because the provider is bound to the view lifecycle at STARTED, the menu is shown only
        // while the view is started and is removed automatically when the view is destroyed.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);

        StepDetailsFragmentArgs args = StepDetailsFragmentArgs.fromBundle(getArguments());
        this.dailyPeriod = args.getDailyPeriodModel();

        binding.button.setOnClickListener(new StepDetailsClickListener(this, 0));
        binding.detailsChart.setShowLegend(true);
        binding.dailyChart.setOnClickListener(new StepDetailsClickListener(this, 1));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setHasFixedSize(true);
        // Keeps up to 14 off-screen rows bound, so short scrolls back do not rebind them.
        binding.recycler.setItemViewCacheSize(14);

        StepChartAdapter chartAdapter = new StepChartAdapter();
        // Each list gets its own StepChartCallback variant (0 or 1), which decides how that list
        // sorts and what it reports to the adapter.
        chartAdapter.items = new SortedList<>(ActivityEntity.class, new StepChartCallback(chartAdapter, 0));
        chartAdapter.placeholderItems = new SortedList<>(ActivityEntity.class, new StepChartCallback(chartAdapter, 1));
        chartAdapter.selectedIndex = -1;
        // A weak reference, so the adapter does not keep a destroyed fragment alive.
        chartAdapter.fragmentRef = new WeakReference<>(this);
        chartAdapter.dateFormat = DateFormat.getTimeFormat(getContext());
        chartAdapter.calendar = Calendar.getInstance();
        adapter = chartAdapter;
        // This must come before setAdapter: RecyclerView rejects a stable-id change once the
        // adapter has registered observers.
        adapter.setHasStableIds(true);
        binding.recycler.setAdapter(adapter);

        Date date = new Date();
        // The day is set to 1 before the month changes, so the date cannot roll over. For example,
        // on the 31st, moving to a 30-day month would otherwise spill into the next month.
        date.setDate(1);
        // Date counts years from 1900 and months from 0. For example, 2023-04-15 becomes year 123,
        // month 3, date 15.
        date.setYear(dailyPeriod.year - 1900);
        date.setMonth(dailyPeriod.month - 1);
        date.setDate(dailyPeriod.day);
        binding.titleView.setText(DateUtils.formatDateTime(getContext(), date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH));

        loadData(true);
    }

    // true starts the background load; false refreshes the list and both charts from the adapter's data
    public void loadData(boolean loadItems) {
        if (loadItems) {
            new DetailsLoadTask(this, 4).execute();
            return;
        }
        StepDailyData dailyData = adapter.loadChartData();
        binding.setViewModel(dailyData);
        // Both lists are cleared before addAll, so entries missing from the new data disappear.
        // Each list then re-sorts through its own callback.
        adapter.items.clear();
        adapter.items.addAll(dailyData.activityEntities);
        adapter.placeholderItems.clear();
        adapter.placeholderItems.addAll(dailyData.activityEntities);
        binding.recycler.invalidateItemDecorations();
        binding.detailsChart.setData(dailyData);
        // The chart type and unit system are copied after setData. The invalidate calls come last,
        // so both charts redraw with all three values in place.
        binding.detailsChart.dataType = this.adapter.chartType;
        binding.detailsChart.unitSystem = this.adapter.unitSystem;
        binding.dailyChart.setData(dailyData);
        binding.dailyChart.dataType = this.adapter.chartType;
        binding.dailyChart.unitSystem = this.adapter.unitSystem;
        binding.detailsChart.invalidate();
        binding.dailyChart.invalidate();
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_step_details, menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        boolean billingNotAvailable = !this.getAppSettings().isPremium();

        if (id == R.id.menu_step) {
            // invalidateOptionsMenu makes onPrepareMenu re-read this key and update the icon.
            // loadData(false) then redraws from the adapter's data without starting a new
            // background load.
            getPreferences().edit().putString("pref_step_chart_tracker_type", "STEP").apply();
            getActivity().invalidateOptionsMenu();
            loadData(false);
            return true;
        }

        if (id == R.id.menu_distance) {
            getPreferences().edit().putString("pref_step_chart_tracker_type", "DISTANCE").apply();
            getActivity().invalidateOptionsMenu();
            loadData(false);
            return true;
        }

        if (id == R.id.menu_calorie) {
            getPreferences().edit().putString("pref_step_chart_tracker_type", "CALORIE").apply();
            getActivity().invalidateOptionsMenu();
            loadData(false);
            return true;
        }

        if (id == R.id.menu_sort_time_asc) {
            // Sorting is limited to premium settings. Otherwise a string resource, whose name the
            // decoder resolves at run time, is passed to lPt1.b and shown over the coordinator.
            if (billingNotAvailable) {
                try {
                    int index = getResources().getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", getContext().getPackageName());
                    lPt1.b(binding.coordinator, index).show();
                } catch (Exception ignored) {
                }
            } else {
                getPreferences().edit().putString("pref_step_chart_sort", "SORT_TIME_ASC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            }
            // Returns true in both branches, so the menu event is consumed whether or not the sort
            // was applied.
            return true;
        }

        if (id == R.id.menu_sort_time_desc) {
            if (billingNotAvailable) {
                try {
                    int index = getResources().getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", getContext().getPackageName());
                    lPt1.b(binding.coordinator, index).show();
                } catch (Exception ignored) {
                }
            } else {
                getPreferences().edit().putString("pref_step_chart_sort", "SORT_TIME_DESC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            }
            return true;
        }

        if (id == R.id.menu_sort_value_asc) {
            if (billingNotAvailable) {
                try {
                    int index = getResources().getIdentifier(ActivityCalculator.xorDecode("", new byte[]{}), "string", getContext().getPackageName());
                    lPt1.b(binding.coordinator, index).show();
                } catch (Exception ignored) {
                }
            } else {
                getPreferences().edit().putString("pref_step_chart_sort", "SORT_VALUE_ASC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            }
            return true;
        }

        if (id == R.id.menu_sort_value_desc) {
            if (billingNotAvailable) {
                try {
                    int index = getResources().getIdentifier(ActivityCalculator.xorDecode("", new byte[]{}), "string", getContext().getPackageName());
                    lPt1.b(binding.coordinator, index).show();
                } catch (Exception ignored) {
                }
            } else {
                getPreferences().edit().putString("pref_step_chart_sort", "SORT_VALUE_DESC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            }
            return true;
        }

        // Unknown ids return false, leaving the item to other menu handlers.
        return false;
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        // The defaults here, STEP and SORT_TIME_ASC, set what the menu shows before any choice is
        // stored. A stored value that matches no case leaves the inflated icon and title
        // unchanged.
        String chartType = getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        MenuItem typeItem = menu.findItem(R.id.menu_tracker_type);
        switch (chartType) {
            case "STEP":
                typeItem.setIcon(R.drawable.ic_directions_walk_white_24dp);
                typeItem.setTitle(getString(R.string.step_count));
                break;
            case "DISTANCE":
                typeItem.setIcon(R.drawable.ic_directions_run_white_24dp);
                typeItem.setTitle(getString(R.string.distance_count));
                break;
            case "CALORIE":
                typeItem.setIcon(R.drawable.ic_directions_bike_white_24dp);
                typeItem.setTitle(getString(R.string.calorie_count));
                break;
        }
        String sortType = getPreferences().getString("pref_step_chart_sort", "SORT_TIME_ASC");
        MenuItem sortItem = menu.findItem(R.id.menu_sort);
        switch (sortType) {
            case "SORT_TIME_ASC":
                sortItem.setIcon(R.drawable.ic_sort_time_asc_white_24dp);
                sortItem.setTitle(getString(R.string.sort_time_asc));
                break;
            case "SORT_TIME_DESC":
                sortItem.setIcon(R.drawable.ic_sort_time_desc_white_24dp);
                sortItem.setTitle(getString(R.string.sort_time_desc));
                break;
            case "SORT_VALUE_ASC":
                sortItem.setIcon(R.drawable.ic_sort_value_asc_white_24dp);
                sortItem.setTitle(getString(R.string.sort_value_asc));
                break;
            case "SORT_VALUE_DESC":
                sortItem.setIcon(R.drawable.ic_sort_value_desc_white_24dp);
                sortItem.setTitle(getString(R.string.sort_value_desc));
                break;
        }
    }

    @Override
    public void onMenuClosed(Menu menu) {

    }
}
