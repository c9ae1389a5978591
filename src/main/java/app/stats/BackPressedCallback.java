/*
 * Sends a back press to a per-screen action chosen by caseId, casting the stored target to the
 * type that case expects. Most cases save the screen's edits. The two search cases first collapse
 * an open search view and act only when no search is open. Case 5 calls navigateUp on a
 * NavController. The fragment constructor registers the callback enabled and the NavController
 * constructor registers it disabled.
 */
package app.stats;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.NavController;

import app.ads.BaseAdFragment;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;
import hu.selronia.tibowa.ui.main.MainFragmentSetting;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment;

import java.lang.ref.Reference;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final int caseId;
    public final Object target;

    public BackPressedCallback(final BaseAdFragment baseAdFragment, final int caseId) {
        // Enabled from the start; caseId must match the fragment's type, or the cast in
        // handleOnBackPressed throws ClassCastException.
        super(true);
        this.caseId = caseId;
        this.target = baseAdFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        // A caseId outside 0 to 8 matches no branch, so the press reaches this enabled callback
        // and nothing happens.
        switch (this.caseId) {
            case 0: {
                ((AlarmEditFragment) this.target).saveAlarm();
                return;
            }
            case 1: {
                final AppChooserFragment appChooserFragment = (AppChooserFragment) this.target;
                final SearchView searchView = appChooserFragment.searchView;
                // A null or iconified search view means no search is open, so the press leaves the
                // screen instead.
                if (searchView != null && !searchView.isIconified()) {
                    // Passing false empties the query text without submitting it, and the search
                    // view then collapses.
                    searchView.setQuery("", false);
                    appChooserFragment.searchView.clearFocus();
                    appChooserFragment.searchView.setIconified(true);
                } else {
                    appChooserFragment.navigateBack();
                }
                return;
            }
            case 2: {
                final CallContactsEditFragment callContactsEditFragment = (CallContactsEditFragment) this.target;
                final SearchView searchView = callContactsEditFragment.searchView;
                // Same collapse-first handling as case 1, but with no search open the contacts are
                // saved instead of navigating back.
                if (searchView != null && !searchView.isIconified()) {
                    searchView.setQuery("", false);
                    callContactsEditFragment.searchView.clearFocus();
                    callContactsEditFragment.searchView.setIconified(true);
                } else {
                    callContactsEditFragment.saveContacts();
                }
                return;
            }
            case 3: {
                ((DndEditFragment) this.target).saveDnd();
                return;
            }
            case 4: {
                ((MainFragmentSetting) this.target).saveSettings();
                return;
            }
            case 5: {
                ((NavController) this.target).navigateUp();
                return;
            }
            case 6: {
                ((NotificationEditFragment) this.target).saveNotification();
                return;
            }
            case 7: {
                ((ReminderEditFragment) this.target).saveReminder();
                return;
            }
            case 8: {
                ((WatchFaceEditMainFragment) this.target).saveWatchFace();
                return;
            }
        }
    }

    public BackPressedCallback(final NavController navigation) {
        // Starts disabled, so back presses skip it until setEnabled(true) is called; caseId is
        // fixed at 5 to match the NavController target.
        super(false);
        this.caseId = 5;
        this.target = navigation;
    }
}
