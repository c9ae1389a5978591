/*
 * A static lookup of a forecast icon from a weather id and an hour; getWeatherIcon is a second
 * entry point that forwards to getIcon. The context must resolve the app's drawables. The drawable
 * shares state with the resource cache, so a caller that tints it should mutate it first.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import hu.selronia.tibowa.R;

/**
 * The icon of a forecast entry (the weather cards, ForecastDetailBinding and WeatherItemBinding): the entry's weather id
 * (WeatherEntry.weatherId) and the hour it is shown for (the cards pass 12 for the daily rows).
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    // Guessed: the per-condition icon set is not in the project (no drawable names a weather condition), so every
    // condition and hour shows the one weather placeholder.
    public static Drawable getIcon(Context context, int weatherId, int hour) {
        return AppCompatResources.getDrawable(context, R.drawable.weather_ic_weather);
    }

    /** getIcon under the name WeatherItemBinding calls it by. */
    public static Drawable getWeatherIcon(Context context, int weatherId, int hour) {
        return getIcon(context, weatherId, hour);
    }
}
