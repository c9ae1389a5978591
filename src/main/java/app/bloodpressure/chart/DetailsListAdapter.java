/*
 * Lists one day's measurements as either blood pressure or pulse rows, chosen once by the kind
 * passed to the constructor. loadEntries reads the normalize preference and maps it to a bucket
 * size in minutes. It then runs a query on the disk executor and waits up to five seconds for the
 * result. onBindViewHolder uses the bucket size to show each row as a single time or a time range,
 * colors blood pressure rows by their values, and marks the row at selectedPosition. items,
 * fragment, timeFormat, builder, formatter and calendar are assigned from outside and must be set
 * before rows are bound.
 */
package app.bloodpressure.chart;

import androidx.core.content.res.ResourcesCompat;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import alerts.AppComponent;
import core.ServiceLocator;
import app.pulse.PulseEntryViewHolder;
import app.stats.QueryTask;
import util.AnimatorPairUtil;
import util.ViewInflater;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DetailsListAdapter extends RecyclerView.Adapter {
    // 0 lists blood pressure entries, any other value lists pulse entries
    public final int kind;

    /**
     * Cast by kind to BloodPressureDetailsFragment for kind 0 and to PulseDetailsFragment
     * otherwise; binding uses it without a null check.
     */
    public WeakReference fragment;
    /**
     * Entities are read by position for both binding and item ids; PersistAndRefreshTask adds new
     * entries here and to secondaryItems together.
     */
    public SortedList items;
    public SortedList secondaryItems;

    /**
     * Compared with the bound position; every bind sets the selected state both ways, so a
     * recycled view never keeps a stale highlight.
     */
    public int selectedPosition;
    public DateFormat timeFormat;
    /**
     * Reset before each formatDateRange call, because that call appends to the formatter's
     * destination rather than replacing it.
     */
    public StringBuilder builder;
    public Formatter formatter;
    public Calendar calendar;
    public String normalizeMode;
    /**
     * 0 for "MINUTE", otherwise the bucket length: 60, 30 or 15.
     */
    public int normalizeMinutes;

    /**
     * Not assigned in this class; PersistAndRefreshTask passes them to both charts as the range
     * arguments.
     */
    public int minValue;
    public int maxValue;

    public DetailsListAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the query result as a raw list, or null when the fragment is gone, the query fails,
     * the wait is interrupted or five seconds pass. Calling it also refreshes normalizeMode and
     * normalizeMinutes, which later binds read.
     */
    public List loadEntries() {
        switch (kind) {
            default:
                if (fragment != null && fragment.get() != null) {
                    // The pulse branch reads its own preference key, with "MINUTE" as the default.
                    normalizeMode = ((PulseDetailsFragment) fragment.get()).getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");
                    // an unknown value keeps the previous bucket size
                    switch (normalizeMode) {
                        case "MINUTE":
                            normalizeMinutes = 0;
                            break;
                        case "HOUR":
                            normalizeMinutes = 60;
                            break;
                        case "HALF_HOUR":
                            normalizeMinutes = 30;
                            break;
                        case "QUARTER_HOUR":
                            normalizeMinutes = 15;
                            break;
                        default:
                            break;
                    }
                    normalizeMode = ((PulseDetailsFragment) fragment.get()).getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");

                    ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                    // The query runs on the disk IO executor, and get blocks the calling thread
                    // for up to five seconds.
                    Future future = AppDatabase.appExecutors.diskIO.submit(
                            new QueryTask(this, 9)
                    );
                    try {
                        // On timeout the result is dropped, and the submitted task is not
                        // cancelled by this wait.
                        return (List<PulseEntity>) future.get(5, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        // Every failure is logged and falls through to the null return below.
                        Log.e("TiBoWa", ".refresh() ", e);
                    }
                }
                break;
            // Same flow as the pulse branch, using the blood pressure preference key and query.
            case 0:
                if (fragment != null && fragment.get() != null) {
                    normalizeMode = ((BloodPressureDetailsFragment) fragment.get()).getPreferences().getString("pref_blood_pressure_chart_normalize", "MINUTE");
                    // an unknown value keeps the previous bucket size
                    switch (normalizeMode) {
                        case "MINUTE":
                            normalizeMinutes = 0;
                            break;
                        case "HOUR":
                            normalizeMinutes = 60;
                            break;
                        case "HALF_HOUR":
                            normalizeMinutes = 30;
                            break;
                        case "QUARTER_HOUR":
                            normalizeMinutes = 15;
                            break;
                        default:
                            break;
                    }
                    normalizeMode = ((BloodPressureDetailsFragment) fragment.get()).getPreferences().getString("pref_blood_pressure_chart_normalize", "MINUTE");

                    ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                    Future future = AppDatabase.appExecutors.diskIO.submit(
                            new QueryTask(this, 2)
                    );
                    try {
                        return (List<BloodPressureEntity>) future.get(5, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        Log.e("TiBoWa", ".refresh() ", e);
                    }
                }
                break;
        }

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 0 inflates the blood pressure row layout and any other kind inflates the pulse row.
        switch (kind) {
            case 0: {
                View view = ViewInflater.inflate(parent, R.layout.layout_entries_bloodpressure_part, parent, false);
                return new BloodPressureEntryViewHolder(this, view);
            }
            default: {
                View view = ViewInflater.inflate(parent, 2131558775, parent, false);
                return new PulseEntryViewHolder(this, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                BloodPressureEntryViewHolder bloodPressureEntryViewHolder = (BloodPressureEntryViewHolder) holder;
                BloodPressureEntity item = (BloodPressureEntity) items.get(position);

                // With a bucket size, the row shows the range from the timestamp to one minute
                // before the next bucket. For example, 15 minutes from 10:00 shows 10:00 to 10:14.
                if (normalizeMinutes == 0) {
                    bloodPressureEntryViewHolder.systolicText.setText(timeFormat.format(item.timestamp));
                } else {
                    builder.setLength(0);
                    bloodPressureEntryViewHolder.systolicText.setText(
                            DateUtils.formatDateRange(
                                    ((BloodPressureDetailsFragment) fragment.get()).getContext(),
                                    formatter,
                                    item.timestamp,
                                    item.timestamp + TimeUnit.MINUTES.toMillis(normalizeMinutes - 1),
                                    DateUtils.FORMAT_SHOW_TIME
                            ).toString()
                    );
                }

                bloodPressureEntryViewHolder.diastolicText.setText(String.valueOf(item.valueSystolic));
                bloodPressureEntryViewHolder.pulseText.setText(String.valueOf(item.valueDiastolic));

                // The hour comes from the entry's timestamp in the calendar's time zone. The first
                // start drawable of the text view must be an AnimationDrawable for the cast to
                // succeed.
                calendar.setTimeInMillis(item.timestamp);
                AnimatorPairUtil.setHourIcon(
                        (AnimationDrawable) bloodPressureEntryViewHolder.systolicText.getCompoundDrawablesRelative()[0],
                        calendar.get(Calendar.HOUR_OF_DAY)
                );
                boolean selected = selectedPosition == position;
                if (selected) {
                    bloodPressureEntryViewHolder.itemView.setSelected(true);
                    bloodPressureEntryViewHolder.dateText.setSelected(true);
                } else {
                    bloodPressureEntryViewHolder.itemView.setSelected(false);
                    bloodPressureEntryViewHolder.dateText.setSelected(false);
                }

                // setCompoundDrawableTintList needs API 23, so older devices keep the untinted
                // drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int mainA = item.valueSystolic;
                    int mainB = item.valueDiastolic;
                    int colorPulse;
                    // The checks run in order, so high readings win over low ones. Above 140
                    // systolic or 90 diastolic is red; above 130 or 85 is yellow; below 90 or 60
                    // is also yellow; anything else is blue. For example, 150/55 is red, 135/70 is
                    // yellow, 120/55 is yellow and 120/80 is blue.
                    if (   mainA > 140 || mainB > 90) {
                        colorPulse = ResourcesCompat.getColor(
                                ((BloodPressureDetailsFragment) fragment.get()).getResources(),
                                R.color.colorPulseRed,
                                ((BloodPressureDetailsFragment) fragment.get()).getContext().getTheme()
                        );
                    } else if (mainA > 130 || mainB > 85) {
                        colorPulse = ResourcesCompat.getColor(
                                ((BloodPressureDetailsFragment) fragment.get()).getResources(),
                                R.color.colorPulseYellow,
                                ((BloodPressureDetailsFragment) fragment.get()).getContext().getTheme()
                        );
                    } else if (mainA < 90 || mainB < 60) {
                        colorPulse = ResourcesCompat.getColor(
                                ((BloodPressureDetailsFragment) fragment.get()).getResources(),
                                R.color.colorPulseYellow,
                                ((BloodPressureDetailsFragment) fragment.get()).getContext().getTheme()
                        );
                    } else {
                        colorPulse = ResourcesCompat.getColor(
                                ((BloodPressureDetailsFragment) fragment.get()).getResources(),
                                R.color.colorPulseBlue,
                                ((BloodPressureDetailsFragment) fragment.get()).getContext().getTheme()
                        );
                    }
                    bloodPressureEntryViewHolder.dateText.setCompoundDrawableTintList(ColorStateList.valueOf(colorPulse));
                }

                // Editing is offered only when the mode is "MINUTE"; in any bucketed mode the
                // button stays invisible but keeps its space.
                bloodPressureEntryViewHolder.editButton.setVisibility(
                        normalizeMode.equals("MINUTE") ? View.VISIBLE : View.INVISIBLE
                );

                break;
            }
            default: {
                PulseEntryViewHolder pulseEntryViewHolder = (PulseEntryViewHolder) holder;
                // Pulse rows follow the same time, icon, selection and edit-button rules as blood
                // pressure rows, without the color tint.
                PulseEntity item = (PulseEntity) items.get(position);

                if (normalizeMinutes == 0) {
                    pulseEntryViewHolder.dateText.setText(timeFormat.format(item.timestamp));
                } else {
                    builder.setLength(0);
                    pulseEntryViewHolder.dateText.setText(
                            DateUtils.formatDateRange(
                                    ((PulseDetailsFragment) fragment.get()).getContext(),
                                    formatter,
                                    item.timestamp,
                                    item.timestamp + TimeUnit.MINUTES.toMillis(normalizeMinutes - 1),
                                    DateUtils.FORMAT_SHOW_TIME
                            ).toString()
                    );
                }

                pulseEntryViewHolder.valueText.setText(String.valueOf(item.value));

                calendar.setTimeInMillis(item.timestamp);
                AnimatorPairUtil.setHourIcon(
                        (AnimationDrawable) pulseEntryViewHolder.dateText.getCompoundDrawablesRelative()[0],
                        calendar.get(Calendar.HOUR_OF_DAY)
                );
                boolean selected = selectedPosition == position;
                if (selected) {
                    pulseEntryViewHolder.itemView.setSelected(true);
                    pulseEntryViewHolder.rangeText.setSelected(true);
                } else {
                    pulseEntryViewHolder.itemView.setSelected(false);
                    pulseEntryViewHolder.rangeText.setSelected(false);
                }

                pulseEntryViewHolder.actionButton.setVisibility(
                        normalizeMode.equals("MINUTE") ? View.VISIBLE : View.INVISIBLE
                );

                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both kinds count the same list; a list that has not been assigned yet gives an empty
        // adapter instead of a crash.
        switch (kind) {
            default:
            case 0:
                return (items != null) ? items.size() : ((int) 0);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (kind) {
            case 0:
                return ((BloodPressureEntity) items.get(position)).id;
            default:
                return ((PulseEntity) items.get(position)).id;
        }
    }
}
