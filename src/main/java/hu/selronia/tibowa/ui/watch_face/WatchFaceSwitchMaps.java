/*
 * Static lookup tables that map enum ordinals to case numbers; an entry that is never assigned
 * stays 0.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.weather3.TemperatureUnit;
import app.watchface.model.ElementType;

/**
 * Ordinal lookup tables for switches over enums.
 */
public abstract class WatchFaceSwitchMaps {
    /**
     * Only ElementType.dial is mapped, to 1.
     */
    public static final int[] $SwitchMap$watchface$ElementType = new int[ElementType.values().length];
    public static final int[] $SwitchMap$units$UnitSystem;

    static {
        // Catching NoSuchFieldError lets class setup finish even when a constant is missing at run
        // time, and that entry stays 0.
        try {
            $SwitchMap$watchface$ElementType[ElementType.dial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Although it is named for UnitSystem, this table is sized and indexed by TemperatureUnit
        // ordinals, with IMPERIAL mapped to 1, KELVIN to 2 and METRIC to 3.
        $SwitchMap$units$UnitSystem = new int[TemperatureUnit.values().length];
        try {
            $SwitchMap$units$UnitSystem[TemperatureUnit.IMPERIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$units$UnitSystem[TemperatureUnit.KELVIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$units$UnitSystem[TemperatureUnit.METRIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
