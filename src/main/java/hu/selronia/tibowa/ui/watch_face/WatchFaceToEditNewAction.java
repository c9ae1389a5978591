/*
 * A navigation action that carries one int argument, "label", which getLabel and getArguments read
 * with the same default when it is absent; equals, hashCode and toString are built on that value
 * and the fixed action id.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import java.util.HashMap;

public final class WatchFaceToEditNewAction implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final int getActionId() {
        // This action id is fixed and is part of both hashCode and toString.
        return 2131361922;
    }

    /**
     * Unboxes the stored value, or returns the same default as getArguments if "label" was never
     * put in the map.
     */
    public final int getLabel() {
        if (!this.arguments.containsKey("label")) {
            return 2132017230;
        }
        return (Integer) this.arguments.get("label");
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The Bundle always has "label", using the default when the map has none.
        if (this.arguments.containsKey("label")) {
            result.putInt("label", (Integer) this.arguments.get("label"));
        } else {
            result.putInt("label", 2132017230);
        }
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || this.getClass() != object.getClass())
            return false;
        WatchFaceToEditNewAction that = (WatchFaceToEditNewAction) object;
        // Presence is compared separately, so an explicit default label is not equal to a missing
        // one, even though both give the same getLabel and hashCode.
        if (this.arguments.containsKey("label") != that.arguments.containsKey("label"))
            return false;
        if (getLabel() != that.getLabel())
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // getLabel falls back to the default for a missing label, like getArguments.
        result = 31 * result + getLabel();
        // Both hash inputs come from getters, so objects that are equal always have equal hashes.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentWatchFaceToWatchFaceEditNewFragment(actionId=" + getActionId() + "){" +
                "label=" + getLabel() +
                "}";
    }
}
