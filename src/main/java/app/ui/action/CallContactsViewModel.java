/*
 * Holds the loaded contacts in a LiveData and starts their background load from onLoad.
 */
package app.ui.action;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;
import alerts.AppComponent;
import core.ServiceLocator;
import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

public final class CallContactsViewModel extends BaseViewModel {
    public final MutableLiveData result = new MutableLiveData();

    public CallContactsViewModel(@NonNull Application app) {
        super(app);
    }

    public final void onLoad(Bundle arguments) {
        // loads only while no result is present
        if (result.getValue() == null) {
            ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
            // ListRefresher kind 0 runs on the disk executor with this view model; repeated calls
            // while the value is still null, such as before the first load finishes, each submit
            // another load.
            AppDatabase.appExecutors.diskIO.submit(new ListRefresher(this, 0));
        }
    }
}
