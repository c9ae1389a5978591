/*
 * Navigation action with a required file name and an optional asset name. The constructor stores
 * fileName in the public argument map. The getters, getArguments, equals, hashCode and toString
 * all read from that map, and every instance reports the same fixed action id.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class WatchFaceEditArgs
        implements NavDirections
{
    public WatchFaceEditArgs(
            String fileName
    ) {
        // A null name fails here at construction, so a Bundle without fileName is never built from
        // this constructor.
        if (fileName == null) {
            throw new IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.");
        } else {
            arguments.put("fileName", fileName);
        }
    }

    public final String getFileName() { return (String)arguments.get("fileName"); }

    public final String getAssetName() { return (String)arguments.get("assetName"); }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap args = arguments;
        String value;
        if (args.containsKey("fileName")) {
            value = (String)args.get("fileName");
            bundle.putString("fileName", value);
        }

        // The assetName key is always written, as null when absent. Nothing in this class puts it,
        // so it stays null unless a caller adds it to arguments directly.
        if (args.containsKey("assetName")) {
            value = (String)args.get("assetName");
            bundle.putString("assetName", value);
        } else bundle.putString("assetName", (String)null);

        return bundle;
    }

    @Override
    public final int getActionId() { return R.id.actionNavigationFragmentWatchFaceToWatchFaceEditFragment; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (other != null) {
            Class otherClass = other.getClass();
            if (WatchFaceEditArgs.class == otherClass) {
                WatchFaceEditArgs that = (WatchFaceEditArgs)other;
                String mine;
                String theirs;
                // Equality needs the same keys to be present and equal values for each key, so a
                // missing key and a key mapped to null count as different.
                if (arguments.containsKey("fileName") != that.arguments.containsKey("fileName"))
                    return false;
                else {
                    mine = this.getFileName();
                    theirs = that.getFileName();
                    if(mine != null ? !mine.equals(theirs) : theirs != null) return false;
                    else if (this.arguments.containsKey("assetName") != that.arguments
                            .containsKey("assetName"))
                        return false;
                    else {
                        mine = this.getAssetName();
                        theirs = that.getAssetName();
                        return !(mine != null ? !mine.equals(theirs) : theirs != null);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes fileName, assetName and the action id with factor 31. For fileName "a" (hash 97)
        // and no asset name: 31 + 97 = 128, then (31 × 128 + 0) × 31 = 123,008, plus the action
        // id.
        int result = 31 + (this.getFileName() != null ? this.getFileName().hashCode() : 0);
        return (31 * result + (this.getAssetName() != null ? this.getAssetName().hashCode() : 0))
                * 31 + R.id.actionNavigationFragmentWatchFaceToWatchFaceEditFragment;
    }

    @Override
    public final String toString() {
        StringBuilder sb = (new StringBuilder("ActionNavigationFragmentWatchFaceToWatchFaceEditFragment(actionId=")
                .append(R.id.actionNavigationFragmentWatchFaceToWatchFaceEditFragment))
                .append("){fileName=").append(this.getFileName()).append(", assetName=")
                .append(this.getAssetName()).append("}");
        return sb.toString();
    }

    /**
     * Public, mutable map shared by every method above; entries placed here directly change
     * getArguments, equality and hashing.
     */
    public final HashMap arguments = new HashMap();
}
