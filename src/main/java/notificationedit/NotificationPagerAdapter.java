/*
 * Supplies the editor's pager with three new page fragments by position and remembers the latest
 * instance of each in a weak reference. The editor can then reach a live page without keeping it
 * from being collected.
 */
package notificationedit;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.dispatch2.CorrectionListFragment;
import app.dispatch2.FilterFragment;
import app.dispatch2.TextSettingsFragment;

import java.lang.ref.WeakReference;

/**
 * The three pages of the notification group editor (NotificationEditFragment): 0 text settings,
 * 1 filter, 2 corrections, switched by the bottom navigation. Only weak references to the pages are
 * kept; the editor clears them when its view goes.
 */
public final class NotificationPagerAdapter extends FragmentStateAdapter {
    public WeakReference<TextSettingsFragment> textSettingsFragment;
    public WeakReference<FilterFragment> filterFragment;
    public WeakReference<CorrectionListFragment> correctionListFragment;

    public NotificationPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // Fixed at three, so positions 0 to 2 are the only ones createFragment receives.
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call replaces that page's reference, so after the pager recreates a page the field
        // points at the new instance. A reference can still yield null once its page has been
        // collected.
        switch (position) {
            case 0: {
                TextSettingsFragment page = new TextSettingsFragment();
                textSettingsFragment = new WeakReference<>(page);
                return page;
            }
            case 1: {
                FilterFragment page = new FilterFragment();
                filterFragment = new WeakReference<>(page);
                return page;
            }
            default: {
                CorrectionListFragment page = new CorrectionListFragment();
                correctionListFragment = new WeakReference<>(page);
                return page;
            }
        }
    }
}
