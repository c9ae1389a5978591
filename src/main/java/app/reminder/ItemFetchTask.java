package app.reminder;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;
import app.dispatch2.DeferredTask;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

/**
 * View model of the reminder edit screen: the id from the arguments (-1 = a new reminder), the
 * edited reminder and whether it repeats (the binding's vibrate switch shows the interval fields).
 */
public final class ItemFetchTask extends BaseViewModel {
    public final MutableLiveData itemId = new MutableLiveData();
    public final MutableLiveData reminder = new MutableLiveData();
    public final MutableLiveData vibrate = new MutableLiveData();

    public ItemFetchTask(@NonNull Application application) {
        super(application);
    }

    public final void loadArgs(Bundle args) {
        // Only the first call loads; after recreation the edited values stay.
        if (itemId.getValue() == null) {
            itemId.setValue(args == null ? -1L : args.getLong("reminderEntityId", -1L));
            if ((Long) itemId.getValue() == -1L) {
                reminder.setValue(ReminderEditFragment.createEmptyEntity());
                vibrate.setValue(false);
            } else {
                // DeferredTask kind 16 reads the row and posts it with its repeat state.
                AppDatabase.appExecutors.diskIO.execute(new DeferredTask(this, 16));
            }
        }
    }
}
