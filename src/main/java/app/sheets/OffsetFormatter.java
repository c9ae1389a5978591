/*
 * Shows NumberPicker values with a fixed offset added; position 13 with offset -10 displays "3".
 */
package app.sheets;

import android.widget.NumberPicker;

public final class OffsetFormatter implements NumberPicker.Formatter {

    public final int offset;
    public OffsetFormatter( final int newOffset ) { offset = newOffset; }

    @Override
    public final String format( final int value ) { return Integer.toString( value + offset ); }
}
