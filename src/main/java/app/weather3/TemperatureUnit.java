/*
 * Enumerates three temperature units, each paired with a constant string that getParameterName
 * returns unchanged.
 */
package app.weather3;

public enum TemperatureUnit {
   IMPERIAL("imperial"),
   METRIC("metric"),
   /**
    * KELVIN carries an empty string, unlike the other two units.
    */
   KELVIN("");

   private final String parameterName;

   private TemperatureUnit(final String parameterName) {
      this.parameterName = parameterName;
   }

   public final String getParameterName() {
      return this.parameterName;
   }
}
