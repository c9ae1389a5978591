/*
 * Builds the arguments for the global navigation action that opens the app chooser screen. The
 * constructor fills a string-keyed map with the primary key, the package names and the launchable
 * filter. The getters read those entries back with casts, and getArguments copies them into a
 * Bundle for the navigation component. Nothing here stores a "label" entry, so every label read
 * falls back to the default string resource. equals, hashCode and toString all go through the
 * getters, so they all see the same label fallback.
 */
package alerts;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.Arrays;
import java.util.HashMap;

public final class AppChooserNavDirections implements NavDirections {
    /**
     * Public and mutable, so any entry a caller adds or removes changes what the getters, equals,
     * hashCode and getArguments report. If filter_launchable were removed, isFilterLaunchable
     * would throw when it unboxes the null value.
     */
    public final HashMap args = new HashMap();

    public AppChooserNavDirections(final String primaryKey, final String[] packageNames, final boolean filterLaunchable) {
        this.args.put("primary_key", primaryKey);
        this.args.put("package_names", packageNames);
        this.args.put("filter_launchable", filterLaunchable);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (this.getClass() == obj.getClass()) {
                final AppChooserNavDirections that = (AppChooserNavDirections)obj;
                // A key that is present on one side only makes the two objects unequal, even when
                // the values read back through the getters would match.
                if (this.args.containsKey("label") != that.args.containsKey("label")) {
                    return false;
                }
                // getLabel falls back to the default label string when neither side has a label
                // set.
                if (this.getLabel() != that.getLabel()) {
                    return false;
                }
                if (this.args.containsKey("primary_key") != that.args.containsKey("primary_key")) {
                    return false;
                }
                // Breaking out of this labelled block means the primary keys match, either both
                // null or equal strings. Falling through to return false means they differ.
                primaryKeyEqual: {
                    if (this.getPrimaryKey() != null) {
                        if (this.getPrimaryKey().equals(that.getPrimaryKey())) {
                            break primaryKeyEqual;
                        }
                    }
                    else if (that.getPrimaryKey() == null) {
                        break primaryKeyEqual;
                    }
                    return false;
                }
                if (this.args.containsKey("package_names") != that.args.containsKey("package_names")) {
                    return false;
                }
                packageNamesEqual: {
                    if (this.getPackageNames() != null) {
                        if (this.getPackageNames().equals(that.getPackageNames())) {
                            break packageNamesEqual;
                        }
                    }
                    else if (that.getPackageNames() == null) {
                        break packageNamesEqual;
                    }
                    return false;
                }
                return this.args.containsKey("filter_launchable") == that.args.containsKey("filter_launchable") && this.isFilterLaunchable() == that.isFilterLaunchable();
            }
        }
        return false;
    }

    @Override
    public int getActionId() {
        return R.id.action_global_navigation_activity_app_chooser;
    }

    public int getLabel() {
        // Falls back to the default label string when "label" is absent, which is the case after
        // the constructor.
        if (!this.args.containsKey("label")) {
            return R.string.choose_the_shortcut;
        }
        return (int)this.args.get("label");
    }

    public String[] getPackageNames() {
        return (String[])this.args.get("package_names");
    }

    public String getPrimaryKey() {
        return (String)this.args.get("primary_key");
    }

    /**
     * Combines the label, primary key, array contents, flag and action id with multiplier 31. Any
     * int overflow simply wraps, and the result stays deterministic.
     */
    @Override
    public int hashCode() {
        // Calls getLabel, so hashCode and toString use the default label while no label is present.
        return ((Arrays.hashCode(this.getPackageNames()) + ((this.getLabel() + 31) * 31 + ((this.getPrimaryKey() != null) ? this.getPrimaryKey().hashCode() : 0)) * 31) * 31 + (this.isFilterLaunchable() ? 1 : 0)) * 31 + R.id.action_global_navigation_activity_app_chooser;
    }

    public boolean isFilterLaunchable() {
        // Unboxes the stored Boolean. The constructor always stores this key, so there is a value
        // unless the map was changed afterwards.
        return (boolean)this.args.get("filter_launchable");
    }

    @Override
    public Bundle getArguments() {
        final Bundle bundle = new Bundle();
        // The bundle always carries a label, which defaults to the choose-the-shortcut string. The
        // other three keys are copied only when present, and a null primary key is still copied as
        // a null string.
        if (this.args.containsKey("label")) {
            bundle.putInt("label", (int)this.args.get("label"));
        }
        else {
            bundle.putInt("label", R.string.choose_the_shortcut);
        }
        if (this.args.containsKey("primary_key")) {
            bundle.putString("primary_key", (String)this.args.get("primary_key"));
        }
        if (this.args.containsKey("package_names")) {
            bundle.putStringArray("package_names", (String[])this.args.get("package_names"));
        }
        if (this.args.containsKey("filter_launchable")) {
            bundle.putBoolean("filter_launchable", (boolean)this.args.get("filter_launchable"));
        }
        return bundle;
    }

    @Override
    public String toString() {
        // The package names are concatenated as an array reference, so the text shows the array's
        // type and identity hash rather than its elements.
        return "ActionGlobalNavigationActivityAppChooser(actionId=" + R.id.action_global_navigation_activity_app_chooser + "){" + "label=" + this.getLabel() + ", primaryKey=" + this.getPrimaryKey() + ", packageNames=" + this.getPackageNames() + ", filterLaunchable=" + this.isFilterLaunchable() + "}";
    }
}
