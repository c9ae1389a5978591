/*
 * A confirmation dialog that answers through the target-fragment mechanism. newInstance stores the
 * caller as target under request 103, and the discard button calls the target's onActivityResult
 * directly. canShow and showDialog both use the class's simple name as the tag, so callers check
 * canShow before showing.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import hu.selronia.tibowa.R;

/**
 * Asks whether to drop a new notification group that was changed but not saved. Discarding answers
 * the target fragment with request 103 and RESULT_CANCELED (it then leaves the editor); keeping
 * just closes the dialog.
 */
public final class UnsavedChangesDialog extends AppCompatDialogFragment {
    public static final int REQUEST_CODE = 103;

    /** Every copy is shown under the same tag, so repeated back presses do not stack dialogs. */
    public static boolean canShow(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(UnsavedChangesDialog.class.getSimpleName()) == null;
    }

    public static UnsavedChangesDialog newInstance(Fragment target) {
        UnsavedChangesDialog dialog = new UnsavedChangesDialog();
        // The target is kept in the fragment's saved state, so after recreation the answer still
        // reaches it, provided the target is restored as well.
        dialog.setTargetFragment(target, REQUEST_CODE);
        return dialog;
    }

    public final void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, UnsavedChangesDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The keep button has no listener, so it only dismisses. The discard button also dismisses
        // after its listener has run.
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.unsaved_changes_title)
                .setMessage(R.string.unsaved_changes_message)
                .setPositiveButton(R.string.unsaved_changes_discard, (dialog, which) -> {
                    // The answer is sent only while the target is still set, and it carries no
                    // data intent.
                    Fragment target = getTargetFragment();
                    if (target != null) {
                        target.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                    }
                })
                .setNegativeButton(R.string.unsaved_changes_keep, null)
                .create();
    }
}
