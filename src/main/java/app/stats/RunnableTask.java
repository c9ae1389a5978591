/*
 * Runs the follow-up for an alarm edit screen, on whatever thread calls run(). With flag set, it
 * schedules a delayed DeferredAction for the activity and queues an ActionTask on the database
 * disk executor. Otherwise it calls show() on the object that lPt1.implements_ builds from the
 * fragment's view. The only constructor sets kind 0, which is the only case run() handles.
 */
package app.stats;

import alerts.AppComponent;
import alerts.FragmentHolder;

import androidx.fragment.app.FragmentActivity;

import core.ServiceLocator;
import app.tasks.ActionTask;


import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

import java.util.concurrent.ExecutorService;

public final class RunnableTask implements Runnable {
   public final int kind;
   public final boolean flag;
   public final Object first;
   public final Object second;

   public RunnableTask(FragmentHolder holder, boolean isEnabledFromState, FragmentActivity activity) {
      this.kind = 0;
      this.first = holder;
      this.flag = isEnabledFromState;
      this.second = activity;
   }


   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            FragmentHolder holder = (FragmentHolder)this.first;
            // Only act while the fragment is still alive
            if (holder.fragmentRef != null && holder.fragmentRef.get() != null) {
               if (this.flag) {
                  // The enabled state is read from the view model's current alarm, not from flag,
                  // and a null alarm value throws.
                  boolean isEnabledFromState = ((AlarmEntity)((AlarmEditFragment)holder.fragmentRef.get()).viewModel.alarm.getValue()).isEnabled();
                  android.view.View view = ((AlarmEditFragment)holder.fragmentRef.get()).getView();
                  if (view != null) {
                     // Runs DeferredAction 1200 ms later through the view, and only if the view
                     // still exists.
                     view.postDelayed(new DeferredAction((FragmentActivity)this.second, isEnabledFromState, 0), 1200L);
                  }
                  AlarmEditFragment fragment = (AlarmEditFragment)holder.fragmentRef.get();
                  AppDatabase appDb = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                  // Queued even when the view is null, so the database work does not depend on the
                  // delayed action.
                  AppDatabase.appExecutors.diskIO.execute(new ActionTask(7, fragment, appDb));
               } else if (((AlarmEditFragment)holder.fragmentRef.get()).getView() != null) {
                  com.bumptech.glide.lPt1.implements_(((AlarmEditFragment)holder.fragmentRef.get()).getView(), 2132017652, 0).show();
               }
            }
            break;
      }
   }
}
