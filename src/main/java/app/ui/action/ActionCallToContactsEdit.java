package app.ui.action;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

/**
 * Navigation action whose only argument is "label"; when no label has been put in args,
 * getArguments falls back to a fixed string resource id.
 */
public final class ActionCallToContactsEdit implements NavDirections {
    public final HashMap args = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (args.containsKey("label")) {
            // The cast assumes any "label" value put in args is an Integer; another type throws
            // ClassCastException here.
            bundle.putInt("label", ((Integer) args.get("label")).intValue());
        } else {
            bundle.putInt("label", R.string.title_contacts_edit);
        }
        return bundle;
    }
    @Override
    public final int getActionId() {
        return R.id.action_navigation_fragment_call_to_contacts_edit;
    }
    /**
     * Returns the same default as getArguments when "label" was never put in args.
     */
    public final int getLabel() {
        if (!args.containsKey("label")) {
            return R.string.title_contacts_edit;
        }
        return ((Integer) args.get("label")).intValue();
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            ActionCallToContactsEdit that = (ActionCallToContactsEdit) o;
            if (args.containsKey("label") != that.args.containsKey("label")) {
                return false;
            }
            // Reached with both sides holding a label or both lacking one; when both lack it,
            // getLabel returns the default for each.
            return getLabel() == that.getLabel();
        }
        return false;
    }
    @Override
    public final int hashCode() {
        int result = 1;
        // Uses getLabel, which supplies the default for an instance without a "label" entry.
        result = 31 * result + getLabel();
        result = 31 * result + R.id.action_navigation_fragment_call_to_contacts_edit;
        return result;
    }
    @Override
    public final String toString() {
        return "ActionNavigationFragmentCallToContactsEdit(actionId=2131361899){" +
                "label=" + getLabel() +
                "}";
    }
}
