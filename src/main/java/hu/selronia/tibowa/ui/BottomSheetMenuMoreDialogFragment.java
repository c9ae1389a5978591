/*
 * Shows a bottom sheet of navigation sections. onCreateView inflates the sheet and removes from
 * its menu the two sections that preferences place in the bottom menu. It gives the device item
 * its own MoreMenuClickListener and routes every other item through the NavController, dismissing
 * the sheet when navigation succeeds. The view references live only between onCreateView and
 * onDestroyView.
 */
package hu.selronia.tibowa.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

import alerts.AppComponent;
import app.ads.MoreMenuClickListener;
import core.ServiceLocator;
import hu.selronia.tibowa.R;

/**
 * The "more" item of MainActivity's bottom menu: a sheet with the sections that are not in the
 * bottom menu. Its band item swaps the list for the band's screens (MoreMenuClickListener).
 */
public class BottomSheetMenuMoreDialogFragment extends BottomSheetDialogFragment {

    public View contentView;
    public NavigationView navigationView;

    /** Leaves out the two sections that the bottom menu already shows (pref_menu_item_2/3). */
    public static void prepareMenu(Menu menu) {
        // The two preference values are read on each call, so a change takes effect the next time
        // the sheet is built.
        SharedPreferences prefs = ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(null);
        // Missing preferences fall back to NOTIFICATION and CALL. For example, pref_menu_item_2 =
        // "SLEEP" with pref_menu_item_3 unset removes the sleep and call items.
        for (String section : new String[]{prefs.getString("pref_menu_item_2", "NOTIFICATION"), prefs.getString("pref_menu_item_3", "CALL")}) {
            // When both preferences name the same section, the second removeItem finds nothing, so
            // only one item disappears.
            switch (section) {
                case "ACTIVITY": menu.removeItem(R.id.navigation_fragment_step); break;
                case "ALARM": menu.removeItem(R.id.navigation_fragment_alarm); break;
                case "BLOOD_OXYGEN": menu.removeItem(R.id.navigation_fragment_blood_oxygen); break;
                case "BLOOD_PRESSURE": menu.removeItem(R.id.navigation_fragment_blood_pressure); break;
                case "CALL": menu.removeItem(R.id.navigation_fragment_call); break;
                case "DND": menu.removeItem(R.id.navigation_fragment_dnd); break;
                case "PULSE": menu.removeItem(R.id.navigation_fragment_pulse); break;
                case "REMINDER": menu.removeItem(R.id.navigation_fragment_reminder); break;
                case "SLEEP": menu.removeItem(R.id.navigation_fragment_sleep); break;
                case "TOUCH": menu.removeItem(R.id.navigation_fragment_touch); break;
                case "WATCH_FACE": menu.removeItem(R.id.navigation_fragment_watch_face); break;
                case "WEATHER": menu.removeItem(R.id.navigation_fragment_weather); break;
                case "WORKOUT": menu.removeItem(R.id.navigation_fragment_workout); break;
                // Any value not listed, including "NOTIFICATION", removes the notification item.
                default: menu.removeItem(R.id.navigation_fragment_notification); break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.bottom_sheet_menu_more, container, false);
        navigationView = contentView.findViewById(R.id.navigation_view);
        // The menu is pruned before the listeners are attached; the device item is never one of
        // the removed ones.
        prepareMenu(navigationView.getMenu());
        navigationView.getMenu().findItem(R.id.menu_more_device).setOnMenuItemClickListener(new MoreMenuClickListener(this));
        setupNavigation(NavHostFragment.findNavController(this));
        return contentView;
    }

    /** A chosen item opens its screen and closes the sheet. */
    public void setupNavigation(NavController navController) {
        navigationView.setNavigationItemSelectedListener(item -> {
            // onNavDestinationSelected returns true only when the NavController could navigate to
            // the item's destination; on false the sheet stays open and the item is not marked
            // selected.
            boolean handled = NavigationUI.onNavDestinationSelected(item, navController);
            if (handled) dismiss();
            return handled;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed views be collected while the sheet
        // fragment itself lives on.
        navigationView = null;
        contentView = null;
    }
}
