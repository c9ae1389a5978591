/*
 * Enumerates three request endpoints, each holding a fixed string that getUrlParameterName
 * returns; the continuations pass these to createOpenWeatherRequest.
 */
package app.weather3;

public enum ApiEndpoint {
   CURRENT("weather"),
   FORECAST_3_HOUR_5_DAY("forecast"),
   FORECAST_16_DAY("forecast/daily");

   private final String urlParameterName;

   private ApiEndpoint(final String urlParameterName) {
      this.urlParameterName = urlParameterName;
   }

   public final String getUrlParameterName() {
      return this.urlParameterName;
   }
}
