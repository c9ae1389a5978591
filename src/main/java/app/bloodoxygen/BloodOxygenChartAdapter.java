/*
 * Lists blood oxygen readings held in detailsPoints as RecyclerView rows and loads them from the
 * database. loadPoints reads the chart normalize preference into normalizeMode and chartMode, then
 * runs a QueryTask on the database disk executor and waits for its list. onBindViewHolder reads
 * both of those fields, so loadPoints must have run with a live fragment before rows bind.
 * dateFormat, calendar, builder and formatter must also be assigned by then. Each row shows a time
 * or time range, the value, an hour icon, the selection state and a tint chosen by the value.
 */
package app.bloodoxygen;

import androidx.core.content.res.ResourcesCompat;

import core.ServiceLocator;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import alerts.AppComponent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import util.AnimatorPairUtil;
import util.ViewInflater;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

import app.stats.QueryTask;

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

public final class BloodOxygenChartAdapter extends RecyclerView.Adapter {
   public DateFormat dateFormat;
   /**
    * Row index drawn as selected; every other row is drawn unselected on bind.
    */
   public int selectedPosition;
   public SortedList detailsPoints;
   public WeakReference fragmentRef;
   public Calendar calendar;
   public String normalizeMode;
   /**
    * 0 shows a single time per row; 15, 30 or 60 are minutes per bucket, shown as a time range.
    */
   public int chartMode;
   public int pointLimit;
   public StringBuilder builder;
   public Formatter formatter;
   public SortedList dailyPoints;
   public int pendingIndex;

   public int getItemCount() {
      // Returns 0 while no list is set, so the view shows no rows instead of failing.
      return this.detailsPoints != null ? this.detailsPoints.size() : 0;
   }

   public long getItemId(int position) {
      // Uses the entity's database id as the stable item id.
      return ((BloodOxygenEntity)this.detailsPoints.get(position)).id;
   }

   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View rootView = ViewInflater.inflate(parent, 2131558754, parent, false);
      return new BloodOxygenDetailsViewHolder(this, rootView);
   }

   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      BloodOxygenDetailsViewHolder mHolder= (BloodOxygenDetailsViewHolder)holder;
      BloodOxygenEntity entry = (BloodOxygenEntity)this.detailsPoints.get(position);
      if (this.chartMode == 0) {
         mHolder.valueText.setText(this.dateFormat.format(entry.timestamp));
      } else {
         // For bucketed modes the range ends chartMode minus one minute after the start. For
         // example, chartMode 15 spans timestamp to timestamp + 14 * 60000 ms. Flag 1 is
         // DateUtils.FORMAT_SHOW_TIME, and formatDateRange returns the Formatter whose text is
         // shown.
         this.builder.setLength(0);
         mHolder.valueText.setText(DateUtils.formatDateRange(((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext(), this.formatter, entry.timestamp, entry.timestamp + TimeUnit.MINUTES.toMillis((long)(this.chartMode - 1)), 1).toString());
      }

      mHolder.rangeText.setText(String.valueOf(entry.value));
      this.calendar.setTimeInMillis(entry.timestamp);
      // Calendar field 11 is HOUR_OF_DAY, so the icon follows the reading's hour, 0 to 23.
      AnimatorPairUtil.setHourIcon((AnimationDrawable)mHolder.valueText.getCompoundDrawablesRelative()[0], this.calendar.get(11));
      if (this.selectedPosition == position) {
         mHolder.itemView.setSelected(true);
         mHolder.detailText.setSelected(true);
      } else {
         mHolder.itemView.setSelected(false);
         mHolder.detailText.setSelected(false);
      }

      // setCompoundDrawableTintList needs API 23, so older devices keep the default tint.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         int score = entry.value;
         // Three bands: above 95 uses the first color, 91 to 95 the second, and 90 or less the
         // third. For example, 96, 95 and 90 each land in a different band.
         mHolder.detailText.setCompoundDrawableTintList(ColorStateList.valueOf(score > 95 ? ResourcesCompat.getColor(((BloodOxygenDetailsFragment)this.fragmentRef.get()).getResources(), 2131099814, ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext().getTheme()) : (score > 90 ? ResourcesCompat.getColor(((BloodOxygenDetailsFragment)this.fragmentRef.get()).getResources(), 2131099739, ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext().getTheme()) : ResourcesCompat.getColor(((BloodOxygenDetailsFragment)this.fragmentRef.get()).getResources(), 2131099881, ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext().getTheme()))));
      }

      // The select button shows only in MINUTE mode, where each row is a single reading.
      mHolder.selectButton.setVisibility(!this.normalizeMode.equals("MINUTE") ? View.INVISIBLE : View.VISIBLE);
   }

   public List loadPoints() {
      // Without a live fragment there is no preference source, so null is returned and the mode
      // fields keep their old values.
      if (this.fragmentRef != null && this.fragmentRef.get() != null) {
         this.normalizeMode = ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");
         // An unrecognized preference value leaves chartMode as it was.
         switch (this.normalizeMode) {
            case "MINUTE": this.chartMode = 0; break;
            case "QUARTER_HOUR": this.chartMode = 15; break;
            case "HALF_HOUR": this.chartMode = 30; break;
            case "HOUR": this.chartMode = 60; break;
         }
         this.normalizeMode = ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");

         ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
         final ExecutorService mTaskExecutor = (ExecutorService) AppDatabase.appExecutors.diskIO;
         Future mQuerySubmit = mTaskExecutor.submit(new QueryTask(this, 1));
         try {
            // Blocks the calling thread for up to 5 seconds waiting for QueryTask's result.
            return (List)mQuerySubmit.get(5L, TimeUnit.SECONDS);
         } catch (ExecutionException | InterruptedException | TimeoutException e1) {
            // Any failure, including the timeout, is logged and reported as a null list.
            Log.e("", ".refresh() ", e1);
            return null;
         }
      }
      return null;
   }
}
