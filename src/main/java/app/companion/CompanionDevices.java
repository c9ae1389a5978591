/*
 * Lets the app end its system companion-device association with one band, found by address. The
 * class keeps no state and offers a single static call.
 */
package app.companion;

import android.companion.CompanionDeviceManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

/** The app's companion-device associations (API 26+). */
public final class CompanionDevices {
    private CompanionDevices() {
    }

    /** Ends the association with the band of this address, if there is one (forgetting the band). */
    @RequiresApi(26)
    public static void disassociate(Context context, String address) {
        CompanionDeviceManager manager = context.getSystemService(CompanionDeviceManager.class);
        // Without the system service or an address there is nothing to match, so the call does
        // nothing.
        if (manager == null || address == null) {
            return;
        }
        for (String associated : manager.getAssociations()) {
            // Addresses are compared ignoring letter case, and every association that matches is
            // ended, not just the first one.
            if (associated.equalsIgnoreCase(address)) {
                manager.disassociate(associated);
            }
        }
    }
}
