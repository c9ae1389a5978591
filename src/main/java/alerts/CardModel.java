/*
 * An enum with no constants, so values() is empty and valueOf rejects every stored name.
 * getDisplayText ignores its context and returns the name.
 */
package alerts;

/**
 * A shortcut screen of the band (DeviceConnection.getShortcuts(); the user's choice is stored by
 * name, comma-joined, in pref_device_shortcut). The band's shortcut list is not in the project:
 * no caller names a constant, so none is declared here.
 */
public enum CardModel {
    ;

    /** The shortcut's title on its card (ActionButtonBinding); the constants' own texts are not in the project: the name stands in. */
    public String getDisplayText(android.content.Context context) {
        return name();
    }
}
