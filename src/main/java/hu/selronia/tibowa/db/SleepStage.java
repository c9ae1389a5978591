/*
 * The stages a sleep record can be in.
 */
package hu.selronia.tibowa.db;

public enum SleepStage
{
	AWAKE, LIGHT, DEEP, ENTER, EXIT, REM
}
