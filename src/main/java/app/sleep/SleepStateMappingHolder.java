package app.sleep;

import hu.selronia.tibowa.db.SleepState;

/**
 * Same SleepState ordinal-to-case table as SleepStateMapping; constants that are absent are
 * skipped.
 */
public abstract class SleepStateMappingHolder {
  public static final int[] $SwitchMap$hu$selronia$tibowa$db$SleepState = new int[SleepState.values().length];

  static {
    try {
      $SwitchMap$hu$selronia$tibowa$db$SleepState[SleepState.AWAKE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$hu$selronia$tibowa$db$SleepState[SleepState.LIGHT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$hu$selronia$tibowa$db$SleepState[SleepState.DEEP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
