/*
 * Handles reselection of a bottom navigation item. For one menu id only, it navigates to the
 * destination with that same id when the nav controller is currently somewhere else.
 */
package app.devices;

import androidx.navigation.ui.NavigationUI;

import android.view.MenuItem;

import core.ServiceLocator;

import alerts.AppComponent;

import hu.selronia.tibowa.ui.main.MainActivity;

public final class NavigationItemSelectedListener implements com.google.android.material.navigation.NavigationBarView.OnItemReselectedListener {
    public final MainActivity activity;

    public NavigationItemSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onNavigationItemReselected(MenuItem menuItem) {
        if (menuItem.getItemId() == 2131362939 && activity.navController.getCurrentDestination().getId() != 2131362939) {
            try {
                // Any navigation exception is caught and logged under a fixed tag, so a reselect
                // cannot crash the activity.
                NavigationUI.onNavDestinationSelected(menuItem, activity.navController);
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("MainActivity.setOnItemSelectedListener", e);
            }
        }
    }
}
