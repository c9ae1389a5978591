/*
 * Adapts the heart-rate values of one workout to a RecyclerView, with each row showing the time
 * since the workout start, the bpm and a tint by share of the maximum heart rate. Rows come from
 * the SortedList items. The owning WorkoutDetailsFragment is held by WeakReference and read for
 * the workout start, maxHeartRate and resources. loadEntries fetches data on the disk executor and
 * waits for it.
 */
package app.workout;

import androidx.core.content.res.ResourcesCompat;

import alerts.AppComponent;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;


import app.stats.QueryTask;

import util.ViewInflater;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WorkoutDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Weak so the adapter does not keep the fragment alive; row binding reads it, so it has to be
     * set before any row is bound.
     */
    public WeakReference<WorkoutDetailsFragment> fragmentRef;
    public SortedList<WorkoutValueEntity> items;
    public Calendar calendar;
    public StringBuilder labelBuilder;
    public SortedList pulseItems;
    /**
     * Position drawn in the selected state; a value that matches no position leaves every row
     * unselected.
     */
    public int selectedPosition;
    public int pageSize;
    public int pageIndex;

    /**
     * Submits QueryTask of type 15 to the disk executor and blocks up to five seconds for its
     * list. Returns null at once when no fragment is attached, and returns null after logging when
     * the task throws, the wait is interrupted or it times out.
     */
    public List loadEntries() {
        if (fragmentRef == null || fragmentRef.get() == null) return null;
        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        final Future dataFuture = AppDatabase.appExecutors.diskIO.submit(new QueryTask(this, 15));
        try {
            return (List) dataFuture.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("TiBoWa", ".refresh() ", e);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = ViewInflater.inflate(parent, 2131558801, parent, false);
        return new WorkoutItemHolder(this, view);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is the entity's database id.
        final WorkoutValueEntity entry = (WorkoutValueEntity) items.get(position);
        return entry.id;
    }

    @Override
    public int getItemCount() {
        // Items is null before it is assigned, and that counts as an empty list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WorkoutValueEntity entry = (WorkoutValueEntity) items.get(position);
        final WorkoutItemHolder itemHolder = (WorkoutItemHolder) holder;

        // Shows elapsed seconds since the workout start, e.g. an entry 125,000 ms after timeStart
        // shows 02:05.
        itemHolder.dateText.setText(DateUtils.formatElapsedTime((entry.time - ((WorkoutDetailsFragment) fragmentRef.get()).chartState.workout.timeStart) / 1000L));

        final int hearRate = entry.value;
        itemHolder.timeText.setText(String.valueOf(hearRate));
        calendar.setTimeInMillis(entry.time);

        // The item view and both texts get the same selected flag so each follows the selection;
        // the else branch resets rows recycled from a selected position.
        if (selectedPosition == position) {
            itemHolder.itemView.setSelected(true);
            itemHolder.distanceText.setSelected(true);
            itemHolder.heartRateText.setSelected(true);
        } else {
            itemHolder.itemView.setSelected(false);
            itemHolder.distanceText.setSelected(false);
            itemHolder.heartRateText.setSelected(false);
        }

        // setCompoundDrawableTintList needs API 23, so older devices keep the untinted drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // tint by the share of the maximum heart rate, in percent
            final float heartRate = (float) hearRate / ((WorkoutDetailsFragment) fragmentRef.get()).maxHeartRate * 100;
            ColorStateList colorStateList = null;
            int color;
            // Bands are checked upward at 50, 60, 70, 80 and 90 percent, and anything above 90
            // takes the last color; each color is resolved against the fragment's theme.
            if ((int) heartRate <= 50) {
                color = ResourcesCompat.getColor(((WorkoutDetailsFragment) fragmentRef.get()).getResources(), 2131099758, ((WorkoutDetailsFragment) fragmentRef.get()).getContext().getTheme());
                colorStateList = ColorStateList.valueOf(color);
            } else if ((int) heartRate <= 60) {
                color = ResourcesCompat.getColor(((WorkoutDetailsFragment) fragmentRef.get()).getResources(), 2131099834, ((WorkoutDetailsFragment) fragmentRef.get()).getContext().getTheme());
                colorStateList = ColorStateList.valueOf(color);
            } else if ((int) heartRate <= 70) {
                color = ResourcesCompat.getColor(((WorkoutDetailsFragment) fragmentRef.get()).getResources(), 2131099814, ((WorkoutDetailsFragment) fragmentRef.get()).getContext().getTheme());
                colorStateList = ColorStateList.valueOf(color);
            } else if ((int) heartRate <= 80) {
                color = ResourcesCompat.getColor(((WorkoutDetailsFragment) fragmentRef.get()).getResources(), 2131099739, ((WorkoutDetailsFragment) fragmentRef.get()).getContext().getTheme());
                colorStateList = ColorStateList.valueOf(color);
            } else if ((int) heartRate <= 90) {
                color = ResourcesCompat.getColor(((WorkoutDetailsFragment) fragmentRef.get()).getResources(), 2131099859, ((WorkoutDetailsFragment) fragmentRef.get()).getContext().getTheme());
                colorStateList = ColorStateList.valueOf(color);
            } else {
                color = ResourcesCompat.getColor(((WorkoutDetailsFragment) fragmentRef.get()).getResources(), 2131099881, ((WorkoutDetailsFragment) fragmentRef.get()).getContext().getTheme());
                colorStateList = ColorStateList.valueOf(color);
            }
            itemHolder.heartRateText.setCompoundDrawableTintList(colorStateList);
        }
    }
}
