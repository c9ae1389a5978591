/*
 * Carries the navigation action from the alarm list to the alarm editor with one argument, the
 * alarm entity id, kept in a raw map under "alarmEntityId". getArguments turns the map into the
 * Bundle the destination receives, and equals, hashCode and toString are all built from that id
 * and the fixed action id.
 */
package app.stats;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class ActionAlarmToAlarmEdit implements NavDirections {
    /**
     * Filled by callers before navigating; an absent key becomes -1 in the Bundle, which
     * AlarmEditViewModel.init treats as a new alarm.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("alarmEntityId")) {
            bundle.putLong("alarmEntityId", ((Long) hashMap.get("alarmEntityId")).longValue());
        } else {
            bundle.putLong("alarmEntityId", -1L);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_navigationFragmentAlarmToAlarmEditFragment;
    }

    public final long getAlarmEntityId() {
        return ((Long) this.arguments.get("alarmEntityId")).longValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null || ActionAlarmToAlarmEdit.class != object.getClass()) {
            return false;
        }
        ActionAlarmToAlarmEdit actionFragmentAlarmToAlarmEditFragment0 = (ActionAlarmToAlarmEdit) object;
        return this.arguments.containsKey("alarmEntityId") ==
                actionFragmentAlarmToAlarmEditFragment0.arguments.containsKey("alarmEntityId")
                && this.getAlarmEntityId() == actionFragmentAlarmToAlarmEditFragment0.getAlarmEntityId();
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in the
        // action id; for example id 5 gives (5 + 31) * 31 = 1116 plus the action id.
        return (((int) (((long) this.getAlarmEntityId()) ^ ((long) this.getAlarmEntityId()) >>> 32)) + 31) * 31 + R.id.action_navigationFragmentAlarmToAlarmEditFragment;
    }

    @Override
    public final String toString() {
        return "ActionNavigationFragmentAlarmToAlarmEditFragment(actionId=" + R.id
                .action_navigationFragmentAlarmToAlarmEditFragment + "){alarmEntityId=" + this.getAlarmEntityId() + "}";
    }
}
