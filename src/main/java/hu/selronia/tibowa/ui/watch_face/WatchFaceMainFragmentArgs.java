/*
 * Holds the navigation arguments label and tabIndex read from a Bundle, filling in a default for
 * each key that is absent. It compares, hashes and prints by those two int values.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;

import java.util.HashMap;

public final class WatchFaceMainFragmentArgs {
    public final HashMap values = new HashMap();

    public static WatchFaceMainFragmentArgs fromBundle(Bundle bundle) {
        WatchFaceMainFragmentArgs args = new WatchFaceMainFragmentArgs();
        // Sets the class loader on the bundle before any values are read from it.
        bundle.setClassLoader(WatchFaceMainFragmentArgs.class.getClassLoader());

        if (bundle.containsKey("label")) {
            args.values.put("label", Integer.valueOf(bundle.getInt("label")));
        } else {
            // A missing label falls back to this fixed resource-style id.
            args.values.put("label", Integer.valueOf(2132017634));
        }

        if (bundle.containsKey("tabIndex")) {
            args.values.put("tabIndex", Integer.valueOf(bundle.getInt("tabIndex")));
        } else {
            // A missing tabIndex selects the first tab.
            args.values.put("tabIndex", 0);
        }
        return args;
    }

    public final int getLabel() {
        return ((Integer) this.values.get("label")).intValue();
    }

    public final int getTabIndex() {
        return ((Integer) this.values.get("tabIndex")).intValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || WatchFaceMainFragmentArgs.class != obj.getClass()) {
            return false;
        }

        WatchFaceMainFragmentArgs args = (WatchFaceMainFragmentArgs) obj;
        // Compares key presence before values; instances built by fromBundle always contain both
        // keys.
        if (this.values.containsKey("label") != args.values.containsKey("label")) {
            return false;
        }
        if (getLabel() != args.getLabel() || this.values.containsKey("tabIndex") != args.values.containsKey("tabIndex") || getTabIndex() != args.getTabIndex()) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: label 1 and tabIndex 2 hash to (1+31)*31+2 = 994.
        return getTabIndex() + ((getLabel() + 31) * 31);
    }

    public final String toString() {
        return "WatchFaceMainFragmentArgs{label=" + getLabel() + ", tabIndex=" + getTabIndex() + "}";
    }
}
