/*
 * Navigation directions for the global action to the main fragment, carrying one optional integer
 * label. When no label is present, the label defaults to the app name string resource.
 * getArguments, getLabel, equals, hashCode and toString all resolve the label from the arguments
 * map. Whatever is placed under "label" before navigating is what the destination receives.
 */
package alerts;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class MainFragmentAction implements NavDirections {
    /**
     * A raw map. The "label" key must hold an Integer, or the casts in getArguments and getLabel
     * throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("label")) {
            bundle.putInt("label", ((Integer) hashMap.get("label")).intValue());
        } else {
            // default label string resource
            bundle.putInt("label", R.string.app_name);
        }
        return bundle;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.action_global_navigation_fragment_main;
    }

    public final int getLabel() {
        if (!this.arguments.containsKey("label")) {
            return R.string.app_name;
        }
        return ((Integer) this.arguments.get("label")).intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MainFragmentAction.class != obj.getClass()) {
            return false;
        }
        MainFragmentAction mainFragmentAction = (MainFragmentAction) obj;
        HashMap hashMap = this.arguments;
        boolean containsKey = hashMap.containsKey("label");
        HashMap hashMap2 = mainFragmentAction.arguments;
        // Two actions match only when both have, or both lack, an explicit label and the resolved
        // labels agree. An explicit app_name label therefore differs from the default one.
        return containsKey == hashMap2.containsKey("label") && getLabel() == mainFragmentAction.getLabel();
    }

    @Override
    public final int hashCode() {
        // Uses only the resolved label and the fixed action id, so objects that are equal always
        // hash alike.
        return (getLabel() + 31) * 31 + R.id.action_global_navigation_fragment_main;
    }

    @Override
    public final String toString() {
        return "ActionGlobalNavigationFragmentMain(actionId=" + ((int) R.id.action_global_navigation_fragment_main) + "){label=" + getLabel() + "}";
    }
}
