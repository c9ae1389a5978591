/*
 * Checks MiBandProtocol, taken from DeviceConnection.MI_BAND, by calling it directly with no band
 * connected. The tests cover the date-time command pair, sign encoding of temperatures, battery
 * parsing from an event, and text encoding held to a byte limit.
 */
package alerts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class MiBandProtocolTest {

    private final MiBandProtocol protocol = DeviceConnection.MI_BAND.getProtocol();

    @Test
    public void dateTimeIsTheCommandPrefixThenLittleEndianYearAndOneBasedMonth() {
        // The clock is read before the call so that the year and month compare against the same
        // moment the packets were built from.
        Calendar before = Calendar.getInstance();
        byte[][] packets = protocol.buildDateTimePackets(FetchRequestType.SET_CURRENT_TIME);

        byte[] payload = packets[0];
        assertEquals((byte) 0xa3, payload[0]);
        // toInt16 takes the high byte first, so passing payload[2] and then payload[1] reads the
        // year low byte first.
        assertEquals(before.get(Calendar.YEAR), StringDecoder.toInt16(payload[2], payload[1]));
        assertEquals(before.get(Calendar.MONTH) + 1, payload[3]);
        // The band echoes the whole payload, so it is also the expected response.
        assertArrayEquals(payload, packets[1]);
    }

    @Test
    public void negativeTemperaturesKeepTheirMagnitudeWithTheHighBitSet() {
        // -5 becomes 0x80 | 5 = 133, while a positive 5 passes through unchanged.
        assertEquals(0x85, MiBandProtocol.setHighBit(-5));
        assertEquals(5, MiBandProtocol.setHighBit(5));
    }

    @Test
    public void batteryLevelIsReadFromTheDataEventOnly() {
        byte[] event = {(byte) 0xf7, 3, 0, 0, 0, 0, 0, 0, 87};
        // Byte 8 of the 9-byte event holds 87. A short packet that does not match the event gives
        // 0 and does not throw.
        assertEquals(87, protocol.parseBatteryLevel(event));
        assertEquals(0, protocol.parseBatteryLevel(new byte[]{1, 2, 3}));
    }

    @Test
    public void textIsCutAtTheByteLimitWithoutSplittingACharacter() {
        // UTF-16BE: two bytes a character, so a 5 byte limit keeps two characters
        assertArrayEquals(new byte[]{0, 'a', 0, 'b'}, protocol.encodeText(10, 5, "abc"));
        // Here the first argument caps the result at one character, even though the 10-byte second
        // argument would allow all three. In the call above, the 5-byte second argument was the
        // tighter limit.
        assertArrayEquals(new byte[]{0, 'a'}, protocol.encodeText(1, 10, "abc"));
    }
}
