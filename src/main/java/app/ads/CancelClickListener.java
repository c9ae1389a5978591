package app.ads;

import android.content.DialogInterface;

/**
 * Cancels the dialog when the button is clicked.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
