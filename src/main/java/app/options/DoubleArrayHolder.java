/*
 * Maps each TemperatureUnit ordinal to a fixed case number: IMPERIAL 1, KELVIN 2, METRIC 3, any
 * other constant 0. Each store has its own try, so a constant missing from the enum at run time
 * leaves its slot 0 without breaking class loading.
 */
package app.options;

import app.weather3.TemperatureUnit;

public abstract class DoubleArrayHolder {
    public static final int[] $SwitchMap$measurement$UnitSystem = new int[TemperatureUnit.values().length];

    static {
        try {
            $SwitchMap$measurement$UnitSystem[TemperatureUnit.IMPERIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$measurement$UnitSystem[TemperatureUnit.KELVIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$measurement$UnitSystem[TemperatureUnit.METRIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
