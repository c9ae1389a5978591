/*
 * Observes a LiveData value and applies it to one of three fragments by kind: updating and saving
 * the reject action label, updating the time-format label, or adding a notification entry to the
 * database. keys and values are typed Object because their meaning depends on kind.
 */
package app.ui.action;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;

import app.ads.BaseAdFragment;
import alerts.AppComponent;
import core.ServiceLocator;
import app.devices.DeviceConfigFragment;
import dispatch.NotificationDatabaseTask;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.util.concurrent.ExecutorService;

public final class SettingValueObserver implements Observer {
    public final int kind;
    public final BaseAdFragment owner;
    /**
     * For kinds 0 and 1 keys and values are parallel String arrays; otherwise keys is a
     * NavController and values a MutableLiveData.
     */
    public final Object keys;
    public final Object values;

    public SettingValueObserver(BaseAdFragment owner, Object keys, Object values, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.keys = keys;
        this.values = values;
    }
    @Override
    public final void onChanged(Object property) {
        switch (kind) {
            case 0 -> {
                String item = (String) property;
                CallSettingsFragment fragment = ((CallSettingsFragment) owner);
                // Linear search for the first equal key; a null value or an unknown key matches
                // nothing and the label keeps its old text.
                for (int i = 0; i < ((String[]) keys).length; i++) {
                    if (((String[]) keys)[i].equals(item)) {
                        fragment.binding.rejectActionText.setText(((String[]) values)[i]);
                        break;
                    }
                }
                // The preference is written only once isReady is true, whether or not a label was
                // found, so an unknown key is still saved.
                if (fragment.viewModel.isReady()) {
                    fragment.getAppSettings().putString("pref_call_button_reject_action", item);
                }
            }
            case 1 -> {
                String item = (String) property;
                DeviceConfigFragment fragment = ((DeviceConfigFragment) owner);
                int index = -1;
                for (int i = 0; i < ((String[]) keys).length; i++) {
                    if (((String[]) keys)[i].equals(item)) {
                        index = i;
                        break;
                    }
                }
                // index stays -1 when nothing matches, leaving the label unchanged.
                if (index > -1) {
                    fragment.binding.timeFormatText.setText(((String[]) values)[index]);
                }
            }
            default -> {
                // add to db
                String item = (String) property;
                NotificationFragment fragment = ((NotificationFragment) owner);
                // A null value adds no entry.
                if (item != null) {
                    // The saved-state string under APP_CHOOSER_RESULT_PRIMARY_KEY becomes the
                    // entry's first argument; a missing or non-numeric string makes
                    // Integer.parseInt throw NumberFormatException.
                    NotificationItem entity = new NotificationItem(Integer.parseInt((String) ((NavController) keys).getCurrentBackStackEntry().getSavedStateHandle().get("APP_CHOOSER_RESULT_PRIMARY_KEY")), item);
                    // Analytics
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "package: " + item);
                    bundle.putString("content_type", "notification.add.entry");
                    ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
                    NotificationDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
                    // The insert runs on the disk executor via NotificationDatabaseTask kind 1,
                    // and values is set to null right after queueing, not after the insert
                    // finishes.
                    AppDatabase.appExecutors.diskIO
                            .execute(new NotificationDatabaseTask(fragment, database, entity, 1));
                    ((MutableLiveData) values).setValue(null);
                }
            }
        }
    }
}
