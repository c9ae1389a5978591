package alerts;

/**
 * Maps TransferState ordinals to switch case indices.
 */
public abstract class TransferStateSwitchMap
{
    public static final int[] $SwitchMap$alerts$TransferState = new int[TransferState.values().length];

    static
    {
        try
        {
            $SwitchMap$alerts$TransferState[TransferState.START.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[TransferState.DATA.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[TransferState.DATA_END.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[TransferState.END.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[TransferState.IS_STARTED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
    }
}
