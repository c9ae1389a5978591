/*
 * Names three weather display choices: CURRENT, FORECAST and DAILY.
 */
package hu.selronia.tibowa.db;

public enum WeatherDisplayType {
    CURRENT, FORECAST, DAILY
}
