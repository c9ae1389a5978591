package app.dispatch2;

import alerts.AppComponent;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.ads.BaseViewModel;

/**
 * Holds the group id from the arguments, the group being edited, and its notification list; the id
 * is filled only once.
 */
public final class NotificationEditViewModel extends BaseViewModel {
    public final lPT6 groupId;
    public final lPT6 group;
    public final lPT6 notifications;

    public NotificationEditViewModel(@NonNull Application application) {
        super(application);
        groupId = new lPT6();
        group = new lPT6();
        notifications = new lPT6();
    }

    @Override
    public final void loadArguments(Bundle arguments) {
        lPT6 groupIdData = groupId;
        // Guard so that arguments are read only on the first call; later calls leave the loaded
        // state alone.
        if (groupIdData.final_() == null) {
            groupIdData.try_(NotificationEditFragmentArgs.fromBundle(arguments).getNotificationGroupEntityId());
            long id = ((Long) groupIdData.final_()).longValue();
            // An id of -1 means a new group is being created
            if (id == -1) {
                // A new group gets default values and an empty list right away, with no database
                // read.
                group.try_(NotificationEditFragment.defaultNotification());
                notifications.try_(new ArrayList<>());
                return;
            }
            ((AppComponent) ServiceLocator.get()).getAppDatabase();
            ((ExecutorService) AppDatabase.appExecutors.ioExecutor).execute(new GroupEntityLoader(this, 0));
        }
    }
}
