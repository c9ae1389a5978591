/*
 * Holds one blood-oxygen reading. It stores the raw timestamp next to calendar fields that were
 * already split out, plus a value and a sync flag. toString shows the timestamp as a local date
 * and time.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class BloodOxygenEntity
{
  /**
   * Not set by the first constructor, so it stays 0 until a row id is given.
   */
  public long id;

  /**
   * Milliseconds since the epoch, because that is what new Date(timestamp) expects.
   */
  public long timestamp;

  /**
   * The calendar parts are stored as passed in. Nothing here checks that they agree with
   * timestamp.
   */
  public final int year;

  public final int week;

  public final int month;

  public final int day;

  public final int hour;

  public final int minute;

  /**
   * Not final, so the reading can be changed after construction. The calendar fields cannot.
   */
  public int value;

  /**
   * Final, so changing the sync state means building a new instance.
   */
  public final boolean synchronizedFlag;

  // @formatter:off
  public BloodOxygenEntity( final long timestamp, final int year, final int week, final int month, final int day,
                            final int hour, final int minute, final int value, final boolean synchronizedFlag )
  {
	// The id field is never assigned in this constructor and keeps its default of 0.
	this.timestamp          = timestamp;
	this.year               = year;
	this.week               = week;
	this.month              = month;
	this.day                = day;
	this.hour               = hour;
	this.minute             = minute;
	this.value        = value;
	this.synchronizedFlag   = synchronizedFlag;
  }

  /**
   * Builds an entity for a row that already has an id. It takes no value parameter.
   */
  public BloodOxygenEntity( final long id, final long timestamp, final int year, final int week, final int month, final int day,
                            final int hour, final int minute, final boolean synchronizedFlag )
  {
    this.id                 = id;
    this.timestamp          = timestamp;
    this.year               = year;
    this.week               = week;
    this.month              = month;
    this.day                = day;
    this.hour               = hour;
    this.minute             = minute;
    this.value        = value;
    this.synchronizedFlag   = synchronizedFlag;
  }
  // @formatter:on

  @Override
  public final String toString()
  {
	// @formatter:off
	return ( new StringBuilder( "BloodOxygenEntity" ) )
							.append( "id=" )            .append( id )
                            .append( ", time=" )        .append( String.format( "%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date( timestamp ) ) )
							.append( ", year=" )        .append( year )
							.append( ", month=" )       .append( month )
							.append( ", week=" )        .append( week )
							.append( ", day=" )         .append( day )
							.append( ", hour=" )        .append( hour )
							.append( ", minute=" )      .append( minute )
							.append( ", value=" )	    .append( value )
							.append( ", _synchronized=" ).append( synchronizedFlag )
							.append( '}' ).toString();
	// @formatter:on
  }
}
