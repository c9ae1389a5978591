package app.format;

import java.util.Locale;

import hu.selronia.tibowa.db.ActivityType;

/**
 * Texts of the health screens. formatWorkoutType: the label of a workout's type (the workout list rows, loader
 * type 24 of PeriodPageLoader, and the workout details screen, DeferredTask kind 28).
 * Written from its callers. Guessed: no per-type strings are in the tree, so the label is the
 * type's own name in sentence case (OUTDOOR_RUNNING -> "Outdoor running").
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String formatWorkoutType(ActivityType type) {
        String name = type.name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
