/*
 * Runs a step that a screen posted, chosen by kind and acting on the target it was built with.
 * Kind 1 forwards each recognised touch action to the band service, and kind 27 rebuilds the
 * settings activity. The target's type depends on kind and is cast unchecked when run, so a target
 * that does not match its kind fails with ClassCastException at that point.
 */
package alerts;

import android.content.Context;
import android.content.Intent;

import core.ServiceLocator;

import hu.selronia.tibowa.DeviceIntentService;

import java.util.List;

/**
 * A Runnable of several kinds on one target. Kind 1: the tap actions StringDecoder recognised (a list of
 * DEVICE_TOUCH_RECOGNISED_* actions), each handed to DeviceIntentService. Kind 27: after a new language is
 * stored on the settings screen, its activity is recreated in that language. The other kinds that screens
 * post (4, 5, 7, 26, 29) run nothing here.
 */
public final class AnimationRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AnimationRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                Context context = ServiceLocator.getContext();
                // Each action string becomes its own explicit Intent, so the service gets them one
                // by one in list order; an empty list starts nothing.
                for (String action : (List<String>) target) {
                    DeviceIntentService.startServiceSafely(context, new Intent(context, DeviceIntentService.class).setAction(action));
                }
                break;
            }
            // Guessed: the follow-up that SettingsPreferenceHandler defers until the language is stored.
            case 27:
                ((app.settings.SettingsPreferenceHandler) target).fragment.requireActivity().recreate();
                break;
        }
    }
}
