package alerts;

import hu.selronia.tibowa.db.AlarmEntity;

/**
 * The alarm list (AlarmFragment), which registers BandResultReceiver's alarm receiver (kind ALARM) when a swiped alarm is
 * removed from the band (ViewClickListener kind 0): the band service's SET_ALARM_RESULT / GET_ALARM_RESULT come here.
 */
public interface AlarmResultOwner {
    /** The band's answer: the alarm and action sent (SET / REMOVE; null for a read) and whether the band took it. */
    void onAlarmResult(AlarmEntity alarm, String action, boolean done);
}
