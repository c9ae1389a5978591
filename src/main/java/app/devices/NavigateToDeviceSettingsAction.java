/*
 * Navigation directions from the main fragment to device settings, carrying one optional int
 * "label" argument that defaults to the device settings title string.
 */
package app.devices;

import android.os.Bundle;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class NavigateToDeviceSettingsAction implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    public NavigateToDeviceSettingsAction() {
        super();
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The bundle always contains "label", so the destination receives the default when none
        // was put.
        if (this.arguments.containsKey("label")) {
            result.putInt("label", ((Integer) this.arguments.get("label")).intValue());
        } else {
            result.putInt("label", R.string.title_device_settings);
        }
        return result;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.action_navigation_fragment_main_to_navigation_fragment_device_settings;
    }

    /**
     * Unboxes the stored value, or returns the default resource id when no label was put.
     */
    public final int getLabel() {
        if (!this.arguments.containsKey("label")) {
            return R.string.title_device_settings;
        }
        return ((Integer) this.arguments.get("label")).intValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class objectClass = object.getClass();
            if (NavigateToDeviceSettingsAction.class == objectClass) {
                NavigateToDeviceSettingsAction that = (NavigateToDeviceSettingsAction) object;
                // Presence is compared before value, so an action whose label was put to the
                // default id is not equal to one with no label put.
                if (this.arguments.containsKey("label") != that.arguments.containsKey("label")) {
                    return false;
                }
                if (getLabel() != that.getLabel()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        // Only the label and action id are mixed in; for example label 5 and action id 7 give (31
        // + 5) * 31 + 7 = 1123. Equal objects share a label, so they share this hash.
        i = ((31 + getLabel()) * 31) + getActionId();
        return i;
    }

    public final String toString() {
        return "ActionNavigationFragmentMainToNavigationFragmentDeviceSettings(actionId=" + getActionId() + "){label=" + getLabel() + "}";
    }
}
