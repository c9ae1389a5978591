package app.stats;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import alerts.AppComponent;

import app.ads.BaseViewModel;
import app.dispatch.TaskDispatcher;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

import java.util.concurrent.ExecutorService;

public final class AlarmEditViewModel extends BaseViewModel {
    public final lPT6 entityId = new lPT6();
    public final lPT6 alarm = new lPT6();

    public AlarmEditViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void init(Bundle bundle) {
        lPT6 mutableLiveData0 = this.entityId;
        if (mutableLiveData0.final_() == null) {
            AlarmEditFragmentArgs args = AlarmEditFragmentArgs.fromBundle(bundle);
            mutableLiveData0.try_(args.getAlarmEntityId());
            if (((Long) mutableLiveData0.final_()).longValue() == -1L) {
                AlarmEntity entity0 = AlarmEditFragment.createDefaultAlarm();
                this.alarm.try_(entity0);
            } else {
                ((AppComponent) ServiceLocator.getDatabase()).appDatabase().getClass();
                ((ExecutorService) AppDatabase.appExecutors.diskIO).execute(new TaskDispatcher(this, 5));
            }
        }
    }
}
