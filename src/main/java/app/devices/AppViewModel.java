/*
 * View model whose single LiveData is exposed under two field names and is filled by a background
 * task that load submits only while that LiveData is still empty.
 */
package app.devices;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import alerts.AppComponent;

import app.ads.BaseViewModel;
import core.ServiceLocator;
import app.dispatch.TaskDispatcher;

public final class AppViewModel extends BaseViewModel {

    public final androidx.lifecycle.MutableLiveData stateHolder;
    /** The card list under the name the card-settings screen's helpers read (LiveDataObserver, ContactItemTouchCallback). */
    public final androidx.lifecycle.MutableLiveData items;

    public AppViewModel(@NonNull Application application) {
        super(application);
        this.stateHolder = new androidx.lifecycle.MutableLiveData();
        // Both fields refer to the same object, so a value posted through either one is seen by
        // observers of the other.
        this.items = this.stateHolder;
    }

    @Override
    public final void load(Bundle savedInstanceState) {
        // A non-null value means data is already loaded, so coming back to the screen does not
        // submit the task again.
        if (stateHolder.getValue() == null) {
            ((AppComponent) ServiceLocator.getAppComponent()).getExecutor().submit(new TaskDispatcher(this, 19));
        }
    }
}
