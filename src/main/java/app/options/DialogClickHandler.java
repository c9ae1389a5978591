/*
 * Dialog button listener whose variant picks one of three private handlers; each passes the stored
 * context to lPT1.synchronized_ and ignores the dialog and the button pressed.
 */
package app.options;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int variant;
    /**
     * The context given at construction, the only input the handlers use.
     */
    public final Context context;

    public DialogClickHandler(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    private void onClick$0(DialogInterface dialog, int which) {
        android.support.v4.media.session.lPT1.synchronized_(context);
    }

    private void onClick$1(DialogInterface dialog, int which) {
        android.support.v4.media.session.lPT1.synchronized_(context);
    }

    private void onClick$2(DialogInterface dialog, int which) {
        android.support.v4.media.session.lPT1.synchronized_(context);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Variants 0 and 1 have their own cases; any other value, negative included, goes to the
        // third handler.
        switch (variant) {
            case 0:
                onClick$0(dialog, which);
            break;
            case 1:
                onClick$1(dialog, which);
            break;
            default:
                onClick$2(dialog, which);
            break;
        }
    }
}
