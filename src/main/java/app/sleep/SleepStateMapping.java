/*
 * Maps each SleepStage ordinal to a case number for switch statements: AWAKE to 1, LIGHT to 2,
 * DEEP to 3 and any other stage to 0. Each assignment is guarded against NoSuchFieldError.
 */
package app.sleep;

import hu.selronia.tibowa.db.SleepStage;

public abstract class SleepStateMapping {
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
