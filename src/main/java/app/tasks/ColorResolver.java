/*
 * Reads one float dimension resource through ResourcesCompat and returns it as an alpha. The class
 * has only static methods, and its private constructor stops it from being instantiated.
 */
package app.tasks;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/**
 * The alpha of a switched-off schedule row's day toggles (ScheduleAdapter: the alarm, DnD and
 * reminder rows hand it to their bindings, which show an enabled row's days at full alpha).
 * Guessed: the resource id the callers' value came from is nowhere in the tree; Material's
 * "disabled" emphasis (material_emphasis_disabled, 0.38) is the plainest such alpha.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static float resolve(Resources resources) {
        return ResourcesCompat.getFloat(resources, hu.selronia.tibowa.R.dimen.material_emphasis_disabled);
    }

    /** The same disabled alpha under the touch page's name (TouchSettingsObserver: the music app icon of a switched-off card). */
    public static float resolveAlpha(Resources resources) {
        // Delegates to resolve, so both methods always return the same value for the same
        // Resources.
        return resolve(resources);
    }
}
