/*
 * Shows one day's blood oxygen readings as two charts, a list and min/max/average figures.
 * onViewCreated builds the binding-backed views and an adapter holding two sorted lists, titles
 * the screen with the day from the navigation arguments, then calls loadData(true). Later reloads
 * come from the options menu, which stores a normalize or sort choice in preferences and calls
 * loadData(false). That path refills both lists from the adapter, recomputes the stats and hands
 * the same points to both charts. onDestroyView detaches and empties the adapter, so every method
 * that touches binding or adapter must run between onViewCreated and onDestroyView.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

import alerts.AnimationRunnable;
import alerts.StringDecoder;

import app.binding.BloodOxygenBinding;

import app.ads.BaseAdFragment;

import app.bloodoxygen.BloodOxygenDetailsFragmentArgs;
import app.bloodoxygen.DetailsClickListener;
import app.bloodoxygen.BloodOxygenChartAdapter;
import app.bloodoxygen.DetailsLoadTask;
import app.bloodoxygen.PeriodListCallback;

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
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public final class BloodOxygenDetailsFragment extends BaseAdFragment implements MenuProvider
{
    /**
     * Set in onCreateView and nulled at the end of onDestroyView, so it is only usable while the
     * fragment has a view.
     */
    public BloodOxygenBinding binding;

    /**
     * Built in onViewCreated and released in onDestroyView; it owns both point lists that loadData
     * fills and updateStats reads.
     */
    public BloodOxygenChartAdapter adapter;

    /**
     * Read from the navigation arguments in onViewCreated to build the title date, and cleared in
     * onDestroy.
     */
    public DailyPeriodModel period;

    @Override
    public void onMenuClosed(Menu menu)
    {
    }

    /**
     * Copies dailyPoints, in the list's own sorted order, into a new list sized to its count, so
     * callers get a snapshot that later reloads of the adapter do not change.
     */
    public final ArrayList getEntries()
    {
        ArrayList entries = new ArrayList(adapter.dailyPoints.size());

        for (int i = 0; i < adapter.dailyPoints.size(); i++)
        {
            entries.add(adapter.dailyPoints.get(i));
        }

        return entries;
    }

    @Override
    public final boolean shouldShowNativeAd()
    {
        return false;
    }

    /**
     * The date button's selected state is the only toggle flag, so each call flips between two
     * layouts.
     */
    public final void toggleChartView()
    {
        if (!binding.dateButton.isSelected())
        {
            binding.dateButton.setSelected(true);

            // The details chart is shown with its data drawing turned off and the daily chart
            // drops its legend, and both are invalidated so they redraw with the new flags.
            binding.detailsChart.setVisibility(View.VISIBLE);

            binding.detailsChart.setShowData(false);
            binding.detailsChart.invalidate();

            binding.dailyChart.setShowLegend(false);
            binding.dailyChart.invalidate();

            // Posting to the scroll view defers this runnable until after the queued layout pass
            // for the newly visible chart.
            binding.chartScrollView.post(new AnimationRunnable(this, 4));
        }
        else
        {
            binding.dateButton.setSelected(false);

            // The daily chart gets its legend back and requests a layout, not just a redraw,
            // because removing the details chart changes how space is shared.
            binding.detailsChart.setVisibility(View.GONE);

            binding.dailyChart.setShowLegend(true);
            binding.dailyChart.requestLayout();
        }
    }

    /**
     * True hands loading to a DetailsLoadTask built with this fragment; false rebuilds everything
     * synchronously from what adapter.loadPoints returns.
     */
    public final void loadData(boolean fromDb)
    {
        if (fromDb)
        {
            new DetailsLoadTask(this, 0)
                    .execute();
        }
        else
        {
            final List loaded = adapter.loadPoints();

            // Both sorted lists are cleared before addAll so points from the previous load do not
            // stay mixed with the new ones; each list was given its own PeriodListCallback, so the
            // same points can end up in a different order in each.
            adapter.detailsPoints.clear();
            adapter.detailsPoints.addAll(loaded);

            adapter.dailyPoints.clear();
            adapter.dailyPoints.addAll(loaded);

            binding.historyList.invalidateItemDecorations();

            // Stats are computed before the charts get their data because setData takes the min
            // and max as its last two arguments.
            final int[] stats = updateStats();

            binding.detailsChart.setData(loaded, adapter.normalizeMode, adapter.pointLimit, 0,
                    stats[0], stats[1]);
            binding.dailyChart.setData(loaded, adapter.normalizeMode, adapter.pointLimit, 0,
                    stats[0], stats[1]);

            binding.detailsChart.invalidate();
            binding.dailyChart.invalidate();
        }
    }

    /**
     * Scans detailsPoints once for min, max and a running sum, writes the three text views and
     * returns {min, max} for the charts.
     */
    public final int[] updateStats()
    {
        // The starting values mean an empty list skips the loop and the text updates entirely and
        // returns {255, 0}.
        int max = 0;
        int min = 255;
        int avg = 0;

        if (adapter.detailsPoints.size() > 0)
        {
            for (int i = 0; i < adapter.detailsPoints.size(); i++)
            {
                final int value = ((BloodOxygenEntity) adapter.detailsPoints.get(i)).value;

                // Comparing with <= and >= lets equal readings update min and max without changing
                // the result, so a single reading of 96 gives min 96 and max 96.
                if (value <= min)
                {
                    min = value;
                }

                if (value >= max)
                {
                    max = value;
                }

                avg += value;
            }

            binding.minimumText.setText(
                    LPt1.if__2(getContext(), String.valueOf(min), "%"));

            binding.maximumText.setText(
                    LPt1.if__2(getContext(), String.valueOf(max), "%"));

            // The sum is divided as a float and then rounded: readings 95, 97 and 98 sum to 290,
            // 290 / 3 is 96.67, shown as 97.
            binding.averageText.setText(
                    LPt1.if__2(getContext(), String.valueOf(Math.round(avg / (float) adapter.detailsPoints.size())), "%"));
        }

        return new int[] {min, max};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is not attached to the container here, since the fragment manager adds
        // the returned root itself.
        binding = BloodOxygenBinding.inflate(inflater, container, false);

        // Using the view lifecycle owner rather than the fragment ties the binding to the view,
        // which ends at onDestroyView.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Receives the fragment's own lifecycle, not the view lifecycle used just above.
        LPt1.m(getLifecycle(), binding.historyList);

        binding.valuesLayout.getLayoutTransition().enableTransitionType(4);

        return binding.getRoot();
    }

    @Override
    public void onDestroy()
    {
        period = null;

        super.onDestroy();
    }

    /**
     * Runs only when onViewCreated got as far as creating the adapter.
     */
    @Override
    public void onDestroyView()
    {
        if (adapter != null)
        {
            // The adapter is detached from the list before its sorted lists are cleared and
            // nulled, so the list cannot bind rows from lists that no longer exist.
            binding.historyList.setAdapter(null);

            adapter.builder.setLength(0);
            adapter.builder = null;
            adapter.formatter = null;
            adapter.dateFormat = null;
            adapter.calendar = null;
            adapter.detailsPoints.clear();
            adapter.detailsPoints = null;
            adapter.dailyPoints.clear();
            adapter.dailyPoints = null;
            adapter = null;
        }

        // binding is nulled only after super returns and the adapter teardown above, both of which
        // still go through it.
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        setupView(view, savedInstanceState, true, -1, true);

        // With the view lifecycle owner and RESUMED, the menu is added only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        period = BloodOxygenDetailsFragmentArgs.fromBundle(getArguments())
                .getDailyPeriodModel();

        // The same listener class serves the date button and the daily chart, told apart by the
        // int passed as its second argument.
        binding.dateButton.setOnClickListener(new DetailsClickListener(this, 0));

        binding.detailsChart.setShowLegend(true);
        binding.dailyChart.setOnClickListener(new DetailsClickListener(this, 1));

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());

        binding.historyList.setLayoutManager(layout);
        binding.historyList.setHasFixedSize(true);
        // Up to 14 off-screen rows are kept bound, above the RecyclerView default, so scrolling
        // back over them does not rebind them.
        binding.historyList.setItemViewCacheSize(14);

        // The adapter's fields are filled in by hand before it is attached; it also holds a weak
        // reference to this fragment so it does not keep the fragment alive after the view goes.
        adapter = new BloodOxygenChartAdapter();
        adapter.detailsPoints = new SortedList(BloodOxygenEntity.class, new PeriodListCallback(adapter, 0));
        adapter.dailyPoints = new SortedList(BloodOxygenEntity.class, new PeriodListCallback(adapter, 1));
        adapter.selectedPosition = -1;
        adapter.fragmentRef = new WeakReference<BloodOxygenDetailsFragment>(this);
        adapter.pointLimit = 90;
        // One reusable builder feeds one Formatter on the default locale, and onDestroyView
        // empties the builder before dropping it.
        adapter.builder = new StringBuilder(50);
        adapter.formatter = new Formatter(adapter.builder, Locale.getDefault());
        adapter.dateFormat = DateFormat.getTimeFormat(getContext());
        adapter.calendar = Calendar.getInstance();

        // Stable ids have to be set before setAdapter, because RecyclerView rejects the change
        // once the adapter has observers.
        adapter.setHasStableIds(true);

        binding.historyList.setAdapter(adapter);

        Date date = new Date();

        // The day is moved to 1 before the month changes because Date rolls overflowing days
        // forward: today being the 31st and setting a 30-day month would land on the 1st of the
        // next month. period.month is 1-based and period.year a full year, hence the -1 and -1900
        // offsets, so month 3 becomes setMonth(2), March.
        date.setDate(1);
        date.setYear(this.period.year - 1900);
        date.setMonth(this.period.month - 1);
        date.setDate(this.period.day);

        binding.titleText.setText(DateUtils.formatDateTime(getContext(), date.getTime(), 65554));
        // The first load goes through the task path; menu changes later use the synchronous path.
        loadData(true);
    }

    @Override
    public final boolean shouldShowBanner()
    {
        return false;
    }

    /**
     * Each of the four normalize items writes its key to one preference, invalidates the options
     * menu so onPrepareMenu redraws the icon and title, and reloads synchronously.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == R.id.action_normalize_per_10_minutes)
        {
            getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "MINUTE")
                    .apply();
            requireActivity().invalidateOptionsMenu();
            loadData(false);
            return true;
        }
        else
        {
            if (menuItem.getItemId() == R.id.action_normalize_per_15_minutes)
            {
                getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "QUARTER_HOUR")
                        .apply();
                requireActivity().invalidateOptionsMenu();
                loadData(false);
                return true;
            }
            else
            {
                if (menuItem.getItemId() == R.id.action_normalize_per_30_minutes)
                {
                    getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "HALF_HOUR")
                            .apply();
                    requireActivity().invalidateOptionsMenu();
                    loadData(false);
                    return true;
                }
                else
                {
                    if (menuItem.getItemId() == R.id.action_normalize_per_hour)
                    {
                        getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "HOUR")
                                .apply();
                        requireActivity().invalidateOptionsMenu();
                        loadData(false);
                        return true;
                    }
                    else
                    {
                        // Sort items change the preference only for premium users; otherwise the
                        // preference stays as it was and nothing reloads.
                        boolean premium = getAppSettings().isPremium();

                        if (menuItem.getItemId() == R.id.action_sort_time_asc)
                        {
                            if (premium)
                            {
                                getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_TIME_ASC")
                                        .apply();
                                getActivity().invalidateOptionsMenu();
                                loadData(false);
                            }
                            else
                            {
                                try
                                {
                                    // A string resource is looked up by a decoded name and passed
                                    // with the coordinator layout to lPt1.b, whose result is
                                    // shown; any exception here is swallowed, and the item still
                                    // counts as handled.
                                    int identifier = getResources().getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", getContext().getPackageName());
                                    lPt1.b(binding.coordinatorLayout, identifier).show();
                                }
                                catch (Exception e) {
                                }
                            }

                            return true;
                        }
                        else
                        {
                            if (menuItem.getItemId() == R.id.action_sort_time_desc)
                            {
                                if (premium)
                                {
                                    getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_TIME_DESC")
                                            .apply();
                                    getActivity().invalidateOptionsMenu();
                                    loadData(false);
                                }
                                else
                                {
                                    try
                                    {
                                        // The same branch as the time-ascending item, repeated for
                                        // descending time.
                                        int identifier = getResources().getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", getContext().getPackageName());
                                        lPt1.b(binding.coordinatorLayout, identifier).show();
                                    }
                                    catch (Exception e) {
                                    }
                                }

                                return true;
                            }
                            else
                            {
                                if (menuItem.getItemId() == R.id.action_sort_value_asc)
                                {
                                    if (premium)
                                    {
                                        getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_VALUE_ASC")
                                                .apply();
                                        getActivity().invalidateOptionsMenu();
                                        loadData(false);
                                    }
                                    else
                                    {
                                        try
                                        {
                                            // The same branch again, for ascending value.
                                            int identifier = getResources().getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", getContext().getPackageName());
                                            lPt1.b(binding.coordinatorLayout, identifier).show();
                                        }
                                        catch (Exception e) {
                                        }
                                    }

                                    return true;
                                }
                                else
                                {
                                    if (menuItem.getItemId() == R.id.action_sort_value_desc)
                                    {
                                        if (premium)
                                        {
                                            getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_VALUE_DESC")
                                                    .apply();
                                            getActivity().invalidateOptionsMenu();
                                            loadData(false);
                                        }
                                        else
                                        {
                                            try
                                            {
                                                // The same branch again, for descending value.
                                                int identifier = getResources().getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", getContext().getPackageName());
                                                lPt1.b(binding.coordinatorLayout, identifier).show();
                                            }
                                            catch (Exception e) {
                                            }
                                        }

                                        return true;
                                    }
                                    else
                                    {
                                        // Item ids not matched above return false, so the menu
                                        // system can offer them to other handlers.
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPrepareMenu(Menu menu)
    {
        // Unset preferences fall back to "MINUTE" and, below, "SORT_TIME_ASC", matching the first
        // option of each group.
        final String normalize = getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");
        final MenuItem normalizeMenuItem = menu.findItem(R.id.normalize);

        switch (normalize)
        {
            case "MINUTE":
                normalizeMenuItem.setIcon(R.drawable.ic_outline_timer_10_24);
                normalizeMenuItem.setTitle(getString(R.string.action_normalize_per_10_minutes));
                break;

            case "QUARTER_HOUR":
                normalizeMenuItem.setIcon(R.drawable.ic_outline_timer_15_24);
                normalizeMenuItem.setTitle(getString(R.string.action_normalize_per_15_minutes));
                break;

            case "HALF_HOUR":
                normalizeMenuItem.setIcon(R.drawable.ic_outline_timer_30_24);
                normalizeMenuItem.setTitle(getString(R.string.action_normalize_per_30_minutes));
                break;

            case "HOUR":
                normalizeMenuItem.setIcon(R.drawable.ic_outline_timer_24);
                normalizeMenuItem.setTitle(getString(R.string.action_normalize_per_hour));
                break;

            // Values not matched here leave the item with the icon and title it was inflated with.
            default:
                break;
        }

        final String sort = getPreferences().getString("pref_blood_oxygen_chart_sort", "SORT_TIME_ASC");
        final MenuItem orderMenuItem = menu.findItem(R.id.order);

        switch (sort)
        {
            case "SORT_VALUE_DESC":
                orderMenuItem.setIcon(R.drawable.ic_baseline_north_east_24);
                orderMenuItem.setTitle(getString(R.string.action_sort_value_desc));
                break;

            case "SORT_TIME_ASC":
                orderMenuItem.setIcon(R.drawable.ic_sort_time_asc);
                orderMenuItem.setTitle(getString(R.string.action_sort_time_asc));
                break;

            case "SORT_VALUE_ASC":
                orderMenuItem.setIcon(R.drawable.ic_baseline_north_west_24);
                orderMenuItem.setTitle(getString(R.string.action_sort_value_asc));
                break;

            case "SORT_TIME_DESC":
                orderMenuItem.setIcon(R.drawable.ic_sort_time_desc);
                orderMenuItem.setTitle(getString(R.string.action_sort_time_desc));
                break;

            // Unknown sort values likewise keep the order item as inflated.
            default:
                break;
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater)
    {
        // Only inflates the shared chart menu; the icons and titles that depend on preferences are
        // set in onPrepareMenu, which runs again after each invalidateOptionsMenu.
        menuInflater.inflate(R.menu.menu_charts, menu);
    }

    @Override
    public final boolean shouldShowInterstitial()
    {
        return false;
    }
}
