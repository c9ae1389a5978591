/*
 * Lists the notification categories, each with a string resource for its title and a flag for
 * whether it is shown by default; countDefaultVisible counts the flagged ones.
 */
package app.devices;

import android.content.Context;

import androidx.annotation.StringRes;

public enum NotificationType {
    TRACKING(1, 2132017540, true),
    BATTERY(2,2132017436,true),
    CONNECTION(3,2132017445,true),
    ALARM(4,2132017435,true),
    REMINDER(5,2132017440,false),
    DND(6,2132017936,false),
    CONTROL(7,2132017539,true),
    STEP(8,2132017630,false),
    PULSE(9,2132017626,false),
    WORKOUT(10,2132017636,false),
    SLEEP(11,2132017629,false),
    WEATHER(12,2132017635,false);

    private final int id;

    @StringRes
    private final int uiResTitle;

    private final boolean defaultVisible;

    NotificationType(int id, @StringRes int uiResId, boolean defaultVisible) {
        this.id = this.ordinal();
        this.uiResTitle = uiResId;
        this.defaultVisible = defaultVisible;
    }

    /**
     * The title is resolved through the given context, so the text follows that context's locale.
     */
    public final String getTitle(Context context) {
        return context.getString(this.uiResTitle);
    }

    public final boolean isDefaultVisible() {
        return defaultVisible;
    }

    /**
     * Walks all constants on each call; with the flags as declared the result is 5: TRACKING,
     * BATTERY, CONNECTION, ALARM and CONTROL.
     */
    public static int countDefaultVisible() {
        int count = 0;
        for (NotificationType type : NotificationType.values()) {
            if (type.isDefaultVisible()) {
                count++;
            }
        }
        return count;
    }

}
