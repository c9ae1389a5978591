/*
 * Turns MeasurementType and ActivityType constants into small positive case numbers, through two
 * arrays indexed by each constant's ordinal(). A switch can then branch on an array lookup instead
 * of on the enum itself. A slot holding 0 has no case and goes to the default branch. The static
 * block fills both arrays once, when the class is first used. Because each slot is found through
 * ordinal() at run time, the arrays stay correct if the enum's order changes.
 */
package hu.selronia.tibowa.db;

/**
 * Has only static members, and being abstract it is never instantiated.
 */
public abstract class ActivityTypeSwitchMap
{
	/**
	 * Only HEART_RATE gets a case number here. Every other MeasurementType stays 0, so it falls to
	 * the default branch.
	 */
	public static final int[] $SwitchMap$hu$selronia$tibowa$db$MeasurementType = new int[MeasurementType.values().length];
	/**
	 * Each ActivityType constant gets its own nonzero case number here, from 1 up to 33.
	 */
	public static final int[] $SwitchMap$hu$selronia$tibowa$db$ActivityType;

	/**
	 * This block runs once, on first use of the class, so every later lookup sees fully filled
	 * arrays.
	 */
	static
	{
		// If HEART_RATE is not a constant of the MeasurementType class loaded at run time, a
		// NoSuchFieldError is thrown. It is swallowed here, so only that slot stays 0 and the rest
		// of the setup still runs.
		try { $SwitchMap$hu$selronia$tibowa$db$MeasurementType[MeasurementType.HEART_RATE.ordinal()] = 1; } catch ( NoSuchFieldError e ) {}
		// Sized by values().length, so every ordinal is a valid index. Assigned inside the block
		// and not at its declaration, so it comes after the MeasurementType setup.
		$SwitchMap$hu$selronia$tibowa$db$ActivityType = new int[ActivityType.values().length];
		// Case numbers start at 1 because 0 is reserved for the default branch. Each statement has
		// its own try, so a missing constant skips only its own slot.
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.PLUS_DATA.ordinal()] = 1; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.UNKNOWN.ordinal()] = 2; } catch ( NoSuchFieldError e ) {}
		// WALKING has ordinal 2 in the current enum, so slot 2 holds 3. For every constant as
		// declared now, the case number is its ordinal plus one.
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.WALKING.ordinal()] = 3; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.OUTDOOR_RUNNING.ordinal()] = 4; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.TREADMILL.ordinal()] = 5; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.OUTDOOR_CYCLING.ordinal()] = 6; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.HIKING.ordinal()] = 7; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.SPINNING.ordinal()] = 8; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.YOGA.ordinal()] = 9; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.TRAINING.ordinal()] = 10; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.GYMNASTICS.ordinal()] = 11; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.BASKETBALL.ordinal()] = 12; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.FOOTBALL.ordinal()] = 13; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.VOLLEYBALL.ordinal()] = 14; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.ROWING.ordinal()] = 15; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.JUMP_ROPE.ordinal()] = 16; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.TENNIS.ordinal()] = 17; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.BASEBALL.ordinal()] = 18; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.BADMINTON.ordinal()] = 19; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.RUGBY.ordinal()] = 20; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.TABLE_TENNIS.ordinal()] = 21; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.CRICKET.ordinal()] = 22; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.SWIMMING.ordinal()] = 23; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.INDOOR_SWIMMING.ordinal()] = 24; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.OUTDOOR_SWIMMING.ordinal()] = 25; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.SIT_UP.ordinal()] = 26; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.JUMPING_JACK.ordinal()] = 27; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.GOLF.ordinal()] = 28; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.DANCE.ordinal()] = 29; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.SKATEBOARDING.ordinal()] = 30; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.FISHING.ordinal()] = 31; } catch ( NoSuchFieldError e ) {}
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.MARTIAL_ARTS.ordinal()] = 32; } catch ( NoSuchFieldError e ) {}
		// COMBAT_SPORT is the last constant (ordinal 32) and gets 33, so all 33 slots are nonzero
		// and none falls to the default branch.
		try { $SwitchMap$hu$selronia$tibowa$db$ActivityType[ActivityType.COMBAT_SPORT.ordinal()] = 33; } catch ( NoSuchFieldError e ) {}
	}
}
