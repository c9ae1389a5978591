/*
 * Holds the id and the entity for the DND edit screen as LiveData and fills them once from the
 * navigation arguments. An id of -1 produces a fresh empty entity at once, and any other id hands
 * the load to the disk IO executor.
 */
package app.dnd;

import alerts.AppComponent;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;
import app.dispatch.TaskDispatcher;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;

import java.util.concurrent.ExecutorService;

public final class DndEditViewModel extends BaseViewModel {
    public final MutableLiveData entityId = new MutableLiveData();
    public final MutableLiveData dndLiveData = new MutableLiveData();

    public DndEditViewModel(@NonNull Application application) {
        super(application);
    }

    public final void loadArgs(Bundle args) {
        // Only the first call reads the arguments; later calls find entityId already set and leave
        // the loaded state unchanged.
        if (entityId.getValue() == null) {
            entityId.setValue(DndEditFragmentArgs.fromBundle(args).getDndEntityId());

            if ((Long) entityId.getValue() == -1L) {
                DndEntity entity = DndEditFragment.createEmptyEntity();
                this.dndLiveData.setValue(entity);
            } else {
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // For an existing id, the load runs on the disk IO executor instead of the calling
                // thread, and the task is given this view model.
                AppDatabase.appExecutors.diskIO.execute(new TaskDispatcher(this, 15));
            }
        }
    }
}
