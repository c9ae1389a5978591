/*
 * Checks that NumberFormatter applies "%02d" to each value on its own, and that the app name
 * string resolves.
 */
package app.sheets;

import static org.junit.Assert.assertEquals;

import java.util.Formatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatterTest {

    @Test
    public void eachValueIsFormattedAlone() {
        StringBuilder builder = new StringBuilder();
        // Builder and Formatter share one StringBuilder; getting "12" rather than "0512" on the
        // second call shows that output does not pile up between calls.
        NumberFormatter formatter = new NumberFormatter(builder, new Formatter(builder), "%02d");
        assertEquals("05", formatter.format(5));
        assertEquals("12", formatter.format(12));
        assertEquals("TiBoWa", RuntimeEnvironment.getApplication().getString(hu.selronia.tibowa.R.string.app_name));
    }
}
