/*
 * LiveData observer for the auth settings fragment: selector 0 passes a Boolean to the submit
 * state, any other selector saves a String as the current device's auth key in the "pref_auth_key"
 * preference and then refreshes the submit state.
 */
package app.devices;

import alerts.AppPreferences;
import alerts.StringDecoder;

import android.text.TextUtils;

import core.ServiceLocator;

public final class PreferenceObserver implements androidx.lifecycle.Observer {

    public final int selector;

    public final AuthSettingsFragment owner;

    public PreferenceObserver(AuthSettingsFragment owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0: { owner.updateSubmitState((Boolean) value); break;}
            default: { saveAuthKey((String) value); break;}
        }
    }

    /** Stores the key for the current device in the comma separated list of "device;key" entries. */
    private final void saveAuthKey(String v) {
        // Nothing is stored or refreshed when the view model has no device.
        if (owner.viewModel.hasDevice()) {
            final AppPreferences appPreferences = owner.getAppSettings();
            final String eventOrigin = ServiceLocator.getDeviceStateCache().macAddress;
            String storedKeys = appPreferences.getString("pref_auth_key", null);
            if (storedKeys == null || storedKeys.isEmpty()) {
                storedKeys = eventOrigin + ";" + v;
                appPreferences.putString("pref_auth_key", storedKeys);
            } else {
                String[] keyArr = storedKeys.split(",");

                boolean found = false;
                // For example, with "AA;k1,BB;k2", device BB and key k3 the result is
                // "AA;k1,BB;k3"; for device CC it becomes "AA;k1,BB;k2,CC;k3".
                for (int index = 0; index < keyArr.length; index++) {
                    String[] olStr = keyArr[index].split(";");
                    // An entry with no key part, such as "" or "AA;", is overwritten with the
                    // current pair, and the first such entry ends the search.
                    if (olStr.length <= 1) {
                        keyArr[index] = (eventOrigin + ";" + v);
                        found = true;
                        break;
                    }
                    if (olStr[0].equals(eventOrigin)) {
                        keyArr[index] = (eventOrigin + ";" + v);
                        found = true;
                        break;
                    }
                }
                storedKeys = TextUtils.join(",", keyArr);
                if (!found) {
                    // The joined list can be empty, for example stored "," splits into no entries,
                    // so no leading comma is added then.
                    appPreferences.putString("pref_auth_key", (storedKeys + (storedKeys.isEmpty() ? "" : ",") + eventOrigin + ";" + v));
                } else {
                    appPreferences.putString("pref_auth_key", storedKeys);
                }
            }
            Boolean va = (Boolean) owner.viewModel.submitEnabled.getValue();
            owner.updateSubmitState(va);
        }
    }
}
