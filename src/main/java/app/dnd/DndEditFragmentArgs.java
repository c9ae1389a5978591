/*
 * Reads the DND edit screen's navigation arguments from a Bundle into a map that holds one entity
 * id, with -1 meaning no id was given. It gives equality, hashing and a text form based on that
 * id.
 */
package app.dnd;

import android.os.Bundle;

import java.util.HashMap;

public final class DndEditFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static DndEditFragmentArgs fromBundle(Bundle bundle) {
        DndEditFragmentArgs result = new DndEditFragmentArgs();
        // Setting the class loader before any read lets the bundle unparcel its values with this
        // app's classes.
        bundle.setClassLoader(DndEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("dndEntityId")) {
            long dndEntityId = bundle.getLong("dndEntityId");
            result.arguments.put("dndEntityId", dndEntityId);
        } else {
            // A missing key is stored as -1L, so getDndEntityId never unboxes null on an instance
            // built here; the edit view model treats -1 as a request for a new empty entry.
            result.arguments.put("dndEntityId", -1L);
        }
        return result;
    }

    public long getDndEntityId() {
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
        DndEditFragmentArgs that = (DndEditFragmentArgs) object;
        return arguments.containsKey("dndEntityId") == that.arguments.containsKey("dndEntityId") &&
                getDndEntityId() == that.getDndEntityId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves; for example, id 5
        // gives 31 + 5 = 36.
        int result = 31 + (int) (getDndEntityId() ^ (getDndEntityId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "DndEditFragmentArgs{" +
                "dndEntityId=" + getDndEntityId() +
                "}";
    }
}
