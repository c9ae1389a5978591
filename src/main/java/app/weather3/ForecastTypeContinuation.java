/*
 * Chains a follow-up forecast request onto a finished Play Services task using the query-based
 * call rather than the endpoint-based one. then() always passes the finished task to the loader's
 * onComplete, and only on success calls createForecastRequest with the saved city name, city id
 * and unit from preferences; a failed or canceled task yields an already canceled task instead.
 * caseIndex chooses between the 12-hour and 5-day queries and the boolean flag.
 */
package app.weather3;

import alerts.AppComponent;
import alerts.AppPreferences;

import app.weather.WeatherLoader;

import core.ServiceLocator;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ForecastTypeContinuation implements Continuation {

   // Selects the query type and flag used for the request built in then()
   public final int caseIndex;
   public final WeatherLoader fetcher;
   public final AppPreferences location;

   /**
    * Preferences are read only inside then(), so a change to the saved city before the task
    * completes is reflected in the request.
    */
   public ForecastTypeContinuation(final WeatherLoader fetcher, final AppPreferences location, final int caseIndex) {
      this.caseIndex = caseIndex;
      this.fetcher = fetcher;
      this.location = location;
   }

   @Override
   public final Object then(final Task task) {
      // Mapping: 0 gives false with FORECAST_12_HOUR, 1 gives false with FORECAST_5_DAY, 2 gives
      // true with FORECAST_12_HOUR, and any other value gives true with FORECAST_5_DAY.
      switch (caseIndex) {
         case 0: {
            fetcher.onComplete(task);
            Task result;
            if (task.isSuccessful()) {
               final AppComponent component = ServiceLocator.getAppComponent();
               // Double.MAX_VALUE fills both numeric arguments in each branch; only the flag and
               // query vary between cases.
               result = fetcher.createForecastRequest(component, false, ApiQuery.FORECAST_12_HOUR, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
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
               result = fetcher.createForecastRequest(component, false, ApiQuery.FORECAST_5_DAY, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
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
               result = fetcher.createForecastRequest(component, true, ApiQuery.FORECAST_12_HOUR, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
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
               result = fetcher.createForecastRequest(component, true, ApiQuery.FORECAST_5_DAY, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
            } else {
               result = Tasks.forCanceled();
            }

            return result;
         }
      }
   }
}
