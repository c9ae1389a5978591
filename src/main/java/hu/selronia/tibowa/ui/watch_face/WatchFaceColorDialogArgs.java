/*
 * Reads and holds the two navigation arguments of the watch face color dialog: the WatchFaceColor
 * being edited and the list of colors already in use. fromBundle checks the Bundle and copies both
 * values into the arguments map, and the getters, equals, hashCode and toString all read from that
 * map. An instance made with the implicit constructor has an empty map, so its getters return
 * null.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class WatchFaceColorDialogArgs {
    /**
     * Keyed by argument name; fromBundle either fills both entries or throws.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static WatchFaceColorDialogArgs fromBundle(@NonNull Bundle bundle) {
        WatchFaceColorDialogArgs __result = new WatchFaceColorDialogArgs();
        // The class loader is set before bundle.get so that the parcelled WatchFaceColor can be
        // rebuilt with the app's classes.
        bundle.setClassLoader(WatchFaceColorDialogArgs.class.getClassLoader());
        // Both arguments are required: a missing key or a null value throws
        // IllegalArgumentException, and no default is substituted.
        if (bundle.containsKey("watchFaceColor")) {
            // The Parcelable or Serializable check is made on the declared class, not on the
            // stored value; a type that passes neither throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(WatchFaceColor.class) || Serializable.class.isAssignableFrom(WatchFaceColor.class)) {
                WatchFaceColor watchFaceColor = (WatchFaceColor) bundle.get("watchFaceColor");
                if (watchFaceColor == null) {
                    throw new IllegalArgumentException("Argument \"watchFaceColor\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("watchFaceColor", watchFaceColor);
            } else {
                throw new UnsupportedOperationException(WatchFaceColor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"watchFaceColor\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("usedWatchFaceColors")) {
            if (Parcelable.class.isAssignableFrom(ArrayList.class) || Serializable.class.isAssignableFrom(ArrayList.class)) {
                // The cast is unchecked, so element types are not verified; a list holding other
                // objects fails only when an element is read as a WatchFaceColor.
                ArrayList<WatchFaceColor> usedWatchFaceColors = (ArrayList<WatchFaceColor>)
                        bundle.get("usedWatchFaceColors");
                if (usedWatchFaceColors == null) {
                    throw new IllegalArgumentException("Argument \"usedWatchFaceColors\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("usedWatchFaceColors", usedWatchFaceColors);
            } else {
                throw new UnsupportedOperationException(ArrayList.class.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"usedWatchFaceColors\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public final ArrayList<WatchFaceColor> getUsedWatchFaceColors() {
        return (ArrayList<WatchFaceColor>) arguments.get("usedWatchFaceColors");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public final WatchFaceColor getWatchFaceColor() {
        return (WatchFaceColor) arguments.get("watchFaceColor");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WatchFaceColorDialogArgs that =
                (WatchFaceColorDialogArgs) object;
        // Key presence is compared before the values, so an instance lacking a key differs from
        // one that holds it.
        if (arguments.containsKey("watchFaceColor") !=
                that.arguments.containsKey("watchFaceColor")) {
            return false;
        }
        if (getWatchFaceColor() != null ? !getWatchFaceColor().equals(that.getWatchFaceColor()) :
                that.getWatchFaceColor() != null) {
            return false;
        }
        if (arguments.containsKey("usedWatchFaceColors") !=
                that.arguments.containsKey("usedWatchFaceColors")) {
            return false;
        }
        if (getUsedWatchFaceColors() != null ? !getUsedWatchFaceColors().equals(that.getUsedWatchFaceColors()) :
                that.getUsedWatchFaceColors() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Combines the same two values that equals compares, using the usual 31 multiplier, so
        // equal instances hash alike; an absent value contributes 0.
        result = 31 * result + (getWatchFaceColor() != null ? getWatchFaceColor().hashCode() : 0);
        result = 31 * result + (getUsedWatchFaceColors() != null ?
                getUsedWatchFaceColors().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "BottomSheetWatchFaceColorDialogFragmentArgs{"
                + "watchFaceColor=" + getWatchFaceColor()
                + ", usedWatchFaceColors=" + getUsedWatchFaceColors()
                + "}";
    }
}
