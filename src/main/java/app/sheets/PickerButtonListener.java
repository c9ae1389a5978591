/*
 * Click listener that moves a NumberPickerSheet's picker to one end of its range: action 0 sets
 * the picker's minimum, and any other action sets its maximum. It reads the owner's picker at
 * click time, so the sheet's setupContent must have run first.
 */
package app.sheets;

import android.view.View;
import android.widget.NumberPicker;

public final class PickerButtonListener implements View.OnClickListener {

    public final int action;
    public final NumberPickerSheet owner;

    public PickerButtonListener( final NumberPickerSheet owner, final int action ) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick( final View v ) {
        switch ( action ) {
            case 0: {
                final NumberPicker picker = owner.picker;
                picker.setValue( picker.getMinValue() );
                return;
            }
            default: {
                final NumberPicker picker = owner.picker;
                picker.setValue( picker.getMaxValue() );
                return;
            }
        }
    }
}
