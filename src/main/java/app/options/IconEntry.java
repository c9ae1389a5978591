package app.options;

import android.graphics.drawable.Drawable;

import alerts.AlertMessage;

/**
 * Pairs an alert message with its icon drawable.
 */
public final class IconEntry {
    /** The alert message */
    public final AlertMessage label;
    /** Icon drawable */
    public final Drawable icon;

    /**
     * Constructs an IconEntry with the specified label and icon.
     *
     * @param label alert message
     * @param icon  Drawable icon
     */
    public IconEntry(AlertMessage label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
