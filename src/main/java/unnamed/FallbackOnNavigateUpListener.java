/*
 * Up-navigation callback that finishes the given activity.
 */
package unnamed;

import android.app.Activity;

import androidx.navigation.ui.AppBarConfiguration;

/**
 * Up from the start destination of an activity's own graph leaves the activity.
 */
public final class FallbackOnNavigateUpListener implements AppBarConfiguration.OnNavigateUpListener {
    public final Activity activity;

    public FallbackOnNavigateUpListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigateUp() {
        activity.finish();
        // Returning true tells the navigation UI that up was handled, so it takes no further step
        // of its own.
        return true;
    }
}
