/*
 * Wraps a double array so two boxes holding equal arrays are equal and hash alike.
 */
package app.options;

import java.util.Arrays;

public final class DoubleArrayBox {
   public double[] values;

   @Override public boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else if(other == null || this.getClass() != other.getClass()) {
         result = false;
      } else {
         // Two null arrays count as equal; elements compare as Double.equals does, so NaN matches
         // NaN and 0.0 differs from -0.0.
         result = Arrays.equals(this.values, ((DoubleArrayBox) other).values);
      }

      return result;
   }

   @Override public int hashCode() {
      return Arrays.hashCode(this.values);
   }
}
