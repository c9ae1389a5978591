/*
 * Loads the data for one of six details screens on a background thread and then fills that
 * screen's lists and charts on the main thread. The int given to the constructor picks the screen
 * kind, and every callback switches on it and casts the stored fragment to the matching details
 * fragment class. doInBackground calls the loader on that fragment's adapter and turns any
 * exception into a null result. onPostExecute skips a null result, and it also skips a fragment
 * that no longer has an activity. onCancelled and onPreExecute only branch or cast and change
 * nothing.
 */
package app.bloodoxygen;

import app.ads.BaseAdFragment;
import app.dispatch2.DeferredTask;
import app.sleep.SleepDailyData;
import app.workout.ChartState;

import android.os.AsyncTask;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import java.util.List;

import step.chart.StepDailyData;

public final class DetailsLoadTask extends AsyncTask {
    // 0 blood oxygen, 1 blood pressure, 2 pulse, 3 sleep, 4 step, anything else workout
    public final int fragmentType;
    /**
     * Read from both the worker thread in doInBackground and the main thread in onPostExecute; the
     * task never replaces it.
     */
    public final BaseAdFragment fragment;

    private final void bloodOxygenNoOp() {
    }

    private final void bloodPressureNoOp() {
    }

    private final void pulseNoOp() {
    }

    private final void sleepNoOp() {
    }

    private final void stepNoOp() {
    }

