/*
 * Supplies tab titles to a TabLayoutMediator from a fixed list of three string resources, chosen
 * by position.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.R;

/**
 * The tab titles of the touch screen's pager (TouchMainFragment: functions, control, settings; the adapter shows the
 * first only). Guessed titles: the screen's page names.
 */
public final class TabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Holds no state, so one shared instance can serve every mediator.
     */
    public static final TabConfigurationStrategy INSTANCE = new TabConfigurationStrategy();

    private static final int[] TITLES = {R.string.touch_tab_function, R.string.touch_tab_control, R.string.touch_tab_settings};

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position indexes TITLES directly, so 0, 1 and 2 map to the three titles. A pager with
        // more than three pages throws ArrayIndexOutOfBoundsException.
        tab.setText(TITLES[position]);
    }
}
