/*
 * Runs setup when a dialog appears, chosen by mode. Mode 0 starts a fresh LoadingTimer on a
 * RewardAdDialogFragment. Any other mode expands a BaseEditorSheet's bottom sheet and scrolls it
 * to its selected item.
 */
package app.ads;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.sheets.BaseEditorSheet;

/** Handles dialog interactions on show events. */
public final class DialogShowListener implements
        DialogInterface.OnShowListener {

    public final androidx.appcompat.app.AppCompatDialogFragment target;
    public final int mode;

    public DialogShowListener(androidx.appcompat.app.AppCompatDialogFragment lpt, int mode) {
        this.mode = mode;
        target = lpt;
    }
  
    @Override
    public final void onShow(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                RewardAdDialogFragment fragment =
                        (RewardAdDialogFragment) target;
                // A new timer is created on each show and replaces the field; the fragment cancels
                // it and sets it to null on cancel, on dismiss and when its view is destroyed.
                fragment.countDownTimer =
                        new LoadingTimer(fragment);
                fragment.countDownTimer.start();
                break;
            }
            default: {
                BaseEditorSheet sheet = (BaseEditorSheet) target;
                BottomSheetBehavior behavior = sheet.behavior;
                // State 3 is BottomSheetBehavior.STATE_EXPANDED.
                if (behavior != null)
                    behavior.setState(3);

                com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog =
                        (com.google.android.material.bottomsheet.BottomSheetDialog) dialog;
                sheet.scrollToSelected();
                break;
            }
        }
    }
}
