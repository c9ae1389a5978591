/*
 * Number editor built on the base sheet: a NumberPicker limited to a min-to-max range from the
 * arguments, with optional postfix text, plural labels and buttons that jump within the range.
 * NumberPicker rejects negative bounds, so a range with a negative minimum is shifted to start at
 * zero, and the formatters add the minimum back for display. The value reported on confirm is the
 * picker's own position.
 */
package app.sheets;

import app.ads.BaseAdFragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.android.material.button.MaterialButton;

import hu.selronia.tibowa.R;

import java.lang.reflect.Field;
import java.util.Formatter;
import java.util.Locale;

/**
 * A bottom sheet to pick a number in a range specified by minimum and maximum.
 */
public final class NumberPickerSheet extends BaseEditorSheet {

    /**
     * Set in setupContent; the button listeners and getSelectedValue read it, so neither works
     * before the view exists.
     */
    public NumberPicker picker;

    /**
     * Creates the sheet; the picked number is reported to the target fragment.
     * @param requestCode to pass back to results.
     * @param targetFragment where the selection should be reported.
     */
    public static NumberPickerSheet newInstance( final BaseAdFragment targetFragment,
                                                 final int requestCode,
                                                 final String title,
                                                 final int minValue,
                                                 final int maxValue,
                                                 final int currently,
                                                 final String postfix ) {
        // The plural resource key is not set here, so plural labels stay off unless a caller adds
        // that key to the arguments.
        final NumberPickerSheet dialog = new NumberPickerSheet();

        final Bundle arguments = new Bundle();
        arguments.putInt( "hu.selronia.tibowa.action.REQUEST_CODE", requestCode );
        arguments.putCharSequence( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title );
        arguments.putInt( "hu.selronia.tibowa.extra.ARGUMENT_PICKER_MIN", minValue );
        arguments.putInt( "hu.selronia.tibowa.extra.ARGUMENT_PICKER_MAX", maxValue );
        arguments.putInt( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", currently );
        arguments.putString( "hu.selronia.tibowa.extra.ARGUMENT_PICKER_POSTFIX", postfix );
        dialog.setArguments( arguments );
        dialog.setTargetFragment( targetFragment, requestCode );

        return dialog;
    }

    @Override
    public final void onDestroy() {
        if ( picker != null ) {
            picker = null;
        }
        super.onDestroy();
    }

    @Override
    public final void setupContent() {
        picker = rootView.findViewById( R.id.number_picker );
        final int min = getArguments().getInt( "hu.selronia.tibowa.extra.ARGUMENT_PICKER_MIN" );
        final int max = getArguments().getInt( "hu.selronia.tibowa.extra.ARGUMENT_PICKER_MAX" );
        int current = getArguments().getInt( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE" );
        if ( min >= 0 ) {
            picker.setMinValue( min );
            picker.setMaxValue( max );
            picker.setValue( current );
        } else {
            // Negative ranges are shifted to start at zero and shown with the offset added back
            picker.setMinValue( 0 );
            picker.setMaxValue( max - min );
            picker.setFormatter( new OffsetFormatter( min ) );
            // Example of the shift: min -10, max 10 and current 3 give a picker range of 0 to 20
            // with value 13, which the offset formatter shows as 3.
            current = getArguments().getInt( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE" ) - min;
            picker.setValue( current );
        }
        picker.setWrapSelectorWheel( false );

        final String postfix = getArguments().getString( "hu.selronia.tibowa.extra.ARGUMENT_PICKER_POSTFIX" );
        final StringBuilder builder = new StringBuilder();
        final Formatter numberFormatter = new Formatter( builder, Locale.getDefault() );
        // The postfix formatter adds the range offset back, so a negative range with a postfix
        // shows the real values.
        if ( postfix != null && ! postfix.isEmpty() ) {
            final NumberPicker.Formatter postfixFormatter = new NumberFormatter( builder, numberFormatter, postfix );
            // The offset is 0 for non-negative ranges, where the picker already holds the real
            // values.
            final int offset = min < 0 ? min : 0;
            picker.setFormatter( new NumberPicker.Formatter() {
                @Override
                public String format( final int value ) { return postfixFormatter.format( value + offset ); }
            } );
        }

        final int plurals = getArguments().getInt( "hu.selronia.tibowa.extra.ARGUMENT_PLURAL_RESOURCE" );
        if ( plurals != 0 ) {
            // Builds one quantity string per value, index k standing for value k + min; for
            // example, min 1 and max 5 give five labels for quantities 1 to 5. Displayed values
            // take precedence over any formatter set above.
            final String[] displayValues = new String[ picker.getMaxValue() - min + 1 ];
            for ( int k = 0, l = displayValues.length ; k < l ; k++ )
                displayValues[ k ] = getResources().getQuantityString( plurals, k + min, k + min );
            picker.setDisplayedValues( displayValues );
        }

        // The first child, when it is an EditText, gets an empty filter list in place of its
        // previous input filters.
        final View child = picker.getChildAt( 0 );
        if ( child != null && child instanceof EditText) ( (EditText) child ).setFilters( new InputFilter[] { } );
        // Set again after the formatters and displayed values change; in a shifted range, current
        // already holds the shifted value.
        picker.setValue( current );

        // Tint the selection divider through the picker's private field
        final Field[] dividers = NumberPicker.class.getDeclaredFields();
        // Only the first field named mSelectionDivider is changed. If no such field exists,
        // nothing is tinted, and a failure to set it is logged instead of thrown.
        for ( final Field divider : dividers ) if ( divider.getName().equals( "mSelectionDivider" ) ) {
            divider.setAccessible( true );
            try {
                divider.set( picker, new ColorDrawable( com.bumptech.glide.LPt1.while_( getContext() ) ) );
            } catch (final IllegalArgumentException | IllegalAccessException | Resources.NotFoundException e) {
                Log.e( "TiBoWa", ".dialogCreated() ", e );
            }
            break;
        }

        // button_2 jumps to the picker minimum and button_3 to its maximum; button_1 gets a
        // listener given the real range minimum.
        final MaterialButton button2 = rootView.findViewById( R.id.button_2 );
        button2.setOnClickListener( new PickerButtonListener( this, 0 ) );
        final MaterialButton key1 = rootView.findViewById( R.id.button_1 );
        key1.setOnClickListener( new PickerOffsetButtonListener( this, min ) );
        final MaterialButton button3 = rootView.findViewById( R.id.button_3 );
        button3.setOnClickListener( new PickerButtonListener( this, 1 ) );
    }

    @Override
    public final void scrollToSelected() { }

    /**
     * Returns the picker position as text. In a shifted range this is the shown value minus min,
     * so a shown -7 with min -10 is reported as "3".
     */
    @Override
    public final String getSelectedValue() { return String.valueOf( picker.getValue() ); }

    @Override
    public final int getLayoutRes() { return R.layout.builtin_bottom_editor_picker; }
}
