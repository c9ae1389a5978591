/*
 * Describes one navigation action together with its arguments. The constructor stores a required
 * assetName in a string-keyed map. getActionId names the action, and getArguments copies the map
 * into a Bundle for the Navigation component. equals and hashCode compare the assetName and
 * fileName values, so two instances holding the same strings are equal.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class ActionWatchFaceEditNewToEditArgs implements NavDirections {
    /**
     * Keys are "assetName" and "fileName". The getters cast each value to String, so a non-String
     * value put here would throw ClassCastException when it is read.
     */
    public final HashMap arguments = new HashMap();

    public ActionWatchFaceEditNewToEditArgs(@NonNull String assetName) {
        // Rejects null at construction, so the map never starts with a null assetName.
        if (assetName == null) {
            throw new IllegalArgumentException("Argument \"assetName\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("assetName", assetName);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public final Bundle getArguments() {
        Bundle __result = new Bundle();
        // assetName is written only when its key is in the map, while fileName below always gets a
        // key.
        if (arguments.containsKey("assetName")) {
            String assetName = (String) arguments.get("assetName");
            __result.putString("assetName", assetName);
        }
        if (arguments.containsKey("fileName")) {
            String fileName = (String) arguments.get("fileName");
            __result.putString("fileName", fileName);
        } else {
            // Writes an explicit null, so the receiving Bundle always contains a fileName key even
            // when the map has none.
            __result.putString("fileName", null);
        }
        return __result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_navigation_fragment_watch_face_edit_new_to_watch_face_edit_fragment;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final String getAssetName() {
        return (String) arguments.get("assetName");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionWatchFaceEditNewToEditArgs that = (ActionWatchFaceEditNewToEditArgs) object;
        // Key presence is compared apart from the value because get returns null both for an
        // absent key and for a stored null.
        if (arguments.containsKey("assetName") != that.arguments.containsKey("assetName")) {
            return false;
        }
        if (getAssetName() != null ? !getAssetName().equals(that.getAssetName()) : that.getAssetName() != null) {
            return false;
        }
        if (arguments.containsKey("fileName") != that.arguments.containsKey("fileName")) {
            return false;
        }
        if (getFileName() != null ? !getFileName().equals(that.getFileName()) : that.getFileName() != null) {
            return false;
        }
        return true;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final String getFileName() {
        return (String) arguments.get("fileName");
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = 31 * result + (getAssetName() != null ? getAssetName().hashCode() : 0);
        result = 31 * result + (getFileName() != null ? getFileName().hashCode() : 0);
        // Example: with assetName "a" and no fileName, 31 + 97 = 128, then 128 * 31 + 0 = 3968,
        // then 3968 * 31 + the action id.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentWatchFaceEditNewToWatchFaceEditFragment(actionId=" + getActionId() + "){"
                + "assetName=" + getAssetName()
                + ", fileName=" + getFileName()
                + "}";
    }
}
