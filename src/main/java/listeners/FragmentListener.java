/*
 * Bottom navigation item listener whose kind picks the screen it serves. Only kind 10, the device
 * settings screen, is handled, and every other kind returns false.
 */
package listeners;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

import hu.selronia.tibowa.ui.main.DeviceSettingsFragment;
import hu.selronia.tibowa.ui.main.MainActivity;

/**
 * A screen's bottom navigation item listener (the shrinker merged such listeners under one name; the
 * kind picks the screen). Kind 10: the device settings screen (DeviceSettingsFragment), whose pager only
 * changes page through this menu (swiping is off).
 */
public final class FragmentListener implements NavigationBarView.OnItemSelectedListener {

    public final Object target;
    public final int kind;

    public FragmentListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (kind == 10) {
            DeviceSettingsFragment fragment = (DeviceSettingsFragment) target;
            // Returning false while there is no binding leaves the item unselected.
            if (fragment.getBinding() == null) {
                return false;
            }
            // Guessed: the pages follow the menu's items in order (the item -> page mapping is not in the project).
            Menu menu = ((MainActivity) fragment.requireActivity()).bottomNavigation.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                // Items are matched by identity, and the item's index in the menu becomes the page
                // index; for example, the third item shows page 2.
                if (menu.getItem(i) == item) {
                    // false jumps to the page without a scroll animation.
                    fragment.getBinding().viewPager.setCurrentItem(i, false);
                    return true;
                }
            }
        }
        // Reached for other kinds or for an item not in the menu; false keeps the previous
        // selection.
        return false;
    }
}
