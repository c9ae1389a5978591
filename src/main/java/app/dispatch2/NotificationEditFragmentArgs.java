/*
 * Reads navigation arguments from a Bundle. The one required long, notificationGroupEntityId, is
 * kept in a map. Equality, hashing and the text form all come from that single id.
 */
package app.dispatch2;

import android.os.Bundle;

import java.util.HashMap;

public final class NotificationEditFragmentArgs {
    public final HashMap values = new HashMap();

    public static NotificationEditFragmentArgs fromBundle(Bundle bundle) {
        NotificationEditFragmentArgs notificationEditFragmentArgs = new NotificationEditFragmentArgs();
        // The bundle's class loader is set to the app's own before any value is read from it.
        bundle.setClassLoader(NotificationEditFragmentArgs.class.getClassLoader());
        // A bundle without the key fails at once instead of falling back to a default id.
        if (!bundle.containsKey("notificationGroupEntityId")) {
            throw new IllegalArgumentException("Required argument \"notificationGroupEntityId\" is missing and does not have an android:defaultValue");
        }
        HashMap hashMap = notificationEditFragmentArgs.values;
        hashMap.put("notificationGroupEntityId", Long.valueOf(bundle.getLong("notificationGroupEntityId")));
        return notificationEditFragmentArgs;
    }

    public final long getNotificationGroupEntityId() {
        // Unboxing throws NullPointerException when the map has no entry. That happens for an
        // instance built with the bare constructor rather than by fromBundle.
        return ((Long) this.values.get("notificationGroupEntityId")).longValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NotificationEditFragmentArgs.class != obj.getClass()) {
            return false;
        }
        NotificationEditFragmentArgs notificationEditFragmentArgs = (NotificationEditFragmentArgs) obj;
        // Two args are equal only when both have the key, or both lack it, and their ids match.
        return this.values.containsKey("notificationGroupEntityId") == notificationEditFragmentArgs.values.containsKey("notificationGroupEntityId") && getNotificationGroupEntityId() == notificationEditFragmentArgs.getNotificationGroupEntityId();
    }

    @Override
    public final int hashCode() {
        long notificationGroupEntityId = getNotificationGroupEntityId();
        // The 64-bit id is folded into 32 bits and 31 is added. Id 5 gives 5 + 31 = 36. Id -1
        // folds to 0 and gives 31.
        return ((int) (notificationGroupEntityId ^ (notificationGroupEntityId >>> 32))) + 31;
    }

    @Override
    public final String toString() {
        return "NotificationEditFragmentArgs{notificationGroupEntityId=" + getNotificationGroupEntityId() + "}";
    }
}
