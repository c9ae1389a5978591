/*
 * Collects the default locale's decimal separator, date separator, current year and weekday names
 * in three widths at construction, together with the temperature unit labels from the weather
 * setting. Every field is typed Object, so readers cast them, e.g. const_ and final_ to String[]
 * and return_ to String.
 */
package com.google.android.material.datepicker;

import alerts.AppComponent;

import app.weather3.TemperatureUnit;

import core.ServiceLocator;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The app's own class (the shrinker put it in this library package): the locale texts a watch face
 * is drawn with (WatchFaceRenderUtils' samples, MiBandProtocol.buildWatchFace, the font list).
 * Built once per drawing from the default locale and the weather unit setting.
 */
public final class LPt1 {
    /** Decimal separator, put in place of the "," of sample values. */
    public Object public_;
    /** Date separator (year and date separator elements). */
    public Object native_;
    /** The year (year element sample). */
    public Object catch_;
    /** Day names, Sunday first: format bit 4 narrow, bit 1 (and default) short, bit 2 full. */
    public Object class_;
    /**
     * Short weekday names, Sunday first, seven entries.
     */
    public Object const_;
    /**
     * Full weekday names, Sunday first, seven entries.
     */
    public Object final_;
    /** Temperature unit label drawn with a font, and its character-image key (LocalizedLabel id). */
    public Object return_;
    /**
     * The unit as a single character: ℉ for imperial and ℃ for every other setting, Kelvin
     * included.
     */
    public Object static_;

    public LPt1() {
        public_ = String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        // the first separator of the locale's short date pattern, e.g. "/" of "M/d/yy"
        String separators = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern().replaceAll("[a-zA-Z' ]", "");
        // Letters, quotes and spaces are removed, so "M/d/yy" leaves "//" and the first "/" is
        // kept. A pattern with no separator falls back to "/".
        native_ = separators.isEmpty() ? "/" : separators.substring(0, 1);
        catch_ = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        // DateFormatSymbols' day arrays start with an empty entry at index 0
        const_ = Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8);
        final_ = Arrays.copyOfRange(symbols.getWeekdays(), 1, 8);
        String[] narrow = new String[7];
        for (int i = 0; i < 7; i++) {
            // The narrow name is the first character of the short one, e.g. "Sun" gives "S".
            narrow[i] = ((String[]) const_)[i].substring(0, 1);
        }
        class_ = narrow;
        TemperatureUnit unit = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getWeatherUnit();
        // Imperial gives °F, Kelvin gives K and any other unit gives °C.
        return_ = unit == TemperatureUnit.IMPERIAL ? "\u00b0F" : unit == TemperatureUnit.KELVIN ? "K" : "\u00b0C";
        static_ = unit == TemperatureUnit.IMPERIAL ? "\u2109" : "\u2103";
    }
}
