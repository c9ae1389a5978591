/*
 * Describes the navigation action from the DND list to the DND edit screen, with a single
 * dndEntityId argument that a list row fills before navigating. getArguments turns the map into
 * the Bundle that DndEditFragmentArgs.fromBundle reads on the edit side. Equality, hashing and the
 * text form are based on the id and the action.
 */
package app.dnd;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class DndToDndEditDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (arguments.containsKey("dndEntityId")) {
            long dndEntityId = (Long) arguments.get("dndEntityId");
            result.putLong("dndEntityId", dndEntityId);
        } else {
            // With no id set, the bundle carries -1, which the edit view model reads as a request
            // to create an empty entry.
            result.putLong("dndEntityId", -1L);
        }
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigation_dnd_to_dndEdit;
    }

    @SuppressWarnings("unchecked")
    public long getDndEntityId() {
        // Unboxes the map value directly, so the key must already have been put as a Long before
        // this is called.
        return (long) arguments.get("dndEntityId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DndToDndEditDirections that = (DndToDndEditDirections) object;
        return arguments.containsKey("dndEntityId") == that.arguments.containsKey("dndEntityId") &&
                getDndEntityId() == that.getDndEntityId();
    }

    @Override
    public int hashCode() {
        int result = 31 + (int) (getDndEntityId() ^ (getDndEntityId() >>> 32));
        // For id 5 this gives (31 + 5) * 31 plus the action id.
        result = 31 * result + R.id.action_navigation_dnd_to_dndEdit;
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigationFragmentDndToDndEditFragment(actionId=" + R.id.action_navigation_dnd_to_dndEdit + "){" +
                "dndEntityId=" + getDndEntityId() +
                "}";
    }
}
