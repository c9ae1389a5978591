package app.bloodoxygen;

import android.text.SpannableString;

import app.watchface.model.DatePeriod;

import java.util.HashMap;

/**
 * Plain holder for one blood oxygen chart page: formatted min, max and average titles, a date
 * title, the entries map, its period and two sort fields.
 */
public final class BloodOxygenWeeklyData2 {
   public String dateTitle;
   public SpannableString minTitle;
   public SpannableString maxTitle;
   public SpannableString avgTitle;
   public HashMap pulseEntries;
   public DatePeriod periodModel;
   public int sortOrder;
   public int sortKey;

   /**
    * Leaves out dateTitle and both sort fields.
    */
   public String toString() {
      return "BloodOxygenWeeklyData{minTitle='" + this.minTitle + "', maxTitle='" + this.maxTitle + "', avgTitle='" + this.avgTitle + "', pulseEntries=" + this.pulseEntries + ", weeklyPeriodModel=" + this.periodModel + "}";
   }
}
