/*
 * Maps each SyncPhase ordinal to a case number from 1 to 5, in the order START, DATA, DATA_END,
 * END, IS_STARTED, filled once at class initialization. Branching code reads the slot at
 * phase.ordinal() and switches on that number. Each store is wrapped, so a constant missing at run
 * time leaves its slot at 0 instead of failing the class load.
 */
package alerts;

/**
 * Maps TransferState ordinals to switch case indices.
 */
public abstract class TransferStateSwitchMap
{
    public static final int[] $SwitchMap$alerts$TransferState = new int[SyncPhase.values().length];

    static
    {
        try
        {
            $SwitchMap$alerts$TransferState[SyncPhase.START.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[SyncPhase.DATA.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[SyncPhase.DATA_END.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[SyncPhase.END.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$alerts$TransferState[SyncPhase.IS_STARTED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
    }
}
