/*
 * Sets each tab's title from its page position, for the kind given at construction.
 */
package app.tabconfig;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.R;

/**
 * Tab titles of a two-page screen, by kind. Kind 6: the weather screen (CallPagerAdapter kind 4),
 * the forecast page first, the location map second.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public TabConfigStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (kind == 6) {
            // Position 0 gets the forecast title and every other position gets the location title.
            // Tabs of any other kind are left without text.
            tab.setText(position == 0 ? R.string.title_weather_forecast : R.string.title_weather_location);
        }
    }
}
