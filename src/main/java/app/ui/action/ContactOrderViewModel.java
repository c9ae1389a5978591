/*
 * Reads the contact name-order preference, then stores the raw string in orderName and a matching
 * resource id in orderLabelRes for the screen to observe.
 */
package app.ui.action;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;
import core.ServiceLocator;

public final class ContactOrderViewModel extends BaseViewModel {
    public final MutableLiveData orderName = new MutableLiveData();
    public final MutableLiveData orderLabelRes = new MutableLiveData();

    public final void loadData(Bundle bundle) {
        AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        MutableLiveData orderName = this.orderName;
        // The fallback "DEFAULT" is used only when no value is stored.
        orderName.setValue(appPreferences.getString("pref_call_contacts_name_order", "DEFAULT"));
        String n3 = (String) orderName.getValue();
        int b;
        // An unrecognised stored value gets -1 and, like DEFAULT, falls to the last else. Example:
        // "LAST_NAME" gives 1 and so 2131362155, while "FIRST_NAME" gives 0 and 2131362153.
        switch (n3) {
            case "FIRST_NAME":
                b = 0;
                break;
            case "LAST_NAME":
                b = 1;
                break;
            case "DEFAULT":
                b = 2;
                break;
            default:
                b = -1;
                break;
        }
        MutableLiveData orderLabelRes = this.orderLabelRes;
        if (b != 0) {
            if (b != 1) {
                orderLabelRes.setValue(2131362152);
            } else {
                orderLabelRes.setValue(2131362155);
            }
        } else {
            orderLabelRes.setValue(2131362153);
        }
    }

    public ContactOrderViewModel(@NonNull Application app) {
        super(app);
    }
}
