/*
 * Lookup from SleepStage ordinal to switch case number, built once when the class loads: AWAKE
 * gives 1, LIGHT 2, DEEP 3 and any other stage 0. A missing constant is skipped through the
 * NoSuchFieldError catch.
 */
package app.sleep;

import hu.selronia.tibowa.db.SleepStage;

public abstract class SleepStateMappingHolder {
  public static final int[] $SwitchMap$hu$selronia$tibowa$db$SleepState = new int[SleepStage.values().length];

  static {
    try {
      $SwitchMap$hu$selronia$tibowa$db$SleepState[SleepStage.AWAKE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$hu$selronia$tibowa$db$SleepState[SleepStage.LIGHT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$hu$selronia$tibowa$db$SleepState[SleepStage.DEEP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
