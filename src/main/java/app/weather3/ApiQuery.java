/*
 * Enumerates four query kinds, each holding a fixed string returned by getUrlParameterName; the
 * continuations pass the two forecast constants to createForecastRequest.
 */
package app.weather3;

public enum ApiQuery {
   LOCATION("locations"),
   CURRENT("currentconditions"),
   FORECAST_12_HOUR("12hour"),
   FORECAST_5_DAY("5day");

   private final String urlParameterName;

   private ApiQuery(final String urlParameterName) {
      this.urlParameterName = urlParameterName;
   }

   public final String getUrlParameterName() {
      return this.urlParameterName;
   }
}
