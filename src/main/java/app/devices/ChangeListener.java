/*
 * Routes each list emitted by an observed LiveData to one of two lists on a ScanResultsFragment.
 * The target depends on the tab index given at construction. Index 0 feeds the scan adapter shown
 * in secondList, and every other index feeds the device adapter shown in firstList.
 */
package app.devices;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ChangeListener implements Observer {

    public final int tabIndex;
    public final ScanResultsFragment fragment;

    public ChangeListener(ScanResultsFragment fragment, int tabIndex) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int tabIndex = this.tabIndex;
        List list = (List) obj;
        switch (tabIndex) {
            case 0: {
                ScanResultsFragment fragment = this.fragment;
                // Updates that arrive while the fragment's binding is null are dropped, not
                // queued.
                if (fragment.binding != null) {
                    if (fragment.scanAdapter == null) {
                        // The adapter is created on the first update and kept on the fragment, so
                        // later emissions only call updateItems. The two adapters are built the
                        // same way except for the boolean flag.
                        ShortcutListAdapter adapter = fragment.scanAdapter = new ShortcutListAdapter(fragment, true);
                        fragment.binding.secondList.setAdapter(adapter);
                    }
                    fragment.scanAdapter.updateItems(list);
                }
                return;
            }
            default: {
                ScanResultsFragment fragment = this.fragment;
                if (fragment.binding != null) {
                    if (fragment.deviceAdapter == null) {
                        ShortcutListAdapter adapter = fragment.deviceAdapter = new ShortcutListAdapter(fragment, false);
                        fragment.binding.firstList.setAdapter(adapter);
                    }
                    fragment.deviceAdapter.updateItems(list);
                }
                return;
            }
        }
    }
}
