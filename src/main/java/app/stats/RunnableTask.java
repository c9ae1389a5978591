package app.stats;

import alerts.AppComponent;
import alerts.FragmentHolder;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import core.ServiceLocator;
import app.tasks.ActionTask;

import com.applovin.impl.gc;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

import java.util.concurrent.ExecutorService;

/**
 * Runnable whose action depends on kind; first and second are cast to different types per kind, so
 * they must be set to match it.
 */
public final class RunnableTask implements Runnable {
   public final int kind;
   public final boolean flag;
   public final Object first;
   public final Object second;

   /**
    * Generic constructor; kinds 2 and above run the ad-listener callbacks with first as the
    * listener and second as the request string or ad.
    */
   public RunnableTask(int kind, Object first, Object second, boolean flag) {
      this.kind = kind;
      this.flag = flag;
      this.first = first;
      this.second = second;
   }

   /**
    * Kind 0: alarm edit follow-up; activity is used by the delayed action and flag selects the
    * save path or the message path.
    */
   public RunnableTask(FragmentHolder holder, boolean isEnabledFromState, FragmentActivity activity) {
      this.kind = 0;
      this.first = holder;
      this.flag = isEnabledFromState;
      this.second = activity;
   }

   /**
    * Kind 1: forwards the work id and flag to the Processor call.
    */
   public RunnableTask(Processor processor, WorkGenerationalId id, boolean schedulerEnabled) {
      this.kind = 1;
      this.first = processor;
      this.second = id;
      this.flag = schedulerEnabled;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            FragmentHolder holder = (FragmentHolder)this.first;
            // Only act while the fragment is still alive
            if (holder.fragmentRef != null && holder.fragmentRef.get() != null) {
               if (this.flag) {
                  // The enabled state is read again from the alarm now instead of the constructor
                  // argument, because the delayed action must show the state current at run time.
                  boolean isEnabledFromState = ((AlarmEntity)((AlarmEditFragment)holder.fragmentRef.get()).viewBinding.alarmState.getAlarm()).isEnabled();
                  ((AlarmEditFragment)holder.fragmentRef.get())
                     .getView()
                     .postDelayed(new DeferredAction((FragmentActivity)this.second, isEnabledFromState, 0), 1200L);
                  AlarmEditFragment fragment = (AlarmEditFragment)holder.fragmentRef.get();
                  AppDatabase appDb = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                  AppDatabase.appExecutors.diskIO.execute(new ActionTask(7, fragment, appDb));
               } else {
                  com.bumptech.glide.lPt1.implements_(((AlarmEditFragment)holder.fragmentRef.get()).getView(), 2132017652, 0).show();
               }
            }
            break;
         case 1:
            Processor.class_((Processor)this.first, (WorkGenerationalId)this.second, this.flag);
            break;
         case 2:
            gc.do__2(this.flag, (MaxAdRequestListener)this.first, (String)this.second);
            break;
         default:
            gc.class_(this.flag, (MaxAdRevenueListener)this.first, (MaxAd)this.second);
      }
   }
}
