/*
 * Supplies DiffUtil item and content comparisons for several RecyclerView lists, with kind
 * choosing the item type: file entries, JSON records, step chart data or workout data. Kinds 0 and
 * 1 compare by value. Kinds 2 to 8 and the default compare one model field by reference and use
 * that same test for both identity and contents. Each case casts both items without checking, so
 * the caller must pass the kind that matches its list.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import step.chart.PeriodItemData;
import step.chart.StepChartState;
import step.chart.StepDailyData;
import step.chart.StepWeeklyData;

import app.workout.ChartState;
import app.workout.PeriodViewData;
import app.workout.WorkoutSummaryData;
import app.workout.WorkoutWeeklyData;

public final class WatchFaceDiffCallback extends DiffUtil.ItemCallback<Object> {
    /**
     * Values 0 to 8 pick a case, and any other value falls to the default, which expects
     * WorkoutSummaryData.
     */
    public final int kind;

    public WatchFaceDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0: {
                Map.Entry item1 = (Map.Entry) oldItem;
                Map.Entry item2 = (Map.Entry) newItem;
                // File rows count as the same item when their file names match, so equally named
                // files in different folders count as one row.
                return ((File) item1.getKey()).getName().equals(((File) item2.getKey()).getName());
            }
            case 1: {
                JSONObject item1 = (JSONObject) oldItem;
                JSONObject item2 = (JSONObject) newItem;
                // Rows are keyed by their id string. A missing id makes getString throw, and the
                // exception is logged and the rows treated as different items.
                try {
                    return item1.getString("id").equals(item2.getString("id"));
                } catch (JSONException e) {
                    Log.e("TiBoWa", "WatchFaceFragment.areItemsTheSame() ", e);
                    return false;
                }
            }
            case 2: {
                StepDailyData newItem1 = (StepDailyData) oldItem;
                StepDailyData newItem2 = (StepDailyData) newItem;
                // Identity here is the same dailyPeriodModel instance (==), not an equal one. The
                // cases below follow the same pattern with their own field.
                return newItem1.dailyPeriodModel == newItem2.dailyPeriodModel;
            }
            case 3: {
                PeriodItemData newItem1 = (PeriodItemData) oldItem;
                PeriodItemData newItem2 = (PeriodItemData) newItem;
                return newItem1.monthlyPeriod == newItem2.monthlyPeriod;
            }
            case 4: {
                StepWeeklyData newItem1 = (StepWeeklyData) oldItem;
                StepWeeklyData newItem2 = (StepWeeklyData) newItem;
                return newItem1.weeklyPeriodModel == newItem2.weeklyPeriodModel;
            }
            case 5: {
                StepChartState newItem1 = (StepChartState) oldItem;
                StepChartState newItem2 = (StepChartState) newItem;
                return newItem1.chartData == newItem2.chartData;
            }
            case 6: {
                ChartState newItem1 = (ChartState) oldItem;
                ChartState newItem2 = (ChartState) newItem;
                return newItem1.periodModel == newItem2.periodModel;
            }
            case 7: {
                PeriodViewData newItem1 = (PeriodViewData) oldItem;
                PeriodViewData newItem2 = (PeriodViewData) newItem;
                return newItem1.monthlyPeriod == newItem2.monthlyPeriod;
            }
            case 8: {
                WorkoutWeeklyData newItem1 = (WorkoutWeeklyData) oldItem;
                WorkoutWeeklyData newItem2 = (WorkoutWeeklyData) newItem;
                return newItem1.dailyPeriodModel == newItem2.dailyPeriodModel;
            }
            // Reached for kind 9 and for every kind outside 0 to 8.
            default: {
                WorkoutSummaryData newItem1 = (WorkoutSummaryData) oldItem;
                WorkoutSummaryData newItem2 = (WorkoutSummaryData) newItem;
                return newItem1.periodModel == newItem2.periodModel;
            }
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0: {
                Map.Entry item1 = (Map.Entry) oldItem;
                Map.Entry item2 = (Map.Entry) newItem;
                // Contents match when the absolute path, the byte length and the entry value all
                // agree. File.length() reads the file system on each call and gives 0 for a
                // missing file. Objects.equals treats two null values as equal.
                return ((File) item1.getKey()).getAbsolutePath().equals(((File) item2.getKey()).getAbsolutePath()) &&
                        ((File) item1.getKey()).length() == ((File) item2.getKey()).length() &&
                        Objects.equals(item1.getValue(), item2.getValue());
            }
            case 1: {
                JSONObject item1 = (JSONObject) oldItem;
                JSONObject item2 = (JSONObject) newItem;
                try {
                    // For JSON rows the contents match only when the id and the serialized object
                    // are both equal, so an edit that keeps the id still refreshes the row.
                    return item1.getString("id").equals(item2.getString("id")) &&
                            item1.toString().equals(item2.toString());
                } catch (JSONException e) {
                    // A JSONException here also reports changed contents, so the row is rebound.
                    Log.e("TiBoWa", "WatchFaceFragment.areItemsTheSame() ", e);
                    return false;
                }
            }
            case 2: {
                StepDailyData newItem1 = (StepDailyData) oldItem;
                StepDailyData newItem2 = (StepDailyData) newItem;
                // Same reference test as areItemsTheSame, so a row that keeps its model instance
                // is never reported as changed, even if that instance's fields differ.
                return newItem1.dailyPeriodModel == newItem2.dailyPeriodModel;
            }
            case 3: {
                PeriodItemData newItem1 = (PeriodItemData) oldItem;
                PeriodItemData newItem2 = (PeriodItemData) newItem;
                return newItem1.monthlyPeriod == newItem2.monthlyPeriod;
            }
            case 4: {
                StepWeeklyData newItem1 = (StepWeeklyData) oldItem;
                StepWeeklyData newItem2 = (StepWeeklyData) newItem;
                return newItem1.weeklyPeriodModel == newItem2.weeklyPeriodModel;
            }
            case 5: {
                StepChartState newItem1 = (StepChartState) oldItem;
                StepChartState newItem2 = (StepChartState) newItem;
                return newItem1.chartData == newItem2.chartData;
            }
            case 6: {
                ChartState newItem1 = (ChartState) oldItem;
                ChartState newItem2 = (ChartState) newItem;
                return newItem1.periodModel == newItem2.periodModel;
            }
            case 7: {
                PeriodViewData newItem1 = (PeriodViewData) oldItem;
                PeriodViewData newItem2 = (PeriodViewData) newItem;
                return newItem1.monthlyPeriod == newItem2.monthlyPeriod;
            }
            case 8: {
                WorkoutWeeklyData newItem1 = (WorkoutWeeklyData) oldItem;
                WorkoutWeeklyData newItem2 = (WorkoutWeeklyData) newItem;
                return newItem1.dailyPeriodModel == newItem2.dailyPeriodModel;
            }
            default: {
                WorkoutSummaryData newItem1 = (WorkoutSummaryData) oldItem;
                WorkoutSummaryData newItem2 = (WorkoutSummaryData) newItem;
                return newItem1.periodModel == newItem2.periodModel;
            }
        }
    }
}
