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
import hu.selronia.tibowa.ui.watch_face.NormalizeChartBinding;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceTransitionHolder;

import java.lang.ref.Reference;

/**
 * Back handler whose caseId picks the target screen and its action, mostly saving the screen
 * before leaving it.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int caseId;
    public final Object target;

    public BackPressedCallback(final BaseAdFragment baseAdFragment, final int caseId) {
        // This constructor registers the callback as enabled, so it takes the back press from the
        // start.
        super(true);
        this.caseId = caseId;
        this.target = baseAdFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.caseId) {
            case 0: {
                ((AlarmEditFragment) this.target).saveAlarm();
                return;
            }
            case 1: {
                final AppChooserFragment appChooserFragment = (AppChooserFragment) this.target;
                final SearchView searchView = appChooserFragment.searchView;
                // While the search view is expanded, the first back press collapses it and clears
                // focus; only the next press leaves or saves the screen.
                if (searchView != null && !searchView.isIconified()) {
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
                // Same collapse-first rule as case 1, but the second press saves the contacts
                // rather than simply navigating back.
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
            default: {
                final WatchFaceMainFragment watchFaceMainFragment = (WatchFaceMainFragment) this.target;
                // With a child page open, back is passed on to that page instead of leaving the
                // screen.
                if (watchFaceMainFragment.isChildPageOpen()) {
                    // an open child page whose header action is visible handles back via its back button
                    Reference transitionHolderRef = watchFaceMainFragment.childPages.transitionHolderRef;
                    // Child pages are checked in a fixed order: transition holder, then edit
                    // fragment, then chart. The first one that is still referenced, has a view and
                    // shows its header action gets its back button clicked.
                    if (transitionHolderRef != null && transitionHolderRef.get() != null
                            && ((WatchFaceTransitionHolder) watchFaceMainFragment.childPages.transitionHolderRef.get()).getView() != null
                            && ((WatchFaceTransitionHolder) watchFaceMainFragment.childPages.transitionHolderRef.get()).getView()
                            .findViewById(R.id.watch_face_fragment_header_action).getVisibility() == 0) {
                        ((WatchFaceTransitionHolder) watchFaceMainFragment.childPages.transitionHolderRef.get()).getView()
                                .findViewById(R.id.watch_face_fragment_header_back).performClick();
                    } else {
                        Reference editFragmentRef = watchFaceMainFragment.childPages.editFragmentRef;
                        if (editFragmentRef != null && editFragmentRef.get() != null
                                && ((WatchFaceEditFragment2) watchFaceMainFragment.childPages.editFragmentRef.get()).getView() != null
                                && ((WatchFaceEditFragment2) watchFaceMainFragment.childPages.editFragmentRef.get()).getView()
                                .findViewById(R.id.watch_face_fragment_header_action).getVisibility() == 0) {
                            ((WatchFaceEditFragment2) watchFaceMainFragment.childPages.editFragmentRef.get()).getView()
                                    .findViewById(R.id.watch_face_fragment_header_back).performClick();
                        } else {
                            // If none of the three pages qualifies, the press is consumed and
                            // nothing happens.
                            Reference normalizeChartRef = watchFaceMainFragment.childPages.normalizeChartRef;
                            if (normalizeChartRef != null && normalizeChartRef.get() != null
                                    && ((NormalizeChartBinding) watchFaceMainFragment.childPages.normalizeChartRef.get()).getView() != null
                                    && ((NormalizeChartBinding) watchFaceMainFragment.childPages.normalizeChartRef.get()).getView()
                                    .findViewById(R.id.watch_face_fragment_header_action).getVisibility() == 0) {
                                ((NormalizeChartBinding) watchFaceMainFragment.childPages.normalizeChartRef.get()).getView()
                                        .findViewById(R.id.watch_face_fragment_header_back).performClick();
                            }
                        }
                    }
                } else {
                    watchFaceMainFragment.navigateBack();
                }
                return;
            }
        }
    }

    public BackPressedCallback(final NavController navigation) {
        // The navigation-backed callback starts disabled and always uses case 5.
        super(false);
        this.caseId = 5;
        this.target = navigation;
    }
}
