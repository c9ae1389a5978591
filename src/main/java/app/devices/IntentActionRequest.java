/*
 * NavDirections that take the main-to-watch-face action. Each call to getArguments builds a new
 * Bundle that holds a fixed label and the tab index given at construction.
 */
package app.devices;

import android.os.Bundle;

import hu.selronia.tibowa.R;

/**
 * Navigation directions from the home screen to the watch face screen, opened on the tab that
 * suits a file shared to the app (see MainActivity.onIntentActionCheck).
 */
public final class IntentActionRequest implements androidx.navigation.NavDirections {
    public final int tabIndex;

    public IntentActionRequest(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The label is always the same string resource; only tabIndex differs from one instance to
        // another.
        result.putInt("label", R.string.watchface_label_charging_screen);
        result.putInt("tabIndex", tabIndex);
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_navigation_fragment_main_to_navigation_fragment_watch_face;
    }
}
