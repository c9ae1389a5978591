/*
 * Navigation directions for the action to the notification edit screen. They carry one optional
 * long, the notification group entity id, in a public map that callers fill before navigating.
 */
package app.dispatch2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class NotificationActionArgs implements NavDirections {
    /**
     * Holds the id boxed as a Long under "notificationGroupEntityId"; a value of any other type
     * fails the casts below.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("notificationGroupEntityId")) {
            bundle.putLong("notificationGroupEntityId", ((Long) arguments.get("notificationGroupEntityId")).longValue());
        } else {
            // An absent id is sent as -1, so the destination always receives the key.
            bundle.putLong("notificationGroupEntityId", -1L);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noticationFragment_to_notificationEditFragment;
    }

    public final long getNotificationGroupEntityId() {
        // Unboxing throws NullPointerException when the key is absent, whereas getArguments falls
        // back to -1.
        return ((Long) arguments.get("notificationGroupEntityId")).longValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NotificationActionArgs notificationActionArgs = (NotificationActionArgs) obj;
        return arguments.containsKey("notificationGroupEntityId") == notificationActionArgs.arguments.containsKey("notificationGroupEntityId") && getNotificationGroupEntityId() == notificationActionArgs.getNotificationGroupEntityId();
    }

    @Override
    public final int hashCode() {
        // Folds the id the way Long.hashCode does, then mixes in the action id. For id 5 that
        // gives (5 + 31) * 31 + action id, which is 1116 + action id.
        return (((int) (getNotificationGroupEntityId() ^ (getNotificationGroupEntityId() >>> 32))) + 31) * 31 + R.id.action_noticationFragment_to_notificationEditFragment;
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentNotificationToNotificationEditFragment(actionId=" + R.id.action_noticationFragment_to_notificationEditFragment + "){notificationGroupEntityId=" + getNotificationGroupEntityId() + "}";
    }
}
