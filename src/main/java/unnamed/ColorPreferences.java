/*
 * Resolves the surface colour attribute from the context's theme for use as a background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.color.MaterialColors;

/**
 * The background colour of the watch-face pages' pull-to-refresh circle (WatchFaceFragment,
 * WatchFaceCustomFragment). Guessed: the theme's surface colour; the chosen theme is already the context's.
 */
public final class ColorPreferences {
    private ColorPreferences() {
    }

    /**
     * The result depends on the context's theme, so pass a context that carries the screen's
     * theme.
     */
    public static int getBackgroundColor(Context context, SharedPreferences preferences) {
        // Falls back to white when the theme does not resolve colorSurface.
        return MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, android.graphics.Color.WHITE);
    }
}
