/*
 * Refreshes the item decorations of both lists in the ScanResultsFragment reached through a
 * ShortcutListAdapter, in two steps. Step 0 posts a step-1 copy onto the fragment's view, so the
 * work runs later on the UI thread. Any other step calls invalidateItemDecorations on both lists.
 */
package app.devices;

import java.lang.ref.Reference;

public final class RefreshRunnable implements Runnable {
    public final int step;
    public final ShortcutListAdapter owner;

    public RefreshRunnable(ShortcutListAdapter owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                ShortcutListAdapter threadAdapter = this.owner;
                ((ScanResultsFragment) threadAdapter.activityRef.get()).getView()
                        .post(new RefreshRunnable(threadAdapter, 1));
                break;
            // Both steps need the adapter's reference to still hold the fragment, and step 0 also
            // needs its view to exist.
            default:
                ShortcutListAdapter adapter = this.owner;
                Reference ref = adapter.activityRef;
                ((ScanResultsFragment) ref.get()).binding.firstList.invalidateItemDecorations();
                ((ScanResultsFragment) ref.get()).binding.secondList.invalidateItemDecorations();
                break;
        }
    }
}
