/*
 * Handles a swipe on a list row for one of four screens, which kind selects: alarms, Dnd entries,
 * notification groups, or reminders for any other kind. For alarms, Dnd entries and reminders it
 * first passes the fragment from the adapter's fragmentRef to lPt1.synchronized_. On false it only
 * asks RecyclerView to rebind the row; otherwise it acts on the item peeked from the
 * ScheduleAdapter. Alarm and reminder swipes register a result receiver on the fragment once and
 * then hand the item to MiBandIntentService, while Dnd and notification swipes queue database work
 * on the diskIO executor.
 */
package app.stats;

import androidx.core.content.ContextCompat;

import alerts.AppComponent;
import alerts.BandResultReceiver;

import android.content.IntentFilter;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BaseAdFragment;
import app.dnd.DndSaveRunnable;
import app.options.SwipeActionCallback;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import core.ServiceLocator;

public final class ViewClickListener extends SwipeActionCallback {
   /**
    * Selects the branch in onSwiped; target must be the matching fragment class or the casts there
    * throw ClassCastException.
    */
   public final int kind;
   public final BaseAdFragment target;

   public ViewClickListener(BaseAdFragment target, int kind) {
      super(1);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      switch (this.kind) {
         case 0: {
            ScheduleAdapter adapter = ((AlarmFragment)this.target).adapter;
            // The position is read once and reused for both the rebind and the item lookup.
            int position = viewHolder.getBindingAdapterPosition();
            AlarmFragment fragment = (AlarmFragment)adapter.fragmentRef.get();
            // When synchronized_ returns false, notifyItemChanged makes RecyclerView rebind that
            // row instead of acting on the item.
            if (!com.bumptech.glide.lPt1.synchronized_(fragment)) {
               ((AlarmFragment)adapter.fragmentRef.get()).adapter.notifyItemChanged(position);
            } else {
               // peek reads the already loaded item without triggering page loading, unlike
               // getItem.
               AlarmEntity item = (AlarmEntity)adapter.peek(position);
               // The receiver is created and registered only while the fragment's receiver field
               // is null, so later swipes reuse one registration; it listens for both the set and
               // get alarm result actions.
               if (((AlarmFragment)adapter.fragmentRef.get()).receiver == null) {
                  ((AlarmFragment)adapter.fragmentRef.get()).receiver = new BandResultReceiver((AlarmFragment)adapter.fragmentRef.get());
                  IntentFilter filter = new IntentFilter("hu.selronia.tibowa.action.SET_ALARM_RESULT");
                  filter.addAction("hu.selronia.tibowa.action.GET_ALARM_RESULT");
                  ContextCompat.registerReceiver(((AlarmFragment)adapter.fragmentRef.get()).getContext(), ((AlarmFragment)adapter.fragmentRef.get()).receiver, filter, 4);
               }

               // The third argument is false in both branches that call the service.
               MiBandIntentService.setAlarm(((AlarmFragment)adapter.fragmentRef.get()).getContext(), item, false);
            }

            return;
         }
         case 1: {
            ScheduleAdapter adapter = ((DndFragment)this.target).adapter;
            int position = viewHolder.getBindingAdapterPosition();
            DndFragment fragment = (DndFragment)adapter.fragmentRef.get();
            if (!com.bumptech.glide.lPt1.synchronized_(fragment)) {
               ((DndFragment)adapter.fragmentRef.get()).adapter.notifyItemChanged(position);
            } else {
               DndEntity item = (DndEntity)adapter.peek(position);
               // The database is fetched on the calling thread, while the save itself runs on the
               // diskIO executor off the thread handling the swipe.
               AppDatabase dbSafe = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
               AppDatabase.appExecutors.diskIO.execute(new DndSaveRunnable(adapter, dbSafe, item, 0));
            }

            return;
         }
         case 2: {
            NotificationFragment fragment = (NotificationFragment)this.target;
            // Notification groups come straight from the fragment adapter's items list by
            // position, with no synchronized_ check.
            NotificationGroupEntity item = (NotificationGroupEntity)fragment.adapter.items.get(viewHolder.getBindingAdapterPosition());
            viewHolder.getBindingAdapterPosition();
            NotificationDatabase dbSafe = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
            // TaskRunner gets the fragment, database, group and 21, and runs on the diskIO
            // executor.
            AppDatabase.appExecutors.diskIO.execute(new TaskRunner(fragment, dbSafe, item, 21));
            return;
         }
         default: {
            ScheduleAdapter adapter = ((ReminderFragment)this.target).adapter;
            int position = viewHolder.getBindingAdapterPosition();
            ReminderFragment fragment = (ReminderFragment)adapter.fragmentRef.get();
            if (!com.bumptech.glide.lPt1.synchronized_(fragment)) {
               ((ReminderFragment)adapter.fragmentRef.get()).adapter.notifyItemChanged(position);
            } else {
               ReminderEntity item = (ReminderEntity)adapter.peek(position);
               // Unlike the alarm case, the receiver is built with 12 and given a WeakReference to
               // the fragment, then stored on the fragment and registered for the reminder result
               // action only.
               if (((ReminderFragment)adapter.fragmentRef.get()).receiver == null) {
                  ReminderFragment owner = (ReminderFragment)adapter.fragmentRef.get();
                  BandResultReceiver receiver = new BandResultReceiver(12);
                  receiver.fragmentRef = new WeakReference<>((ReminderFragment)adapter.fragmentRef.get());
                  owner.receiver = receiver;
                  ContextCompat.registerReceiver(((ReminderFragment)adapter.fragmentRef.get()).getContext(), ((ReminderFragment)adapter.fragmentRef.get()).receiver, new IntentFilter("hu.selronia.tibowa.action.SET_REMINDER_RESULT"), 4);
               }

               MiBandIntentService.setReminder(((ReminderFragment)adapter.fragmentRef.get()).getContext(), item, false);
            }

            return;
         }
      }
   }
}
