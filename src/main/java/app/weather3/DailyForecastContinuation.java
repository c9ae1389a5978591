/*
 * Chains a follow-up weather request onto a finished Play Services task. then() first hands the
 * finished task to the loader's onComplete, whatever its outcome, and only when the task succeeded
 * builds a new request through createOpenWeatherRequest, using the city name, city id and unit
 * read from the stored preferences. A failed or canceled task yields an already canceled task
 * instead of a request. caseIndex fixes which endpoint and boolean flag that request uses.
 */
package app.weather3;

import alerts.AppComponent;
import alerts.AppPreferences;

import app.weather.WeatherLoader;

import core.ServiceLocator;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DailyForecastContinuation implements Continuation {

   // Selects the endpoint and flag used for the request built in then()
   public final int caseIndex;
   public final WeatherLoader fetcher;
   public final AppPreferences location;

   /**
    * Stores the loader, preferences and case for later; nothing is read from the preferences until
    * then() runs, so the values used are those current when the task completes.
    */
   public DailyForecastContinuation(final WeatherLoader fetcher, final AppPreferences location, final int caseIndex) {
      this.caseIndex = caseIndex;
      this.fetcher = fetcher;
      this.location = location;
   }

   @Override
   public final Object then(final Task task) {
      // Mapping: 0 gives flag true with FORECAST_16_DAY, 1 gives false with FORECAST_3_HOUR_5_DAY,
      // 2 gives false with FORECAST_16_DAY, and any other value, negative ones included, gives
      // true with FORECAST_3_HOUR_5_DAY.
      switch (caseIndex) {
         case 0: {
            fetcher.onComplete(task);
            Task result;
            if (task.isSuccessful()) {
               // The component is looked up only on success, so a failed chain never touches the
               // service locator.
               final AppComponent component = ServiceLocator.getAppComponent();
               result = fetcher.createOpenWeatherRequest(component, true, ApiEndpoint.FORECAST_16_DAY, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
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
               result = fetcher.createOpenWeatherRequest(component, false, ApiEndpoint.FORECAST_3_HOUR_5_DAY, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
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
               result = fetcher.createOpenWeatherRequest(component, false, ApiEndpoint.FORECAST_16_DAY, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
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
               result = fetcher.createOpenWeatherRequest(component, true, ApiEndpoint.FORECAST_3_HOUR_5_DAY, location.getWeatherCityName(), location.getWeatherCityId(), Double.MAX_VALUE, Double.MAX_VALUE, location.getWeatherUnit());
            } else {
               result = Tasks.forCanceled();
            }

            return result;
         }
      }
   }
}
