/*
 * One class serves as a tab title strategy and as a bottom-navigation reselect listener. The
 * integer kind chooses which behaviour applies. Callers build it with a kind and register it with
 * a TabLayoutMediator or a NavigationBarView.
 */
package callbacks;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.R;

/**
 * The shrinker's merged no-capture callbacks (kind only, no target). Kinds written:
 * 22 = the export screen's tab titles (ExportMainFragment; its pager, CallPagerAdapter kind 1, shows
 * only the export page, titled as the screen: title_export); 24 = the device settings bottom
 * navigation's reselect listener (DeviceSettingsFragment): it captures nothing, so reselecting the
 * current item does nothing (it only keeps the selected listener from running again).
 * Other kinds: add their case when their callers come in.
 */
public final class IndexedCallback implements TabLayoutMediator.TabConfigurationStrategy,
        NavigationBarView.OnItemReselectedListener {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Only the first tab of kind 22 gets a title; any other position, or any other kind,
        // leaves the tab's text as it is.
        if (kind == 22 && position == 0) {
            tab.setText(R.string.title_export);
        }
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        // kind 24: nothing to do on reselect
    }
}
