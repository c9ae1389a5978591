/*
 * Builds a lookup table from FetchType ordinals to case numbers 1 through 9, filled once when the
 * class initializes. Branching code reads the slot at value.ordinal() and switches on that small
 * number. Each store has its own try, so a constant missing at run time raises NoSuchFieldError,
 * leaves its slot at 0, and the other constants are still mapped.
 */
package alerts;

/**
 * Maps DataType ordinals to switch case indices.
 */
public abstract class DataTypeSwitchMap
{
    /**
     * Sized from FetchType.values(), so every FetchType ordinal has a slot. Slots not set below
     * keep the default 0.
     */
    public static final int[] $SwitchMap$alerts$DataType = new int[FetchType.values().length];

    static
    {
        try
        {
            $SwitchMap$alerts$DataType[FetchType.ACTIVITY.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.PULSE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.PULSE_MEASURED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.BLOOD_OXYGEN.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.BLOOD_OXYGEN_MEASURED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.BLOOD_PRESSURE.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.BLOOD_PRESSURE_MEASURED.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.SLEEP.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$DataType[FetchType.WORKOUT.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
    }
}
