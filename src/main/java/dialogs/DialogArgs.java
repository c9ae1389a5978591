/*
 * Arguments of the info dialog, readable only through fromBundle, which fills a fresh instance
 * from a Bundle.
 */
package dialogs;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** The arguments of the info dialog (InfoDialogFragment): the string resource of its message, 0 for none. */
public final class DialogArgs {
    private int messageId;

    @NonNull
    public static DialogArgs fromBundle(@NonNull Bundle bundle) {
        DialogArgs result = new DialogArgs();
        // Setting the class loader first lets the bundle unparcel any app classes it holds before
        // getInt reads from it.
        bundle.setClassLoader(DialogArgs.class.getClassLoader());
        result.messageId = bundle.getInt("messageId", 0);
        return result;
    }

    public int getMessageId() {
        return messageId;
    }
}
