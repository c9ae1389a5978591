/*
 * Supplies, through the Kotlin Function0 interface, a new GuavaPagingSource for one of 28 branches
 * chosen by an integer kind fixed at construction. invoke() casts the stored fragment to the
 * concrete class that kind stands for, reads that fragment's adapter or data source field, and
 * passes it with a kind number to the GuavaPagingSource constructor. The kind and the fragment
 * must agree. The cast is the only check, so a mismatch fails when invoke() runs, not in the
 * constructor.
 */
package app.stats;

import app.ads.BaseAdFragment;
import app.bloodoxygen.OxygenDailyFragment;
import app.bloodoxygen.OxygenHourlyFragment;
import app.bloodoxygen.OxygenMonthlyFragment;
import app.bloodoxygen.OxygenNormalizeFragment;
import app.bloodpressure.chart.ChartNormalizeFragment;
import app.bloodpressure.chart.TimeChartFragment;
import kotlin.jvm.functions.Function0;
import app.pulse.PulseChartFragment;
import app.sleep.DateChartFragment;
import step.chart.StepChartFragment;
import step.chart.StepHistoryFragment;
import app.workout.ChartListFragment;

import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;

/**
 * Each invoke() call builds a fresh GuavaPagingSource, and nothing is cached between calls.
 */
public final class ComparatorFactory implements Function0 {
   /**
    * Picks both the fragment class to cast to and the number passed on. Values 0 to 26 have their
    * own branch, and every other value takes the last one.
    */
   public final int kind;
   /**
    * Held as the base type, but its concrete class must match kind, for example an AlarmFragment
    * for kind 0.
    */
   public final BaseAdFragment source;

   public ComparatorFactory(BaseAdFragment baseSettings, int kind) {
      this.kind = kind;
      this.source = baseSettings;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return new GuavaPagingSource(((AlarmFragment)this.source).adapter, 0);
         case 1:
            return new GuavaPagingSource(((OxygenNormalizeFragment)this.source).adapter, 1);
         case 2:
            return new GuavaPagingSource(((OxygenMonthlyFragment)this.source).adapter, 2);
         case 3:
            return new GuavaPagingSource(((OxygenDailyFragment)this.source).adapter, 3);
         case 4:
            return new GuavaPagingSource(((OxygenHourlyFragment)this.source).adapter, 4);
         case 5:
            return new GuavaPagingSource(((ChartNormalizeFragment)this.source).adapter, 5);
         case 6:
            return new GuavaPagingSource(((app.bloodpressure.chart.MonthlyChartFragment)this.source).adapter, 6);
         case 7:
            // Kinds 7 and 8 pass the fragment's dataSource field, where the other kinds pass
            // adapter.
            return new GuavaPagingSource(((app.bloodpressure.chart.DayChartFragment)this.source).dataSource, 7);
         case 8:
            return new GuavaPagingSource(((TimeChartFragment)this.source).dataSource, 8);
         case 9:
            return new GuavaPagingSource(((DndFragment)this.source).adapter, 9);
         case 10:
            return new GuavaPagingSource(((PulseChartFragment)this.source).adapter, 10);
         case 11:
            return new GuavaPagingSource(((app.pulse.MonthlyChartFragment)this.source).adapter, 11);
         case 12:
            return new GuavaPagingSource(((app.pulse.TimelineChartFragment)this.source).adapter, 12);
         case 13:
            return new GuavaPagingSource(((app.pulse.DailyChartFragment)this.source).adapter, 13);
         case 14:
            return new GuavaPagingSource(((ReminderFragment)this.source).adapter, 14);
         case 15:
            return new GuavaPagingSource(((DateChartFragment)this.source).adapter, 15);
         case 16:
            return new GuavaPagingSource(((app.sleep.MonthlyChartFragment)this.source).adapter, 16);
         case 17:
            return new GuavaPagingSource(((app.sleep.DayChartFragment)this.source).adapter, 17);
         case 18:
            return new GuavaPagingSource(((app.sleep.TimelineChartFragment)this.source).adapter, 18);
         case 19:
            return new GuavaPagingSource(((WatchFaceEditNewFragment)this.source).adapter, 19);
         case 20:
            return new GuavaPagingSource(((StepHistoryFragment)this.source).adapter, 20);
         case 21:
            return new GuavaPagingSource(((step.chart.MonthlyChartFragment)this.source).adapter, 21);
         case 22:
            return new GuavaPagingSource(((StepChartFragment)this.source).adapter, 22);
         case 23:
            return new GuavaPagingSource(((step.chart.WeeklyChartFragment)this.source).adapter, 23);
         case 24:
            return new GuavaPagingSource(((ChartListFragment)this.source).adapter, 24);
         case 25:
            return new GuavaPagingSource(((app.workout.MonthlyChartFragment)this.source).adapter, 25);
         case 26:
            return new GuavaPagingSource(((app.workout.WeeklyChartFragment)this.source).adapter, 26);
         // Reached for 27 and for any value outside 0 to 26, such as -1 or 40. It always passes 27
         // on, so kind 40 with a workout DailyChartFragment gives the same result as kind 27. With
         // any other fragment it throws ClassCastException.
         default:
            return new GuavaPagingSource(((app.workout.DailyChartFragment)this.source).adapter, 27);
      }
   }
}
