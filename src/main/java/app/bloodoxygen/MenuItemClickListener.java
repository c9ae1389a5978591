/*
 * Routes popup-menu picks for daily chart rows and for a watch-face editor; kind decides what
 * target is. Kinds 0, 1, 2, 3, 5 and the default treat a row the same way. One menu id opens the
 * row's details through its holder. Another finds that day's DailyPeriodModel and queues a
 * database task for it on the disk-IO executor. Kind 4 rebuilds the editor's ElementSet from the
 * current watch face's elements by a filter chosen by the menu id. Unknown ids return false, so
 * the popup does not count the pick as handled.
 */
package app.bloodoxygen;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.lifecycle.MutableLiveData;

import alerts.AppComponent;
import app.bloodpressure.chart.BloodPressureDailyAdapter;
import app.bloodpressure.chart.DailyLayoutViewHolder;
import app.bloodpressure.chart.ChartNormalizeFragment;
import core.ServiceLocator;
import app.pulse.PulseChartFragment;
import app.pulse.PulseDailyAdapter;
import app.pulse.PulseDailyViewHolder;
import app.sleep.DatabaseTask;
import app.sleep.DateChartFragment;
import app.sleep.SleepDailyAdapter;
import app.sleep.SleepDailyViewHolder;
import app.stats.TaskRunner;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;
import app.workout.ChartListFragment;
import app.workout.ChartListAdapter;
import app.workout.DailyPeriodViewHolder;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.watch_face.ElementSet;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;
import step.chart.StepChartAdapter3;
import step.chart.StepDailyViewHolder;
import step.chart.StepHistoryFragment;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Each case casts target to the type its kind expects, so pairing a kind with the wrong target
 * throws ClassCastException on the first pick.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public MenuItemClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0: {
                ChartItemHolder holder = (ChartItemHolder) this.target;
                holder.getClass();
                int itemId = menuItem.getItemId();
                // Both actions check the position because -1 means the row has no bound position
                // to open or index.
                if (itemId == 2131361873) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        holder.openDetails();
                    }
                } else if (itemId == 2131361871) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        // The row's position indexes the fragment view model's dailyDates list.
                        // This relies on the adapter showing those periods in the same order. The
                        // fragment is reached through the adapter's weak reference.
                        DailyPeriodAdapter bindingAdapter = (DailyPeriodAdapter) holder.getBindingAdapter();
                        int bindingAdapterPosition = holder.getBindingAdapterPosition();
                        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((OxygenNormalizeFragment) bindingAdapter.fragmentRef.get()).viewModel.dailyDates.getValue()).get(bindingAdapterPosition);
                        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        database.getClass();
                        // TaskRunner kind 1 receives the adapter, the database and the period and
                        // runs on the disk-IO executor, off the main thread.
                        AppDatabase.appExecutors.diskIO
                                .execute(new TaskRunner(bindingAdapter, database, dailyPeriodModel, 1));
                    }
                } else {
                    return false;
                }
                // True tells PopupMenu the pick was handled, even when the position guard skipped
                // the action.
                return true;
            }
            case 1: {
                DailyLayoutViewHolder holder = (DailyLayoutViewHolder) this.target;
                holder.getClass();
                int itemId = menuItem.getItemId();
                if (itemId == 2131361873) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        holder.openDetails();
                    }
                } else if (itemId == 2131361871) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        // Blood pressure rows follow the same flow: dailyPeriodsLiveData of
                        // ChartNormalizeFragment is indexed by row position and passed to
                        // TaskRunner kind 4.
                        BloodPressureDailyAdapter bindingAdapter = (BloodPressureDailyAdapter) holder.getBindingAdapter();
                        int bindingAdapterPosition = holder.getBindingAdapterPosition();
                        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((ChartNormalizeFragment) bindingAdapter.fragmentRef.get()).viewModel.dailyPeriodsLiveData.getValue()).get(bindingAdapterPosition);
                        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        database.getClass();
                        AppDatabase.appExecutors.diskIO
                                .execute(new TaskRunner(bindingAdapter, database, dailyPeriodModel, 4));
                    }
                } else {
                    return false;
                }
                return true;
            }
            case 2: {
                PulseDailyViewHolder holder = (PulseDailyViewHolder) this.target;
                holder.getClass();
                int itemId = menuItem.getItemId();
                if (itemId == 2131361873) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        holder.openDetails();
                    }
                } else if (itemId == 2131361871) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        // Pulse rows index dayPulseData of PulseChartFragment and use TaskRunner
                        // kind 25.
                        PulseDailyAdapter bindingAdapter = (PulseDailyAdapter) holder.getBindingAdapter();
                        int bindingAdapterPosition = holder.getBindingAdapterPosition();
                        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((PulseChartFragment) bindingAdapter.fragmentRef.get()).viewModel.dayPulseData.getValue()).get(bindingAdapterPosition);
                        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        database.getClass();
                        AppDatabase.appExecutors.diskIO
                                .execute(new TaskRunner(bindingAdapter, database, dailyPeriodModel, 25));
                    }
                } else {
                    return false;
                }
                return true;
            }
            case 3: {
                SleepDailyViewHolder sleepDailyViewHolder = (SleepDailyViewHolder) this.target;
                sleepDailyViewHolder.getClass();
                int itemId = menuItem.getItemId();
                if (itemId == 2131361873) {
                    if (sleepDailyViewHolder.getBindingAdapterPosition() > -1) {
                        // Sleep rows open details through openSleepDetails rather than
                        // openDetails.
                        sleepDailyViewHolder.openSleepDetails();
                    }
                } else if (itemId == 2131361871) {
                    if (sleepDailyViewHolder.getBindingAdapterPosition() > -1) {
                        // The period comes from DateChartFragment's dailyPeriods and goes to
                        // TaskRunner kind 29.
                        SleepDailyAdapter bindingAdapter = (SleepDailyAdapter) sleepDailyViewHolder.getBindingAdapter();
                        int bindingAdapterPosition = sleepDailyViewHolder.getBindingAdapterPosition();
                        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((DateChartFragment) bindingAdapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).get(bindingAdapterPosition);
                        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        database.getClass();
                        AppDatabase.appExecutors.diskIO
                                .execute(new TaskRunner(bindingAdapter, database, dailyPeriodModel, 29));
                    }
                } else {
                    return false;
                }
                return true;
            }
            case 4: {
                WatchFaceEditFragment2 watchFaceEditFragment = (WatchFaceEditFragment2) this.target;
                watchFaceEditFragment.getClass();
                int itemId = menuItem.getItemId();
                // Each filter first empties the shared ElementSet and refreshes the adapter, then
                // walks the watch face's element map and adds matches. This id keeps every element
                // whose type is not dial.
                if (itemId == 2131361934) {
                    ((ElementSet) watchFaceEditFragment.viewModel.elements.getValue()).clear();
                    watchFaceEditFragment.adapter.notifyDataSetChanged();
                    Iterator it = ((WatchFaceModel) watchFaceEditFragment.viewModel.watchFaceModel.getValue()).getElements().values().iterator();
                    while (it.hasNext()) {
                        WatchFaceElementStyle watchFaceElement = (WatchFaceElementStyle) it.next();
                        if (watchFaceElement.getWatchFaceElementType() != ElementType.dial) {
                            ((ElementSet) watchFaceEditFragment.viewModel.elements.getValue()).add(watchFaceElement);
                        }
                    }
                    MutableLiveData elementsLiveData = watchFaceEditFragment.viewModel.elements;
                    // The set was changed in place, which LiveData does not notice. Setting the
                    // same object back makes observers run with the refilled set.
                    elementsLiveData.setValue((ElementSet) elementsLiveData.getValue());
                } else if (itemId == 2131361936) {
                    ((ElementSet) watchFaceEditFragment.viewModel.elements.getValue()).clear();
                    watchFaceEditFragment.adapter.notifyDataSetChanged();
                    Iterator it = ((WatchFaceModel) watchFaceEditFragment.viewModel.watchFaceModel.getValue()).getElements().values().iterator();
                    while (it.hasNext()) {
                        WatchFaceElementStyle watchFaceElement = (WatchFaceElementStyle) it.next();
                        // This filter keeps only elements whose type reports isFont.
                        if (watchFaceElement.getWatchFaceElementType().isFont()) {
                            ((ElementSet) watchFaceEditFragment.viewModel.elements.getValue()).add(watchFaceElement);
                        }
                    }
                    MutableLiveData elementsLiveData = watchFaceEditFragment.viewModel.elements;
                    elementsLiveData.setValue((ElementSet) elementsLiveData.getValue());
                } else if (itemId == 2131361935) {
                    ((ElementSet) watchFaceEditFragment.viewModel.elements.getValue()).clear();
                    watchFaceEditFragment.adapter.notifyDataSetChanged();
                    Iterator it = ((WatchFaceModel) watchFaceEditFragment.viewModel.watchFaceModel.getValue()).getElements().values().iterator();
                    while (it.hasNext()) {
                        WatchFaceElementStyle watchFaceElement = (WatchFaceElementStyle) it.next();
                        // This filter keeps only elements whose type reports isResourceIcon.
                        if (watchFaceElement.getWatchFaceElementType().isResourceIcon()) {
                            ((ElementSet) watchFaceEditFragment.viewModel.elements.getValue()).add(watchFaceElement);
                        }
                    }
                    MutableLiveData elementsLiveData = watchFaceEditFragment.viewModel.elements;
                    elementsLiveData.setValue((ElementSet) elementsLiveData.getValue());
                } else if (itemId == 2131361872) {
                    ((ElementSet) watchFaceEditFragment.viewModel.elements.getValue()).clear();
                    // This id leaves the set empty and only republishes it, skipping the adapter
                    // refresh the filters do.
                    MutableLiveData elementsLiveData = watchFaceEditFragment.viewModel.elements;
                    elementsLiveData.setValue((ElementSet) elementsLiveData.getValue());
                } else {
                    return false;
                }
                return true;
            }
            case 5: {
                StepDailyViewHolder holder = (StepDailyViewHolder) this.target;
                holder.getClass();
                int itemId = menuItem.getItemId();
                if (itemId == 2131361873) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        holder.openDetails();
                    }
                } else if (itemId == 2131361871) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        // Step rows index StepHistoryFragment's dailyPeriods and queue
                        // DatabaseTask kind 1 instead of a TaskRunner.
                        StepChartAdapter3 bindingAdapter = (StepChartAdapter3) holder.getBindingAdapter();
                        int bindingAdapterPosition = holder.getBindingAdapterPosition();
                        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((StepHistoryFragment) bindingAdapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).get(bindingAdapterPosition);
                        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        database.getClass();
                        AppDatabase.appExecutors.diskIO
                                .execute(new DatabaseTask(bindingAdapter, database, dailyPeriodModel, 1));
                    }
                } else {
                    return false;
                }
                return true;
            }
            default: {
                DailyPeriodViewHolder holder = (DailyPeriodViewHolder) this.target;
                holder.getClass();
                int itemId = menuItem.getItemId();
                if (itemId == 2131361873) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        // Workout rows open details through openDayDetails.
                        holder.openDayDetails();
                    }
                } else if (itemId == 2131361871) {
                    if (holder.getBindingAdapterPosition() > -1) {
                        // The period comes from ChartListFragment's workoutDays and goes to
                        // DatabaseTask kind 2.
                        ChartListAdapter bindingAdapter = (ChartListAdapter) holder.getBindingAdapter();
                        int bindingAdapterPosition = holder.getBindingAdapterPosition();
                        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((ChartListFragment) bindingAdapter.fragmentRef.get()).viewModel.workoutDays.getValue()).get(bindingAdapterPosition);
                        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        database.getClass();
                        AppDatabase.appExecutors.diskIO
                                .execute(new DatabaseTask(bindingAdapter, database, dailyPeriodModel, 2));
                    }
                } else {
                    // Any other menu id is left unhandled.
                    return false;
                }
                return true;
            }
        }
    }
}
