/*
 * Shows one day's sleep in a fragment. onViewCreated reads the day from the arguments, builds the
 * adapter and starts a DetailsLoadTask; after a sort change the data comes straight from the
 * adapter's loadSummary instead. bindData is where the data reaches the screen: it fills the
 * adapter's sorted lists, sets the binding's view model and date label, and hands the same data to
 * the detailsChart and dailyChart views. A menu provider offers four sort orders stored in
 * pref_sleep_chart_sort and applied only when isPremium is true. toggleChart switches between the
 * daily chart alone and a legend-only detailsChart beside a data-only dailyChart.
 */
package hu.selronia.tibowa.ui.sleep;

import alerts.ActivityCalculator;

import alerts.AnimationRunnable;
import alerts.StringDecoder;

import app.binding.SleepChartsBinding;
import app.binding.SleepChartsBinding2;

import app.ads.BaseAdFragment;

import app.bloodoxygen.DetailsLoadTask;

import app.sheets.SleepPeriodAdapter;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MenuProvider;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.LPt1;
import com.bumptech.glide.lPt1;

import app.sleep.SleepEntryListCallback;
import app.sleep.SleepDailyData;
import app.sleep.SleepDetailsClickListener;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import step.chart.StepDetailsFragmentArgs;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public final class SleepDetailsFragment
    extends BaseAdFragment
    implements MenuProvider
{

    public SleepChartsBinding binding;
    public SleepPeriodAdapter adapter;

    /**
     * The day being shown. bindData copies it into every SleepDailyData it binds, because the
     * charts take their time span from dailyPeriodModel; it must be set before any data is bound.
     */
    public DailyPeriodModel dailyPeriod;

    public SleepDetailsFragment() {
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // A missing preference means SORT_TIME_ASC, and an unrecognised value leaves the item as
        // inflated. invalidateOptionsMenu in onMenuItemSelected re-runs this method, so the icon
        // follows the stored order.
        String value = this.getPreferences().getString("pref_sleep_chart_sort", "SORT_TIME_ASC");
        final MenuItem item = menu.findItem(R.id.sleep_details_sort);
        switch (value) {
            case "SORT_TIME_ASC":
                item.setIcon(R.drawable.ic_sort_time_asc);
                item.setTitle(this.getString(2132017214));
                break;
            case "SORT_TIME_DESC":
                item.setIcon(R.drawable.ic_sort_time_desc);
                item.setTitle(this.getString(2132017215));
                break;
            case "SORT_VALUE_ASC":
                item.setIcon(R.drawable.ic_sort_asc);
                item.setTitle(this.getString(2132017204));
                break;
            case "SORT_VALUE_DESC":
                item.setIcon(R.drawable.ic_sort_desc);
                item.setTitle(this.getString(2132017205));
                break;
            default:
                break;
        }

    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        boolean allowed = this.getAppSettings().isPremium();
        // The four ids map in order to SORT_TIME_ASC, SORT_TIME_DESC, SORT_VALUE_ASC and
        // SORT_VALUE_DESC. When allowed, the order is stored, the menu refreshed and the data
        // rebound without a new load task. Otherwise a message is shown on rootLayout, and any
        // failure in looking it up or showing it is ignored. Other ids return false so that other
        // menu providers can handle them.
        if (id == 2131361863) {
            if (allowed) {
                this.getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_TIME_ASC").apply();
                this.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            } else {
                try {
                    int identifier = this.getResources().getIdentifier(StringDecoder.decode(7, new byte[] {}), "string", this.getContext().getPackageName());
                    lPt1.b(this.binding.rootLayout, identifier).show();
                } catch (Exception e) {
                }
            }

            return true;
        } else if (id == 2131361864) {
            if (allowed) {
                this.getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_TIME_DESC").apply();
                this.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            } else {
                try {
                    int identifier = this.getResources().getIdentifier(ActivityCalculator.xorDecode("", new byte[] {}), "string", this.getContext().getPackageName());
                    lPt1.b(this.binding.rootLayout, identifier).show();
                } catch (Exception e) {
                }
            }

            return true;
        } else if (id == 2131361865) {
            if (allowed) {
                this.getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_VALUE_ASC").apply();
                this.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            } else {
                try {
                    int identifier = this.getResources().getIdentifier(StringDecoder.decode(7, new byte[] {}), "string", this.getContext().getPackageName());
                    lPt1.b(this.binding.rootLayout, identifier).show();
                } catch (Exception e) {
                }
            }

            return true;
        } else if (id == 2131361866) {
            if (allowed) {
                this.getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_VALUE_DESC").apply();
                this.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            } else {
                try {
                    int identifier = this.getResources().getIdentifier(StringDecoder.decode(7, new byte[] {}), "string", this.getContext().getPackageName());
                    lPt1.b(this.binding.rootLayout, identifier).show();
                } catch (Exception e) {
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sleep_details, menu);
    }

    public final void bindData(SleepDailyData sleepDailyData) {
        sleepDailyData.dailyPeriodModel = this.dailyPeriod;
        ((SortedList) adapter.periods).clear();
        ((SortedList) adapter.periods).beginBatchedUpdates();
        ((SortedList) adapter.periods).addAll(sleepDailyData.entities);
        ((SortedList) adapter.periods).endBatchedUpdates();
        ((SortedList) adapter.dateRange).beginBatchedUpdates();
        ((SortedList) adapter.dateRange).addAll(sleepDailyData.entities);
        Date date = new Date();
        // The day is set to 1 before the year and month change, so today's day cannot overflow the
        // target month: on the 31st, switching to February would otherwise roll into March. Date
        // takes the year minus 1900 and a zero-based month, so dailyPeriod.month is treated as
        // 1-based.
        date.setDate(1);
        date.setYear(this.dailyPeriod.year - 1900);
        date.setMonth(this.dailyPeriod.month - 1);
        date.setDate(this.dailyPeriod.day);
        sleepDailyData.dateLabel = DateUtils.formatDateTime(this.getContext(), date.getTime(), 65554);
        // The view model is set on the generated binding directly, so the steps a generated setter
        // takes are done by hand: mark the dirty bit under the binding's lock, notify the
        // property, then request a rebind.
        SleepChartsBinding2 binding = (SleepChartsBinding2)this.binding;
        binding.viewModel = sleepDailyData;
        synchronized(binding) {
            binding.mDirtyFlags |= 1L;
        }

        binding.notifyPropertyChanged(5);
        binding.requestRebind();
        this.binding.recyclerView.invalidateItemDecorations();
        this.binding.detailsChart.setData(sleepDailyData);
        this.binding.dailyChart.setData(sleepDailyData);
        this.binding.detailsChart.invalidate();
        this.binding.dailyChart.invalidate();
        bindRecyclerView(this.binding.recyclerView);
    }

    public final void loadData(boolean reload) {
        if (reload) {
            // When reload is true, a DetailsLoadTask is started; when false, the data is rebound
            // from the adapter's loadSummary, which is the path used after a sort change.
            new DetailsLoadTask(this, 3).execute();
        } else {
            this.bindData(this.adapter.loadSummary());
        }
    }

    @Override
    public final boolean shouldShowBanner() {
        return false;
    }

    @Override
    public final boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public final boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The view lifecycle owns the binding, so bound observers stop when the view is destroyed
        // even while the fragment lives on.
        this.binding = (SleepChartsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sleep_details, group, false, null);
        this.binding.setLifecycleOwner(this.getViewLifecycleOwner());
        LPt1.m(this.getLifecycle(), this.binding.recyclerView);
        // Type 4 is LayoutTransition.CHANGING, which animates layout changes among the container's
        // children other than additions and removals. This needs the container to already have a
        // LayoutTransition, or getLayoutTransition returns null.
        this.binding.container.getLayoutTransition().enableTransitionType(4);
        return this.binding.mRoot;
    }

    @Override
    public final void onDestroyView() {
        // The adapter is detached and its lists dropped while binding is still set; binding is
        // nulled only after super.onDestroyView.
        if (this.adapter != null) {
            this.binding.recyclerView.setAdapter(null);
            SleepPeriodAdapter adapter = this.adapter;
            ((SortedList) adapter.periods).beginBatchedUpdates();
            adapter.periods = null;
            adapter.timeLabels = null;
            ((SortedList) adapter.dateRange).beginBatchedUpdates();
            adapter.dateRange = null;
            this.adapter = null;
        }

        super.onDestroyView();
        this.dailyPeriod = null;
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Tying the provider to the view lifecycle at STARTED removes it when the view is
        // destroyed, so recreated views do not stack menu providers.
        this.setupView(view, bundle, true, -1, true);
        this.requireActivity().addMenuProvider(this, this.getViewLifecycleOwner(), Lifecycle.State.STARTED);
        // Must be read before the loadData(true) below, because bindData copies it into the loaded
        // data.
        this.dailyPeriod = StepDetailsFragmentArgs.fromBundle(this.getArguments()).getDailyPeriodModel();
        this.binding.actionButton.setOnClickListener(new SleepDetailsClickListener(this, 0));
        this.binding.detailsChart.setShowLegend(true);
        this.binding.dailyChart.setOnClickListener(new SleepDetailsClickListener(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setItemViewCacheSize(14);
        this.binding.recyclerView.setHasFixedSize(true);
        SleepPeriodAdapter adapter = new SleepPeriodAdapter(1);
        adapter.periods = new SortedList(SleepValueEntity.class, new SleepEntryListCallback(adapter, 0));
        adapter.dateRange = new SortedList(SleepValueEntity.class, new SleepEntryListCallback(adapter, 1));
        adapter.selectedIndex = -1;
        adapter.fragmentRef = new WeakReference<>(this);
        adapter.timeLabels = Calendar.getInstance();
        this.adapter = adapter;
        // Must be called before setAdapter, because RecyclerView.Adapter throws if stable ids
        // change while observers are registered.
        adapter.setHasStableIds(true);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.loadData(true);
    }

    /**
     * The action button's selected state holds the toggle. Selecting it shows detailsChart as a
     * legend-only strip, makes dailyChart data-only, and posts an AnimationRunnable to
     * scrollContainer's queue rather than running it now. Deselecting hides detailsChart and
     * restores dailyChart's legend, with requestLayout because its measured width depends on
     * showLegend.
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
            this.binding.scrollContainer.post(new AnimationRunnable(this, 29));
        } else {
            actionButton.setSelected(false);
            this.binding.detailsChart.setVisibility(View.GONE);
            this.binding.dailyChart.setShowLegend(true);
            this.binding.dailyChart.requestLayout();
        }
    }
}
