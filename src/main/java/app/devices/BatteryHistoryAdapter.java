/*
 * Feeds a RecyclerView with stored battery entries kept in a SortedList, one row per entry. Each
 * row shows the entry's time, level and position icons, the span back to the row above it, and a
 * bar scaled against maxDuration. Binding reads neighbouring items by index, so it depends on the
 * order kept by the SortedList callback. The owning BatteryDetailsFragment is held only weakly,
 * and binding and saveRecord do nothing once it has been collected. saveRecord builds a CHARGING
 * entry from an existing row and hands both entries to a TaskRunner on the database disk executor.
 */
package app.devices;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.DrawableContainer;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import util.ViewInflater;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.BatteryState;
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;
import timeutil.DurationFormatter;
import alerts.AppComponent;
import core.ServiceLocator;
import app.stats.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public final class BatteryHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Index of the row drawn as selected; each bind compares it with the row's position, so the
     * first row starts selected. Assigning it does not rebind any row by itself.
     */
    public int selectedPosition = 0;
    /**
     * Ordered store behind the adapter; getItemCount treats a null list as empty.
     */
    public SortedList differ = new SortedList(BatteryEntity.class, new ItemChangeCallback(this, 0));
    /**
     * Held weakly so the adapter does not keep the fragment alive; when get() returns null,
     * binding and saving are skipped.
     */
    public WeakReference fragmentRef;
    public final int normalColor;
    /**
     * Longest span used to scale the bars: a row's progress is its span times 100 divided by this
     * value. At zero or below, bars are not touched and keep their recycled value.
     */
    public long maxDuration;
    public final int selectedColor;

    /**
     * The fragment is dereferenced at once to resolve both theme colours, so it must not be null;
     * an attribute that does not resolve yields 0.
     */
    public BatteryHistoryAdapter(BatteryDetailsFragment fragment) {
        WeakReference weakReference = new WeakReference(fragment);
        this.fragmentRef = weakReference;
        this.normalColor = com.google.android.material.color.MaterialColors.getColor(((BatteryDetailsFragment) weakReference.get()).getContext(), 2130968946, 0);
        this.selectedColor = com.google.android.material.color.MaterialColors.getColor(((BatteryDetailsFragment) this.fragmentRef.get()).getContext(), 2130968947, 0);
    }

    /**
     * The index must lie inside the list: a negative one is ignored, while one past the end makes
     * SortedList.get throw. Row 0 takes the current time and any later row takes the time of the
     * row above it, so index 3 uses row 2's time; the position comes from the chosen row.
     */
    public final void saveRecord(int itemIndex) {
        if (this.fragmentRef != null && ((BatteryDetailsFragment) this.fragmentRef.get()) != null && itemIndex > -1) {
            BatteryEntity activeEntity = (BatteryEntity) this.differ.get(itemIndex);
            BatteryEntity savedEntity;
            if (itemIndex == 0) {
                savedEntity = new BatteryEntity(BatteryState.CHARGING, System.currentTimeMillis(), activeEntity.position);
            } else {
                savedEntity = (BatteryEntity) this.differ.get(itemIndex - 1);
                savedEntity = new BatteryEntity(BatteryState.CHARGING, savedEntity.time, activeEntity.position);
            }
            ((AppComponent) ServiceLocator.getAppComponent()).getMainExecutor().getClass();
            // Both the chosen entry and the new one go to a TaskRunner with code 13 on the disk
            // executor, so the work runs off the main thread.
            AppDatabase.appExecutors.diskIO.execute(new TaskRunner(this, activeEntity, savedEntity, 13));
        }
    }

    @Override
    public final int getItemCount() {
        SortedList differ = this.differ;
        if (differ != null) {
            return differ.size();
        }
        return 0;
    }

    @Override
    public final long getItemId(int i) {
        // Returns the entry's id field, so rows can be tracked by entry rather than by position
        // when the adapter uses stable ids.
        return ((BatteryEntity) this.differ.get(i)).id;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChartHolder historyItem = (ChartHolder) viewHolder;
        // If the fragment is gone the holder is left untouched and keeps showing whatever it last
        // displayed.
        if (this.fragmentRef != null && ((BatteryDetailsFragment) this.fragmentRef.get()) != null) {
            long previousTime;
            boolean selected = this.selectedPosition == i;
            BatteryEntity currentItem = (BatteryEntity) this.differ.get(i);
            // A row's span ends at the time of the row above it, and the top row's span ends now.
            // For example, a row at 11:30 under a row at 14:00 gets 2.5 hours.
            if (i == 0) {
                previousTime = System.currentTimeMillis();
                historyItem.stepsLabel.setText(DateUtils.formatDateTime(((BatteryDetailsFragment) this.fragmentRef.get()).getContext(), currentItem.time, 524307));
            } else {
                BatteryEntity previousItem = (BatteryEntity) this.differ.get(i - 1);
                previousTime = previousItem.time;
                historyItem.stepsLabel.setText(DateUtils.formatDateTime(((BatteryDetailsFragment) this.fragmentRef.get()).getContext(), currentItem.time, 524307));
            }
            long duration = previousTime - currentItem.time;

            historyItem.sleepLabel.setText(String.valueOf(currentItem.time));
            // Levels map to frames 1 to 11 of the animation drawable in steps of ten, with 96 and
            // above getting frame 11; a level of 85 falls in 80 to 89 and selects frame 9. A level
            // of 0 or less hides the icon and its companion view and clears the text.
            if (currentItem.level > 0) {
                AnimationDrawable drawable = (AnimationDrawable) historyItem.caloriesLabel.getCompoundDrawablesRelative()[0];
                int levelIndex;

                if (currentItem.level >= 96) {
                    levelIndex = 11;
                } else if (currentItem.level >= 90) {
                    levelIndex = 10;
                } else if (currentItem.level >= 80) {
                    levelIndex = 9;
                } else if (currentItem.level >= 70) {
                    levelIndex = 8;
                } else if (currentItem.level >= 60) {
                    levelIndex = 7;
                } else if (currentItem.level >= 50) {
                    levelIndex = 6;
                } else if (currentItem.level >= 40) {
                    levelIndex = 5;
                } else if (currentItem.level >= 30) {
                    levelIndex = 4;
                } else if (currentItem.level >= 20) {
                    levelIndex = 3;
                } else if (currentItem.level >= 10) {
                    levelIndex = 2;
                } else {
                    levelIndex = 1;
                }
                drawable.selectDrawable(levelIndex);
                drawable.setLevel(levelIndex);

                historyItem.caloriesLabel.setVisibility(View.VISIBLE);
                historyItem.sleepLabel.setText(String.valueOf(currentItem.level));
                historyItem.pulseLabel.setVisibility(View.VISIBLE);
            } else {
                historyItem.caloriesLabel.setVisibility(View.INVISIBLE);
                historyItem.sleepLabel.setText(null);
                historyItem.pulseLabel.setVisibility(View.INVISIBLE);
            }

            // Position uses the same frame table, so 42 selects frame 5, but here the frame is
            // only selected and the drawable level is not set.
            if (currentItem.position > 0) {
                DrawableContainer drawable = (AnimationDrawable) historyItem.oxygenLabel.getCompoundDrawablesRelative()[0];
                String positionValue = String.valueOf(currentItem.position);
                int oxygenLevel;

                if (currentItem.position >= 96) {
                    oxygenLevel = 11;
                } else if (currentItem.position >= 90) {
                    oxygenLevel = 10;
                } else if (currentItem.position >= 80) {
                    oxygenLevel = 9;
                } else if (currentItem.position >= 70) {
                    oxygenLevel = 8;
                } else if (currentItem.position >= 60) {
                    oxygenLevel = 7;
                } else if (currentItem.position >= 50) {
                    oxygenLevel = 6;
                } else if (currentItem.position >= 40) {
                    oxygenLevel = 5;
                } else if (currentItem.position >= 30) {
                    oxygenLevel = 4;
                } else if (currentItem.position >= 20) {
                    oxygenLevel = 3;
                } else {
                    oxygenLevel = currentItem.position >= 10 ? 2 : 1;
                }
                drawable.selectDrawable(oxygenLevel);

                historyItem.oxygenLabel.setVisibility(View.VISIBLE);
                historyItem.pressureLabel.setText(positionValue);
                historyItem.workoutLabel.setVisibility(View.VISIBLE);
            } else {
                historyItem.oxygenLabel.setVisibility(View.INVISIBLE);
                historyItem.pressureLabel.setText(null);
                historyItem.workoutLabel.setVisibility(View.INVISIBLE);
            }

            String durationText = DurationFormatter.format(((BatteryDetailsFragment) this.fragmentRef.get()).getContext(), duration, true);

            historyItem.distanceLabel.setText(durationText);
            // Row, level icon and bar colour are set together in both branches, so a recycled
            // holder never keeps an earlier row's selection look.
            if (selected) {
                historyItem.itemView.setSelected(true);
                historyItem.caloriesLabel.setSelected(true);
                historyItem.progressBar.setIndicatorColor(this.selectedColor);
            } else {
                historyItem.itemView.setSelected(false);
                historyItem.caloriesLabel.setSelected(false);
                historyItem.progressBar.setIndicatorColor(this.normalColor);
            }
            // A 30-minute span with a maxDuration of 120 minutes in the same unit gives 25.
            // Selected rows on API 24 and up start at 0 and get the value later through a
            // DelayedTask posted after a delay read from an integer resource; all other rows get
            // the value at once.
            if (this.maxDuration > 0) {
                long progressDuration = (duration * 100) / this.maxDuration;
                if (Build.VERSION.SDK_INT < 24 || !selected) {
                    historyItem.progressBar.setProgress((int) progressDuration);
                } else {
                    historyItem.progressBar.setProgress(0);
                    historyItem.progressBar.postDelayed(new DelayedTask(historyItem, progressDuration, 0), ((BatteryDetailsFragment) this.fragmentRef.get()).getResources().getInteger(17694720));
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated view is not attached to the parent here, because RecyclerView attaches it
        // itself.
        return new ChartHolder(this, ViewInflater.inflate(viewGroup, 2131558752, viewGroup, false));
    }
}
