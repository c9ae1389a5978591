/*
 * Runs one of several contact-screen jobs chosen by kind: showing the add button, loading all
 * contacts from the database, asking the band service to update contacts, or redrawing the list.
 * The database read in kind 1 hands its list to the main-thread executor inside an ActionTask, so
 * the result reaches the fragment on the thread where views may be touched.
 */
package app.ui.action;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import alerts.AppComponent;
import core.ServiceLocator;
import app.tasks.ActionTask;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class CallContactsTask implements Runnable {
    public final int kind;
    public final CallContactsEditFragment fragment;
    public CallContactsTask(CallContactsEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // Both null checks skip the call once the binding or its button is gone, for
                // example after the view was destroyed.
                if (fragment.binding!=null && fragment.binding.addButton!=null) fragment.binding.addButton.show();
            }
            case 1 -> {
                ArrayList list = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getAllContacts();
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // ActionTask kind 13 receives the fragment and the loaded list on the main thread.
                AppDatabase.appExecutors.mainThread.execute(new ActionTask(13, fragment, list));
            }
            case 2 -> {
                Context context = fragment.getContext ();
                Intent intentService = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_CONTACTS");
                intentService.setPackage (context.getPackageName ());
                Intent intent = new Intent ("hu.selronia.tibowa.action.SET_CONTACTS_RESULT");
                intent.setPackage (context.getPackageName ());
                // From Android 12 (API 31, S) a PendingIntent must declare mutability, so
                // FLAG_MUTABLE is added there; older releases get only FLAG_UPDATE_CURRENT, which
                // replaces the extras of an existing matching intent.
                intentService.putExtra ("hu.selronia.tibowa.extra.PENDING_INTENT",
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                                PendingIntent.getBroadcast (context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) :
                                PendingIntent.getBroadcast (context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                MiBandIntentService.startServiceOrStartForegroundService (context, intentService);
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // After the service is started, ListRefresher kind 1 reloads the list on the disk
                // executor using the fragment's view model.
                AppDatabase.appExecutors.diskIO.submit(new ListRefresher(fragment.viewModel, 1));
            }
            case 3 -> {
                if (fragment.adapter!=null) fragment.adapter.notifyDataSetChanged();
            }
            default -> {
                if (fragment.adapter!=null) fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
