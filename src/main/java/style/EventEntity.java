/*
 * Two static helpers for the settings screen's window. One pads a view sideways by the system bars
 * and the display cutout. The other resets the activity window's background colour from a stored
 * preference, falling back to the theme.
 */
package style;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.color.MaterialColors;

/**
 * Window helpers of the settings screen, merged by the shrinker under this name (written from
 * SettingsFragment, the only caller; not the database's db.EventEntity).
 */
public final class EventEntity {
    private EventEntity() {
    }

    /**
     * Guessed: keeps the preference list clear of the system bars and a display cutout at the sides
     * (the screen's frame already keeps its bottom above the navigation bar).
     */
    public static void applyInsets(View view) {
        // The starting padding is captured once, so each inset pass adds to it rather than to the
        // previous result: with 16 px of padding and an 80 px cutout, every pass sets 96, never
        // 176.
        final int left = view.getPaddingLeft();
        final int right = view.getPaddingRight();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(left + bars.left, v.getPaddingTop(), right + bars.right, v.getPaddingBottom());
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Requesting a pass makes the listener run even when insets were dispatched before it was
        // set.
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Puts the user's window background (pref_theme_window_background, else the theme's colorBackground,
     * resolved as BaseAdFragment does for its container transform) back on the activity's window: the
     * settings screen shows its own colour while open. Guessed: what the flag (true right after a colour
     * was chosen, false when the screen stops) changes is not shown by the caller; it changes nothing here.
     */
    public static void applyWindowBackground(AppCompatActivity activity, SharedPreferences prefs, boolean changed) {
        // A missing preference yields null, which selects the theme colour.
        final String color = prefs.getString("pref_theme_window_background", null);
        final View decorView = activity.getWindow().getDecorView();
        // A stored string that Color.parseColor cannot read throws IllegalArgumentException here.
        decorView.setBackgroundColor(color != null ? Color.parseColor(color)
                : MaterialColors.getColor(decorView, android.R.attr.colorBackground));
    }
}
