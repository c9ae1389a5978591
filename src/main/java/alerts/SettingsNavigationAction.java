/*
 * Directions for the global settings action, carrying an optional int label and an optional String
 * preference-screen key in an untyped map. getArguments copies them into a Bundle, filling the
 * settings label and a null key when absent, and equals, hashCode and toString read them through
 * the getters.
 */
package alerts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class SettingsNavigationAction implements NavDirections {
    /**
     * Values must be an Integer under label and a String under pref_screen_key, or the casts in
     * the getters and getArguments throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public final Bundle getArguments() {
        final Bundle __result = new Bundle();
        if (arguments.containsKey("label")) {
            int label = (Integer) arguments.get("label");
            __result.putInt("label", label);
        } else {
            __result.putInt("label", R.string.action_settings);
        }
        if (arguments.containsKey("pref_screen_key")) {
            String prefScreenKey = (String) arguments.get("pref_screen_key");
            __result.putString("pref_screen_key", prefScreenKey);
        } else {
            // The key is always written, as null when absent, so readers of the Bundle always find
            // it.
            __result.putString("pref_screen_key", null);
        }
        return __result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_navigation_settings;
    }

    public final int getLabel() {
        // If "label" was never put, the same default label as getArguments is returned.
        if (!arguments.containsKey("label")) {
            return R.string.action_settings;
        }
        return (Integer) arguments.get("label");
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (object == null) {
            return false;
        } else if (this.getClass() != object.getClass()) {
            return false;
        } else {
            SettingsNavigationAction other = (SettingsNavigationAction) object;
            // Presence is compared before values, so an action with label set to the default
            // differs from one with no label, though getLabel returns the same for both.
            if (arguments.containsKey("label") != other.arguments.containsKey("label")) {
                return false;
            } else if (this.getLabel() != other.getLabel()) {
                return false;
            } else if (arguments.containsKey("pref_screen_key") != other.arguments.containsKey("pref_screen_key")) {
                return false;
            } else if (this.getPrefScreenKey() != null) {
                if (!this.getPrefScreenKey().equals(other.getPrefScreenKey())) {
                    return false;
                }
            } else if (other.getPrefScreenKey() != null) {
                return false;
            }
            return true;
        }
    }

    public String getPrefScreenKey() {
        return (String) arguments.get("pref_screen_key");
    }

    @Override
    public int hashCode() {
        // Built from getLabel, which falls back to the default when absent, so the two actions
        // above share a hash even though equals is false, which the hashCode contract allows.
        int result = 31 + this.getLabel();
        result = 31 * result + (this.getPrefScreenKey() != null ? this.getPrefScreenKey().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "ActionGlobalNavigationSettings(actionId=" + this.getActionId() + "){" + "label=" + this.getLabel() + ", " + "prefScreenKey=" + this.getPrefScreenKey() + "}";
    }
}
