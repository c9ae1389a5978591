/*
 * Checks that ToggleCheckedBridge calls its callback only for a button that becomes checked,
 * counting calls through a one-element array that the lambda can mutate.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToggleCheckedBridgeTest {

    @Test
    public void onlyTheButtonBecomingCheckedReachesTheBinding() {
        int[] changes = {0};
        ToggleCheckedBridge bridge = new ToggleCheckedBridge(() -> changes[0]++);

        bridge.onButtonChecked(null, 1, false);
        assertEquals(0, changes[0]);
        bridge.onButtonChecked(null, 2, true);
        assertEquals(1, changes[0]);
    }
}
