/*
 * Resolves a device connection by name through WatchResolver and checks the feature flags the
 * settings screens read. The name Mi Band yields a connection whose protocol also serves its
 * settings and that offers watch faces, weather and touch. A null name yields a connection with
 * none of these.
 */
package alerts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which band model offers what the settings screens ask for (device settings, menu sections, the optional page). */
@RunWith(RobolectricTestRunner.class)
public class DeviceSupportTest {

    @Test
    public void theBandHasDeviceSettingsAndItsSectionsWhileNoWatchHasNone() {
        DeviceConnection band = WatchResolver.resolve("Mi Band");
        // assertSame shows that the settings support object is the protocol itself.
        assertSame(band.getProtocol(), band.getSettingsSupport());
        assertTrue(band.hasWatchFace() && band.hasWeather() && band.isTouchSupported());
        // No shortcut list is known for the model: the device settings keep four pages.
        assertNull(band.getOptionalFeature());

        DeviceConnection none = WatchResolver.resolve(null);
        assertNull(none.getSettingsSupport());
        assertFalse(none.hasWatchFace() || none.hasWeather() || none.isTouchSupported());
    }
}