    private final void workoutNoOp() {
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.fragmentType) {
            case 0 -> {
                try {
                    var fragment = (BloodOxygenDetailsFragment) this.fragment;
                    // Blood oxygen, blood pressure, pulse and workout loaders return lists;
                    // onPostExecute casts their results to List.
                    return fragment.adapter.loadPoints();
                } catch (Exception e) {
                    return null;
                }
            }
            case 1 -> {
                try {
                    var fragment = (BloodPressureDetailsFragment) this.fragment;
                    return fragment.adapter.loadEntries();
                } catch (Exception e) {
                    return null;
                }
            }
            case 2 -> {
                try {
                    var fragment = (PulseDetailsFragment) this.fragment;
                    return fragment.adapter.loadEntries();
                } catch (Exception e) {
                    return null;
                }
            }
            case 3 -> {
                try {
                    var fragment = (SleepDetailsFragment) this.fragment;
                    // Sleep and step return one summary object rather than a list, and the
                    // matching branches in onPostExecute and onCancelled cast to SleepDailyData
                    // and StepDailyData.
                    return fragment.adapter.loadSummary();
                } catch (Exception e) {
                    return null;
                }
            }
            case 4 -> {
                try {
                    var fragment = (StepDetailsFragment) this.fragment;
                    return fragment.adapter.loadChartData();
                } catch (Exception e) {
                    return null;
                }
            }
            default -> {
                try {
                    var fragment = (WorkoutDetailsFragment) this.fragment;
                    return fragment.adapter.loadEntries();
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    @Override
    public final void onCancelled(Object obj) {
        switch (this.fragmentType) {
            case 0 -> {
                var list = (List) obj;
            }
            case 1 -> {
                var list = (List) obj;
            }
            case 2 -> {
                var list = (List) obj;
            }
            case 3 -> {
                var sleepDailyData = (SleepDailyData) obj;
            }
            case 4 -> {
                var stepDailyData = (StepDailyData) obj;
            }
            default -> {
                var list = (List) obj;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.fragmentType) {
            case 0 -> {
                var data = (List) obj;
                if (data != null) {
                    var fragment = (BloodOxygenDetailsFragment) this.fragment;
                    // An activity-less fragment is detached, so the whole update, including its
                    // bindings, is skipped.
                    if (fragment.getActivity() != null) {
                        var oxygenEntityAdapter = fragment.adapter.detailsPoints;
                        // The details list is cleared and then refilled inside one batch, so the
                        // sorted list reports the new content as a single change set once
                        // endBatchedUpdates runs.
                        oxygenEntityAdapter.clear();
                        oxygenEntityAdapter.beginBatchedUpdates();
                        oxygenEntityAdapter.addAll(data);
                        oxygenEntityAdapter.endBatchedUpdates();
                        // The daily list is not cleared first, so the loaded points are added to
                        // whatever it already holds.
                        var oxygenPointAdapter = fragment.adapter.dailyPoints;
                        oxygenPointAdapter.beginBatchedUpdates();
                        oxygenPointAdapter.addAll(data);
                        // updateStats returns two values that become the last two arguments for
                        // both charts. Both charts get the same data, mode, limit and range, so
                        // they stay in step.
                        int[] updateStats = fragment.updateStats();
                        fragment.binding.detailsChart.setData(data, fragment.adapter.normalizeMode, fragment.adapter.pointLimit, 0, updateStats[0], updateStats[1]);
                        fragment.binding.dailyChart.setData(data, fragment.adapter.normalizeMode, fragment.adapter.pointLimit, 0, updateStats[0], updateStats[1]);
                        fragment.binding.detailsChart.invalidate();
                        fragment.binding.dailyChart.invalidate();
                        // The history list is bound last, after both charts have their data.
                        fragment.bindRecyclerView(fragment.binding.historyList);
                    }
                }
            }
            case 1 -> {
                var data2 = (List) obj;
                if (data2 != null) {
                    var fragment2 = (BloodPressureDetailsFragment) this.fragment;
                    if (fragment2.getActivity() != null) {
                        // Blood pressure follows the blood oxygen pattern, but the charts take the
                        // adapter's minimum and maximum values in place of a point limit.
                        var detailsListAdapter = fragment2.adapter;
                        detailsListAdapter.items.clear();
                        detailsListAdapter.items.beginBatchedUpdates();
                        detailsListAdapter.items.addAll(data2);
                        detailsListAdapter.items.endBatchedUpdates();
                        var detailsListAdapter2 = fragment2.adapter;
                        detailsListAdapter2.secondaryItems.beginBatchedUpdates();
                        detailsListAdapter2.secondaryItems.addAll(data2);
                        // The two-value range from updateStatistics supplies the final pair of
                        // arguments to both charts.
                        var range = fragment2.updateStatistics();
                        var bindingDetailsBinding = fragment2.binding;
                        var detailsChartsView = bindingDetailsBinding.chartExpanded;
                        var detailsListAdapter3 = fragment2.adapter;
                        detailsChartsView.setData(data2, detailsListAdapter3.normalizeMode, detailsListAdapter3.minValue, detailsListAdapter3.maxValue, range[0], range[1]);
                        var detailsChartsView2 = bindingDetailsBinding.chart;
                        var detailsListAdapter4 = fragment2.adapter;
                        detailsChartsView2.setData(data2, detailsListAdapter4.normalizeMode, detailsListAdapter4.minValue, detailsListAdapter4.maxValue, range[0], range[1]);
                        bindingDetailsBinding.chartExpanded.invalidate();
                        bindingDetailsBinding.chart.invalidate();
                        fragment2.bindRecyclerView(bindingDetailsBinding.recyclerView);
                    }
                }
            }
            case 2 -> {
                var data3 = (List) obj;
                if (data3 != null) {
                    var fragment3 = (PulseDetailsFragment) this.fragment;
                    if (fragment3.getActivity() != null) {
                        // Pulse repeats the blood pressure steps, with computeRange giving the
                        // range.
                        var detailsListAdapter5 = fragment3.adapter;
                        detailsListAdapter5.items.clear();
                        detailsListAdapter5.items.beginBatchedUpdates();
                        detailsListAdapter5.items.addAll(data3);
                        detailsListAdapter5.items.endBatchedUpdates();
                        var detailsListAdapter6 = fragment3.adapter;
                        detailsListAdapter6.secondaryItems.beginBatchedUpdates();
                        detailsListAdapter6.secondaryItems.addAll(data3);
                        var computeRange = fragment3.computeRange();
                        var bindingDetailsBinding2 = fragment3.binding;
                        var pulseDailyAndDetailsChartsView = bindingDetailsBinding2.detailsChart;
                        var detailsListAdapter7 = fragment3.adapter;
                        pulseDailyAndDetailsChartsView.setData(data3, detailsListAdapter7.normalizeMode, detailsListAdapter7.minValue, detailsListAdapter7.maxValue, computeRange[0], computeRange[1]);
                        var pulseDailyAndDetailsChartsView2 = bindingDetailsBinding2.dailyChart;
                        var detailsListAdapter8 = fragment3.adapter;
                        pulseDailyAndDetailsChartsView2.setData(data3, detailsListAdapter8.normalizeMode, detailsListAdapter8.minValue, detailsListAdapter8.maxValue, computeRange[0], computeRange[1]);
                        bindingDetailsBinding2.detailsChart.invalidate();
                        bindingDetailsBinding2.dailyChart.invalidate();
                        fragment3.bindRecyclerView(bindingDetailsBinding2.recycler);
                    }
                }
            }
            case 3 -> {
                var sleepDailyData = (SleepDailyData) obj;
                if (sleepDailyData != null) {
                    var fragment4 = (SleepDetailsFragment) this.fragment;
                    if (fragment4.getActivity() != null) {
                        // Sleep hands the whole summary to the fragment, which does its own
                        // binding.
                        fragment4.bindData(sleepDailyData);
                    }
                }
            }
            case 4 -> {
                var stepDailyData = (StepDailyData) obj;
                if (stepDailyData != null) {
                    var stepDetailsFragment = (StepDetailsFragment) this.fragment;
                    if (stepDetailsFragment.getActivity() != null) {
                        var bindingStepDetailsBinding = stepDetailsFragment.binding;
                        // The binding gets the summary as its view model before the list and
                        // charts, which use the summary's activity entities as their points.
                        bindingStepDetailsBinding.setViewModel(stepDailyData);
                        var points = stepDailyData.activityEntities;
                        var objectDiffCallback = stepDetailsFragment.adapter.items;
                        objectDiffCallback.clear();
                        objectDiffCallback.beginBatchedUpdates();
                        objectDiffCallback.addAll(points);
                        objectDiffCallback.endBatchedUpdates();
                        var stepChartAdapter = stepDetailsFragment.adapter;
                        stepChartAdapter.placeholderItems.beginBatchedUpdates();
                        stepChartAdapter.placeholderItems.addAll(points);
                        bindingStepDetailsBinding.detailsChart.setData(stepDailyData);
                        // The chart type and unit system are set after setData on each chart but
                        // before invalidate, so the redraw uses them.
                        bindingStepDetailsBinding.detailsChart.dataType = stepDetailsFragment.adapter.chartType;
                        bindingStepDetailsBinding.detailsChart.unitSystem = stepDetailsFragment.adapter.unitSystem;
                        bindingStepDetailsBinding.dailyChart.setData(stepDailyData);
                        bindingStepDetailsBinding.dailyChart.dataType = stepDetailsFragment.adapter.chartType;
                        bindingStepDetailsBinding.dailyChart.unitSystem = stepDetailsFragment.adapter.unitSystem;
                        bindingStepDetailsBinding.detailsChart.invalidate();
                        bindingStepDetailsBinding.dailyChart.invalidate();
                        stepDetailsFragment.bindRecyclerView(bindingStepDetailsBinding.recycler);
                    }
                }
            }
            default -> {
                var data4 = (List) obj;
                if (data4 != null) {
                    var fragment5 = (WorkoutDetailsFragment) this.fragment;
                    if (fragment5.getActivity() != null) {
                        var workoutDetailsAdapter = fragment5.adapter;
                        workoutDetailsAdapter.items.clear();
                        workoutDetailsAdapter.items.beginBatchedUpdates();
                        workoutDetailsAdapter.items.addAll(data4);
                        workoutDetailsAdapter.items.endBatchedUpdates();
                        var objectDiffCallback2 = fragment5.adapter.pulseItems;
                        objectDiffCallback2.beginBatchedUpdates();
                        objectDiffCallback2.addAll(data4);
                        var computeRange2 = fragment5.computeRange();
                        // The workout charts receive the shared chart state, not the list, so the
                        // points must be in that state before either setData call.
                        fragment5.chartState.points = data4;
                        var workoutDailyAndDetailsChartsView = fragment5.binding.detailsChart;
                        ChartState chartState = fragment5.chartState;
                        int pageSize = fragment5.adapter.pageSize;
                        int pageIndex = fragment5.adapter.pageIndex;
                        // Both workout charts get the same state, the adapter's page size and page
                        // index, and the range from computeRange.
                        workoutDailyAndDetailsChartsView.setData(chartState, pageSize, pageIndex, computeRange2[0], computeRange2[1]);
                        var workoutDailyAndDetailsChartsView2 = fragment5.binding.dailyChart;
                        ChartState chartState2 = fragment5.chartState;
                        int pageSize2 = fragment5.adapter.pageSize;
                        int pageIndex2 = fragment5.adapter.pageIndex;
                        workoutDailyAndDetailsChartsView2.setData(chartState2, pageSize2, pageIndex2, computeRange2[0], computeRange2[1]);
                        fragment5.binding.detailsChart.invalidate();
                        fragment5.binding.dailyChart.invalidate();
                        // The maximum heart rate is stored in the chart state as its label, then the
                        // zone view is refreshed from that same state.
                        fragment5.chartState.label = String.valueOf(fragment5.maxHeartRate);
                        fragment5.binding.zoneView.update(fragment5.chartState, fragment5.maxHeartRate);
                        // A DeferredTask with code 29 is posted on the fragment's view, delayed by
                        // the platform's medium animation time. It runs after this method has
                        // returned and the charts have been invalidated.
                        fragment5.getView().postDelayed(new DeferredTask(this, 29), fragment5.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                        fragment5.bindRecyclerView(fragment5.binding.recycler);
                    }
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.fragmentType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    /**
     * The kind must match the fragment's class. The values are 0 to 4 for the first five screens,
     * and any other value means workout.
     */
    public DetailsLoadTask(BaseAdFragment fragment, int i) {
        super();
        this.fragmentType = i;
        this.fragment = fragment;
    }
}
