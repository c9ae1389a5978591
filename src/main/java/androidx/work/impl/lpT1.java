package androidx.work.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dialogs.UnsavedChangesDialog;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;

/**
 * An app task the shrinker merged under a WorkManager package name (as androidx.viewpager.widget.Lpt1): written
 * from its one caller, app.transport.DispatchTask kind 3 (leaving the editor of a stored notification group), kind 1:
 * the edited group and corrections are compared with the stored ones; unchanged, the editor closes; changed, it asks
 * through UnsavedChangesDialog, as saveNotification does for a new group.
 */
public final class lpT1 implements Runnable {
    public final NotificationEditFragment fragment;
    public final NotificationGroupEntity edited;
    public final NotificationGroupEntity stored;
    public final List editedCorrections;
    public final List storedCorrections;
    public final int kind;

    public lpT1(NotificationEditFragment fragment, NotificationGroupEntity edited, NotificationGroupEntity stored,
                List editedCorrections, List storedCorrections, int kind) {
        this.fragment = fragment;
        this.edited = edited;
        this.stored = stored;
        this.editedCorrections = editedCorrections;
        this.storedCorrections = storedCorrections;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (stored != null && edited.equalsDeep(stored) && texts(editedCorrections).equals(texts(storedCorrections))) {
            fragment.navigateBack();
            return;
        }
        AppDatabase.appExecutors.mainThread.execute(() -> {
            if (fragment.isAdded() && UnsavedChangesDialog.canShow(fragment.getParentFragmentManager())) {
                UnsavedChangesDialog.newInstance(fragment).showDialog(fragment.getParentFragmentManager());
            }
        });
    }

    /** The corrections as find/replace pairs, in one order (the editor's list is sorted, the stored one is not). */
    private static List<String> texts(List corrections) {
        List<String> pairs = new ArrayList<>();
        if (corrections != null) {
            for (Object item : corrections) {
                NotificationCorrectionEntity correction = (NotificationCorrectionEntity) item;
                pairs.add(correction.findText + '\u0000' + correction.replaceText);
            }
        }
        Collections.sort(pairs);
        return pairs;
    }
}
