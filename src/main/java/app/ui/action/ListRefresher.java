/*
 * Loads every contact through the database's HealthDao and hands the list to the result LiveData
 * of the owning CallContactsViewModel.
 */
package app.ui.action;

import alerts.AppComponent;

import core.ServiceLocator;

import java.util.ArrayList;

public final class ListRefresher implements Runnable {
    public final int kind;
    public final CallContactsViewModel owner;

    @Override
    public final void run() {
        // Both kinds do exactly the same work.
        switch (kind) {
            case 0: {
                CallContactsViewModel owner = this.owner;
                ArrayList list = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getAllContacts();
                // postValue, unlike setValue, lets run() execute on a background thread. Observers
                // receive the list later on the main thread, and if several posts arrive before
                // then, only the last one is delivered.
                owner.result.postValue(list);
                return;
            }
            default: {
                CallContactsViewModel owner = this.owner;
                ArrayList list = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getAllContacts();
                owner.result.postValue(list);
                return;
            }
        }
    }

    public ListRefresher(CallContactsViewModel callContactsViewModel, int n) {
        kind = n;
        owner = callContactsViewModel;
    }
}
