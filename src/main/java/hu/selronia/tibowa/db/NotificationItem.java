/*
 * Holds one app package assigned to a notification group, with an id and a sort order. equals and
 * hashCode depend only on the id.
 */
package hu.selronia.tibowa.db;

public final class NotificationItem
{
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	public long id;

	public final long groupId;

	public final String packageName;

	/**
	 * Neither constructor sets it, so it starts at 0 until assigned.
	 */
	public int order;

	public NotificationItem( final long id, final String packageName, final long groupId )
	{
		this.id          = id;
		this.groupId     = groupId;
		this.packageName = packageName;
	}

	public NotificationItem( final long groupId, final String packageName )
	{
		this.groupId     = groupId;
		this.packageName = packageName;
	}

	@Override
	public final boolean equals( final Object o )
	{
		if ( this == o ) { return true; }

		if ( o == null || getClass() != o.getClass() ) { return false; }

		final NotificationItem that = ( NotificationItem ) o;

	  // Items with the same id are equal even if their package or group differ, and all unsaved
	  // items (id 0) are equal to each other.
	  return this.id == that.id;

	}

	@Override
	public final int hashCode()
	{
		return ( int ) ( this.id ^ this.id >>> 32 );
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "id: " )
		  .append( this.id )
		  .append( ", group_id: " )
		  .append( this.groupId )
		  .append( ":, package: " )
		  .append( this.packageName )
		  .append( ", order: " )
		  .append( this.order );
		return sb.toString();
	}
}
