/*
 * A NumberPicker formatter that renders each value by running a stored format pattern through a
 * shared Formatter. The builder is emptied before each call because Formatter.toString returns its
 * whole destination; this resets the output only when formatter writes into builder.
 */
package app.sheets;

import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import java.util.Formatter;

public final class NumberFormatter implements NumberPicker.Formatter
{
   public final StringBuilder builder;
   public final Formatter formatter;
   public final String pattern;

   public NumberFormatter( final StringBuilder builder, final Formatter formatter, final String pattern )
   {
      this.builder   = builder;
      this.formatter = formatter;
      this.pattern = pattern;
   }

   @NonNull @Override public final String format( final int i )
   {
      builder.setLength( 0 );
      final Object[] args = new Object[]{ i };
      // The int is boxed into a one-element argument array for the pattern, e.g. pattern "%02d"
      // and 5 give "05".
      return formatter.format( pattern, args ).toString();
   }
}
