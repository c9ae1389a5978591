/*
 * Encodes the band's parameter bytes as Base64 on one line, so the text holds neither commas nor
 * line breaks.
 */
package binding;

import android.util.Base64;

/**
 * Band parameters as one comma-free text, for the comma-joined pref_device_parameters.
 */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {
    }

    public static String formatParameters(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
