/*
 * Navigation directions for the action from the watch face edit screen to the colour dialog,
 * carrying the colour being edited and the list of colours already in use. The constructor stores
 * both in a HashMap under fixed string keys. The getters, equals, hashCode and getArguments all
 * read that map, so a key must be spelled the same way in every place. getArguments copies the
 * values into the Bundle that the navigation component hands to the dialog.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class WatchFaceColorDialogArgs2 implements NavDirections {
    /**
     * The constructor puts both keys, even when a value is null, so containsKey is true for both
     * in any instance built here.
     */
    public final HashMap arguments = new HashMap();

    public WatchFaceColorDialogArgs2(WatchFaceColor watchFaceColor, ArrayList arrayList) {
        this.arguments.put("watchFaceColor", watchFaceColor);
        this.arguments.put("usedWatchFaceColors", arrayList);
    }

    @Override
    public final int getActionId() {
        // Used by the navigation component to find the destination; hashCode also mixes this id
        // in.
        return R.id.action_navigation_fragment_watch_face_edit_to_navigation_dialog_watch_face_color;
    }

    public final ArrayList getUsedWatchFaceColors() {
        return (ArrayList) this.arguments.get("usedWatchFaceColors");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WatchFaceColorDialogArgs2.class != obj.getClass()) {
            return false;
        }
        WatchFaceColorDialogArgs2 that = (WatchFaceColorDialogArgs2) obj;
        // Equality requires the exact same class, the same key presence and equal values for each
        // key, with null equal only to null.
        if (this.arguments.containsKey("watchFaceColor") != that.arguments.containsKey("watchFaceColor")) {
            return false;
        }
        if (getWatchFaceColor() != null ? !getWatchFaceColor().equals(that.getWatchFaceColor()) : that.getWatchFaceColor() != null) {
            return false;
        }
        if (this.arguments.containsKey("usedWatchFaceColors") != that.arguments.containsKey("usedWatchFaceColors")) {
            return false;
        }
        if (getUsedWatchFaceColors() != null ? !getUsedWatchFaceColors().equals(that.getUsedWatchFaceColors()) : that.getUsedWatchFaceColors() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("watchFaceColor")) {
            WatchFaceColor watchFaceColor = (WatchFaceColor) hashMap.get("watchFaceColor");
            // The Bundle method is chosen by the declared type, and Parcelable comes first; a null
            // value is stored through putParcelable as null, and a type that is neither Parcelable
            // nor Serializable throws.
            if (Parcelable.class.isAssignableFrom(WatchFaceColor.class) || watchFaceColor == null) {
                bundle.putParcelable("watchFaceColor", (Parcelable) Parcelable.class.cast(watchFaceColor));
            } else if (Serializable.class.isAssignableFrom(WatchFaceColor.class)) {
                bundle.putSerializable("watchFaceColor", (Serializable) Serializable.class.cast(watchFaceColor));
            } else {
                throw new UnsupportedOperationException(WatchFaceColor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (hashMap.containsKey("usedWatchFaceColors")) {
            ArrayList arrayList = (ArrayList) hashMap.get("usedWatchFaceColors");
            // ArrayList is Serializable but not Parcelable, so a non-null list goes through
            // putSerializable, and only a null one through putParcelable.
            if (Parcelable.class.isAssignableFrom(ArrayList.class) || arrayList == null) {
                bundle.putParcelable("usedWatchFaceColors", (Parcelable) Parcelable.class.cast(arrayList));
            } else if (Serializable.class.isAssignableFrom(ArrayList.class)) {
                bundle.putSerializable("usedWatchFaceColors", (Serializable) Serializable.class.cast(arrayList));
            } else {
                throw new UnsupportedOperationException(ArrayList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public final WatchFaceColor getWatchFaceColor() {
        return (WatchFaceColor) this.arguments.get("watchFaceColor");
    }

    @Override
    public final int hashCode() {
        // Combines both values and the action id, with a null value counting as 0, so it agrees
        // with equals.
        return (((((getWatchFaceColor() != null ? getWatchFaceColor().hashCode() : 0) + 31) * 31) + (getUsedWatchFaceColors() != null ? getUsedWatchFaceColors().hashCode() : 0)) * 31) + R.id.action_navigation_fragment_watch_face_edit_to_navigation_dialog_watch_face_color;
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentWatchFaceEditToNavigationDialogWatchFaceColor(actionId=2131361919){watchFaceColor=" + getWatchFaceColor() + ", usedWatchFaceColors=" + getUsedWatchFaceColors() + "}";
    }
}
