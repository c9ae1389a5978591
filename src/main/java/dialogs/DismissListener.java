/*
 * A click listener that dismisses the clicked dialog, whichever button was pressed and whatever
 * the kind.
 */
package dialogs;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (kind 0: the OK of InfoDialogFragment). */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
