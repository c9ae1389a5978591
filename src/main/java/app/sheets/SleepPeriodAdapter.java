/*
 * Feeds a sleep details screen in two modes set by the constructor's viewType. Mode 0 lists text
 * labels of the form month|subtitle under month headers. Any other value lists sleep periods from
 * a SortedList of SleepValueEntity, each with its time range, duration, start-hour icon and stage.
 * loadSummary queries sleep values on the database's disk executor, waits for them, and turns them
 * into a SleepDailyData with the overall span and per-stage totals, kept in summary. The untyped
 * fields are cast per mode: periods is a SortedList or a String[], timeLabels is a shared Calendar
 * or a String[], and dateRange is an LPt1; fragmentRef must reference a SleepDetailsFragment.
 */
package app.sheets;

import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;


import com.google.android.material.datepicker.LPt1;
import com.google.android.material.textview.MaterialTextView;

import alerts.AppComponent;

import util.AnimatorPairUtil;
import core.ServiceLocator;
import timeutil.DurationFormatter;
import util.ViewInflater;
import app.sleep.PeriodViewHolder;
import app.sleep.SleepDailyData;
import app.stats.QueryTask;
import tasks.PostBindRunnable;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SleepPeriodAdapter extends RecyclerView.Adapter {
    public final int viewType;
    /**
     * Row drawn as selected in either mode.
     */
    public int selectedIndex;
    public WeakReference fragmentRef;
    public Object periods;
    public Object summary;
    public Object timeLabels;
    public Object dateRange;

    public SleepPeriodAdapter(final int viewType) {
        this.viewType = viewType;
    }

    // Loads the sleep values and sums the duration of each sleep stage.
    public SleepDailyData loadSummary() {
        // Returns null without touching summary when the fragment is gone.
        if (this.fragmentRef == null || this.fragmentRef.get() == null) {
            return null;
        }
        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getClass();
        final Future future = AppDatabase.appExecutors.diskIO.submit(new QueryTask(this, 11));
        // Blocks the caller for at most five seconds; a failed, interrupted or timed-out query is
        // logged and yields null, leaving the previous summary in place.
        try {
            final List<SleepValueEntity> entities = (List<SleepValueEntity>) future.get(5L, TimeUnit.SECONDS);
            // The fragment's dailyPeriod object is shared, not copied, so the start and end
            // written below change the fragment's own period.
            this.summary = new SleepDailyData();
            ((SleepDailyData) this.summary).dailyPeriodModel = ((SleepDetailsFragment) this.fragmentRef.get()).dailyPeriod;
            ((SleepDailyData) this.summary).entities = entities;
            // With no entities, the period keeps whatever start and end the fragment already had.
            if (!entities.isEmpty()) {
                ((SleepDailyData) this.summary).dailyPeriodModel.timeStart = entities.get(0).time;
                // The end is the last entity's time plus its duration, so the entities are taken
                // as ordered by time: a first entity at 1000 and a last one at 5000 lasting 500
                // give a span from 1000 to 5500.
                final SleepValueEntity lastItem = entities.get(entities.size() - 1);
                ((SleepDailyData) this.summary).dailyPeriodModel.timeEnd = lastItem.time + lastItem.duration;
            }
            // Totals are ints, and each duration is cast to int before adding; a stage other than
            // these three adds to no total.
            int lightSleep = 0;
            int deepSleep = 0;
            int awake = 0;
            for (final SleepValueEntity val : entities) {
                switch (SleepStage.valueOf(val.value)) {
                    case AWAKE: {
                        awake += (int) val.duration;
                        break;
                    }
                    case LIGHT: {
                        lightSleep += (int) val.duration;
                        break;
                    }
                    case DEEP: {
                        deepSleep += (int) val.duration;
                        break;
                    }
                }
            }
            ((SleepDailyData) this.summary).sumTitle = DurationFormatter.formatDuration(((SleepDetailsFragment) this.fragmentRef.get()).getContext(), ((SleepDailyData) this.summary).dailyPeriodModel.timeEnd - ((SleepDailyData) this.summary).dailyPeriodModel.timeStart, false);
            ((SleepDailyData) this.summary).deepTitle = DurationFormatter.formatDuration(((SleepDetailsFragment) this.fragmentRef.get()).getContext(), deepSleep, false);
            ((SleepDailyData) this.summary).lightTitle = DurationFormatter.formatDuration(((SleepDetailsFragment) this.fragmentRef.get()).getContext(), lightSleep, false);
            ((SleepDailyData) this.summary).awakeTitle = DurationFormatter.formatDuration(((SleepDetailsFragment) this.fragmentRef.get()).getContext(), awake, false);
            return (SleepDailyData) this.summary;
        }
        catch (ExecutionException | InterruptedException | TimeoutException ex) {
            Log.e("TiBoWa", ".refresh() ", ex);
            return null;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            default: {
                return (this.periods != null) ? ((SortedList) this.periods).size() : 0;
            }
            case 0: {
                return (this.periods != null) ? ((String[])this.periods).length : 0;
            }
        }
    }

    @Override
    public long getItemId(final int position) {
        switch (this.viewType) {
            default: {
                return super.getItemId(position);
            }
            case 1: {
                // Only viewType 1 reports the entity's database id as the stable id; other modes
                // use the base class result.
                return ((SleepValueEntity) ((SortedList) this.periods).get(position)).id;
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            default: {
                final PeriodViewHolder viewHolder = (PeriodViewHolder) holder;
                final SleepValueEntity sve = (SleepValueEntity) ((SortedList) this.periods).get(position);
                final String start = DateUtils.formatDateTime(((SleepDetailsFragment)this.fragmentRef.get()).getContext(), sve.time, 2561);
                // The end shown is one minute before the period's real end, so a 30-minute period
                // starting at 22:00 reads 22:00 – 22:29.
                final String end = DateUtils.formatDateTime(((SleepDetailsFragment)this.fragmentRef.get()).getContext(), sve.time + sve.duration - 60000L, 2561);
                viewHolder.timeText.setText((CharSequence)(start + " " + "–" + " " + end));
                viewHolder.dateText.setText((CharSequence)DurationFormatter.formatCompact(((SleepDetailsFragment) this.fragmentRef.get()).getContext(), sve.duration));
                ((Calendar)this.timeLabels).setTimeInMillis(sve.time);
                AnimatorPairUtil.setHourIcon((AnimationDrawable)viewHolder.timeText.getCompoundDrawablesRelative()[0], ((Calendar)this.timeLabels).get(11));
                final SleepStage stage = SleepStage.valueOf(sve.value);
                final MaterialTextView durationText = viewHolder.durationText;
                // Ordinals 0 to 2 each get their own label and start icon; any other ordinal
                // leaves the recycled view's previous label and icon.
                switch (stage.ordinal()) {
                    case 0: {
                        durationText.setText(2132018044);
                        durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231397, 0, 0, 0);
                        break;
                    }
                    case 1: {
                        durationText.setText(2132018047);
                        durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231392, 0, 0, 0);
                        break;
                    }
                    case 2: {
                        durationText.setText(2132018045);
                        durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231395, 0, 0, 0);
                        break;
                    }
                }
                if (this.selectedIndex == position) {
                    viewHolder.itemView.setSelected(true);
                }
                else {
                    viewHolder.itemView.setSelected(false);
                }
                break;
            }
            case 0: {
                final TextItemViewHolder viewHolder2 = (TextItemViewHolder) holder;
                // Each label must contain a '|' separating month from subtitle. A header shows
                // only where the month differs from the previous label's, so [Jan|1, Jan|2, Feb|1]
                // gets headers at rows 0 and 2; row 0 compares against an empty string, so it
                // shows one unless its month is empty.
                final String currentMonth = ((String[])this.timeLabels)[position].split("\\|")[0];
                final String prevText = (position == 0) ? "" : ((String[])this.timeLabels)[position - 1].split("\\|")[0];
                if (!currentMonth.equals(prevText)) {
                    viewHolder2.titleView.setVisibility(View.VISIBLE);
                    viewHolder2.titleView.setText((CharSequence)currentMonth);
                }
                else {
                    viewHolder2.titleView.setVisibility(View.GONE);
                }
                // The subtitle appends to the label's second part the native_ and public_ fields
                // of dateRange and elements 1 and 2 of its final_ array.
                viewHolder2.subtitleView.setText((CharSequence)(((String[])this.timeLabels)[position].split("\\|")[1] + " - 0123456789" + (String) ((LPt1) this.dateRange).native_ + (String) ((LPt1) this.dateRange).public_ + " " + ((String[]) ((LPt1) this.dateRange).final_)[1] + ", " + ((String[]) ((LPt1) this.dateRange).final_)[2]));
                final boolean active = position == this.selectedIndex;
                viewHolder2.subtitleView.setSelected(active);
                ((AppComponent) ServiceLocator.getAppComponent()).handler.post(new PostBindRunnable(position, this, viewHolder2, 2));
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.viewType) {
            default: {
                return new PeriodViewHolder(this, ViewInflater.inflate(parent, 2131558781, parent, false));
            }
            case 0: {
                return new TextItemViewHolder(this, ViewInflater.inflate(parent, 2131558458, parent, false));
            }
        }
    }
}
