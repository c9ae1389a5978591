/*
 * Relays CompanionDeviceManager's association callbacks to the CompanionDeviceActivity that holds
 * it. A found device starts the system chooser through the activity, for a result. A created
 * association or a failure is reported through the activity's handleResult, as true or false.
 */
package companion;

import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;

import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

/**
 * The answer to CompanionDeviceActivity's association request: the found band opens the system's
 * chooser, whose result comes back to the activity under request code 111; a made association
 * counts as the success, a failure finishes the activity as cancelled.
 */
public final class AssociationCallback extends CompanionDeviceManager.Callback {

    public final CompanionDeviceActivity activity;

    public AssociationCallback(CompanionDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(IntentSender chooserLauncher) {
        try {
            // The null and the three zeros add no fill-in intent and change no intent flags.
            activity.startIntentSenderForResult(chooserLauncher, 111, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // A chooser that cannot be launched is reported the same way as a failed association.
            activity.handleResult(false);
        }
    }

    // Guessed (no callback is in the sources): handleResult(true) once the system made the association (API 33 on).
    @Override
    public void onAssociationCreated(AssociationInfo associationInfo) {
        activity.handleResult(true);
    }

    @Override
    public void onFailure(CharSequence error) {
        activity.handleResult(false);
    }
}
