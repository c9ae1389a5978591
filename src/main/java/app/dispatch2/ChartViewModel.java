/*
 * Runs on the main thread once a group's package names have been read, and starts the app chooser
 * activity through the fragment's registered result launcher. It builds the chooser arguments from
 * the group's id, the package array it was given and the boolean flag. The fragment handles the
 * result.
 */
package app.dispatch2;

import android.content.Intent;

import androidx.navigation.NavController;

import alerts.AppChooserNavDirections;
import hu.selronia.tibowa.ui.app_chooser.AppChooserActivity;

/**
 * Main-thread half of GroupPackagesLoader: opens the app chooser for the group (AppChooserNavDirections: the group's id as
 * the primary key, the group's apps left out of the list); the list screen takes the chosen app back
 * (NotificationFragment.appChooser). Written from its callers; Guessed: the boolean is the chooser's filter_launchable, and
 * the count of all apps is not used (no limit on it is in the sources).
 */
public final class ChartViewModel implements Runnable {
    public final GroupChartViewModel model;
    public final boolean filterLaunchable;
    public final int notificationCount;
    public final String[] packageNames;
    public final NavController navController;

    public ChartViewModel(GroupChartViewModel model, boolean filterLaunchable, int notificationCount, String[] packageNames, NavController navController) {
        this.model = model;
        this.filterLaunchable = filterLaunchable;
        this.notificationCount = notificationCount;
        this.packageNames = packageNames;
        this.navController = navController;
    }

    @Override
    public final void run() {
        // The fragment may have been detached while the disk read ran. requireContext would then
        // throw, so the task stops here.
        if (!model.fragment.isAdded()) {
            return;
        }
        AppChooserNavDirections directions = new AppChooserNavDirections(String.valueOf(model.group.getId()), packageNames, filterLaunchable);
        // The directions object is used only for its argument Bundle: the activity is started
        // through the ActivityResult launcher, not through a navigation action.
        model.fragment.appChooser.launch(new Intent(model.fragment.requireContext(), AppChooserActivity.class).putExtras(directions.getArguments()));
    }
}
