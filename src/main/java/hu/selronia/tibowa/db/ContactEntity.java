/*
 * Holds one contact: id, name, phone number, an optional lookup key and a sort position. It has
 * two ways to compare. equals and hashCode use only the id. matchesAllFields checks every field.
 * Because of this split, setters can change name, number, key or order while the object sits in a
 * hash set or map, and its place there stays valid.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed whole through a Bundle or Intent extra.
 */
public final class ContactEntity implements Serializable
{
  @NonNull
  private long id;

  @NonNull
  private String name;

  @NonNull
  private String phoneNumber;

  @Nullable
  private String lookupKey;

  /**
   * Sort position among contacts. Named with a leading underscore and read through getOrder.
   */
  @NonNull
  private int _order;

  /**
   * Leaves id at 0. All contacts built this way are equal to each other until an id is assigned.
   */
  public ContactEntity( @NonNull final String name, @NonNull final String phoneNumber,
					    @Nullable final String lookupKey, @NonNull final int order )
  {
	this.name = name;
	this.phoneNumber = phoneNumber;
	this.lookupKey = lookupKey;
	_order = order;
  }

  public ContactEntity( final long id, @NonNull final String name, @NonNull final String phoneNumber,
						@Nullable final String lookupKey, @NonNull final int order )
  {
	this.id = id;
	this.name = name;
	this.phoneNumber = phoneNumber;
	this.lookupKey = lookupKey;
	_order = order;
  }

  /**
   * Use this to find out whether any stored field differs. equals alone reports two versions with
   * the same id as equal.
   */
  public final boolean matchesAllFields( final Object o )
  {
	if ( this == o ) { return true; }

	if ( o == null || getClass() != o.getClass() ) { return false; }

	final ContactEntity that = ( ContactEntity ) o;

	if ( this.id != that.id ) { return false; }

	if ( !this.name.equals( that.name ) ) { return false; }

	if ( !this.phoneNumber.equals( that.phoneNumber ) ) { return false; }

	if ( this._order != that._order ) { return false; }

	// Objects.equals treats two null lookup keys as equal and never throws when one side is null.
	return java.util.Objects.equals( this.lookupKey, that.lookupKey );
  }

  public final long getId()
  {
	return id;
  }

  public final String getLookupKey()
  {
	return lookupKey;
  }

  public final void setOrder( final int order )
  {
	_order = order;
  }

  /**
   * Identity is the id alone. Two contacts with id 5 but different names are equal.
   */
  @Override
  public final boolean equals( final Object o )
  {
	if ( this == o ) { return true; }

	if ( o == null || getClass() != o.getClass() ) { return false; }

	final ContactEntity that = ( ContactEntity ) o;

  return this.id == that.id;

	}

	public final String getName()
  {
	return name;
  }

  @Override
  public final int hashCode()
    {
	// Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same as
	// Long.hashCode. For id 4294967298 (2^32+2), the high half is 1 and the low half is 2, so the
	// result is 3.
	return ( int ) ( this.id ^ this.id >>> 32 );
  }

  public final void setPhoneNumber( final String phoneNumber )
  {
	this.phoneNumber = phoneNumber;
  }

  public final int getOrder()
  {
	return _order;
  }

  public final String getPhoneNumber()
  {
	return phoneNumber;
  }

  public final void setLookupKey( final String lookupKey )
  {
	this.lookupKey = lookupKey;
  }

  public final void setName( final String name )
  {
	this.name = name;
  }

  @Override
  public final String toString()
  {
	StringBuilder sb = new StringBuilder();
	sb.append( "ContactEntity{" )
	  .append( "id=" ).append( this.id )
	  .append( ", name='" ).append( this.name ).append( '\'' )
	  .append( ", phoneNumber='" ).append( this.phoneNumber ).append( '\'' )
	  .append( ", lookupKey='" ).append( this.lookupKey ).append( '\'' )
	  .append( ", order='" ).append( this._order )
	  .append( "'}" );
	return sb.toString();
  }
}
