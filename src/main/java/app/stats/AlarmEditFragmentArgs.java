/*
 * Holds the alarm edit screen's one long argument, alarmEntityId, in a map that fromBundle fills
 * and getAlarmEntityId reads. equals, hashCode and toString are all built on that getter.
 */
package app.stats;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments of the alarm edit screen.
 */
public final class AlarmEditFragmentArgs {

    public final HashMap values = new HashMap();

    /**
     * Reads the arguments from a bundle; a missing alarmEntityId becomes -1.
     *
     * @param bundle  the bundle
     * @return the fragment argument
     */
    public static AlarmEditFragmentArgs fromBundle(Bundle bundle) {
        AlarmEditFragmentArgs alarmEditFragmentArgs = new AlarmEditFragmentArgs();
        // The bundle's class loader is set to this class's loader before any value is read from
        // it.
        bundle.setClassLoader(AlarmEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("alarmEntityId")) {
            long alarmEntityId = bundle.getLong("alarmEntityId");
            alarmEditFragmentArgs.values.put("alarmEntityId", alarmEntityId);
        } else {
            alarmEditFragmentArgs.values.put("alarmEntityId", -1L);
        }
        return alarmEditFragmentArgs;
    }

    public long getAlarmEntityId() {
        // Unboxes the stored Long; on an instance not built by fromBundle the key is absent, get
        // returns null and unboxing throws NullPointerException.
        return (Long) this.values.get("alarmEntityId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AlarmEditFragmentArgs that = (AlarmEditFragmentArgs) object;
        // Key presence is compared first, so an instance holding the id never equals one without
        // it.
        if (this.values.containsKey("alarmEntityId") != that.values.containsKey("alarmEntityId")) {
            return false;
        }
        if (getAlarmEntityId() != that.getAlarmEntityId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves; for id 5 the result
        // is 31 * 1 + 5 = 36.
        result = 31 * result + ((int) (getAlarmEntityId() ^ (getAlarmEntityId() >>> 32)));
        return result;
    }

    @Override
    public String toString() {
        return "AlarmEditFragmentArgs{"
                + "alarmEntityId=" + getAlarmEntityId()
                + "}";
    }
}
