package app.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import alerts.SettingsNavigationAction;

import android.os.Bundle;

import app.settings.SettingsFragmentArgs;
import app.stats.ActionAlarmToAlarmEdit;
import app.stats.AlarmEditFragmentArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list screens open their editors through these directions; the editor reads the id back, and -1 means
 * "a new item" (jobs 2.5 alarms, 2.7 do-not-disturb windows, 4.1 settings sub-screens).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorNavigationTest {

    @Test
    public void aTappedDndRowOpensTheEditorOnThatWindowAndTheFabOnANewOne() {
        DndToDndEditDirections row = new DndToDndEditDirections();
        row.arguments.put("dndEntityId", 7L);

        assertEquals(7L, DndEditFragmentArgs.fromBundle(row.getArguments()).getDndEntityId());
        assertEquals(-1L, DndEditFragmentArgs.fromBundle(new DndToDndEditDirections().getArguments()).getDndEntityId());
        assertEquals(-1L, DndEditFragmentArgs.fromBundle(new Bundle()).getDndEntityId());
    }

    @Test
    public void aTappedAlarmRowOpensTheEditorOnThatAlarmAndAMissingIdMeansANewAlarm() {
        ActionAlarmToAlarmEdit row = new ActionAlarmToAlarmEdit();
        row.arguments.put("alarmEntityId", 3L);

        assertEquals(3L, AlarmEditFragmentArgs.fromBundle(row.getArguments()).getAlarmEntityId());
        assertEquals(-1L, AlarmEditFragmentArgs.fromBundle(new Bundle()).getAlarmEntityId());
    }

    @Test
    public void aSettingsEntryOpensItsSubScreenAndTheRootHasNoKey() {
        SettingsNavigationAction toBattery = new SettingsNavigationAction();
        toBattery.arguments.put("pref_screen_key", "battery_phone");

        assertEquals("battery_phone", SettingsFragmentArgs.fromBundle(toBattery.getArguments()).getPrefScreenKey());
        assertNull(SettingsFragmentArgs.fromBundle(new Bundle()).getPrefScreenKey());
    }
}
