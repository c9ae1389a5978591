/*
 * Builds one fixed SQL DELETE, chosen by a numeric type given at construction. Some statements
 * clear a whole table, others remove the rows for one day or one key. Room's SharedSQLiteStatement
 * reuses the compiled statement, and statementType is final, so each instance always produces the
 * same SQL.
 */
package hu.selronia.tibowa.db;

import androidx.room.SharedSQLiteStatement;

public final class DeleteQuery extends SharedSQLiteStatement
  {

    /**
     * Picks the table and the WHERE clause. Callers must bind as many arguments as that statement
     * has placeholders.
     */
    public final int statementType;
	public DeleteQuery( final androidx.room.RoomDatabase database, final int type )
    {
      super( database );
      this.statementType = type;
    }

    @Override
	public final String createQuery()
    {
      final String query;
      switch (this.statementType) {
		case 0:
		  // Types 0 to 4 and type 6 take three arguments in order: year, month, day.
		  query = "DELETE FROM hh_pulse WHERE `year` =? AND `month` =? AND `day` =?";
		  break;
		case 1:
		  query = "DELETE FROM hh_blood_oxygen WHERE `year` =? AND `month` =? AND `day` =?";
		  break;
		case 2:
		  query = "DELETE FROM hh_blood_pressure WHERE `year` =? AND `month` =? AND `day` =?";
		  break;
		case 3:
		  query = "DELETE FROM hh_activity WHERE `year` =? AND `month` =? AND `day` =?";
		  break;
		case 4:
		  query = "DELETE FROM hh_sleep WHERE `year` =? AND `month` =? AND `day` =?";
		  break;
		case 5:
		  // Removes a single workout instead of a whole day's workouts. Binds year, month, day,
		  // time_start and type, in that order.
		  query = "DELETE FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =? AND `time_start` =? AND `type` =?";
		  break;
		case 6:
		  query = "DELETE FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =?";
		  break;
		case 7:
		  query = "DELETE FROM hh_alarm";
		  break;
		case 8:
		  query = "DELETE FROM hh_reminder";
		  break;
		case 9:
		  query = "DELETE FROM hh_dnd";
		  break;
		case 10:
		  query = "DELETE FROM hh_contact";
		  break;
		case 11:
		  query = "DELETE FROM hh_weather";
		  break;
		  case 12:
		  // Keeps only weather rows whose time is in the range from the first argument (inclusive)
		  // to the second (exclusive) and that belong to the given city_id. It also removes every
		  // DAILY and CURRENT row.
		  query = "DELETE FROM hh_weather WHERE (`time` < ? OR `time` >= ?) OR `city_id` <> ? OR `type` = 'DAILY' OR `type` = 'CURRENT' ";
		  break;
		case 13:
		  query = "DELETE FROM hh_notification_group";
		  break;
		case 14:
		  query = "DELETE FROM hh_notification_correction WHERE `group_id` = ?";
		  break;
		case 15:
		  query = "DELETE FROM hh_preference WHERE `key` = ?";
		  break;
		// Any other value, including negative ones and those above 15, empties the whole
		// hh_preference table.
		default:
		  query = "DELETE FROM hh_preference";
      }

      return query;
    }
  }
