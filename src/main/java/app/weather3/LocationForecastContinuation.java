/*
 * Chains a 5-day forecast request onto a finished Play Services task, keyed by a stored query
 * string and long value. then() always reports the task to the loader's onComplete, and only on
 * success calls createForecastRequest with ApiQuery.FORECAST_5_DAY, passing the query and
 * timestamp where other continuations pass city name and id, plus the unit from preferences;
 * otherwise it returns an already canceled task.
 */
package app.weather3;

import alerts.AppComponent;
import alerts.AppPreferences;

import app.weather.WeatherLoader;

import core.ServiceLocator;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LocationForecastContinuation implements Continuation {

   // Selects the flag used for the request built in then()
   public final int caseIndex;
   public final WeatherLoader fetcher;
   public final AppPreferences location;
   public final String query;
   public final long timestamp;

   /**
    * Preferences are consulted only for the unit, and only when then() runs.
    */
   public LocationForecastContinuation(final int caseIndex, final long timestamp, final AppPreferences location, final WeatherLoader fetcher, final String query) {
      this.caseIndex = caseIndex;
      this.fetcher = fetcher;
      this.location = location;
      this.query = query;
      this.timestamp = timestamp;
   }

   @Override
   public final Object then(final Task task) {
      // Only the boolean flag varies: caseIndex 0 passes false, and every other value, such as 1
      // or -1, passes true.
      switch (caseIndex) {
         case 0: {
            fetcher.onComplete(task);
            Task result;
            if (task.isSuccessful()) {
               final AppComponent component = ServiceLocator.getAppComponent();
               result = fetcher.createForecastRequest(component, false, ApiQuery.FORECAST_5_DAY, query, timestamp, Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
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
               result = fetcher.createForecastRequest(component, true, ApiQuery.FORECAST_5_DAY, query, timestamp, Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
            } else {
               result = Tasks.forCanceled();
            }

            return result;
         }
      }
   }
}
