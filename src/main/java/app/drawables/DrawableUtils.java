/*
 * Stateless helper: toggleDrawer checks whether the given drawer view is open and flips it. The
 * view must be a drawer of that layout, since DrawerLayout throws IllegalArgumentException for any
 * other view.
 */
package app.drawables;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Small view helpers.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Closes the drawer that holds the given view when it is open, else opens it. */
    public static void toggleDrawer(DrawerLayout drawerLayout, View drawerView) {
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else {
            drawerLayout.openDrawer(drawerView);
        }
    }
}
