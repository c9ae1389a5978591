/*
 * Holds the alarm editor's state as LiveData the screen can observe: the id of the alarm being
 * edited and the AlarmEntity shown in the form.
 */
package app.stats;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import alerts.AppComponent;

import app.ads.BaseViewModel;
import app.dispatch.TaskDispatcher;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

import java.util.concurrent.ExecutorService;

public final class AlarmEditViewModel extends BaseViewModel {
    public final MutableLiveData entityId = new MutableLiveData();
    public final MutableLiveData alarm = new MutableLiveData();

    public AlarmEditViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The body runs only while entityId is still unset, so later calls neither reload nor
     * overwrite the alarm being edited. Id -1 means a new alarm, which gets a default entity at
     * once. Any other id queues TaskDispatcher kind 5 on the database disk executor, so the stored
     * alarm is loaded off the calling thread.
     */
    public final void init(Bundle bundle) {
        MutableLiveData mutableLiveData0 = this.entityId;
        if (mutableLiveData0.getValue() == null) {
            AlarmEditFragmentArgs args = AlarmEditFragmentArgs.fromBundle(bundle);
            mutableLiveData0.setValue(args.getAlarmEntityId());
            if (((Long) mutableLiveData0.getValue()).longValue() == -1L) {
                AlarmEntity entity0 = AlarmEditFragment.createDefaultAlarm();
                this.alarm.setValue(entity0);
            } else {
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getClass();
                AppDatabase.appExecutors.diskIO.execute(new TaskDispatcher(this, 5));
            }
        }
    }
}
