/*
 * Checks that DndEditFragmentArgs reads dndEntityId from the bundles DndToDndEditDirections
 * builds: a set id round-trips, while both the default directions and an empty Bundle yield -1.
 */
package app.dnd;

import static org.junit.Assert.assertEquals;


import android.os.Bundle;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list screens open their editors through these directions; the editor reads the id back, and -1 means
 * "a new item" (here for the do-not-disturb windows).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorNavigationTest {

    @Test
    public void aTappedDndRowOpensTheEditorOnThatWindowAndTheFabOnANewOne() {
        DndToDndEditDirections row = new DndToDndEditDirections();
        // The id is put as a long (7L), matching the long type getDndEntityId returns.
        row.arguments.put("dndEntityId", 7L);

        assertEquals(7L, DndEditFragmentArgs.fromBundle(row.getArguments()).getDndEntityId());
        assertEquals(-1L, DndEditFragmentArgs.fromBundle(new DndToDndEditDirections().getArguments()).getDndEntityId());
        assertEquals(-1L, DndEditFragmentArgs.fromBundle(new Bundle()).getDndEntityId());
    }
}
