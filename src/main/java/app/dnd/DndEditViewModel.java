package app.dnd;

import alerts.AppComponent;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import app.ads.BaseViewModel;
import app.dispatch.TaskDispatcher;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;

import java.util.concurrent.ExecutorService;

public final class DndEditViewModel extends BaseViewModel {
    public final lPT6 entityId = new lPT6();
    public final lPT6 dndLiveData = new lPT6();

    public DndEditViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void loadArgs(Bundle args) {
        // Only the first call loads; later calls such as those after recreation keep the existing
        // id and entity.
        if (entityId.final_() == null) {
            entityId.try_(DndEditFragmentArgs.fromBundle(args).getDndEntityId());

            // -1 marks a new entry, so an empty entity is shown instead of a database read.
            if ((Long) entityId.final_() == -1L) {
                DndEntity entity = DndEditFragment.createEmptyEntity();
                this.dndLiveData.try_(entity);
            } else {
                ((AppComponent) ServiceLocator.getComponent()).getDndDatabase();
                ((ExecutorService) AppDatabase.appExecutors.diskIO).execute(new TaskDispatcher(this, 15));
            }
        }
    }
}
