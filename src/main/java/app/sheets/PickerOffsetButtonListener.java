/*
 * Sets the sheet's picker to the position of the value 0 when its first button is tapped, using
 * the range minimum given at construction.
 */
package app.sheets;

import android.view.View;
import android.widget.NumberPicker;

/**
 * The number picker sheet's first button: jumps to the value 0. A negative range is shown shifted
 * (position = value - min), so the button needs min to find the position of 0; a range that starts
 * at or above 0 has no 0 and the picker stops at its minimum.
 */
public final class PickerOffsetButtonListener implements View.OnClickListener {

    public final NumberPickerSheet owner;
    public final int min;

    public PickerOffsetButtonListener( final NumberPickerSheet owner, final int min ) {
        this.owner = owner;
        this.min = min;
    }

    @Override
    public final void onClick( final View v ) {
        final NumberPicker picker = owner.picker;
        // For min = -5, the value 0 sits at position 0 - (-5) = 5, so -min is set. For min >= 0,
        // position 0 is set.
        picker.setValue( min < 0 ? -min : 0 );
    }
}
