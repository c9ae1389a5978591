/*
 * Maps each TemperatureUnit ordinal to a case number: METRIC 1, IMPERIAL 2, KELVIN 3. The table is
 * filled once at class initialization. A constant missing at run time raises NoSuchFieldError,
 * which is caught, so its slot stays 0 and the rest still load.
 */
package alerts;

import app.weather3.TemperatureUnit;

/**
 * Maps TemperatureUnit ordinals to switch case indices.
 */
public abstract class TemperatureUnitSwitchMap
{
    public static final int[] $SwitchMap$weather$TemperatureUnit = new int[TemperatureUnit.values().length];

    static
    {
        try
        {
            $SwitchMap$weather$TemperatureUnit[TemperatureUnit.METRIC.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$weather$TemperatureUnit[TemperatureUnit.IMPERIAL.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$weather$TemperatureUnit[TemperatureUnit.KELVIN.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
    }
}
