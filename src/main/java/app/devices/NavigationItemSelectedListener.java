package app.devices;

import android.view.MenuItem;

import app.drawables.DrawableUtils;
import app.services.ServiceLocator;

import alerts.AppComponent;

import hu.selronia.tibowa.ui.main.MainActivity;

/**
 * Bottom navigation listener that navigates only to one menu destination and only when it is not
 * already current.
 */
public final class NavigationItemSelectedListener implements com.google.android.material.navigation.lpt2 {
    public final MainActivity activity;

    public NavigationItemSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void class_(MenuItem menuItem) {
        // Skipping when already at that destination avoids stacking a duplicate entry.
        if (menuItem.getItemId() == 2131362939 && activity.navController.do__2().instanceof_ != 2131362939) {
            // Navigation errors are logged, not rethrown, so a bad tap cannot crash the activity.
            try {
                DrawableUtils.navigateTo(menuItem, activity.navController, false);
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logException("MainActivity.setOnItemSelectedListener", e);
            }
        }
    }
}
