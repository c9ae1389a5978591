/*
 * Acts as a MenuProvider that inflates the toolbar settings item for a fragment. When that item is
 * chosen and the LPt1.synchronized_() guard returns true, it navigates the fragment's
 * NavController along the given destination id. That id is used as an action with no arguments.
 */
package hu.selronia.tibowa.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import hu.selronia.tibowa.R

/**
 * The overflow settings item of a health screen (pulse, blood oxygen, workout): it opens the screen's settings sheet,
 * as StepMainFragment's item opens step_settings_destination, behind the same click guard.
 */
class SettingsSheetMenu(private val fragment: Fragment, private val destination: Int) : MenuProvider {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_settings, menu)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // As on the step screen: returns false even when the sheet opens.
        if (item.itemId == R.id.menu_overflow_settings && com.bumptech.glide.LPt1.synchronized_()) {
            // ActionOnlyNavDirections carries only the id and no arguments, so the target gets no
            // data from here.
            NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(destination))
        }
        return false
    }
}
