/*
 * Names the tabs that a TabLayoutMediator creates, using a fixed array of four string resources.
 */
package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.R;

/**
 * The tab titles of the health screens' four chart pages (day, week, month and year, in the pagers' order), set as the
 * watch-face screen sets its tabs' titles. The kind is what the screen passes (28 sleep, 14 blood pressure, 0 the
 * others); the titles are the same on each.
 */
// Guessed: the titles are nowhere; they name the period each page lists.
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Entry i titles tab position i.
     */
    private static final int[] TITLES = {R.string.chart_tab_day, R.string.chart_tab_week, R.string.chart_tab_month, R.string.chart_tab_year};

    public final int kind;

    public TabConfigurator(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Positions run from 0 to 3; a pager with a fifth page would throw
        // ArrayIndexOutOfBoundsException here.
        tab.setText(TITLES[position]);
    }
}
