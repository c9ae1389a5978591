/*
 * Holds the state of the group edit screen as LiveData: the group id, the group, and its
 * correction entries. loadArguments takes the id from the navigation arguments, but only while no
 * id is stored yet. An id of -1 fills in a default group and an empty list at once. Any other id
 * hands the loading to a DeferredTask on the disk IO executor.
 */
package app.dispatch2;

import alerts.AppComponent;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.ads.BaseViewModel;

public final class NotificationEditViewModel extends BaseViewModel {
    public final MutableLiveData groupId;
    public final MutableLiveData<NotificationGroupEntity> group;
    public final MutableLiveData<List<NotificationCorrectionEntity>> notifications;

    public NotificationEditViewModel(@NonNull Application application) {
        super(application);
        groupId = new MutableLiveData();
        group = new MutableLiveData();
        notifications = new MutableLiveData();
    }

    @Override
    public final void loadArguments(Bundle arguments) {
        MutableLiveData groupIdData = groupId;
        // Once the id is set, later calls do nothing, so the arguments are read only once per view
        // model.
        if (groupIdData.getValue() == null) {
            groupIdData.setValue(NotificationEditFragmentArgs.fromBundle(arguments).getNotificationGroupEntityId());
            long id = ((Long) groupIdData.getValue()).longValue();
            // An id of -1 means a new group is being created
            if (id == -1) {
                group.setValue(NotificationEditFragment.defaultNotification());
                notifications.setValue(new ArrayList<>());
                return;
            }
            ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
            // Group and notifications are not set by this method in this case. Observers see them
            // only once DeferredTask sets them.
            AppDatabase.appExecutors.diskIO.execute(new DeferredTask(this, 0));
        }
    }
}
