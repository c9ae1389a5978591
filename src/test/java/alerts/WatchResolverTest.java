/*
 * Checks that WatchResolver.resolve maps an advertised name to a DeviceConnection. Mi Band names
 * with any case, surrounding spaces or a hyphen give MI_BAND; any other name, including null,
 * gives NO_WATCH.
 */
package alerts;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchResolverTest {

    @Test
    public void theAdvertisedNameGivesTheBandModelAndAnythingElseNoWatch() {
        assertSame(DeviceConnection.MI_BAND, WatchResolver.resolve("Mi Band 7"));
        assertSame(DeviceConnection.MI_BAND, WatchResolver.resolve(" mi-band "));
        assertSame(DeviceConnection.NO_WATCH, WatchResolver.resolve("Headphones"));
        assertSame(DeviceConnection.NO_WATCH, WatchResolver.resolve(null));
    }
}
