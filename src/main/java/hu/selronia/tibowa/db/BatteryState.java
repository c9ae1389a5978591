/*
 * Two states a battery can report: charging or discharging.
 */
package hu.selronia.tibowa.db;

public enum BatteryState
{
  CHARGING,
  DISCHARGING
}
