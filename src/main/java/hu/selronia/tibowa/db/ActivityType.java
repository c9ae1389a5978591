/*
 * Lists the activity kinds a record can carry. ActivityTypeSwitchMap gives each constant a case
 * number through its ordinal, so adding or reordering constants changes which array slot each one
 * uses.
 */
package hu.selronia.tibowa.db;

public enum ActivityType {
	PLUS_DATA,
	UNKNOWN,
	WALKING,
	OUTDOOR_RUNNING,
	TREADMILL,
	OUTDOOR_CYCLING,
	HIKING,
	SPINNING,
	YOGA,
	TRAINING,
	GYMNASTICS,
	BASKETBALL,
	FOOTBALL,
	VOLLEYBALL,
	ROWING,
	JUMP_ROPE,
	TENNIS,
	BASEBALL,
	BADMINTON,
	RUGBY,
	TABLE_TENNIS,
	CRICKET,
	SWIMMING,
	INDOOR_SWIMMING,
	OUTDOOR_SWIMMING,
	SIT_UP,
	JUMPING_JACK,
	GOLF,
	DANCE,
	SKATEBOARDING,
	FISHING,
	MARTIAL_ARTS,
	COMBAT_SPORT
}
