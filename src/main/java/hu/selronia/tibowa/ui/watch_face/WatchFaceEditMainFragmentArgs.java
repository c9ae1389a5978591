/*
 * Holds the fileName and assetName navigation arguments read from a Bundle into a HashMap, and the
 * getters return null for absent values. fromBundle always writes both keys, so the key-presence
 * checks in equals agree for any two instances built there.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import java.util.HashMap;

public final class WatchFaceEditMainFragmentArgs {
    public final HashMap values = new HashMap();

    public WatchFaceEditMainFragmentArgs() {
    }
    @SuppressWarnings("unchecked")
    public static WatchFaceEditMainFragmentArgs fromBundle(Bundle bundle) {
        WatchFaceEditMainFragmentArgs __result = new WatchFaceEditMainFragmentArgs();
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(WatchFaceEditMainFragmentArgs.class.getClassLoader());
        // A missing key is stored as null rather than left out of the map.
        if (bundle.containsKey("fileName")) {
            __result.values.put("fileName", bundle.getString("fileName"));
        } else {
            __result.values.put("fileName", null);
        }
        if (bundle.containsKey("assetName")) {
            __result.values.put("assetName", bundle.getString("assetName"));
        } else {
            __result.values.put("assetName", null);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    public String getFileName() {
        return (String) values.get("fileName");
    }

    @SuppressWarnings("unused")
    public String getAssetName() {
        return (String) values.get("assetName");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        WatchFaceEditMainFragmentArgs that = (WatchFaceEditMainFragmentArgs) obj;

        if (values.containsKey("fileName") != that.values.containsKey("fileName")) return false;
        // Null-safe comparison: two null file names are equal, while one null and one set name are
        // not.
        if (getFileName() != null ? !getFileName().equals(that.getFileName()) : that.getFileName() != null)
            return false;
        if (values.containsKey("assetName") != that.values.containsKey("assetName"))
            return false;
        if (getAssetName() != null ? !getAssetName().equals(that.getAssetName()) : that.getAssetName() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // 31-based hash over both values. With both values null it gives 31*(31*1+0)+0 = 961.
        result = 31 * result + (getFileName() != null ? getFileName().hashCode() : 0);
        result = 31 * result + (getAssetName() != null ? getAssetName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WatchFaceEditMainFragmentArgs{" +
                "fileName=" + getFileName() +
                ", assetName=" + getAssetName() +
                "}";
    }
}
