/*
 * Binds an object's fields to a prepared statement and supplies the matching SQL, both chosen by a
 * fixed numeric type. Room calls createQuery to build the statement and then bind for each object,
 * so the two switches must agree on placeholder count and order. Types 0, 1 and any value other
 * than 0 to 2 are UPDATE OR REPLACE statements for the notification, correction and preference
 * tables. Type 2 deletes a preference by key.
 */
package hu.selronia.tibowa.db;

public final class UpdateQuery extends androidx.room.EntityDeletionOrUpdateAdapter
  {
    /**
     * Final, so bind and createQuery always pick the same branch for a given instance.
     */
    public final int queryType;
    public UpdateQuery( final androidx.room.RoomDatabase database, final int type )
    {
      super( database );
      this.queryType = type;
    }

    @Override
    public final void bind( final androidx.sqlite.db.SupportSQLiteStatement stmt, final java.lang.Object value )
    {
	  // Java matches case labels no matter where they appear, so type 2 goes to the case 2 branch
	  // even though it comes after default.
	  switch ( this.queryType )
	  {
		case 0:
		{
		  // The cast throws ClassCastException if value is not a NotificationItem.
		  NotificationItem notificationItemParam = ( NotificationItem ) value;
		  stmt.bindLong( 1, notificationItemParam.id );
		  stmt.bindLong( 2, notificationItemParam.groupId );

		  if ( notificationItemParam.packageName == null )
		  { stmt.bindNull( 3 ); }
		  else
		  { stmt.bindString( 3, notificationItemParam.packageName ); }

		  // The order field is bound as placeholder 4 and the id again as placeholder 5.
		  stmt.bindLong( 4, notificationItemParam.order );
		  // The id is bound twice: placeholder 1 sets the column and placeholder 5 picks the row
		  // in the WHERE clause.
		  stmt.bindLong( 5, notificationItemParam.id );
		  break;
		}
		case 1:
		{
		  NotificationCorrectionEntity correctionEntityParam = ( NotificationCorrectionEntity ) value;
		  stmt.bindLong( 1, correctionEntityParam.entryId );
		  stmt.bindLong( 2, correctionEntityParam.groupId );

		  if ( correctionEntityParam.findText == null )
		  { stmt.bindNull( 3 ); }
		  else
		  { stmt.bindString( 3, correctionEntityParam.findText ); }

		  if ( correctionEntityParam.replaceText == null )
		  { stmt.bindNull( 4 ); }
		  else
		  { stmt.bindString( 4, correctionEntityParam.replaceText ); }

		  // The fifth placeholder is the WHERE id, so the row is found by its current entryId.
		  stmt.bindLong( 5, correctionEntityParam.entryId );
		  break;
		}
		default:
		{
		  PreferenceEntity preferenceEntityParam = ( PreferenceEntity ) value;

		  if ( preferenceEntityParam.key == null )
		  { stmt.bindNull( 1 ); }
		  else
		  { stmt.bindString( 1, preferenceEntityParam.key ); }

		  if ( preferenceEntityParam.valueType == null )
		  { stmt.bindNull( 2 ); }
		  else
		  { stmt.bindString( 2, preferenceEntityParam.valueType ); }

		  if ( preferenceEntityParam.text == null )
		  { stmt.bindNull( 3 ); }
		  else
		  { stmt.bindString( 3, preferenceEntityParam.text ); }

		  stmt.bindLong( 4, preferenceEntityParam.integer );
		  stmt.bindDouble( 5, preferenceEntityParam.real );

		  // SQLite has no boolean type, so the flag is stored as 1 or 0.
		  stmt.bindLong( 6, preferenceEntityParam.booleanValue
															  ? 1
															  : 0 );

		  // Placeholder 7 is the WHERE key, so the key is bound again, with the same null handling
		  // as placeholder 1.
		  if ( preferenceEntityParam.key == null )
		  { stmt.bindNull( 7 ); }
		  else
		  { stmt.bindString( 7, preferenceEntityParam.key ); }

		  break;
		}
		case 2:
		{
		  PreferenceEntity preferenceEntityParam = ( PreferenceEntity ) value;

		  if ( preferenceEntityParam.key == null )
		  {
			// The DELETE for type 2 has one placeholder, so only the key is bound.
			stmt.bindNull( 1 );
		  }
		  else
		  {
			stmt.bindString( 1, preferenceEntityParam.key );
		  }
		}
	  }
	}

    @Override
    public final String createQuery()
    {
      final String statementTemplate;
      switch (this.queryType)
      {
		case 0:
		  // OR REPLACE means that if the new values clash with a unique key on another row, SQLite
		  // deletes that row instead of failing.
		  statementTemplate = "UPDATE OR REPLACE `hh_notification` SET `id` = ?,`group_id` = ?,`package_name` = ?,`_order` = ? WHERE `id` = ?";
		  break;
		case 1:
		  statementTemplate = "UPDATE OR REPLACE `hh_notification_correction` SET `id` = ?,`group_id` = ?,`find` = ?,`replace` = ? WHERE `id` = ?";
		  break;
		case 2:
		  statementTemplate = "DELETE FROM `hh_preference` WHERE `key` = ?";
		  break;
		// Any queryType other than 0, 1 or 2 gets the preference update, whose seven placeholders
		// match the default branch of bind.
		default:
		  statementTemplate = "UPDATE OR REPLACE " +
              "`hh_preference` " +
              "SET " +
              "`key` = ?" +
              "," +
              "`type` = ?" +
              "," +
              "`value_text` = ?" +
              "," +
              "`value_integer` = ?" +
              "," +
              "`value_real` = ?" +
              "," +
              "`value_boolean` = ?" +
              " WHERE " +
          "`key` = ?";
    }

	  return statementTemplate;
	}
  }
