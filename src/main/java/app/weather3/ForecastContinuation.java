/*
 * Chains a follow-up weather request onto a finished Play Services task, keyed by a stored query
 * string and long value rather than by the saved city. then() reports every finished task to the
 * loader's onComplete, then, only on success, calls createOpenWeatherRequest with the query and
 * timestamp where the city name and id would go, plus the unit from preferences; otherwise it
 * returns an already canceled task. caseIndex picks the endpoint and boolean flag.
 */
package app.weather3;

import alerts.AppComponent;
import alerts.AppPreferences;

import app.weather.WeatherLoader;

import core.ServiceLocator;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ForecastContinuation implements Continuation {

   // Selects the endpoint and flag used for the request built in then()
   public final int caseIndex;
   public final WeatherLoader fetcher;
   public final String query;
   public final long timestamp;
   public final AppPreferences location;

   /**
    * Only the unit is read from the preferences, and not until then() runs; query and timestamp
    * are fixed here.
    */
   public ForecastContinuation(final int caseIndex, final long timestamp, final AppPreferences location, final WeatherLoader fetcher, final String query) {
      this.caseIndex = caseIndex;
      this.fetcher = fetcher;
      this.query = query;
      this.timestamp = timestamp;
      this.location = location;
   }

   @Override
   public final Object then(final Task task) {
      // Mapping: 0 gives false with FORECAST_3_HOUR_5_DAY, 1 gives false with FORECAST_16_DAY, 2
      // gives true with FORECAST_3_HOUR_5_DAY, and any other value gives true with
      // FORECAST_16_DAY; this order differs from DailyForecastContinuation.
      switch (caseIndex) {
         case 0: {
            // onComplete runs before the success check, so the loader sees failures as well as
            // successes.
            fetcher.onComplete(task);
            Task result;
            if (task.isSuccessful()) {
               final AppComponent component = ServiceLocator.getAppComponent();
               result = fetcher.createOpenWeatherRequest(component, false, ApiEndpoint.FORECAST_3_HOUR_5_DAY, query, timestamp, Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
            } else {
               result = Tasks.forCanceled();
            }

            return result;
         }
         case 1: {
            fetcher.onComplete(task);
            Task result;
            if (task.isSuccessful()) {
               final AppComponent component = ServiceLocator.getAppComponent();
               result = fetcher.createOpenWeatherRequest(component, false, ApiEndpoint.FORECAST_16_DAY, query, timestamp, Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
            } else {
               result = Tasks.forCanceled();
            }

            return result;
         }
         case 2: {
            fetcher.onComplete(task);
            Task result;
            if (task.isSuccessful()) {
               final AppComponent component = ServiceLocator.getAppComponent();
               result = fetcher.createOpenWeatherRequest(component, true, ApiEndpoint.FORECAST_3_HOUR_5_DAY, query, timestamp, Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
            } else {
               result = Tasks.forCanceled();
            }

            return result;
         }
         default: {
            fetcher.onComplete(task);
            Task result;
            if (task.isSuccessful()) {
               final AppComponent component = ServiceLocator.getAppComponent();
               result = fetcher.createOpenWeatherRequest(component, true, ApiEndpoint.FORECAST_16_DAY, query, timestamp, Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
            } else {
               result = Tasks.forCanceled();
            }

            return result;
         }
      }
   }
}
