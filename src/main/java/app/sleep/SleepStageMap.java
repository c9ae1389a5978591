/*
 * Builds, once at class load, an int array indexed by SleepStage ordinal. AWAKE, LIGHT and DEEP
 * hold 1, 2 and 3, and all other stages hold 0. Each store sits in its own try, so a
 * NoSuchFieldError for one constant leaves only that slot unset.
 */
package app.sleep;

import hu.selronia.tibowa.db.SleepStage;

// Maps sleep stage ordinals to switch case indexes.
public abstract class SleepStageMap {
    public static final int[] $SwitchMap$hu$selronia$tibowa$db$SleepStage = new int[SleepStage.values().length];

    static {
        try {
            $SwitchMap$hu$selronia$tibowa$db$SleepStage[SleepStage.AWAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$selronia$tibowa$db$SleepStage[SleepStage.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$selronia$tibowa$db$SleepStage[SleepStage.DEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
